/*
 * Stand-in for the SDK's backend, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the endpoints the SDK calls, in the JSON shapes the SDK's response classes read. Its data
 * lives in memory, seeded from a JSON file; what the SDK writes changes that data and later reads
 * see it. What only the backend's own analysis could produce is answered from the seed data.
 */
package com.melnebex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** Answers one call. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** What the SDK sent. */
    public static final class Call {
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] rawBody;
        public final String body;
        public final Matcher match;
        public final StubServer server;

        Call(Map<String, String> query, Map<String, List<String>> headers, byte[] rawBody, Matcher match,
             StubServer server) {
            this.query = query;
            this.headers = headers;
            this.rawBody = rawBody;
            this.body = new String(rawBody, StandardCharsets.UTF_8);
            this.match = match;
            this.server = server;
        }

        /** A path group of the route's pattern. */
        public String param(int group) {
            return match.group(group);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The body as a JSON object (empty when the body is empty or not an object). */
        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
    }

    /** What the server answers. */
    public static final class Reply {
        public final int status;
        public final String body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Reply ok(Object body) {
            return status(200, body);
        }

        public static Reply status(int status, Object body) {
            return new Reply(status, body instanceof String ? (String) body : GSON.toJson(body));
        }

        /** An error with the key that the SDK reads from the body. */
        public static Reply error(int status, String errorKey) {
            JsonObject o = new JsonObject();
            o.addProperty("errorKey", errorKey);
            return status(status, o);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean needsToken;
        final Handler handler;

        Route(String method, Pattern pattern, boolean needsToken, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /** All the server's data; handlers read and change it while holding the server's lock. */
    public final JsonObject data;

    public StubServer(int port, JsonObject seed) throws IOException {
        this.data = seed == null ? new JsonObject() : seed.deepCopy();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        CoreRoutes.register(this);

        AchievementRoutes.register(this);

        ChallengeRoutes.register(this);

        CoachingRoutes.register(this);

        GroupRoutes.register(this);

        DriverDataRoutes.register(this);

        VehicleRoutes.register(this);

        TripRoutes.register(this);
        CrashRoutes.register(this);
        SharingRoutes.register(this);

        BeaconRoutes.register(this);

    }

    /** A route that needs a valid token in the Authorization header (401 otherwise). */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), true, handler));
    }

    /** A route that anyone may call. */
    public void publicRoute(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), false, handler));
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Every call received so far, as "METHOD path?query -> status". */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public String issueToken() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    /** Makes every token issued so far invalid, as when they expire. */
    public void expireTokens() {
        tokens.clear();
    }

    /** The array stored under key, created empty when absent. */
    public JsonArray array(String key) {
        if (!data.has(key) || !data.get(key).isJsonArray()) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The object stored under key, created empty when absent. */
    public JsonObject object(String key) {
        if (!data.has(key) || !data.get(key).isJsonObject()) {
            data.add(key, new JsonObject());
        }
        return data.getAsJsonObject(key);
    }

    /** The first element of the array under key whose field equals value, or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : array(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Reply reply;
        try {
            reply = dispatch(method, path, query(rawQuery), exchange.getRequestHeaders(), body);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "server_error");
        }
        String line = method + " " + path + (rawQuery == null ? "" : "?" + rawQuery) + " -> " + reply.status;
        log.add(line);
        System.out.println(line);
        byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Reply dispatch(String method, String path, Map<String, String> query,
                           Map<String, List<String>> headers, byte[] body) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            Call call = new Call(query, headers, body, m, this);
            if (route.needsToken && (call.header("Authorization") == null || !tokens.contains(call.header("Authorization")))) {
                return Reply.error(401, "unauthenticated");
            }
            Reply reply;
            synchronized (this) {
                reply = route.handler.handle(call);
                if (data.has("responseHeaders")) {
                    for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("responseHeaders").entrySet()) {
                        reply.headers.putIfAbsent(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
            return reply;
        }
        return Reply.error(pathKnown ? 405 : 404, "not_found");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Starts the server: {@code StubServer [port] [seed.json]}; port 8080 by default. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        JsonObject seed = args.length > 1
                ? JsonParser.parseString(Files.readString(Path.of(args[1]))).getAsJsonObject()
                : new JsonObject();
        StubServer server = new StubServer(port, seed).start();
        System.out.println("Stub server on " + server.baseUrl());
    }
}
