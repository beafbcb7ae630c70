// Stand-in for the app's servers (stubs/server): one request to the stand-in and its answer, with the
// helpers the parts share (query, JSON body, JSON/bytes/file answers, reading the data files).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

final class Call {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The address the data files name the server by; answers use the address the app called. */
    static final String DEFAULT_BASE = "http://localhost:" + StandInServer.DEFAULT_PORT + "/";

    private final HttpExchange exchange;
    /** The path after the server's prefix, e.g. "getUserinfo" for /api/getUserinfo. */
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    private byte[] body;

    Call(HttpExchange exchange, String path) {
        this.exchange = exchange;
        this.path = path;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(decode(name), decode(value));
            }
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String method() {
        return exchange.getRequestMethod();
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** http://host:port/ as the app called it. */
    String base() {
        String host = header("Host");
        return host == null ? DEFAULT_BASE : "http://" + host + "/";
    }

    byte[] body() throws IOException {
        if (body == null) {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                body = out.toByteArray();
            }
        }
        return body;
    }

    /** The body as a JSON object; an empty or non-object body gives an empty object. */
    JsonObject json() throws IOException {
        String text = new String(body(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    void sendJson(JsonElement json) throws IOException {
        sendText(200, "application/json; charset=utf-8", GSON.toJson(json));
    }

    void sendText(int status, String contentType, String text) throws IOException {
        sendBytes(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    void sendBytes(int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(method());
        exchange.sendResponseHeaders(status, head ? -1 : (data.length == 0 ? -1 : data.length));
        if (!head && data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    void setHeader(String name, String value) {
        exchange.getResponseHeaders().set(name, value);
    }

    void notFound() throws IOException {
        sendText(404, "text/plain; charset=utf-8", "not found: " + exchange.getRequestURI().getPath());
    }

    /** A held file: JSON and HTML as text with the address rewritten, everything else as bytes. */
    void sendFile(File file) throws IOException {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".json")) {
            sendText(200, "application/json; charset=utf-8", servedText(file));
        } else if (name.endsWith(".html")) {
            sendText(200, "text/html; charset=utf-8", servedText(file));
        } else {
            sendBytes(200, contentType(name), Files.readAllBytes(file.toPath()));
        }
    }

    static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".zip") || name.endsWith(".wgt")) {
            return "application/zip";
        }
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /**
     * A text data file as the app gets it: without the leading // comment lines that say what the
     * file stands in for, and naming the server by the address the app called.
     */
    String servedText(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        while (text.startsWith("//")) {
            int nl = text.indexOf('\n');
            text = nl < 0 ? "" : text.substring(nl + 1);
        }
        return text.replace(DEFAULT_BASE, base());
    }

    /** Reads a JSON data file (its leading comment lines are allowed). */
    static JsonElement readJson(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setLenient(true);
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot read " + file, e);
        }
    }

    // ---- small JSON readers shared by the parts ----

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static long num(JsonObject o, String name, long def) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return def;
        }
        try {
            return e.getAsBigDecimal().longValue();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    static double dbl(JsonObject o, String name, double def) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return def;
        }
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
