package com.home.bible.verse.prayer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * For the runner: every stand-in server of stubs/server, started on 127.0.0.1, behind one front
 * server whose address is the value for app.base_url. Each API's host is the first path segment;
 * the front hands a request to each stand-in in turn until one answers it with more than a 404
 * (a stand-in answers 404 for a path it has no handler for), so two stand-ins may share a host.
 */
final class StandIns {

    private StandIns() {
    }

    /** Starts the stand-ins and the front; returns the front's base URL. */
    static String start() throws IOException {
        // Order matters: handOn tries backends in this order and the first non-404 wins, so an
        // earlier server shadows a later one on a path both answer. Each URL is joined straight to
        // the request path without its leading slash, so each must end in a slash.
        List<String> backends = new ArrayList<>();
        backends.add(new stubs.weather.WeatherPlacesServer().url());
        backends.add(new stubs.games.GamesServer().url());
        backends.add(stubs.bibleaudio.BibleAudioServer.start(0).baseUrl());
        backends.add(stubs.casts.PodcastDirectoryServer.shared().url());
        backends.add(new stubs.news.TopStoriesServer().url());
        backends.add(new stubs.server.ArticlesServer().url());
        backends.add(standin.readingplans.ReadingPlanServer.baseUrl(standin.readingplans.ReadingPlanServer.start()));
        backends.add(new stubs.server.DevotionalsPhotosServer().url());
        backends.add(new stubs.search.SearchServer().url());
        backends.add(new stubs.videos.VideosServer().url());
        backends.add(new stubs.offers.OffersServer().url());
        backends.add(new stubs.feedback.FeedbackServer().url());
        backends.add(new stubs.wallpapers.PhotoServer().url());
        backends.add(new stubs.config.ConfigServer().url());
        // Port 0 takes a free port; backlog 0 uses the system default.
        HttpServer front = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // Daemon threads keep the front from holding the JVM open; a cached pool serves requests
        // concurrently.
        front.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in front");
            thread.setDaemon(true);
            return thread;
        }));
        // The root context receives every path.
        front.createContext("/", exchange -> handOn(exchange, backends));
        front.start();
        return "http://127.0.0.1:" + front.getAddress().getPort() + "/";
    }

    private static void handOn(HttpExchange exchange, List<String> backends) throws IOException {
        // Read once up front, since the exchange's stream can be read only once but the body may
        // go to several backends.
        byte[] request = exchange.getRequestBody().readAllBytes();
        // Raw path and query keep their percent-encoding; /a/b?c=1 becomes a/b?c=1, appended to
        // each backend URL.
        String path = exchange.getRequestURI().getRawPath().substring(1)
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
        HttpURLConnection answer = null;
        for (String backend : backends) {
            answer = (HttpURLConnection) new URL(backend + path).openConnection();
            // Redirects are not followed, so a 3xx passes back to the client unchanged.
            answer.setInstanceFollowRedirects(false);
            answer.setRequestMethod(exchange.getRequestMethod());
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                // Host and Content-Length are left to HttpURLConnection; several values of one
                // header are joined with commas.
                if (!header.getKey().equalsIgnoreCase("Host") && !header.getKey().equalsIgnoreCase("Content-Length")) {
                    answer.setRequestProperty(header.getKey(), String.join(",", header.getValue()));
                }
            }
            if (request.length > 0) {
                answer.setDoOutput(true);
                try (OutputStream out = answer.getOutputStream()) {
                    out.write(request);
                }
            }
            // getResponseCode sends the request; a 404 moves on to the next backend.
            if (answer.getResponseCode() != 404) {
                break;
            }
        }
        int code = answer.getResponseCode();
        // getInputStream throws on an error status, so codes from 400 up read the error stream,
        // which can be null and then gives an empty body.
        InputStream in = code >= 400 ? answer.getErrorStream() : answer.getInputStream();
        byte[] body = in == null ? new byte[0] : in.readAllBytes();
        for (Map.Entry<String, List<String>> header : answer.getHeaderFields().entrySet()) {
            String name = header.getKey();
            // The null key is the status line; Content-Length and Transfer-Encoding are left out
            // because sendResponseHeaders sets the framing.
            if (name != null && !name.equalsIgnoreCase("Content-Length") && !name.equalsIgnoreCase("Transfer-Encoding")) {
                exchange.getResponseHeaders().put(name, header.getValue());
            }
        }
        // A length of -1 tells HttpServer there is no body, for an empty answer or a HEAD request;
        // otherwise the exact byte count is sent.
        boolean empty = body.length == 0 || exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(code, empty ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!empty) {
                out.write(body);
            }
        }
    }
}
