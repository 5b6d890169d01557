// Stand-in for the SDK's ad server (ApiUrls base): answers /v1/initRequest/android and
// /v1/request/android from a config file (stubs/adserver/ads.json) and records the reports posted
// to the report_url it hands out; it decrypts and encrypts with the SDK's own Encryptor.
// Loopback only, for running the app here.
package stubs.ads;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rh.sdk.lib.Encryptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdServer {

    /** One call to the report URL; data is the decrypted request text, or null. */
    public static class Report {
        public final String method, path, query, body, data;

        Report(String method, String path, String query, String body, String data) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.data = data;
        }

        @Override
        public String toString() {
            return method + " " + path + (query != null ? "?" + query : "") + " " + (data != null ? data : body);
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject config;
    private final List<Report> reports = new ArrayList<>();

    private AdServer(int port, Path configFile) throws IOException {
        config = new JsonParser().parse(Files.readString(configFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/initRequest/android", ex -> api(ex, true));
        server.createContext("/v1/request/android", ex -> api(ex, false));
        server.createContext("/report", this::report);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on the port (0 picks a free one) with stubs/adserver/ads.json. */
    public static AdServer start(int port) throws IOException {
        return start(port, Paths.get("stubs/adserver/ads.json"));
    }

    public static AdServer start(int port, Path configFile) throws IOException {
        return new AdServer(port, configFile);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for the "rh.sdk.baseUrl" system property. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public List<Report> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void api(HttpExchange ex, boolean init) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "");
            return;
        }
        JsonObject params;
        String appKey;
        try {
            JsonObject in = new JsonParser().parse(read(ex)).getAsJsonObject();
            appKey = in.get("appKey").getAsString();
            String text = Encryptor.decrypt(appKey, in.get("data").getAsString(), appKey);
            params = new JsonParser().parse(text).getAsJsonObject().getAsJsonObject("data");
        } catch (RuntimeException e) {
            send(ex, 200, failObject(2001, "bad request: " + e.getMessage()).toString());
            return;
        }
        String appId = str(params, "appId");
        if (!str(config, "app_id").equals(appId)) {
            send(ex, 200, failObject(2002, "unknown app id " + appId).toString());
            return;
        }
        if (!str(config, "app_key").equals(appKey) || init && !appKey.equals(str(params, "appKey"))) {
            send(ex, 200, failObject(2003, "app key error").toString());
            return;
        }
        JsonObject out = init ? initAnswer() : placementAnswer(params);
        if (out.has("code")) {
            send(ex, 200, out.toString());
            return;
        }
        out.addProperty("app_id", appId);
        out.addProperty("trade_number", UUID.randomUUID().toString().replace("-", ""));
        out.addProperty("version", "1");
        send(ex, 200, ok(out.toString()));
    }

    private JsonObject initAnswer() {
        JsonObject out = new JsonObject();
        out.add("list", config.getAsJsonArray("channels").deepCopy());
        return out;
    }

    /**
     * The placement's section of the config, its channels completed with the fields they lack
     * from the app's channel of the same number, and the report URLs pointing back here; or a
     * failure envelope.
     */
    private JsonObject placementAnswer(JsonObject params) {
        JsonElement found = config.getAsJsonObject("placements").get(str(params, "adsId"));
        if (found == null) {
            return failObject(3001, "unknown placement " + str(params, "adsId"));
        }
        JsonObject out = found.getAsJsonObject().deepCopy();
        int spaceType = out.get("space_type").getAsInt();
        if (params.has("spaceType") && params.get("spaceType").getAsInt() != spaceType) {
            return failObject(3002, "placement is not of space type " + params.get("spaceType"));
        }
        out.addProperty("ads_id", str(params, "adsId"));
        out.addProperty("report_url", getBaseUrl() + "/report");
        if (!out.has("bidding")) {
            out.add("bidding", new JsonObject());
        }
        JsonObject bidding = out.getAsJsonObject("bidding");
        if (!bidding.has("bidding_info")) {
            bidding.add("bidding_info", new JsonObject());
        }
        bidding.getAsJsonObject("bidding_info").addProperty("report_url", getBaseUrl() + "/report/bid");
        complete(out.getAsJsonArray("list"), spaceType);
        complete(bidding.getAsJsonArray("bidding_list"), spaceType);
        return out;
    }

    private void complete(JsonArray items, int spaceType) {
        if (items == null) {
            return;
        }
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String unit = item.get("unit_id").getAsString();
            for (JsonElement c : config.getAsJsonArray("channels")) {
                if (unit.equals(str(c.getAsJsonObject(), "identifier"))) {
                    for (String key : c.getAsJsonObject().keySet()) {
                        if (key.startsWith("third_") && !item.has(key)) {
                            item.add(key, c.getAsJsonObject().get(key));
                        }
                    }
                }
            }
            if (!item.has("identifier")) {
                item.addProperty("identifier", unit);
            }
            item.addProperty("space_type", spaceType);
        }
    }

    private void report(HttpExchange ex) throws IOException {
        String body = read(ex);
        String data = null;
        try {
            JsonObject in = new JsonParser().parse(body).getAsJsonObject();
            String key = in.get("appKey").getAsString();
            data = Encryptor.decrypt(key, in.get("data").getAsString(), key);
        } catch (RuntimeException ignored) {
            // Not an SDK envelope (a plain GET or other body): recorded as it came.
        }
        synchronized (reports) {
            reports.add(new Report(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    ex.getRequestURI().getRawQuery(), body, data));
        }
        send(ex, 200, ok("{}"));
    }

    private String ok(String json) {
        String key = str(config, "app_key");
        JsonObject env = new JsonObject();
        env.addProperty("code", 1000);
        env.addProperty("message", "success");
        env.addProperty("data", Encryptor.encrypt(key, json, key));
        return env.toString();
    }

    private static JsonObject failObject(int code, String message) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("message", message);
        return env;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String read(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
