// Stand-in for the devotionals backend (service.example/api/v2/devotionals...) and the
// Pexels-style photo search of the daily image (api.photos.example/v1/search), answering from the
// JSON files in data/ beside this file. Start it on 127.0.0.1 and point the app's base-URL setting
// (-Dapp.base_url) at url().
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubs.ServerIO;
import static stubs.ServerIO.*;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class DevotionalsPhotosServer {
    private static final File DATA = new File("stubs/server/stubs/server/data");

    private final HttpServer server;

    public DevotionalsPhotosServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/service.example/api/v2/devotionals", this::devotionals);
        server.createContext("/api.photos.example/v1/search", this::photos);
        server.createContext("/api.photos.example/images/", this::image);
        server.start();
    }

    /** The base URL to give as app.base_url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A page of articles (page, pageSize), or with the path's /content the content of planId. */
    private void devotionals(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        if (ex.getRequestURI().getPath().endsWith("/content")) {
            JsonObject all = read("devotional_content.json");
            String id = q.get("planId");
            if (id == null || !all.has(id)) {
                send(ex, 404, "{}");
            } else {
                send(ex, 200, all.get(id).toString());
            }
            return;
        }
        JsonObject body = read("devotionals.json");
        JsonArray articles = body.getAsJsonArray("articles");
        int size = intOf(q.get("pageSize"), articles.size());
        int start = (intOf(q.get("page"), 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(start + size, articles.size()); i++) {
            page.add(articles.get(i));
        }
        body.add("articles", page);
        body.addProperty("startResult", start);
        body.addProperty("endResult", start + page.size());
        body.addProperty("totalResults", articles.size());
        send(ex, 200, body.toString());
    }

    /** Photos matching query (by their "alt" text), per_page a page, image links on this server. */
    private void photos(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String text = new String(Files.readAllBytes(new File(DATA, "photos.json").toPath()), StandardCharsets.UTF_8)
                .replace("{base}", url() + "api.photos.example/images/");
        JsonArray all = JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("photos");
        String query = q.get("query") == null ? "" : q.get("query").toLowerCase();
        JsonArray matching = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject().get("alt").getAsString().toLowerCase().contains(query)) {
                matching.add(all.get(i));
            }
        }
        // per_page falls back to 15 as in the Pexels API, but here it is not capped at 80 and the
        // reply has no next_page or prev_page links. No Authorization header is checked, whereas
        // Pexels refuses a search that has no API key.
        int perPage = intOf(q.get("per_page"), 15);
        int pageNo = intOf(q.get("page"), 1);
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * perPage; i < Math.min(pageNo * perPage, matching.size()); i++) {
            page.add(matching.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("page", pageNo);
        body.addProperty("per_page", perPage);
        body.addProperty("total_results", matching.size());
        body.add("photos", page);
        send(ex, 200, body.toString());
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api.photos.example/images/".length());
        File file = new File(DATA, name);
        if (name.contains("/") || !file.isFile()) {
            send(ex, 404, "");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject read(String name) throws IOException {
        return ServerIO.readJson(new File(DATA, name));
    }
}
