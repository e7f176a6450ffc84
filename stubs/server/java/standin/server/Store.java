// Stand-in for the app's back end: the in-memory store (tables of JSON rows loaded from data.json) and its generic row operations.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Tables keyed by name, the op-to-table aliases, the id field per table, and the live login tokens. */
final class Store {
    private static final Set<String> PAGING = Set.of("page", "page_size");
    /** The fields that name a row's organisation, the first one set counting. */
    private static final String[] ORGANS = {"organ_id", "organ_id_union", "organ_node"};
    private final JsonObject tables;
    private final JsonObject aliases;
    private final JsonObject ids;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(JsonObject data) {
        JsonObject copy = data.deepCopy();
        tables = obj(copy, "tables");
        aliases = obj(copy, "aliases");
        ids = obj(copy, "ids");
    }

    static Store load() throws IOException {
        String prop = System.getProperty("standin.data");
        Path file = prop != null ? Paths.get(prop) : null;
        for (Path dir = Paths.get("").toAbsolutePath(); file == null && dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/server/data.json");
            if (Files.exists(p)) file = p;
        }
        if (file == null) throw new IOException("stubs/server/data.json not found (set -Dstandin.data=<file>)");
        JsonObject data = read(file);
        // Each module's rows may stand in a file of its own beside data.json: data/<module>.json.
        Path more = file.resolveSibling("data");
        if (Files.isDirectory(more)) {
            List<Path> parts = new ArrayList<>();
            try (DirectoryStream<Path> dir = Files.newDirectoryStream(more, "*.json")) { dir.forEach(parts::add); }
            Collections.sort(parts);
            for (Path part : parts) {
                JsonObject o = read(part);
                for (String key : new String[]{"aliases", "ids", "tables"})
                    for (Map.Entry<String, JsonElement> e : obj(o, key).entrySet()) {
                        JsonObject into = obj(data, key);
                        if (key.equals("tables") && into.has(e.getKey())) into.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                        else into.add(e.getKey(), e.getValue());
                    }
            }
        }
        return new Store(data);
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    /** The alias for an op, if data.json names one: "Table" or "Verb:Table". */
    String alias(String op) {
        return aliases.has(op) ? aliases.get(op).getAsString() : null;
    }

    JsonArray table(String name) {
        if (!tables.has(name) || !tables.get(name).isJsonArray()) tables.add(name, new JsonArray());
        return tables.getAsJsonArray(name);
    }

    boolean hasTable(String name) {
        return tables.has(name);
    }

    String idField(String table) {
        return ids.has(table) ? ids.get(table).getAsString() : "id";
    }

    // ---- tokens ----

    String newToken(int accountId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), accountId);
        return sb.toString();
    }

    Integer accountOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    void dropToken(String token) {
        if (token != null) tokens.remove(token);
    }

    JsonObject account(int accountId) {
        return find(table("Account"), "account_id", new JsonPrimitive(accountId));
    }

    // ---- generic rows ----

    static JsonObject find(JsonArray rows, String field, JsonElement value) {
        for (JsonElement e : rows)
            if (e.isJsonObject() && same(e.getAsJsonObject().get(field), value)) return e.getAsJsonObject();
        return null;
    }

    /** A filter value that means "no filter": not a plain value, empty, 0 or -1. */
    static boolean unset(JsonElement v) {
        if (v == null || !v.isJsonPrimitive()) return true;
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isString()) return p.getAsString().isEmpty();
        if (p.isNumber()) { double d = p.getAsDouble(); return d == 0 || d == -1; }
        return false;
    }

    static boolean same(JsonElement a, JsonElement b) {
        if (a == null || b == null || !a.isJsonPrimitive() || !b.isJsonPrimitive()) return false;
        String x = a.getAsString(), y = b.getAsString();
        if (x.equals(y)) return true;
        try {
            return new BigDecimal(x).compareTo(new BigDecimal(y)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The organisations a node stands for: itself and those under it in the stored tree; null (all) for 0 or less. */
    Set<Integer> under(int node) {
        if (node <= 0) return null;
        Set<Integer> ids = new HashSet<>(Set.of(node));
        JsonObject top = SpecialOps.findNode(table("OrganTree"), node);
        if (top != null) SpecialOps.subtree(top, ids);
        return ids;
    }

    /** The organisation a row belongs to (its first set ORGANS field), null when it names none. */
    private static Integer organ(JsonObject row) {
        for (String k : ORGANS) if (!unset(row.get(k))) return row.get(k).getAsInt();
        return null;
    }

    /**
     * Rows of the table matching every set body field that some row has (primitive equality); organ_node keeps the
     * rows of that organisation or one under it (see under), and those that name no organisation.
     */
    List<JsonObject> select(String table, JsonObject filter) {
        JsonArray rows = table(table);
        List<Map.Entry<String, JsonElement>> applied = new ArrayList<>();
        Set<Integer> organs = null;
        for (Map.Entry<String, JsonElement> f : filter.entrySet()) {
            if (PAGING.contains(f.getKey()) || unset(f.getValue())) continue;
            if (f.getKey().equals("organ_node")) { applied.add(f); organs = under(f.getValue().getAsInt()); }
            else for (JsonElement r : rows)
                if (r.isJsonObject() && r.getAsJsonObject().has(f.getKey())) { applied.add(f); break; }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement r : rows) {
            if (!r.isJsonObject()) continue;
            boolean ok = true;
            Integer organ = organ(r.getAsJsonObject());
            for (Map.Entry<String, JsonElement> f : applied)
                ok &= f.getKey().equals("organ_node") ? organ == null || organs.contains(organ) : same(r.getAsJsonObject().get(f.getKey()), f.getValue());
            if (ok) out.add(r.getAsJsonObject());
        }
        return out;
    }

    JsonObject insert(String table, JsonObject body) {
        JsonArray rows = table(table);
        String idf = idField(table);
        long max = 0;
        for (JsonElement r : rows) {
            JsonElement id = r.isJsonObject() ? r.getAsJsonObject().get(idf) : null;
            if (id != null && id.isJsonPrimitive()) {
                try { max = Math.max(max, new BigDecimal(id.getAsString()).longValue()); } catch (NumberFormatException ignored) { }
            }
        }
        JsonObject row = body.deepCopy();
        row.addProperty(idf, max + 1);
        rows.add(row);
        return row;
    }

    /** Merges the body into the row whose id is the body's id (or each row of a comma list); the last one, null when there is none. */
    JsonObject update(String table, JsonObject body) {
        String idf = idField(table);
        JsonElement v = body.get(idf);
        if (v == null || !v.isJsonPrimitive()) return null;
        JsonObject last = null;
        for (String id : v.getAsString().split(",")) {
            JsonObject row = find(table(table), idf, new JsonPrimitive(id.trim()));
            if (row == null) continue;
            for (Map.Entry<String, JsonElement> f : body.entrySet()) if (!f.getKey().equals(idf)) row.add(f.getKey(), f.getValue().deepCopy());
            last = row;
        }
        return last;
    }

    /** Removes the rows whose id is the body's id (a number or a comma list); returns them. */
    List<JsonObject> delete(String table, JsonObject body) {
        String idf = idField(table);
        JsonElement v = body.get(idf);
        List<JsonObject> gone = new ArrayList<>();
        if (v == null || !v.isJsonPrimitive()) return gone;
        JsonArray rows = table(table);
        for (String id : v.getAsString().split(",")) {
            JsonObject row = find(rows, idf, new JsonPrimitive(id.trim()));
            if (row != null) { rows.remove(row); gone.add(row); }
        }
        return gone;
    }
}
