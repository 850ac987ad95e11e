/*
 * Stand-in for the audio Bible's file server (the host in R.string.bible_audio_url,
 * audio.bible-service.example), which no test can reach. It answers
 * GET /audio.bible-service.example/<version>/<book>/<chapter>.wav with a short WAV made here (a
 * half-minute tone, a different pitch per chapter) for each chapter the asset database
 * assets/bible-sqlite.db holds (build/make_bible_db.py), and 404 for any other chapter.
 * Start it on 127.0.0.1 and point -Dapp.base_url at it (see README, Settings).
 */
package stubs.bibleaudio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BibleAudioServer {

    /** The chapters of the asset database, "book/chapter". */
    static final List<String> CHAPTERS = Arrays.asList("1/1", "1/2", "19/23", "43/3");

    private static final String HOST = "audio.bible-service.example";
    private static final Pattern PATH = Pattern.compile("/" + HOST + "/[^/]+/(\\d+)/(\\d+)\\.wav");
    private static final int SAMPLE_RATE = 8000;

    private final HttpServer server;

    private BibleAudioServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 at [port] (0: any free port). */
    public static BibleAudioServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/" + HOST + "/", BibleAudioServer::handle);
        server.start();
        return new BibleAudioServer(server);
    }

    /** The value for -Dapp.base_url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
        byte[] body = null;
        if (m.matches() && CHAPTERS.contains(m.group(1) + "/" + m.group(2))) {
            body = wav(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Thirty seconds of 16-bit mono PCM: a sine tone whose pitch follows book and chapter. */
    static byte[] wav(int book, int chapter) {
        int samples = SAMPLE_RATE * 30;
        double hz = 200 + 10 * book + 20 * chapter;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * 8000));
        }
        return b.array();
    }
}
