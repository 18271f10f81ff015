// Stand-in for the app's content server and its search-suggestion service (neither can be had
// here): plain Java on loopback, serving only the endpoints that ApiInterface calls. Every list
// comes from data/lists.tsv, the suggestions from data/words.txt, and each item's image is the one
// placeholder PNG in data/. Edit those files and the app shows the change.
package com.ralvovio.world.browser.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContentServer {
    /** Each endpoint and the list of lists.tsv (its first column) that it serves. */
    private static final Map<String, String> LISTS = new HashMap<>();

    static {
        LISTS.put("/getFixBookmarsApps.php", "maingrid");
        LISTS.put("/getFixBookmarsCommonApp.php", "country");
        LISTS.put("/getFixBookmarsAds.php", "homeapps");
        LISTS.put("/getTopApps.php", "apps");
        LISTS.put("/getShoppingApps.php", "shopping");
        LISTS.put("/getTopVideos.php", "videos");
        LISTS.put("/getTopGames.php", "games");
        LISTS.put("/getTopNews.php", "news");
        LISTS.put("/getSearchKey.php", "searchkeys");
    }

    private static HttpServer running;
    private final Path dataDir;
    private final Gson gson = new Gson();

    private ContentServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts the server on 127.0.0.1:port unless it already runs. */
    public static synchronized void ensureStarted(int port) throws IOException {
        if (running == null) {
            ContentServer server = new ContentServer(Paths.get("stubs", "server", "data"));
            running = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            running.createContext("/", server::handle);
            running.start();
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.stop(0);
            running = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            if (path.startsWith("/img/")) {
                send(exchange, "image/png", Files.readAllBytes(dataDir.resolve("placeholder.png")));
            } else if (path.equals("/sg/")) {
                send(exchange, "application/json", gson.toJson(suggestions(query)).getBytes(StandardCharsets.UTF_8));
            } else if (LISTS.containsKey(path)) {
                Map<String, Object> body = new HashMap<>();
                body.put("result", items(LISTS.get(path), query.get("country_code"), base));
                send(exchange, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    /** The rows of one list: name, image, link, and a country that the country list filters on. */
    private List<Map<String, String>> items(String list, String country, String base) throws IOException {
        List<Map<String, String>> items = new ArrayList<>();
        for (String line : Files.readAllLines(dataDir.resolve("lists.tsv"), StandardCharsets.UTF_8)) {
            String[] cells = line.split("\t");
            if (cells.length < 4 || !cells[0].equals(list)
                    || (list.equals("country") && (cells.length < 5 || !cells[4].equalsIgnoreCase(String.valueOf(country))))) {
                continue;
            }
            Map<String, String> item = new LinkedHashMap<>();
            item.put("name", cells[1]);
            item.put("image", cells[2].startsWith("/") ? base + cells[2] : cells[2]);
            item.put("link", cells[3]);
            items.add(item);
        }
        return items;
    }

    /** The words of words.txt that start with command, at most nresults of them. */
    private Map<String, Object> suggestions(Map<String, String> query) throws IOException {
        String command = query.getOrDefault("command", "").toLowerCase(Locale.ROOT);
        int max = Integer.parseInt(query.getOrDefault("nresults", "10"));
        List<Map<String, String>> results = new ArrayList<>();
        for (String word : Files.readAllLines(dataDir.resolve("words.txt"), StandardCharsets.UTF_8)) {
            if (results.size() < max && !word.isEmpty() && word.toLowerCase(Locale.ROOT).startsWith(command)) {
                Map<String, String> result = new LinkedHashMap<>();
                result.put("key", word);
                result.put("mrk", "");
                results.add(result);
            }
        }
        Map<String, Object> gossip = new LinkedHashMap<>();
        gossip.put("qry", query.getOrDefault("command", ""));
        gossip.put("gprid", "");
        gossip.put("results", results);
        Map<String, Object> body = new HashMap<>();
        body.put("gossip", gossip);
        return body;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
