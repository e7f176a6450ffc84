// Stand-in for the app's back end: the statistics ops of the data-analysis module (com.zenvevel.dataAnalysis), computed from stored rows.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Measurement progress (table ProjectSchedule: one row per section and month) and change statistics
 * (table ChangeManageChange: one row per design change, of the types in table ChangeType). A node
 * that is a project or an office of a project tree stands for every section of that project
 * (rows whose organ_pid is the project); any other node is one section (rows whose organ_id_union is it).
 */
final class DataAnalysisOps {
    private final Store store;

    DataAnalysisOps(Store store) {
        this.store = store;
    }

    JsonObject handle(String op, JsonObject body) {
        switch (op) {
            case "QueryProjectSchedule": return num(body, "sum_type") == 1 ? cumulative(body) : month(body);
            case "QueryProjectScheduleSum": return monthSum(body);
            default: return changeStat(body);
        }
    }

    // ---- progress ----

    /** One page of the month's rows of the sections under organ_pid, in section order. */
    private JsonObject month(JsonObject body) {
        List<JsonObject> rows = inMonth(body);
        rows.sort(Comparator.comparingInt(r -> num(r, "organ_order")));
        return StubServer.page(rows, body);
    }

    /** The month's amounts of all sections under organ_pid added up; no row when nothing was measured. */
    private JsonObject monthSum(JsonObject body) {
        List<JsonObject> rows = inMonth(body);
        if (rows.isEmpty()) return StubServer.ok(List.of());
        JsonObject s = new JsonObject();
        s.addProperty("project_schedule_id", 0);
        s.addProperty("organ_id_union", num(body, "organ_pid"));
        s.addProperty("year", num(body, "year"));
        s.addProperty("month", num(body, "month"));
        s.addProperty("count_amount", text(sum(rows, "count_amount")));
        s.addProperty("completion_amount", text(sum(rows, "completion_amount")));
        s.addProperty("organ", organName(num(body, "organ_pid")));
        return StubServer.ok(List.of(s));
    }

    /** Each section's amounts over every month, with the first and last month measured. */
    private JsonObject cumulative(JsonObject body) {
        List<JsonObject> rows = scope("ProjectSchedule", num(body, "organ_pid"));
        if (rows.isEmpty()) return StubServer.ok(List.of());
        rows.sort(Comparator.comparingInt((JsonObject r) -> num(r, "year") * 100 + num(r, "month")));
        Map<Integer, List<JsonObject>> bySection = new LinkedHashMap<>();
        rows.stream().sorted(Comparator.comparingInt(r -> num(r, "organ_order")))
                .forEach(r -> bySection.computeIfAbsent(num(r, "organ_id_union"), k -> new ArrayList<>()).add(r));
        JsonObject first = rows.get(0), last = rows.get(rows.size() - 1);
        JsonArray info = new JsonArray();
        for (List<JsonObject> section : bySection.values()) {
            JsonObject s = section.get(0).deepCopy();
            s.add("year", last.get("year"));
            s.add("month", last.get("month"));
            s.addProperty("count_amount", text(sum(section, "count_amount")));
            s.addProperty("completion_amount", text(sum(section, "completion_amount")));
            info.add(s);
        }
        JsonObject r = new JsonObject();
        r.add("start_date", yearMonth(first));
        r.add("end_date", yearMonth(last));
        r.add("sum_info", info);
        return StubServer.ok(List.of(r));
    }

    private List<JsonObject> inMonth(JsonObject body) {
        List<JsonObject> rows = scope("ProjectSchedule", num(body, "organ_pid"));
        rows.removeIf(r -> num(r, "year") != num(body, "year") || num(r, "month") != num(body, "month"));
        return rows;
    }

    private static JsonObject yearMonth(JsonObject row) {
        JsonObject d = new JsonObject();
        d.add("year", row.get("year"));
        d.add("month", row.get("month"));
        return d;
    }

    // ---- changes ----

    /**
     * Per change type (in ChangeType's order): the project money and its share (none when there is
     * no money at all), the count and change money, and the approved and the not approved ones with
     * their rate of the whole.
     */
    private JsonObject changeStat(JsonObject body) {
        List<JsonObject> rows = scope("ChangeManageChange", num(body, "organ_id_union"));
        List<JsonObject> approved = new ArrayList<>(), open = new ArrayList<>();
        for (JsonObject r : rows) (num(r, "change_status") == 1 ? approved : open).add(r);
        BigDecimal project = sum(rows, "change_project_money"), money = sum(rows, "change_money");
        JsonArray projectMoney = new JsonArray();
        if (project.signum() != 0)
            for (String t : types()) {
                JsonObject o = new JsonObject();
                o.addProperty("change_type", t);
                BigDecimal p = sum(ofType(rows, t), "change_project_money");
                o.addProperty("change_history_project_money_all", text(p));
                o.addProperty("change_history_percent", percent(p, project));
                projectMoney.add(o);
            }
        JsonObject r = new JsonObject();
        r.add("project_money", projectMoney);
        r.add("change_counts", block(rows, null, "all", "change_type_count_list", rows.size(), 0));
        r.add("change_money", block(rows, "change_money", "all", "change_type_money_list", 0, 0));
        r.add("allow_counts", block(approved, null, "allow", "change_type_count_list", approved.size(), rows.size()));
        r.add("allow_money", block(approved, "change_allow_money", "allow", "change_type_count_list", 0, money.doubleValue()));
        r.add("not_counts", block(open, null, "not", "change_type_count_list", open.size(), rows.size()));
        r.add("not_money", block(open, "change_money", "not", "change_type_count_list", 0, money.doubleValue()));
        return StubServer.ok(List.of(r));
    }

    /**
     * A total with one entry per change type: counts when [field] is null, else the field's money.
     * Keys are change_history_change_{counts|money}_{suffix}; a percent of [whole] is added when it is not 0.
     */
    private JsonObject block(List<JsonObject> rows, String field, String suffix, String listKey, int count, double whole) {
        String key = "change_history_change_" + (field == null ? "counts_" : "money_") + suffix;
        BigDecimal total = field == null ? BigDecimal.valueOf(count) : sum(rows, field);
        JsonObject o = new JsonObject();
        o.addProperty(key, text(total));
        if (whole != 0) o.addProperty("change_history_percent", percent(total, BigDecimal.valueOf(whole)));
        else if (!suffix.equals("all")) o.addProperty("change_history_percent", "0");
        JsonArray list = new JsonArray();
        for (String t : types()) {
            List<JsonObject> of = ofType(rows, t);
            JsonObject e = new JsonObject();
            e.addProperty("change_type", t);
            e.addProperty(key, text(field == null ? BigDecimal.valueOf(of.size()) : sum(of, field)));
            list.add(e);
        }
        o.add(listKey, list);
        return o;
    }

    private List<String> types() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : store.table("ChangeType")) out.add(e.getAsJsonObject().get("change_type").getAsString());
        return out;
    }

    private static List<JsonObject> ofType(List<JsonObject> rows, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) if (type.equals(StubServer.text(r, "change_type"))) out.add(r);
        return out;
    }

    // ---- shared ----

    /** Rows of the table under the node: a whole project for a project or office node, else one section. */
    private List<JsonObject> scope(String table, int node) {
        int project = 0;
        for (JsonElement tree : store.table("OrganTree")) {
            JsonObject root = tree.getAsJsonObject();
            JsonObject n = find(root, node);
            if (n != null && num(n, "organ_type") != 3) project = num(root.getAsJsonObject("node"), "organ_id");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.table(table)) {
            JsonObject r = e.getAsJsonObject();
            if (node <= 0 || (project > 0 ? num(r, "organ_pid") == project : num(r, "organ_id_union") == node)) out.add(r);
        }
        return out;
    }

    private static JsonObject find(JsonObject entity, int id) {
        JsonObject node = entity.getAsJsonObject("node");
        if (num(node, "organ_id") == id) return node;
        if (entity.has("leaves"))
            for (JsonElement leaf : entity.getAsJsonArray("leaves")) {
                JsonObject f = find(leaf.getAsJsonObject(), id);
                if (f != null) return f;
            }
        return null;
    }

    private String organName(int id) {
        for (JsonElement tree : store.table("OrganTree")) {
            JsonObject n = find(tree.getAsJsonObject(), id);
            if (n != null) return StubServer.text(n, "organ");
        }
        return "";
    }

    private static BigDecimal sum(List<JsonObject> rows, String field) {
        BigDecimal s = BigDecimal.ZERO;
        for (JsonObject r : rows) {
            try { s = s.add(new BigDecimal(StubServer.text(r, field))); } catch (NumberFormatException ignored) { }
        }
        return s;
    }

    /** part of whole in percent, one decimal ("25.5"); "0" when whole is 0. */
    private static String percent(BigDecimal part, BigDecimal whole) {
        if (whole.signum() == 0) return "0";
        return text(part.multiply(BigDecimal.valueOf(100)).divide(whole, 1, RoundingMode.HALF_UP));
    }

    private static String text(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    private static int num(JsonObject o, String k) {
        try { return new BigDecimal(StubServer.text(o, k)).intValue(); } catch (NumberFormatException e) { return 0; }
    }
}
