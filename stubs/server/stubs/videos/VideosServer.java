// Stand-in for the videos service (videos.example): v1/videos?page= a page of PAGE_SIZE videos of
// data/videos.json with how many remain, v1/search?q= the videos whose title holds the query,
// v1/related?id= the other videos, v1/info?id= one video; thumbs/<name>.png the thumbnails and
// watch/<id>.html each video's page. The catalogue's links are given on this server. Also the
// YouTube Data API (www.googleapis.com/youtube/v3) calls of the home videos tab: playlistItems
// (the catalogue's ids, for any playlist) and videos?id= (those videos with snippet and statistics).
// Start it on
// 127.0.0.1 and point the app's base-URL setting (-Dapp.base_url) at url().
package stubs.videos;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;

import static stubs.ServerIO.intOf;
import static stubs.ServerIO.query;
import static stubs.ServerIO.send;

public final class VideosServer {
    private static final File DATA = new File("stubs/server/stubs/videos/data");
    /** Videos a page of the list. */
    public static final int PAGE_SIZE = 10;

    private final HttpServer server;

    public VideosServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/videos.example/v1/videos", this::list);
        server.createContext("/videos.example/v1/search", this::search);
        server.createContext("/videos.example/v1/related", this::related);
        server.createContext("/videos.example/v1/info", this::info);
        server.createContext("/videos.example/thumbs/", this::file);
        server.createContext("/videos.example/watch/", this::watch);
        server.createContext("/www.googleapis.com/youtube/v3/playlistItems", this::playlist);
        server.createContext("/www.googleapis.com/youtube/v3/videos", this::youTubeVideos);
        server.start();
    }

    /** The base URL to give as app.base_url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private JsonArray videos() throws IOException {
        String json = new String(Files.readAllBytes(new File(DATA, "videos.json").toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(json.replace("https://videos.example/", url() + "videos.example/"))
                .getAsJsonObject().getAsJsonArray("videos");
    }

    private void list(HttpExchange ex) throws IOException {
        JsonArray all = videos();
        int page = Math.max(1, intOf(query(ex).get("page"), 1));
        JsonArray items = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, all.size()); i++) {
            items.add(all.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("remaining", Math.max(0, all.size() - from - items.size()));
        body.add("items", items);
        send(ex, 200, body.toString());
    }

    private void search(HttpExchange ex) throws IOException {
        String q = query(ex).getOrDefault("q", "").toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement video : videos()) {
            if (!q.isEmpty() && video.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                found.add(video);
            }
        }
        send(ex, 200, result("videos", found).toString());
    }

    private void related(HttpExchange ex) throws IOException {
        String id = query(ex).get("id");
        JsonArray others = new JsonArray();
        for (JsonElement video : videos()) {
            if (!video.getAsJsonObject().get("id").getAsString().equals(id)) {
                others.add(video);
            }
        }
        send(ex, 200, result("videos", others).toString());
    }

    private void info(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        for (JsonElement video : videos()) {
            if (video.getAsJsonObject().get("id").getAsString().equals(q.get("id"))) {
                send(ex, 200, result("videos", video).toString());
                return;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("errorMsg", "video not found");
        send(ex, 404, body.toString());
    }

    /**
     * The playlistId, maxResults and pageToken parameters are ignored, and no API key is checked.
     * Every catalogue video comes back in one reply with no nextPageToken, whereas the YouTube
     * Data API answers only for the named playlist and gives at most 50 items a page.
     */
    private void playlist(HttpExchange ex) throws IOException {
        JsonArray items = new JsonArray();
        for (JsonElement video : videos()) {
            JsonObject details = new JsonObject();
            details.add("videoId", video.getAsJsonObject().get("id"));
            JsonObject item = new JsonObject();
            item.add("contentDetails", details);
            items.add(item);
        }
        send(ex, 200, result("items", items).toString());
    }

    /**
     * The part parameter is ignored, so snippet and statistics always come back, and statistics
     * holds only viewCount. The YouTube Data API returns only the parts asked for, and its
     * statistics also include counts such as likeCount.
     */
    private void youTubeVideos(HttpExchange ex) throws IOException {
        java.util.List<String> ids = java.util.Arrays.asList(query(ex).getOrDefault("id", "").split(","));
        JsonArray items = new JsonArray();
        for (JsonElement element : videos()) {
            JsonObject video = element.getAsJsonObject();
            if (!ids.contains(video.get("id").getAsString())) continue;
            JsonObject high = new JsonObject();
            high.add("url", video.getAsJsonObject("image").get("link"));
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("high", high);
            JsonObject snippet = new JsonObject();
            snippet.add("title", video.get("title"));
            snippet.add("thumbnails", thumbnails);
            JsonObject statistics = new JsonObject();
            statistics.addProperty("viewCount", video.get("views").getAsString().replaceAll("[^0-9]", ""));
            JsonObject item = new JsonObject();
            item.add("id", video.get("id"));
            item.add("snippet", snippet);
            item.add("statistics", statistics);
            items.add(item);
        }
        // The success flag that result adds is not part of YouTube Data API replies, and this
        // reply has no kind, etag or pageInfo fields.
        send(ex, 200, result("items", items).toString());
    }

    private static JsonObject result(String key, JsonElement value) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add(key, value);
        return body;
    }

    private void file(HttpExchange ex) throws IOException {
        File png = new File(DATA, new File(ex.getRequestURI().getPath()).getName());
        if (!png.isFile()) {
            send(ex, 404, "");
            return;
        }
        reply(ex, "image/png", Files.readAllBytes(png.toPath()));
    }

    private void watch(HttpExchange ex) throws IOException {
        String id = new File(ex.getRequestURI().getPath()).getName().replace(".html", "");
        reply(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><body><h1 id=\"video\">" + id.replaceAll("[^A-Za-z0-9]", "")
                + "</h1><video controls width=\"100%\"></video></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
