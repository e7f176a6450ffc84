// Stand-in for the app's back end: the device module's ops computed from stored rows (devices with their organisation, pictures and operators, the summary per device name, maintenance records latest first).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.server.StubServer.text;

final class DeviceOps {
    private final Store store;
    private final StubServer server;

    DeviceOps(Store store, StubServer server) {
        this.store = store;
        this.server = server;
    }

    /** Answers an op this class owns, or null. */
    JsonObject handle(String op, JsonObject body) {
        switch (op) {
            case "QueryEquipmentDevice": return StubServer.page(devices(body), body);
            case "QueryEquipmentDeviceSummary": return summary(body);
            case "QueryEquipmentMaintain": return maintains(body);
            default: return null;
        }
    }

    /**
     * The devices matching the body's fields, under organ_node (else organ_id; neither: all), each with
     * its organisation's name, picture addresses and operators (accounts, or certified workers for
     * special equipment).
     */
    private List<JsonObject> devices(JsonObject body) {
        JsonObject filter = body.deepCopy();
        JsonElement node = filter.remove("organ_node"), organ = filter.remove("organ_id");
        JsonElement scope = Store.unset(node) ? organ : node;
        Set<Integer> organs = store.under(Store.unset(scope) ? 0 : scope.getAsInt());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.select("EquipmentDevice", filter))
            if (organs == null || organs.contains(intOf(r, "device_organ_id_union"))) out.add(view(r));
        return out;
    }

    private JsonObject view(JsonObject r) {
        JsonObject d = r.deepCopy();
        String files = server.baseUrl() + "files/";
        JsonObject organ = SpecialOps.findNode(store.table("OrganTree"), intOf(r, "device_organ_id_union"));
        d.addProperty("organ", organ == null ? "" : organ.getAsJsonObject("node").get("organ").getAsString());
        d.addProperty("server", files);
        JsonArray pics = new JsonArray();
        for (String name : text(r, "device_pic").split(",")) {
            if (name.isBlank()) continue;
            JsonObject f = new JsonObject();
            f.addProperty("file_name", name);
            f.addProperty("url", files + name);
            pics.add(f);
        }
        d.add("device_pic_list", pics);
        boolean special = intOf(r, "device_type") == 2;
        JsonArray operators = new JsonArray();
        for (String id : text(r, "device_operator").split(",")) {
            JsonObject a = id.isBlank() ? null : Store.find(store.table(special ? "WorkerAccount" : "Account"), "account_id", new JsonPrimitive(id.trim()));
            if (a == null) continue;
            JsonObject o = new JsonObject();
            o.add("account_id", a.get("account_id"));
            o.add("account_name", a.get(special ? "credentials_name" : "account_name"));
            o.add("list_credentials", special && a.has("list") ? a.get("list").deepCopy() : new JsonArray());
            operators.add(o);
        }
        d.add("operator_list", operators);
        return d;
    }

    /** Per device name and type: how many devices, how many still on site (no out date) and how many gone. */
    private JsonObject summary(JsonObject body) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject d : devices(body)) {
            JsonObject g = groups.computeIfAbsent(intOf(d, "device_type") + "|" + text(d, "device_name"), k -> {
                JsonObject n = new JsonObject();
                n.add("device_name", d.get("device_name"));
                n.add("device_type", d.get("device_type"));
                for (String c : new String[]{"total_count", "in_count", "out_count"}) n.addProperty(c, 0);
                return n;
            });
            for (String c : new String[]{"total_count", text(d, "device_out_date").isBlank() ? "in_count" : "out_count"})
                g.addProperty(c, g.get(c).getAsInt() + 1);
        }
        return StubServer.page(new ArrayList<>(groups.values()), body);
    }

    /** The device's maintenance records, the latest check first. */
    private JsonObject maintains(JsonObject body) {
        List<JsonObject> rows = new ArrayList<>(store.select("EquipmentMaintain", body));
        rows.sort(Comparator.comparing((JsonObject r) -> text(r, "maintain_check_time")).thenComparing(r -> intOf(r, "maintain_id")).reversed());
        return StubServer.page(rows, body);
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsInt();
    }
}
