// Stand-in for the top stories news feeds (news.example: rss/<topic>, one RSS 2.0 feed per topic)
// and the stories' images (news.example/images/<file>), answering from data/<topic>.xml (404 for
// a topic with no file) with every "{base}" in it replaced by this server's news.example address.
// Start it on 127.0.0.1 and point the app's base-URL setting (-Dapp.base_url) at url().
package stubs.news;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class TopStoriesServer {
    private static final File DATA = new File("stubs/server/stubs/news/data");
    private static final File IMAGES_DATA = new File("stubs/server/stubs/server/data");
    private static final String RSS = "/news.example/rss/";
    private static final String IMAGES = "/news.example/images/";

    private final HttpServer server;

    public TopStoriesServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext(RSS, this::feed);
        server.createContext(IMAGES, this::image);
        server.start();
    }

    /** The base URL to give as app.base_url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void feed(HttpExchange ex) throws IOException {
        String topic = ex.getRequestURI().getPath().substring(RSS.length());
        File file = new File(DATA, topic + ".xml");
        if (topic.contains("/") || !file.isFile()) {
            send(ex, 404, "application/rss+xml", new byte[0]);
            return;
        }
        String rss = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                .replace("{base}", url() + "news.example");
        send(ex, 200, "application/rss+xml", rss.getBytes(StandardCharsets.UTF_8));
    }

    /** The PNGs the articles stand-in holds, under news.example/images/. */
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(IMAGES.length());
        File file = new File(IMAGES_DATA, name);
        if (name.contains("/") || !file.isFile()) {
            send(ex, 404, "image/png", new byte[0]);
        } else {
            send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
