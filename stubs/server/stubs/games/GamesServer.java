// Stand-in for the games catalogue (catalog.example): gamedata-v4.json and gamedata-internal.json
// answer the catalogue of data/gamedata.json ({"GameData": [{title, category, image, url}]}),
// games/<name>.png the games' images and games/<name>.html each game's page, a small local HTML
// page made on the spot. The catalogue's links are given on this server. failLoads(true) makes
// the catalogue answer 500. Start it on 127.0.0.1 and point the app's base-URL setting
// (-Dapp.base_url) at url().
package stubs.games;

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

public final class GamesServer {
    private static final File DATA = new File("stubs/server/stubs/games/data");

    private final HttpServer server;
    private volatile boolean fail;

    public GamesServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/catalog.example/gamedata-v4.json", this::catalogue);
        server.createContext("/catalog.example/gamedata-internal.json", this::catalogue);
        server.createContext("/catalog.example/games/", this::game);
        server.start();
    }

    /** The base URL to give as app.base_url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** While true, the catalogue answers 500. */
    public void failLoads(boolean fail) {
        this.fail = fail;
    }

    public void stop() {
        server.stop(0);
    }

    private void catalogue(HttpExchange ex) throws IOException {
        if (fail) {
            ServerIO.send(ex, 500, "{\"error\":\"unavailable\"}");
            return;
        }
        String json = new String(Files.readAllBytes(new File(DATA, "gamedata.json").toPath()), StandardCharsets.UTF_8);
        ServerIO.send(ex, 200, json.replace("https://catalog.example/", url() + "catalog.example/"));
    }

    private void game(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/catalog.example/games/".length());
        File image = new File(DATA, name);
        byte[] body;
        if (name.endsWith(".png") && image.isFile()) {
            body = Files.readAllBytes(image.toPath());
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else if (name.endsWith(".html") && name.matches("[a-z]+\\.html")) {
            String game = name.substring(0, name.length() - 5);
            body = ("<!DOCTYPE html><html><head><title>" + game + "</title></head><body>"
                    + "<h1 id=\"game\">" + game + "</h1><p>Score: <span id=\"score\">0</span></p>"
                    + "<button onclick=\"var s=document.getElementById('score');s.textContent=+s.textContent+1\">Play</button>"
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            ServerIO.send(ex, 404, "");
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
