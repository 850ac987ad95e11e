// Stand-in for the search backends: the web suggestion service the launcher search asks
// (suggestqueries.google.com/complete/search?client=firefox&q=..., answered as
// ["query", ["suggestion", ...]]) from the phrases in data/suggestions.txt that start with the
// query, and the sponsored-articles feed of the search screen (adserver.example/api/spoco/articles,
// paged by startFrom under one resultId) from data/articles.json. Start it on 127.0.0.1 and point
// the app's base-URL setting (-Dapp.base_url) at url().
package stubs.search;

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
import java.util.Locale;
import java.util.Map;

public final class SearchServer {
    private static final File DATA = new File("stubs/server/stubs/search/data");
    /** Articles a page of the feed. */
    public static final int PAGE_SIZE = 4;

    private final HttpServer server;

    public SearchServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/suggestqueries.google.com/complete/search", this::suggestions);
        server.createContext("/adserver.example/api/spoco/articles", this::articles);
        server.start();
    }

    /** The base URL to give as app.base_url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void suggestions(HttpExchange ex) throws IOException {
        String q = query(ex).getOrDefault("q", "");
        JsonArray matches = new JsonArray();
        for (String line : Files.readAllLines(new File(DATA, "suggestions.txt").toPath(), StandardCharsets.UTF_8)) {
            if (!q.isEmpty() && line.toLowerCase(Locale.ROOT).startsWith(q.toLowerCase(Locale.ROOT))) {
                matches.add(line);
            }
        }
        JsonArray body = new JsonArray();
        body.add(q);
        body.add(matches);
        send(ex, body.toString());
    }

    private void articles(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        JsonArray all = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, "articles.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
        // Results count from 1; the first page is asked for with startFrom 0.
        int first = Math.max(1, q.get("startFrom") == null ? 0 : Integer.parseInt(q.get("startFrom")));
        JsonArray page = new JsonArray();
        for (int i = first - 1; i < Math.min(first - 1 + PAGE_SIZE, all.size()); i++) {
            page.add(all.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("resultId", "r1");
        body.addProperty("startResult", first);
        body.addProperty("endResult", first - 1 + page.size());
        body.addProperty("totalResults", all.size());
        body.add("articles", page);
        send(ex, body.toString());
    }


    private static void send(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
