// Stand-in for the media API at http://media.example/api/movies/ (get_type, get_list, get_rank,
// search_movies, get_detail) and the pictures and videos its answers name, for running the app
// here: serves catalogue.json on a loopback port that the app uses as its HTTP proxy
// (http.proxyHost/http.proxyPort); no network.
package stubs.media;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class MediaServer {
    public static final String HOST = "media.example";
    public static final int PAGE_SIZE = 6;
    private static final String API = "/api/movies/";
    private static final Gson GSON = new Gson();

    private final JsonObject catalogue;
    private final List<JsonObject> titles = new ArrayList<>();
    // Paths of the pictures and play urls the catalogue names; each is served from one file.
    private final Set<String> files = new HashSet<>();
    private final byte[] picture;
    private final byte[] video;
    private final ExecutorService executor;
    private final HttpServer server;

    /**
     * Loads catalogue.json, placeholder.png and sample.mp4 from dir and listens on 127.0.0.1:port
     * (0 picks a free port).
     */
    public MediaServer(int port, Path dir) throws IOException {
        catalogue = GSON.fromJson(Files.readString(dir.resolve("catalogue.json")), JsonObject.class);
        for (JsonElement e : catalogue.getAsJsonArray("titles")) {
            JsonObject title = e.getAsJsonObject();
            titles.add(title);
            files.add(URI.create(title.get("vod_pic").getAsString()).getPath());
            for (JsonElement episode : title.getAsJsonArray("vod_play_list")) {
                files.add(URI.create(episode.getAsJsonObject().get("url").getAsString()).getPath());
            }
        }
        picture = Files.readAllBytes(dir.resolve("placeholder.png"));
        video = Files.readAllBytes(dir.resolve("sample.mp4"));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "media-server");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts on port with the data in the folder named by the system property media.dir
     * (default stubs/mediaserver, relative to the working directory).
     */
    public static MediaServer start(int port) throws IOException {
        return new MediaServer(port, Paths.get(System.getProperty("media.dir", "stubs/mediaserver")));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        MediaServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Media server on 127.0.0.1:" + server.getPort()
                + "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // A proxied request carries the absolute URL; a direct one only the path.
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            // As the JVM's HTTP proxy, this server answers requests for any other host itself with
            // 502 and forwards nothing, where a real proxy would pass them on to that host.
            if (uri.getHost() != null && !HOST.equalsIgnoreCase(uri.getHost())) {
                send(exchange, 502, "text/plain", ("No route to " + uri.getHost()).getBytes(StandardCharsets.UTF_8));
            } else if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", new byte[0]);
            } else if (path.startsWith(API)) {
                api(exchange, path.substring(API.length()), query(uri.getRawQuery()));
            } else if (files.contains(path)) {
                boolean png = path.endsWith(".png");
                send(exchange, 200, png ? "image/png" : "video/mp4", png ? picture : video);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String name, Map<String, String> q) throws IOException {
        JsonElement data;
        try {
            switch (name) {
                case "get_type":
                    data = categories();
                    break;
                case "get_list":
                    data = page(titles.stream()
                            .filter(intParam(q, "type_id_1"))
                            .filter(intParam(q, "type_id"))
                            .filter(textParam(q, "vod_area"))
                            .filter(textParam(q, "vod_lang"))
                            .filter(textParam(q, "vod_year"))
                            .sorted(order(q.get("order")))
                            .collect(Collectors.toList()), q);
                    break;
                case "get_rank":
                    data = page(titles.stream().sorted(order("最热")).collect(Collectors.toList()), q);
                    break;
                case "search_movies":
                    String keywords = q.getOrDefault("keywords", "").trim().toLowerCase(Locale.ROOT);
                    data = page(titles.stream()
                            .filter(t -> !keywords.isEmpty()
                                    && t.get("vod_name").getAsString().toLowerCase(Locale.ROOT).contains(keywords))
                            .sorted(order("最热"))
                            .collect(Collectors.toList()), q);
                    break;
                case "get_detail":
                    String id = q.getOrDefault("id", "");
                    data = titles.stream().filter(t -> t.get("id").getAsString().equals(id))
                            .findFirst().map(JsonObject::deepCopy).orElse(null);
                    if (data == null) {
                        sendJson(exchange, 200, envelope(404, "No title with id " + id, null));
                        return;
                    }
                    break;
                default:
                    sendJson(exchange, 404, envelope(404, "Unknown API " + name, null));
                    return;
            }
        } catch (NumberFormatException e) {
            sendJson(exchange, 400, envelope(400, "Bad parameter: " + e.getMessage(), null));
            return;
        }
        sendJson(exchange, 200, envelope(200, "success", data));
    }

    /**
     * One entry per category, in the catalogue's order, with the filter values its titles use.
     */
    private JsonArray categories() {
        JsonArray result = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            int id = category.get("id").getAsInt();
            List<JsonObject> in = titles.stream()
                    .filter(t -> t.get("type_id_1").getAsInt() == id).collect(Collectors.toList());
            Map<Integer, String> types = new TreeMap<>();
            Set<String> areas = new LinkedHashSet<>();
            Set<String> langs = new LinkedHashSet<>();
            List<String> yearList = new ArrayList<>();
            for (JsonObject t : in) {
                types.put(t.get("type_id").getAsInt(), t.get("type_name").getAsString());
                areas.add(t.get("vod_area").getAsString());
                langs.add(t.get("vod_lang").getAsString());
                String year = t.get("vod_year").getAsString();
                if (!yearList.contains(year)) {
                    yearList.add(year);
                }
            }
            yearList.sort(Comparator.reverseOrder());
            JsonArray typeArray = new JsonArray();
            types.forEach((typeId, typeName) -> {
                JsonObject type = new JsonObject();
                type.addProperty("id", typeId);
                type.addProperty("name", typeName);
                typeArray.add(type);
            });
            JsonObject item = new JsonObject();
            item.addProperty("type_id_1", id);
            item.addProperty("type_name", category.get("name").getAsString());
            item.add("orders", catalogue.get("orders").deepCopy());
            item.add("types", typeArray);
            item.add("vodAreas", GSON.toJsonTree(areas));
            item.add("vodLangs", GSON.toJsonTree(langs));
            item.add("vodYears", GSON.toJsonTree(yearList));
            result.add(item);
        }
        return result;
    }

    /**
     * The page-th slice of PAGE_SIZE titles (page 1 first), without the play lists; empty past the
     * end.
     */
    private static JsonArray page(List<JsonObject> list, Map<String, String> q) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            JsonObject item = list.get(i).deepCopy();
            item.remove("vod_play_list");
            result.add(item);
        }
        return result;
    }

    private static Predicate<JsonObject> intParam(Map<String, String> q, String field) {
        if (!q.containsKey(field)) {
            return t -> true;
        }
        int value = Integer.parseInt(q.get(field));
        return t -> t.get(field).getAsInt() == value;
    }

    private static Predicate<JsonObject> textParam(Map<String, String> q, String field) {
        String value = q.get(field);
        return t -> value == null || value.isEmpty() || t.get(field).getAsString().equals(value);
    }

    /**
     * 最新: newest year first; 评分: best score first; anything else (最热): most hits first.
     */
    private static Comparator<JsonObject> order(String order) {
        Comparator<JsonObject> hits = Comparator.comparingLong(t -> -t.get("vod_hits").getAsLong());
        Comparator<JsonObject> first;
        if ("最新".equals(order)) {
            first = Comparator.<JsonObject, String>comparing(t -> t.get("vod_year").getAsString()).reversed()
                    .thenComparing(hits);
        } else if ("评分".equals(order)) {
            first = Comparator.<JsonObject>comparingDouble(t -> -t.get("vod_douban_score").getAsDouble())
                    .thenComparing(hits);
        } else {
            first = hits;
        }
        return first.thenComparingInt(t -> t.get("id").getAsInt());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data);
        return envelope;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }
}
