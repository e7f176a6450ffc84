// Stand-in for the app's back end: a small HTTP server on 127.0.0.1 that answers GZJL/BackstageManagement ops, the pay-flow .do service and uploaded files from its own store.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class StubServer {
    private final HttpServer http;
    private final Store store;
    private final Path files;
    private final SpecialOps special;
    private final PayFlow pay;

    private StubServer(int port) throws IOException {
        store = Store.load();
        files = Files.createTempDirectory("standin-files");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        special = new SpecialOps(store, files, this);
        pay = new PayFlow(store);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start: " + e.getMessage(), e);
        }
    }

    /** A field's text, or "" where the row has none or holds no plain value there. */
    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** A field's whole number, or 0 where the row has none or holds no number there. */
    static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || !e.isJsonPrimitive() ? 0 : e.getAsInt();
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        try (Stream<Path> s = Files.walk(files)) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) { }
    }

    public static void main(String[] a) {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8086);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring(7));
            } else if (path.startsWith("/pms_jl_01/appData/") && path.endsWith(".do")) {
                String name = path.substring(19, path.length() - 3);
                synchronized (store) { send(ex, 200, pay.answer(name, q).toString()); }
            } else if ((path.equals("/GZJL") || path.equals("/BackstageManagement")) && q.containsKey("op")) {
                JsonObject answer;
                synchronized (store) { answer = op(q.get("op"), ex, body); }
                send(ex, 200, answer.toString());
            } else {
                send(ex, 404, fail(404, "没有这个地址：" + path).toString());
            }
        } catch (RuntimeException e) {
            send(ex, 500, fail(500, "服务器内部错误：" + e).toString());
        }
    }

    private JsonObject op(String op, HttpExchange ex, byte[] raw) {
        String token = ex.getRequestHeaders().getFirst("token");
        if (op.equals("UploadFile")) return special.uploadFile(ex.getRequestHeaders().getFirst("Content-Type"), raw);
        JsonObject body;
        try {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
            body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return fail(1, "请求数据格式错误");
        }
        JsonObject s = special.handle(op, body, token);
        if (s != null) return s;
        String verb = null, table = null, alias = store.alias(op);
        for (String v : new String[]{"Query", "Upload", "Update", "Del", "Remove"})
            if (op.startsWith(v) && op.length() > v.length()) { verb = v; table = op.substring(v.length()); break; }
        if (alias != null) {
            int c = alias.indexOf(':');
            if (c > 0) verb = alias.substring(0, c);
            table = alias.substring(c + 1);
        }
        if (verb == null) return fail(1, "未知的操作：" + op);
        if (!store.hasTable(table)) System.err.println("stand-in server: no table " + table + " for op " + op);
        switch (verb) {
            case "Query":
                return page(store.select(table, body), body);
            case "Upload":
                return ok(List.of(store.insert(table, body)));
            case "Update": {
                JsonObject row = store.update(table, body);
                return row == null ? fail(1, "未找到要修改的数据") : ok(List.of(row));
            }
            default: {
                List<JsonObject> gone = store.delete(table, body);
                return gone.isEmpty() ? fail(1, "未找到要删除的数据") : ok(gone);
            }
        }
    }

    // ---- envelopes ----

    static JsonObject envelope(int state, String message, JsonObject ext) {
        JsonObject r = new JsonObject();
        r.addProperty("state", state);
        r.addProperty("message", message);
        r.add("ext", ext);
        return r;
    }

    static JsonObject fail(int state, String message) {
        return envelope(state, message, ext(new JsonArray(), 0, 0, 0, 0));
    }

    static JsonObject ok(List<? extends JsonElement> rows) {
        return page(rows, new JsonObject());
    }

    static JsonObject page(List<? extends JsonElement> rows, JsonObject body) {
        int total = rows.size();
        int size = body.has("page_size") && !Store.unset(body.get("page_size")) ? body.get("page_size").getAsInt() : 0;
        // pages count from 0, as the app asks for them
        int page = body.has("page") && body.get("page").isJsonPrimitive() ? Math.max(0, body.get("page").getAsInt()) : 0;
        int pages = size > 0 ? (total + size - 1) / size : (total > 0 ? 1 : 0);
        int from = size > 0 ? Math.min(total, page * size) : 0, to = size > 0 ? Math.min(total, from + size) : total;
        JsonArray result = new JsonArray();
        for (JsonElement e : rows.subList(from, to)) result.add(e.deepCopy());
        return envelope(0, "", ext(result, total, pages, page, size > 0 ? size : total));
    }

    private static JsonObject ext(JsonArray result, int total, int pages, int page, int size) {
        JsonObject x = new JsonObject();
        x.addProperty("total_count", total);
        x.addProperty("total_pages", pages);
        x.addProperty("page", page);
        x.addProperty("page_size", size);
        x.add("result", result);
        return x;
    }

    // ---- plumbing ----

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = files.resolve(name).normalize();
        if (name.isEmpty() || name.contains("/") || !f.startsWith(files) || !Files.isRegularFile(f)) {
            send(ex, 404, fail(404, "文件不存在").toString());
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        byte[] b = Files.readAllBytes(f);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }
}
