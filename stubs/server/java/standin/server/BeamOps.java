// Stand-in for the app's back end: the beam yard's ops (beams by group with their counts, beams found by number, and daily yard logs and monthly plans stored with their author, yard name, photos and bridge names).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BeamOps {
    /** The ops this class answers. */
    static final String OPS = "QueryYardSliceByGroup|QueryYardSliceNumber|(Upload|Update)YardLog(Month)?";
    private final Store store;
    private final StubServer server;

    BeamOps(Store store, StubServer server) {
        this.store = store;
        this.server = server;
    }

    /** Answers an op of OPS. */
    JsonObject handle(String op, JsonObject body, JsonObject account) {
        if (op.equals("QueryYardSliceByGroup")) return StubServer.ok(groups(body));
        if (op.equals("QueryYardSliceNumber")) return StubServer.page(beams(body), body);
        String table = op.replaceFirst("^(Upload|Update)", "");
        JsonObject row = fill(body, account);
        if (op.startsWith("Upload")) return StubServer.ok(List.of(store.insert(table, row)));
        JsonObject done = store.update(table, row);
        return done == null ? StubServer.fail(1, "未找到要修改的数据") : StubServer.ok(List.of(done));
    }

    /**
     * Each group (organ_node) of the beams of the body's organisation (organ_node: it and those under it, 0 = all;
     * a beam's organisation is its organ_id_union), in order of first appearance, with how many beams it holds.
     */
    private List<JsonObject> groups(JsonObject body) {
        Set<Integer> organs = store.under(Store.unset(body.get("organ_node")) ? 0 : body.get("organ_node").getAsInt());
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonElement e : store.table("YardSliceNumber")) {
            JsonObject b = e.getAsJsonObject();
            if (organs != null && !organs.contains(b.get("organ_id_union").getAsInt())) continue;
            JsonObject g = out.computeIfAbsent(b.get("organ_node").getAsString(), k -> {
                JsonObject n = new JsonObject();
                n.add("organ_id", b.get("organ_node"));
                n.add("organ", b.get("organ"));
                n.addProperty("total_number", 0);
                return n;
            });
            g.addProperty("total_number", g.get("total_number").getAsInt() + 1);
        }
        return new ArrayList<>(out.values());
    }

    /** The beams of the body's group (organ_node, 0 = all) whose number holds the body's search text. */
    private List<JsonObject> beams(JsonObject body) {
        JsonElement group = body.get("organ_node");
        String search = Store.unset(body.get("search")) ? "" : body.get("search").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.table("YardSliceNumber")) {
            JsonObject b = e.getAsJsonObject();
            if ((Store.unset(group) || Store.same(b.get("organ_node"), group)) && b.get("bridge_id_slice").getAsString().contains(search)) out.add(b);
        }
        return out;
    }

    /** The body as it is stored: author, yard name, photo addresses and each beam's bridge name. */
    private JsonObject fill(JsonObject body, JsonObject account) {
        JsonObject row = body.deepCopy();
        if (account != null) {
            JsonObject basic = new JsonObject();
            basic.add("account_name", account.get("account_name"));
            basic.add("account_pic", account.get("account_pic"));
            row.add("account_basic", basic);
        }
        JsonArray images = new JsonArray();
        if (row.has("file_name") && row.get("file_name").isJsonPrimitive())
            for (String f : row.get("file_name").getAsString().split(","))
                if (!f.isBlank()) images.add(server.baseUrl() + "files/" + f.trim());
        row.add("images", images);
        JsonObject yard = extra("YardLogApp", "yard_id", row.get("yard_id_union"));
        if (yard != null) row.add("project_unit_name", yard.get("project_unit_name"));
        if (row.has("extra") && row.get("extra").isJsonArray())
            for (JsonElement e : row.getAsJsonArray("extra")) {
                JsonObject bridge = extra("AppBridge", "bridge_id", e.getAsJsonObject().get("bridge_id_union"));
                if (bridge != null) e.getAsJsonObject().add("bridge_part_name", bridge.get("bridge_part_name"));
            }
        return row;
    }

    /** The entry of some row's extra list (of the table) whose field equals the id. */
    private JsonObject extra(String table, String field, JsonElement id) {
        for (JsonElement app : store.table(table)) {
            JsonElement extra = app.getAsJsonObject().get("extra");
            JsonObject hit = extra != null && extra.isJsonArray() ? Store.find(extra.getAsJsonArray(), field, id) : null;
            if (hit != null) return hit;
        }
        return null;
    }
}
