// Stand-in for the feedback service and the help pages: offers.vendor-two.example/api/feedback/faq
// (FeedbackApiHolder) answers the FAQ of data/faq.json ({"faqs": [{question, answer}]}), and
// help.bible-hub.example/faq (R.string.faq_url, shown by FaqActivity) the same questions as an HTML
// page. Start it on 127.0.0.1 and point the app's base-URL setting (-Dapp.base_url) at url().
package stubs.feedback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import stubs.ServerIO;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class FeedbackServer {
    private static final File FAQ = new File("stubs/server/stubs/feedback/data/faq.json");

    private final HttpServer server;

    public FeedbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/offers.vendor-two.example/api/feedback/faq",
                ex -> ServerIO.send(ex, 200, ServerIO.readJson(FAQ).toString()));
        server.createContext("/help.bible-hub.example/faq", ex -> {
            StringBuilder html = new StringBuilder("<html><body><h1>FAQ</h1>");
            for (JsonElement item : ServerIO.readJson(FAQ).getAsJsonArray("faqs")) {
                JsonObject faq = item.getAsJsonObject();
                html.append("<h2>").append(faq.get("question").getAsString()).append("</h2><p>")
                        .append(faq.get("answer").getAsString()).append("</p>");
            }
            byte[] bytes = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The base URL to give as app.base_url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
