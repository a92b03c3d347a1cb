// Stand-in for the app's back-end server (main API and chat-bot API), which can't be had here.
// HTTP layer: one port for both APIs, the envelopes, and the JSON and date helpers.
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Serves both the main API and the chat-bot API on one loopback port, loading its data from a JSON
 * file path or, failing that, a classpath resource, and handing each request to one handler. The
 * handler parses the request into a Req, applies any one-shot delay or failure queued for that
 * path, and calls Backend under a lock on it, choosing chat or route by the fixed chat path set.
 * Results go out in one of two envelopes: status/errors/data for the main API, or success/error
 * for chat, with byte arrays sent as JPEG. An ApiError becomes a fail envelope, but on chat paths
 * a 401 gets an empty body and other errors answer 200 with success false. Dates travel as UTC
 * millisecond strings, and parsing also accepts offset timestamps or a plain date.
 */
public final class StubServer {
    static final Gson G = new GsonBuilder().serializeNulls().create();
    static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern(PATTERN).withZone(ZoneOffset.UTC);
    static final Set<String> CHAT = Set.of("/chats", "/messages", "/sendMessage", "/devices/register_module_kassa");
    static volatile String recognizePlate;
    static final Map<String, Long> DELAYS = new java.util.concurrent.ConcurrentHashMap<>();
    static final Set<String> FAILS = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final HttpServer http;
    final Backend be;

    public static StubServer start(int port) throws IOException { return start(port, "stubs/server/data.json"); }
    public static StubServer start(int port, String dataPath) throws IOException { return new StubServer(port, dataPath); }

    private StubServer(int port, String dataPath) throws IOException {
        be = new Backend(load(dataPath));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { http.stop(0); }

    /** Plate number that photos/recognize answers (null: not recognised); else system property stub.recognize.plate. */
    public static void setRecognizePlate(String plate) { recognizePlate = plate; }

    /** Answers the next request to [path] [ms] later, so a test can make answers arrive out of order. */
    public static void delayNext(String path, long ms) { DELAYS.put(path, ms); }

    /** Answers the next request to [path] with a server error, so a test can make one request fail. */
    public static void failNext(String path) { FAILS.add(path); }

    /** The code sent (logged) for a taxi payment confirmation. */
    public String confirmationCode(long id) { synchronized (be) { return be.code(id); } }

    public static void main(String[] a) throws IOException {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080, a.length > 1 ? a[1] : "stubs/server/data.json");
        System.out.println("stub server listening on " + s.url());
    }

    static JsonObject load(String path) throws IOException {
        Path p = Paths.get(path);
        if (Files.exists(p)) return JsonParser.parseString(Files.readString(p)).getAsJsonObject();
        for (String r : new String[]{"/" + path, "/" + p.getFileName()}) {
            try (InputStream in = StubServer.class.getResourceAsStream(r)) {
                if (in != null) return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        throw new FileNotFoundException(path);
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        boolean chat = CHAT.contains(path);
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req q = new Req(x);
            Long delay = DELAYS.remove(path);
            if (delay != null) Thread.sleep(delay);
            if (FAILS.remove(path)) throw new IllegalStateException("failNext " + path);
            Object data;
            synchronized (be) {
                be.base = "http://" + Optional.ofNullable(q.h("Host")).orElse("127.0.0.1:" + port()) + "/";
                data = chat ? be.chat(q) : be.route(q);
            }
            if (data instanceof byte[]) { out = (byte[]) data; type = "image/jpeg"; }
            else if (chat) { JsonObject j = (JsonObject) data; j.addProperty("success", true); j.add("error", JsonNull.INSTANCE); out = bytes(j); }
            else out = bytes(o("status", "success", "errors", new JsonArray(), "data", data));
        } catch (ApiError e) {
            code = e.code;
            if (chat && code == 401) out = new byte[0];
            else if (chat) { code = 200; out = bytes(o("success", false, "error", e.ru)); }
            else out = bytes(e.body());
        } catch (Exception e) {
            e.printStackTrace();
            ApiError a = new ApiError(500, "server.error", String.valueOf(e), "Ошибка сервера: " + e);
            code = 500;
            out = bytes(chat ? o("success", false, "error", a.ru) : a.body());
        }
        if (out.length > 0) x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) x.getResponseBody().write(out);
        x.close();
    }

    static byte[] bytes(JsonElement j) { return G.toJson(j).getBytes(StandardCharsets.UTF_8); }

    static final class Req {
        String method, path, sid;
        final Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject(), emp, org;
        byte[] raw = new byte[0];
        Headers h;

        Req() {}

        Req(HttpExchange x) throws IOException {
            method = x.getRequestMethod();
            path = x.getRequestURI().getPath();
            h = x.getRequestHeaders();
            String qs = x.getRequestURI().getRawQuery();
            if (qs != null) for (String kv : qs.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            raw = x.getRequestBody().readAllBytes();
            String ct = String.valueOf(h.getFirst("Content-Type"));
            if (raw.length > 0 && !ct.startsWith("multipart")) {
                try { body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject(); }
                catch (RuntimeException e) { throw new ApiError(400, "request.invalid_json", "Invalid JSON body", "Неверный формат запроса"); }
            }
        }

        String q(String k) { return q.get(k); }
        String h(String k) { return h == null ? null : h.getFirst(k); }
        static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    }

    static final class ApiError extends RuntimeException {
        final int code;
        final String key, en, ru;

        ApiError(int code, String key, String en, String ru) { super(key); this.code = code; this.key = key; this.en = en; this.ru = ru; }

        JsonObject body() {
            JsonArray errs = new JsonArray();
            errs.add(o("key", key, "message", o("en", en, "ru", ru)));
            return o("status", "fail", "errors", errs, "data", null);
        }
    }

    static ApiError fail(String key, String en, String ru) { return new ApiError(422, key, en, ru); }

    // JSON helpers
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return j;
    }

    static <T> JsonArray map(Iterable<T> c, Function<T, Object> f) {
        JsonArray a = new JsonArray();
        for (T t : c) a.add(G.toJsonTree(f.apply(t)));
        return a;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonElement el(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e;
    }

    static Long Ln(JsonObject o, String k) { JsonElement e = el(o, k); return e == null || e.getAsString().isEmpty() ? null : e.getAsLong(); }
    static long L(JsonObject o, String k) { Long v = Ln(o, k); return v == null ? 0 : v; }
    static double D(JsonObject o, String k) { JsonElement e = el(o, k); return e == null ? 0 : e.getAsDouble(); }
    static boolean B(JsonObject o, String k) { JsonElement e = el(o, k); return e != null && e.getAsBoolean(); }
    static String S(JsonObject o, String k) { JsonElement e = el(o, k); return e == null ? null : e.getAsString(); }
    static JsonObject O(JsonObject o, String k) { JsonElement e = el(o, k); return e == null ? null : e.getAsJsonObject(); }

    static JsonArray A(JsonObject o, String k) {
        JsonElement e = el(o, k);
        if (e != null) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        if (o != null) o.add(k, a);
        return a;
    }

    static double r2(double d) { return Math.round(d * 100) / 100.0; }
    static String money(double d) { return String.format(Locale.US, "%.2f", d); }
    static String nz(String s) { return s == null ? "" : s; }

    // Dates: the API pattern, in UTC both ways
    static String fmt(Long ms) { return ms == null ? null : FMT.format(Instant.ofEpochMilli(ms)); }

    static Long parse(String s) {
        if (s == null || s.isBlank()) return null;
        try { return LocalDateTime.parse(s, DateTimeFormatter.ofPattern(PATTERN)).toInstant(ZoneOffset.UTC).toEpochMilli(); }
        catch (DateTimeException e) {
            try { return OffsetDateTime.parse(s).toInstant().toEpochMilli(); }
            catch (DateTimeException e2) {
                try { return LocalDate.parse(s.substring(0, Math.min(10, s.length()))).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(); }
                catch (DateTimeException e3) { throw fail("request.invalid_date", "Invalid date: " + s, "Неверная дата: " + s); }
            }
        }
    }
}
