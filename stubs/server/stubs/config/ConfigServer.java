// Stand-in for the Firebase Remote Config backend: answers firebaseremoteconfig/config.json (what the
// FirebaseRemoteConfig stand-in in stubs/java fetches) with the flat key/values of data/config.json.
// Start it on 127.0.0.1 and point the app's base-URL setting (-Dapp.base_url) at url().
package stubs.config;

import com.sun.net.httpserver.HttpServer;
import stubs.ServerIO;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class ConfigServer {
    private static final File DATA = new File("stubs/server/stubs/config/data");

    private final HttpServer server;

    public ConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // Firebase's own fetch is a POST whose reply nests the values under entries.
        server.createContext("/firebaseremoteconfig/config.json",
                ex -> ServerIO.send(ex, 200, ServerIO.readJson(new File(DATA, "config.json")).toString()));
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
