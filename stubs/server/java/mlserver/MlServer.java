/*
 * Replacement for the app's own server, which cannot be had: a small working HTTP server (the
 * JDK's com.sun.net.httpserver) on a loopback port, started by the tests and the start command.
 * It keeps its state in memory, seeded from the data files in stubs/server/data/mlserver, and
 * computes each answer from that state and the request, in the app's envelope
 * {"code":1|0|-1,"msg":"…","jsondata":…}. Routing is by path only ("//" folded); parameters
 * come from the query, a url-encoded body or a multipart body, their names matched in any case.
 */
package mlserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

public class MlServer {
    /** One handler per call name ("Login", "GetMemberInfo", …). */
    public interface Api {
        Object handle(Req req) throws Exception;
    }

    /** A call whose session (MemberId + AppPass) is not valid: answered with code -1. */
    static class SessionExpired extends Exception {
    }

    private static MlServer instance;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, JsonArray> tables = new HashMap<>();
    public final JsonObject settings = new JsonObject();
    /** Images the app uploaded (avatars, real-name photos), by their address "images/…". */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** For the tests: each call's request line ("GET /App/Member/Login?…"), and the calls to answer with 500. */
    public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Starts the server once per JVM on the port of the setting ml.api, and sets it if unset. */
    public static synchronized MlServer start() throws IOException {
        if (instance == null) {
            String api = System.getProperty("ml.api");
            instance = new MlServer(api == null ? 0 : java.net.URI.create(api).getPort());
            System.setProperty("ml.api", instance.url());
        }
        return instance;
    }

    public static MlServer get() {
        return instance;
    }

    private MlServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        AccountApi.register(this);
        HomeApi.register(this);
        OrderApi.register(this);
        WalletApi.register(this);
        ExamApi.register(this);
        InfoApi.register(this);
        SignupApi.register(this);
        MockExamApi.register(this);
        BookingApi.register(this);
        CoachApi.register(this);
    }

    /** Makes a call as the app would (GET with these name/value pairs) and returns the reply. */
    public String call(String name, String... nameValues) {
        StringBuilder q = new StringBuilder();
        try {
            for (int i = 0; i < nameValues.length; i += 2) {
                q.append(i == 0 ? "?" : "&").append(nameValues[i]).append('=')
                        .append(java.net.URLEncoder.encode(nameValues[i + 1], "UTF-8"));
            }
            return new String(readAll(new java.net.URL(url() + "App/Member/" + name + q).openStream()),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The seed data: each file holds tables (arrays) and settings (objects). */
    private static final String[] DATA = {"account.json", "home.json", "order.json", "wallet.json", "exam.json",
            "info.json", "signup.json", "mockexam.json", "booking.json"};

    /** Puts every table and setting back to its seed data. */
    public synchronized void reset() {
        tables.clear();
        uploads.clear();
        requests.clear();
        failing.clear();
        for (String file : DATA) {
            for (Map.Entry<String, JsonElement> e : load(file).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) tables.put(e.getKey(), e.getValue().getAsJsonArray());
                else settings.add(e.getKey(), e.getValue());
            }
        }
    }

    static JsonElement load(String file) {
        InputStream in = MlServer.class.getResourceAsStream("/mlserver/" + file);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    void on(String name, Api api) {
        apis.put(name, api);
    }

    /** The rows of a table, e.g. "members"; callers lock on the server while they change them. */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    public synchronized JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    synchronized String newId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, e.getAsJsonObject().get("ID").getAsInt());
        return String.valueOf(max + 1);
    }

    /** Keeps an uploaded image and gives its address, e.g. "images/up_1_headimg_3.png". */
    synchronized String keep(String member, String name, byte[] image) {
        String path = "images/up_" + member + "_" + name.toLowerCase() + "_" + (uploads.size() + 1) + ".png";
        uploads.put(path, image);
        return path;
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A copy of a row without its server-only fields (names starting with "_"), with the
     * server's own images and files ("images/…", "files/…") as full addresses.
     */
    JsonObject pub(JsonObject row) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()
                    && v.getAsString().matches("(images|files)/.*")) {
                out.addProperty(e.getKey(), url() + v.getAsString());
            } else {
                out.add(e.getKey(), v);
            }
        }
        return out;
    }

    JsonArray pub(Iterable<JsonElement> rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) out.add(pub(e.getAsJsonObject()));
        return out;
    }

    static Map<String, Object> ok(Object jsondata) {
        return reply(1, "成功", jsondata);
    }

    static Map<String, Object> fail(String msg) {
        return reply(0, msg, null);
    }

    static Map<String, Object> reply(int code, String msg, Object jsondata) {
        Map<String, Object> m = new TreeMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("jsondata", jsondata);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            Req req = new Req(this, ex);
            String[] parts = path.split("/");
            String name = parts.length > 0 ? parts[parts.length - 1] : "";
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            if (failing.contains(name)) {
                send(ex, 500, "text/plain", new byte[0]);
                return;
            }
            if (path.startsWith("/App/Member/") && apis.containsKey(name)) {
                Object out;
                try {
                    out = apis.get(name).handle(req);
                } catch (SessionExpired e) {
                    out = reply(-1, "登录已过期，请重新登录", null);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if (path.toLowerCase().startsWith("/app/web/") && apis.containsKey("web/" + name)) {
                // pages made from the tables ("web/<Name>" handlers answer the page's HTML)
                send(ex, 200, "text/html; charset=utf-8", String.valueOf(apis.get("web/" + name).handle(req)).getBytes(StandardCharsets.UTF_8));
            } else if (path.toLowerCase().startsWith("/app/web/") || path.toLowerCase().startsWith("/images/")
                    || path.startsWith("/files/")) {
                serveFile(ex, path.toLowerCase().startsWith("/app/web/") ? "web/" + name.toLowerCase() + ".html"
                        : path.substring(1).toLowerCase());
            } else {
                send(ex, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Pages, images and the update file, with byte ranges ("Range: bytes=N-") for downloads. */
    private void serveFile(HttpExchange ex, String file) throws IOException {
        byte[] upload;
        synchronized (this) {
            upload = uploads.get(file);
        }
        InputStream in = upload != null ? new java.io.ByteArrayInputStream(upload)
                : MlServer.class.getResourceAsStream("/mlserver/" + file);
        if (in == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] body = readAll(in);
        String type = file.endsWith(".html") ? "text/html; charset=utf-8"
                : file.endsWith(".png") ? "image/png" : "application/octet-stream";
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            byte[] rest = new byte[Math.max(0, body.length - from)];
            System.arraycopy(body, Math.min(from, body.length), rest, 0, rest.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            send(ex, 206, type, rest);
        } else {
            send(ex, 200, type, body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
