// Stand-in for the app's back end: the home screen's ops that are computed from stored rows (organisations of a
// project, the progress summary).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class HomeOps {
    private final Store store;

    HomeOps(Store store) {
        this.store = store;
    }

    /** Answers an op this class owns, or null. */
    JsonObject handle(String op, JsonObject body) {
        switch (op) {
            case "QueryOrgan": return organs(body);
            case "QueryProgressRateSummary": return progress(body);
            default: return null;
        }
    }

    /** The organisations of the project tree that holds organ_node, of the asked organ_type (0: all). */
    private JsonObject organs(JsonObject body) {
        int node = intOf(body, "organ_node"), type = intOf(body, "organ_type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement tree : store.table("OrganTree")) {
            List<JsonObject> nodes = new ArrayList<>();
            flatten(tree.getAsJsonObject(), nodes);
            if (node > 0 && nodes.stream().noneMatch(n -> intOf(n, "organ_id") == node)) continue;
            for (JsonObject n : nodes) if (type == 0 || intOf(n, "organ_type") == type) out.add(n.deepCopy());
        }
        return StubServer.ok(out);
    }

    private static void flatten(JsonObject entity, List<JsonObject> into) {
        into.add(entity.getAsJsonObject("node"));
        if (entity.has("leaves")) for (JsonElement leaf : entity.getAsJsonArray("leaves")) flatten(leaf.getAsJsonObject(), into);
    }

    /**
     * With an organ_node: the summary rows per project type. Without: the whole progress, finished over
     * planned, as one text like "45.6%".
     */
    private JsonObject progress(JsonObject body) {
        List<JsonObject> rows = store.select("ProgressRateSummary", new JsonObject());
        if (body.has("organ_node")) return StubServer.ok(rows);
        double plan = 0, finish = 0;
        for (JsonObject r : rows) {
            plan += Double.parseDouble(r.get("plan").getAsString());
            finish += Double.parseDouble(r.get("finish").getAsString());
        }
        if (plan == 0) return StubServer.ok(List.of());
        return StubServer.ok(List.of(new JsonPrimitive(String.format(Locale.ROOT, "%.1f%%", finish * 100 / plan))));
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsInt();
    }
}
