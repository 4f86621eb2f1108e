// Stands in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that answers every
// UrlConstant endpoint from an in-memory store (StubData) loaded from seed.json at each start.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every request goes through handle on a pool of four daemon threads. Paths under StubData.UPLOADS
 * get the stored file bytes, or 404 when none is stored. Any other path merges its query string
 * with a form, JSON or multipart body into one map of strings, with non-string JSON values turned
 * back into JSON text. That map, any file parts and the Bearer token go to StubData.answer under a
 * lock on the current store, and the reply is sent as JSON. A RuntimeException gives a 500. reset
 * swaps in a new store, so each method locks the store it read.
 */
public class StubServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private volatile StubData data;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        data = new StubData("http://127.0.0.1:" + http.getAddress().getPort());
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 with fresh seed data; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            System.out.println("[stubserver] listening on http://127.0.0.1:" + server.getPort());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Puts the seed data back, dropping every change, login and code. */
    public void reset() {
        data = new StubData("http://127.0.0.1:" + getPort());
    }

    /** A copy of the whole store, for checking that a write reached the server. */
    public JSONObject store() {
        StubData d = data;
        synchronized (d) {
            return JSON.parseObject(JSON.toJSONString(d.db));
        }
    }

    /** The last SMS code issued for a mobile and not yet used, or null (what the SMS gateway would have sent). */
    public String lastCode(String mobile) {
        synchronized (data) {
            return data.codes.get(mobile);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith(StubData.UPLOADS)) {
                byte[] file;
                synchronized (data) {
                    file = data.files.get(path);
                }
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        file == null ? new byte[0] : file);
                return;
            }
            Map<String, String> params = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> fileParts = new HashMap<>();
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                multipart(body, contentType, params, fileParts);
            } else if (contentType != null && contentType.contains("json") && body.length > 0) {
                for (Map.Entry<String, Object> e : JSON.parseObject(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                    Object v = e.getValue();
                    params.put(e.getKey(), v instanceof String || v == null ? (String) v : JSON.toJSONString(v));
                }
            } else {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            JSONObject reply;
            synchronized (data) {
                reply = data.answer(path, params, fileParts, token(ex.getRequestHeaders().getFirst("Authorization")));
            }
            System.out.println("[stubserver] " + ex.getRequestMethod() + " " + path + " " + params.keySet()
                    + " -> " + reply.get("code"));
            byte[] out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/json;charset=utf-8", out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** "Bearer: abc" or "Bearer abc" gives "abc". */
    private static String token(String header) {
        if (header == null || !header.startsWith("Bearer")) {
            return null;
        }
        String t = header.substring(6).trim();
        return t.startsWith(":") ? t.substring(1).trim() : t;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // a malformed pair is dropped
            }
        }
    }

    /** Splits a multipart/form-data body: text parts go to params, file parts (with a filename) to files. */
    private static void multipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            if (name == null) {
                continue;
            }
            if (filename != null) {
                files.put(filename, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
