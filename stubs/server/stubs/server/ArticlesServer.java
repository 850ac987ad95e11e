// Stand-in for the sponsored articles backend (articles.spoco.example: api/articles, a page of the
// list from a 1-based start; api/dan/<id> and api/dan/<name>/article, the
// MobileWebContentResponse of one article) and its images
// (articles.spoco.example/images/<file>), answering from data/mw_article*.json and the PNGs in
// data/. Start it on 127.0.0.1 and point the app's base-URL setting (-Dapp.base_url) at url().
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubs.ServerIO;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public final class ArticlesServer {
    private static final File DATA = new File("stubs/server/stubs/server/data");
    private static final String API = "/articles.spoco.example/api/dan/";
    private static final String LIST = "/articles.spoco.example/api/articles";
    /** Articles in one page of the list. */
    public static final int PAGE = 15;
    private static final String IMAGES = "/articles.spoco.example/images/";

    private final HttpServer server;

    public ArticlesServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext(API, this::article);
        server.createContext(LIST, this::list);
        server.createContext(IMAGES, this::image);
        server.start();
    }

    /** The base URL to give as app.base_url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The address of an image file of data/ on this server. */
    public String imageUrl(String name) {
        return url() + IMAGES.substring(1) + name;
    }

    public void stop() {
        server.stop(0);
    }

    /** PAGE articles of data/mw_article_list.json from ?start= (1-based), their images on this server, and the total. */
    private void list(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getQuery();
        int start = 1;
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("start=")) start = Integer.parseInt(pair.substring("start=".length()));
        }
        JsonArray all = read("mw_article_list.json").getAsJsonArray("items");
        JsonArray page = new JsonArray();
        for (int i = start - 1; i < Math.min(start - 1 + PAGE, all.size()); i++) {
            JsonObject a = all.get(i).getAsJsonObject().deepCopy();
            for (String key : new String[] {"image", "imageScaled", "imageFallback"}) {
                a.addProperty(key, imageUrl(a.get(key).getAsString()));
            }
            page.add(a);
        }
        JsonObject body = new JsonObject();
        body.add("items", page);
        body.addProperty("total", all.size());
        send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** One article, by id (api/dan/101) or by name (api/dan/river-baptism-revival/article); 404 else. */
    private void article(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring(API.length());
        boolean byName = key.endsWith("/article");
        if (byName) key = key.substring(0, key.length() - "/article".length());
        JsonObject all = read("mw_articles.json");
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            JsonObject a = e.getValue().getAsJsonObject();
            if (byName ? a.get("name").getAsString().equals(key) : e.getKey().equals(key)) {
                JsonObject content = a.deepCopy();
                content.addProperty("featuredImage", imageUrl(a.get("featuredImage").getAsString()));
                JsonObject body = new JsonObject();
                body.addProperty("resultId", "r-" + e.getKey());
                body.addProperty("validFor", 3600);
                body.add("content", content);
                send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(IMAGES.length());
        File file = new File(DATA, name);
        if (name.contains("/") || !file.isFile()) {
            send(ex, 404, "image/png", new byte[0]);
        } else {
            send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
        }
    }

    private static JsonObject read(String name) throws IOException {
        return ServerIO.readJson(new File(DATA, name));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
