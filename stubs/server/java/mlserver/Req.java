/*
 * Part of the replacement server: one request's parameters (query, url-encoded or multipart body,
 * names matched in any case), its uploaded files and the member whose session it carries.
 */
package mlserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class Req {
    private final MlServer server;
    final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, byte[]> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Req(MlServer server, HttpExchange ex) throws IOException {
        this.server = server;
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = MlServer.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String form) {
        if (form == null) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = MlServer.decode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(name, eq < 0 ? "" : MlServer.decode(pair.substring(eq + 1)));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String value = part.substring(headEnd + 4, part.length() - 2);
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(name, bytes);
            else params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** A parameter, or "" when it was not sent. */
    public String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int getInt(String name, int defaultValue) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The member whose session this call carries (MemberId + AppPass), else a code -1 answer. */
    JsonObject member() throws MlServer.SessionExpired {
        JsonObject m = server.find("members", "ID", get("MemberId"));
        if (m == null || get("AppPass").isEmpty() || !get("AppPass").equals(m.get("AppPass").getAsString())) {
            throw new MlServer.SessionExpired();
        }
        return m;
    }
}
