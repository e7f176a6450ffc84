// Stand-in for the app's back end: the material module's ops computed from stored rows (monthly first-material totals of a section tree, and first-material, approach and usage rows with the names of their section, material, supplier and files).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.server.StubServer.intOf;
import static standin.server.StubServer.text;

final class MaterialOps {
    static final String OPS = "StatisticsFristMaterial|QueryFristMaterial|QueryMaterialManagementApproachCount|QueryMaterialManagementUsageStatistics";
    private final Store store;
    private final StubServer server;

    MaterialOps(Store store, StubServer server) {
        this.store = store;
        this.server = server;
    }

    JsonObject handle(String op, JsonObject body) {
        switch (op) {
            case "StatisticsFristMaterial": return statistics(body);
            case "QueryFristMaterial": return StubServer.page(fristMaterials(body), body);
            case "QueryMaterialManagementApproachCount":
                return StubServer.page(joined("MaterialManagementApproachCount", body, "approach_count"), body);
            default: return StubServer.page(joined("MaterialManagementUsageStatistics", body, "usage_statistics"), body);
        }
    }

    /** The first-material rows of the sections at or under the node, of the name, model and day (prefix) asked, newest first. */
    private List<JsonObject> fristMaterials(JsonObject body) {
        Set<Integer> organs = store.under(intOf(body, "organ_node"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.table("FristMaterial")) {
            JsonObject r = e.getAsJsonObject();
            if (organs != null && !organs.contains(intOf(r, "organ_id_union"))) continue;
            if (!matches(r, body, "material_name") || !matches(r, body, "material_model")) continue;
            if (!text(r, "frist_material_date").startsWith(text(body, "frist_material_date"))) continue;
            JsonObject v = r.deepCopy();
            v.addProperty("organ", organName(intOf(r, "organ_id_union")));
            JsonObject supply = Store.find(store.table("Supply"), "supply_id", new JsonPrimitive(intOf(r, "supply_id")));
            v.addProperty("supply", supply == null ? "" : text(supply, "supply"));
            v.add("fileInfo", files(text(r, "frist_material_pdf")));
            out.add(v);
        }
        Collections.reverse(out);
        return out;
    }

    /** One row per material of the node's sections supplied in the month: its total quantity and amount. */
    private JsonObject statistics(JsonObject body) {
        Map<String, JsonObject> sums = new LinkedHashMap<>();
        JsonObject filter = new JsonObject();
        filter.add("organ_node", body.get("organ_node"));
        filter.add("frist_material_date", body.get("frist_material_date"));
        for (JsonObject r : fristMaterials(filter)) {
            String key = text(r, "material_type") + "|" + text(r, "material_name") + "|" + text(r, "material_model") + "|" + text(r, "material_unit");
            JsonObject s = sums.computeIfAbsent(key, k -> {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"material_type", "material_name", "material_model", "material_unit"}) o.addProperty(f, text(r, f));
                o.addProperty("total_number", BigDecimal.ZERO);
                o.addProperty("total_price", BigDecimal.ZERO);
                return o;
            });
            BigDecimal n = number(r, "frist_material_number"), p = number(r, "frist_material_price");
            s.addProperty("total_number", s.get("total_number").getAsBigDecimal().add(n));
            s.addProperty("total_price", s.get("total_price").getAsBigDecimal().add(n.multiply(p)));
        }
        return StubServer.ok(new ArrayList<>(sums.values()));
    }

    /** Rows of an approach or usage table (filtered by the body's fields) with their section, material, supplier and picture names, newest first. */
    private List<JsonObject> joined(String table, JsonObject body, String prefix) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.select(table, body)) {
            JsonObject v = r.deepCopy();
            String organ = organName(intOf(r, prefix + "_organ_id_union"));
            v.addProperty("organ", organ);
            v.addProperty("use_organ", organ);
            JsonObject info = Store.find(store.table("MaterialManagementMaterialInformation"), "material_information_id",
                    new JsonPrimitive(intOf(r, prefix + "_material_info_id_union")));
            for (String f : new String[]{"material_information_name", "material_information_specification", "material_information_Unit", "inventory_details_quantity"})
                v.add(f, info == null || !info.has(f) ? new JsonPrimitive(f.startsWith("inventory") ? "0" : "") : info.get(f));
            JsonObject unit = Store.find(store.table("MaterialManagementSupplyUnit"), "supply_unit_id",
                    new JsonPrimitive(intOf(r, prefix + "_supply_unit_id_union")));
            v.addProperty("supply_unit", unit == null ? "" : text(unit, "supply_unit"));
            v.add("pic_list", files(text(r, prefix + "_file_pic")));
            v.add("file_list", new JsonArray());
            out.add(v);
        }
        Collections.reverse(out);
        return out;
    }

    private String organName(int id) {
        JsonObject n = SpecialOps.findNode(store.table("OrganTree"), id);
        return n == null ? "" : text(n.getAsJsonObject("node"), "organ");
    }

    /** The stored files of a comma list of names, as the app reads them. */
    private JsonArray files(String names) {
        JsonArray out = new JsonArray();
        for (String name : names.split(",")) {
            if (name.isBlank()) continue;
            JsonObject f = new JsonObject();
            f.addProperty("file_name", name.trim());
            f.addProperty("org_name", name.trim());
            f.addProperty("url", server.baseUrl() + "files/" + name.trim());
            out.add(f);
        }
        return out;
    }

    private static boolean matches(JsonObject row, JsonObject body, String field) {
        return text(body, field).isEmpty() || text(body, field).equals(text(row, field));
    }

    private static BigDecimal number(JsonObject o, String key) {
        try {
            return new BigDecimal(text(o, key).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
