// Stand-in for the app's back end: the progress module's ops (per-structure progress rows under an organisation
// node, and the bridge, tunnel and road summaries computed from them; each row's figures are summed from its dated
// entries, "daily", for the asked period).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.server.StubServer.text;

final class ProgressOps {
    /** The ops this class answers. */
    static final String OPS = "QueryTypeBridgeSummary|QueryTypeTunnelProgress|QueryRoadProgressDetail|QueryMain(Bridge|Yard|Tunnel)"
            + "|QuerySumBridgeTypeSummary|QuerySumTunnelTypeProgress|QueryRoadProgress";
    /** Per entry kind: the key of an entry, then the plan, finish, left and percent fields of each of its figures. */
    private static final String[][] FIGURES = {{"bridge_detail_type", "bridge_detail_unit_plan", "bridge_detail_unit_finish",
            "bridge_detail_unit_left", "bridge_detail_unit_percent", "count_plan", "count_finish", "count_left", "count_percent"},
            {"location_type", "length", "length_finish", "length_left", "length_percent"},
            {"road_list_name", "road_plan", "road_finish", "road_left", "road_percent"}};
    private final Store store;

    ProgressOps(Store store) {
        this.store = store;
    }

    JsonObject handle(String op, JsonObject body) {
        switch (op) {
            case "QueryTypeBridgeSummary": return StubServer.page(under("BridgeProgress", body), body);
            case "QueryTypeTunnelProgress": return StubServer.page(under("TunnelProgress", body), body);
            case "QueryRoadProgressDetail": return StubServer.page(under("RoadProgressDetail", body), body);
            case "QuerySumBridgeTypeSummary": return StubServer.ok(List.of(bridgeSum(body)));
            case "QuerySumTunnelTypeProgress": return StubServer.ok(tunnelSum(body));
            case "QueryRoadProgress": return StubServer.ok(roadSum(body));
            default: return StubServer.page(under(op.substring(5), body), body);
        }
    }

    /** Rows whose group_id is the asked node (build_part_id or organ_node) or lies under it; no node: all rows. */
    private List<JsonObject> under(String table, JsonObject body) {
        JsonElement n = !Store.unset(body.get("build_part_id")) ? body.get("build_part_id") : body.get("organ_node");
        Set<Integer> ids = store.under(Store.unset(n) ? 0 : n.getAsInt());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.table(table)) {
            JsonObject r = e.getAsJsonObject();
            if (ids == null || (!Store.unset(r.get("group_id")) && ids.contains(r.get("group_id").getAsInt()))) out.add(period(r, body));
        }
        return out;
    }

    /**
     * A copy of the row with the figures of the asked period summed from its dated entries ("daily": date, entry key,
     * plan and finish): a month ("yyyy-MM") or a day ("yyyy-MM-dd") in month_no, a week from start to end (type_ 1 with
     * serial: the bridge summary's type_ is no period), each against the plan of that period; none: all done up to today
     * against the stored design totals.
     */
    private static JsonObject period(JsonObject row, JsonObject body) {
        boolean week = text(body, "type_").equals("1") && body.has("serial");
        return period(row, week ? "" : text(body, "month_no"), week ? text(body, "start") : "", week ? text(body, "end") : "");
    }

    /** The same for a month, or for the days from start to end (a week or a date range; both empty: none). */
    static JsonObject period(JsonObject row, String month, String start, String end) {
        JsonObject r = row.deepCopy();
        if (r.has("road_summary")) {
            JsonArray parts = new JsonArray();
            for (JsonElement p : r.getAsJsonArray("road_summary")) parts.add(period(p.getAsJsonObject(), month, start, end));
            r.add("road_summary", parts);
        }
        JsonElement days = r.remove("daily"), list = r.has("type_summary") ? r.get("type_summary") : r.get("type_progress");
        if (list == null || !list.isJsonArray()) return r;
        String today = LocalDate.now().toString();
        boolean week = !start.isEmpty() || !end.isEmpty(), whole = !week && month.isEmpty();
        for (JsonElement e : list.getAsJsonArray())
            for (String[] f : FIGURES) {
                JsonObject t = e.getAsJsonObject();
                if (t.has(f[0])) for (int i = 1; i < f.length; i += 4) {
                    if (text(t, f[i]).isEmpty()) continue;
                    BigDecimal plan = whole ? num(t, f[i]) : BigDecimal.ZERO, finish = BigDecimal.ZERO;
                    for (JsonElement de : days == null ? new JsonArray() : days.getAsJsonArray()) {
                        JsonObject d = de.getAsJsonObject();
                        String day = text(d, "date");
                        if (!t.get(f[0]).equals(d.get(f[0])) || (week ? day.compareTo(start) < 0 || day.compareTo(end) > 0
                                : whole ? day.compareTo(today) > 0 : !day.startsWith(month))) continue;
                        if (!whole) plan = plan.add(num(d, f[i]));
                        finish = finish.add(num(d, f[i + 1]));
                    }
                    t.addProperty(f[i], plan.stripTrailingZeros().toPlainString());
                    t.addProperty(f[i + 1], finish.stripTrailingZeros().toPlainString());
                    t.addProperty(f[i + 2], plan.subtract(finish).max(BigDecimal.ZERO).stripTrailingZeros().toPlainString());
                    t.addProperty(f[i + 3], percent(finish, plan));
                }
            }
        return r;
    }

    /** Bridge parts summed over the bridges under the node, one type_summary entry per bridge_detail_type. */
    private JsonObject bridgeSum(JsonObject body) {
        Map<Integer, JsonObject> byType = new LinkedHashMap<>();
        for (JsonObject b : under("BridgeProgress", body))
            for (JsonElement e : b.getAsJsonArray("type_summary")) {
                JsonObject t = e.getAsJsonObject(), s = byType.computeIfAbsent(t.get("bridge_detail_type").getAsInt(), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("bridge_detail_type", k);
                    o.add("part_type", t.get("part_type"));
                    return o;
                });
                for (String f : new String[]{"bridge_detail_unit_plan", "bridge_detail_unit_finish", "count_plan", "count_finish"})
                    s.addProperty(f, num(s, f).add(num(t, f)));
            }
        JsonArray types = new JsonArray();
        for (JsonObject s : byType.values()) {
            BigDecimal plan = num(s, "bridge_detail_unit_plan"), finish = num(s, "bridge_detail_unit_finish");
            s.addProperty("bridge_detail_unit_left", plan.subtract(finish).max(BigDecimal.ZERO).toPlainString());
            s.addProperty("bridge_detail_unit_percent", percent(finish, plan));
            s.addProperty("count_left", num(s, "count_plan").subtract(num(s, "count_finish")).max(BigDecimal.ZERO));
            s.addProperty("count_percent", percent(num(s, "count_finish"), num(s, "count_plan")));
            for (String f : new String[]{"bridge_detail_unit_plan", "bridge_detail_unit_finish"}) s.addProperty(f, num(s, f).toPlainString());
            types.add(s);
        }
        JsonObject r = new JsonObject();
        JsonElement n = body.get("organ_node");
        r.addProperty("group_id", Store.unset(n) ? 0 : n.getAsInt());
        r.addProperty("group_pid", 0);
        r.addProperty("project_unit_id", 0);
        r.add("type_summary", types);
        return r;
    }

    /** Tunnel lengths summed per location_type over the tunnels under the node. */
    private List<JsonObject> tunnelSum(JsonObject body) {
        Map<Integer, JsonObject> byType = new LinkedHashMap<>();
        for (JsonObject t : under("TunnelProgress", body))
            for (JsonElement e : t.getAsJsonArray("type_progress")) {
                JsonObject p = e.getAsJsonObject(), s = byType.computeIfAbsent(p.get("location_type").getAsInt(), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("location_type", k);
                    return o;
                });
                s.addProperty("length", num(s, "length").add(num(p, "length")));
                s.addProperty("length_finish", num(s, "length_finish").add(num(p, "length_finish")));
            }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : byType.values()) {
            BigDecimal plan = num(s, "length"), finish = num(s, "length_finish");
            s.addProperty("length", plan.toPlainString());
            s.addProperty("length_finish", finish.toPlainString());
            s.addProperty("length_left", plan.subtract(finish).max(BigDecimal.ZERO).toPlainString());
            s.addProperty("length_percent", percent(finish, plan));
            out.add(s);
        }
        return out;
    }

    /** Per section under the node: plan and finish per road item; then the same over all of them ("合计"). */
    private List<JsonObject> roadSum(JsonObject body) {
        List<JsonObject> out = new ArrayList<>();
        Map<String, JsonObject> total = new LinkedHashMap<>();
        for (JsonObject g : under("RoadProgressDetail", body)) {
            Map<String, JsonObject> items = new LinkedHashMap<>();
            for (JsonElement part : g.getAsJsonArray("road_summary"))
                for (JsonElement e : part.getAsJsonObject().getAsJsonArray("type_summary")) {
                    add(items, e.getAsJsonObject());
                    add(total, e.getAsJsonObject());
                }
            out.add(road(g.get("group_name").getAsString(), items));
        }
        if (!out.isEmpty()) out.add(road("合计", total));
        return out;
    }

    private static void add(Map<String, JsonObject> items, JsonObject t) {
        JsonObject s = items.computeIfAbsent(t.get("road_list_name").getAsString(), k -> {
            JsonObject o = new JsonObject();
            o.addProperty("road_list_name", k);
            o.add("road_list_unit", t.get("road_list_unit"));
            return o;
        });
        s.addProperty("road_plan", num(s, "road_plan").add(num(t, "road_plan")).toPlainString());
        s.addProperty("road_finish", num(s, "road_finish").add(num(t, "road_finish")).toPlainString());
    }

    private static JsonObject road(String name, Map<String, JsonObject> items) {
        JsonObject r = new JsonObject();
        r.addProperty("project_unit_name", name);
        JsonArray list = new JsonArray();
        items.values().forEach(list::add);
        r.add("type_progress", list);
        return r;
    }

    private static BigDecimal num(JsonObject o, String f) {
        JsonElement e = o.get(f);
        if (e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty()) return BigDecimal.ZERO;
        return new BigDecimal(e.getAsString());
    }

    /** finish / plan in percent with two decimals ("0" with no plan). */
    private static String percent(BigDecimal finish, BigDecimal plan) {
        if (plan.signum() == 0) return "0";
        return finish.multiply(BigDecimal.valueOf(100)).divide(plan, 2, RoundingMode.HALF_UP).toPlainString();
    }
}
