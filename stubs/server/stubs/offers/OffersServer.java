// Stand-in for the CPA offers backend (offers.vendor-two.example): the market's categories
// (api/cpa/categories), one category's offers by page (api/cpa/categories/<id>/offers?page=<first
// result, from 1>&resultId=, ten a page; category 0 is every offer), the sync's offer list
// (api/cpa/offers?limit=), the offers' icons (icons/<file>) and their click pixel (pixel?id=,
// counted), answering from data/offers.json. Icon and pixel paths there are relative: replies
// give them under this server's address. Also the ATA offers backend (catalog.vendor-one.example):
// api/ata?pageSize=&page= (pages from 1), api/ata/<id> and api/ata/<name>/offer, from data/ata.json.
// Start it on 127.0.0.1 and point -Dapp.base_url at url().
package stubs.offers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static stubs.ServerIO.*;

public final class OffersServer {
    private static final File DATA = new File("stubs/server/stubs/offers/data");
    private static final String HOST = "offers.vendor-two.example/";
    /** Offers a page of a category. */
    public static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final JsonObject data;
    private final JsonObject ata;
    /** Pixel calls received. */
    public final AtomicInteger pixelHits = new AtomicInteger();

    public OffersServer() throws IOException {
        data = readJson(new File(DATA, "offers.json"));
        ata = readJson(new File(DATA, "ata.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/" + HOST + "api/cpa/categories", this::categories);
        server.createContext("/" + HOST + "api/cpa/offers", this::syncOffers);
        server.createContext("/" + HOST + "icons/", this::icon);
        server.createContext("/" + HOST + "pixel", ex -> {
            pixelHits.incrementAndGet();
            send(ex, 204, "");
        });
        server.createContext("/catalog.vendor-one.example/api/ata", this::ata);
        server.start();
    }

    /** The base URL to give as app.base_url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void categories(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        // /<host>/api/cpa/categories -> the list; .../categories/<id>/offers -> a page of offers
        if (parts.length == 5) {
            send(ex, 200, data.getAsJsonArray("categories").toString());
            return;
        }
        int id = intOf(parts[5], -1);
        String name = null;
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) name = c.getAsJsonObject().get("name").getAsString();
        }
        if (id != 0 && name == null) {
            send(ex, 404, "{\"error\":\"no such category\"}");
            return;
        }
        JsonArray matching = new JsonArray();
        for (JsonElement o : data.getAsJsonArray("offers")) {
            if (id == 0 || o.getAsJsonObject().get("subCategory").getAsString().equals(name)) matching.add(withUrls(o));
        }
        Map<String, String> q = query(ex);
        // Results count from 1; a first page is asked for with page 0 or 1.
        int first = Math.max(1, intOf(q.get("page"), 1));
        JsonArray page = new JsonArray();
        for (int i = first - 1; i < Math.min(first - 1 + PAGE_SIZE, matching.size()); i++) page.add(matching.get(i));
        send(ex, 200, response(page, first - 1 + page.size(), matching.size(), "c" + id).toString());
    }

    private void syncOffers(HttpExchange ex) throws IOException {
        int limit = intOf(query(ex).get("limit"), PAGE_SIZE);
        JsonArray all = data.getAsJsonArray("offers");
        JsonArray page = new JsonArray();
        for (int i = 0; i < Math.min(limit, all.size()); i++) page.add(withUrls(all.get(i)));
        send(ex, 200, response(page, page.size(), all.size(), "sync").toString());
    }

    private void icon(HttpExchange ex) throws IOException {
        String name = new File(ex.getRequestURI().getPath()).getName();
        File file = new File(new File(DATA, "icons"), name);
        if (!file.isFile()) {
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

    private JsonObject withUrls(JsonElement offer) {
        JsonObject copy = offer.getAsJsonObject().deepCopy();
        copy.addProperty("icon", url() + HOST + copy.get("icon").getAsString());
        copy.addProperty("pixel", url() + HOST + copy.get("pixel").getAsString());
        return copy;
    }

    private static JsonObject response(JsonArray offers, int endResult, int total, String resultId) {
        JsonObject body = new JsonObject();
        body.add("cpaOffers", offers);
        body.addProperty("endResult", endResult);
        body.addProperty("totalResults", total);
        body.addProperty("resultId", resultId);
        return body;
    }

    private void ata(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        JsonArray offers = ata.getAsJsonArray("offers");
        JsonObject body = new JsonObject();
        body.addProperty("resultId", "ata");
        body.addProperty("validFor", 3600);
        // /<host>/api/ata -> a page; .../api/ata/<id> or .../api/ata/<name>/offer -> one offer
        if (parts.length == 4) {
            Map<String, String> q = query(ex);
            int size = Math.max(1, intOf(q.get("pageSize"), PAGE_SIZE));
            int page = Math.max(1, intOf(q.get("page"), 1));
            JsonArray content = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, offers.size()); i++) content.add(offers.get(i));
            body.addProperty("pageSize", size);
            body.addProperty("pageNumber", page);
            body.addProperty("totalPages", (offers.size() + size - 1) / size);
            body.addProperty("totalElements", offers.size());
            body.add("content", content);
            send(ex, 200, body.toString());
            return;
        }
        boolean byName = parts.length == 6 && parts[5].equals("offer");
        for (JsonElement o : offers) {
            JsonObject offer = o.getAsJsonObject();
            if (byName ? offer.get("name").getAsString().equals(parts[4]) : offer.get("id").getAsString().equals(parts[4])) {
                body.add("content", offer);
                send(ex, 200, body.toString());
                return;
            }
        }
        send(ex, 404, "{\"error\":\"no such offer\"}");
    }
}
