// Stand-in for the podcast directory API (api.media-service.example/v1: podcasts/top, search,
// genre, trending, latest and bible, the PodcastsList / PodcastIdsList JSON of app.games.PodcastApi),
// for each podcast's RSS feed (v1/feeds/<id>.xml) and the episodes' audio (v1/audio/<file>),
// answering from data/podcasts.json, data/feeds/ and data/episode.wav. Podcast 1006's feed is
// gone (404). Start it on 127.0.0.1 and point the app's base-URL setting (-Dapp.base_url) at url().
package stubs.casts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubs.ServerIO;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class PodcastDirectoryServer {
    private static final File DATA = new File("stubs/server/stubs/casts/data");
    private static final String ROOT = "/api.media-service.example/v1/";

    private final HttpServer server;

    public PodcastDirectoryServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext(ROOT + "podcasts/", this::podcasts);
        server.createContext(ROOT + "feeds/", ex -> file(ex, "feeds/", "application/rss+xml"));
        server.createContext(ROOT + "audio/", ex -> file(ex, "audio/", "audio/wav"));
        server.start();
    }

    private static PodcastDirectoryServer shared;

    /**
     * One server for all the tests of a run: the app's directory client keeps the base URL it was
     * first built with. It stops with the JVM.
     */
    public static synchronized PodcastDirectoryServer shared() throws IOException {
        if (shared == null) {
            shared = new PodcastDirectoryServer();
        }
        return shared;
    }

    /** The base URL to give as app.base_url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Where this server answers what the app addresses as https://api.media-service.example/v1/. */
    public String apiUrl() {
        return url() + ROOT.substring(1);
    }

    public void stop() {
        server.stop(0);
    }

    private void podcasts(HttpExchange ex) throws IOException {
        String what = ex.getRequestURI().getPath().substring((ROOT + "podcasts/").length());
        Map<String, String> q = ServerIO.query(ex);
        JsonArray all = ServerIO.readJson(new File(DATA, "podcasts.json")).getAsJsonArray("podcasts");
        switch (what) {
            case "top":
                reply(ex, pick(all, p -> true), ServerIO.intOf(q.get("pageSize"), 100));
                return;
            case "search": {
                String term = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
                reply(ex, pick(all, p -> text(p, "trackName").contains(term) || text(p, "artistName").contains(term)), 100);
                return;
            }
            case "genre": {
                String genre = q.getOrDefault("genre", "").toLowerCase(Locale.ROOT);
                reply(ex, pick(all, p -> text(p, "primaryGenreName").equals(genre)), 100);
                return;
            }
            case "trending":
                reply(ex, pick(all, p -> p.get("trending").getAsBoolean()), 100);
                return;
            case "latest": {
                List<String> ids = values(ex, "podcastIds");
                reply(ex, pick(all, p -> ids.contains(p.get("collectionId").getAsString())), ServerIO.intOf(q.get("pageSize"), 20));
                return;
            }
            case "bible": {
                JsonArray ids = new JsonArray();
                for (JsonObject p : pick(all, p -> p.get("bible").getAsBoolean())) ids.add(p.get("collectionId").getAsString());
                JsonObject body = new JsonObject();
                body.add("podcastIds", ids);
                ServerIO.send(ex, 200, body.toString());
                return;
            }
            default:
                ServerIO.send(ex, 404, "{}");
        }
    }

    /** Podcasts matching [test], in rank order, with their feed URLs on this server. */
    private List<JsonObject> pick(JsonArray all, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject p = e.getAsJsonObject();
            if (test.test(p)) {
                JsonObject copy = p.deepCopy();
                copy.addProperty("feedUrl", apiUrl() + p.get("feedUrl").getAsString());
                out.add(copy);
            }
        }
        out.sort((a, b) -> a.get("rank").getAsInt() - b.get("rank").getAsInt());
        return out;
    }

    private static void reply(HttpExchange ex, List<JsonObject> podcasts, int pageSize) throws IOException {
        JsonArray page = new JsonArray();
        for (int i = 0; i < Math.min(pageSize, podcasts.size()); i++) page.add(podcasts.get(i));
        JsonObject body = new JsonObject();
        body.addProperty("pageNumber", 0);
        body.addProperty("pageSize", pageSize);
        body.add("podcasts", page);
        body.addProperty("resultId", "r-" + ex.getRequestURI().getPath().hashCode());
        body.addProperty("totalElements", podcasts.size());
        body.addProperty("totalPages", 1);
        body.addProperty("validFor", 3600);
        ServerIO.send(ex, 200, body.toString());
    }

    private static String text(JsonObject p, String key) {
        return p.get(key).getAsString().toLowerCase(Locale.ROOT);
    }

    /** Every value of a repeated query parameter. */
    private static List<String> values(HttpExchange ex, String key) {
        List<String> out = new ArrayList<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith(key + "=")) {
                for (String v : URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8).split(",")) out.add(v);
            }
        }
        return out;
    }

    /** A feed (its {base} placeholders made this server's) or an audio file; 404 when absent. */
    private void file(HttpExchange ex, String prefix, String type) throws IOException {
        String name = ex.getRequestURI().getPath().substring((ROOT + prefix).length());
        File file = prefix.equals("audio/") ? new File(DATA, "episode.wav") : new File(DATA, prefix + name);
        byte[] bytes = name.contains("/") || !file.isFile() ? new byte[0] : Files.readAllBytes(file.toPath());
        if (prefix.equals("feeds/") && bytes.length > 0) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{base}", apiUrl()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
