// Stand-in for the reading-plan service the app calls at https://service.example/ (app.games.ReadingPlanApi,
// built by HubLauncherApp.database()): GET plans and plans-alt (the list), plans/{id} and plans-alt/{id} (one
// plan, 404 when unknown). It answers from plans.json beside this file (read from the project directory).
// Start it on 127.0.0.1 and set -Dapp.base_url to baseUrl(server).
package standin.readingplans;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class ReadingPlanServer {

    private static final String DATA = "stubs/server/standin/readingplans/plans.json";

    private ReadingPlanServer() {}

    /** Starts the server on a free port of 127.0.0.1. */
    public static HttpServer start() throws IOException {
        JsonArray plans = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/service.example/", exchange -> answer(exchange, plans));
        server.start();
        return server;
    }

    /** The value for the app.base_url setting. */
    public static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void answer(HttpExchange exchange, JsonArray plans) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/service.example/".length()).split("/");
        JsonElement body = null;
        if (path.length == 1 && (path[0].equals("plans") || path[0].equals("plans-alt"))) {
            body = plans;
        } else if (path.length == 2 && (path[0].equals("plans") || path[0].equals("plans-alt"))) {
            for (JsonElement plan : plans) {
                if (path[1].equals(plan.getAsJsonObject().get("id").getAsString())) body = plan;
            }
        }
        byte[] bytes = (body == null ? "{}" : body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
