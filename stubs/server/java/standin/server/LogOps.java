// Stand-in for the app's back end: the log module's ops (weeks of a month, the log calendar of a month, and stored logs and plans filled with their author, structure name, photos and per-type code groups).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LogOps {
    /** The ops this class answers. */
    static final String OPS = "QueryWeekInform|QueryProjectLogCalendar|(Upload|Update)(Tunnel|Bridge|Road)(Log|MonthLog|WeekPlan)";
    private final Store store;
    private final StubServer server;

    LogOps(Store store, StubServer server) {
        this.store = store;
        this.server = server;
    }

    /** Answers an op this class owns, or null. */
    JsonObject handle(String op, JsonObject body, JsonObject account) {
        if (op.equals("QueryWeekInform")) return StubServer.ok(weeks(body));
        if (op.equals("QueryProjectLogCalendar")) return StubServer.ok(calendar(body));
        String table = op.replaceFirst("^(Upload|Update)", "");
        JsonObject row = fill(table, body, account);
        if (op.startsWith("Upload")) return StubServer.ok(List.of(store.insert(table, row)));
        JsonObject done = store.update(table, row);
        return done == null ? StubServer.fail(1, "未找到要修改的数据") : StubServer.ok(List.of(done));
    }

    /** The Monday-to-Sunday weeks that start in the month ("yyyy-MM"), numbered from 1. */
    private List<JsonObject> weeks(JsonObject body) {
        List<JsonObject> out = new ArrayList<>();
        YearMonth month;
        try { month = YearMonth.parse(body.get("week_plan_month").getAsString()); } catch (RuntimeException e) { return out; }
        LocalDate d = month.atDay(1);
        while (d.getDayOfWeek() != DayOfWeek.MONDAY) d = d.plusDays(1);
        for (int n = 1; YearMonth.from(d).equals(month); n++, d = d.plusWeeks(1)) {
            JsonObject w = new JsonObject();
            w.addProperty("week_plan_serial", n);
            w.addProperty("week_plan_start", d.toString());
            w.addProperty("week_plan_end", d.plusDays(6).toString());
            w.addProperty("week_plan_month", month.toString());
            out.add(w);
        }
        return out;
    }

    /** One entry per day of the month: states = how many daily logs of the type (1 bridge, 2 tunnel, 3 road, 4 beam yard) that day holds. */
    private List<JsonObject> calendar(JsonObject body) {
        List<JsonObject> out = new ArrayList<>();
        YearMonth month;
        try { month = YearMonth.parse(body.get("month").getAsString()); } catch (RuntimeException e) { return out; }
        int type = body.has("query_type") ? body.get("query_type").getAsInt() : 0;
        String table = type == 1 ? "BridgeLog" : type == 2 ? "TunnelLog" : type == 4 ? "YardLog" : "RoadLog";
        for (int day = 1; day <= month.lengthOfMonth(); day++) {
            JsonObject f = new JsonObject();
            f.addProperty("log_time", month.atDay(day).toString());
            JsonObject e = new JsonObject();
            e.addProperty("states", store.table(table).size() == 0 ? 0 : store.select(table, f).size());
            out.add(e);
        }
        return out;
    }

    /** The body as it is stored: author, structure name and unit, photo addresses, and bridge codes grouped per part type. */
    private JsonObject fill(String table, JsonObject body, JsonObject account) {
        JsonObject row = body.deepCopy();
        if (account != null) {
            JsonObject basic = new JsonObject();
            basic.add("account_name", account.get("account_name"));
            basic.add("account_pic", account.get("account_pic"));
            row.add("account_basic", basic);
            row.add("account_name", account.get("account_name"));
            row.add("account_pic", account.get("account_pic"));
        }
        JsonArray images = new JsonArray();
        if (row.has("file_name") && row.get("file_name").isJsonPrimitive())
            for (String f : row.get("file_name").getAsString().split(","))
                if (!f.isBlank()) images.add(server.baseUrl() + "files/" + f.trim());
        row.add("images", images);
        if (table.startsWith("Tunnel")) {
            JsonElement id = row.has("tunnel_ida") ? row.get("tunnel_ida") : row.get("tunnel_id");
            JsonObject t = structure("TunnelApp", "tunnel_id", id);
            if (t != null) for (String k : new String[]{"tunnel_id", "tunnel_part_name", "tunnel_io", "pile_unit_prefix"}) row.add(k, t.get(k));
        } else if (table.startsWith("Bridge")) {
            JsonObject b = structure("AppBridge", "bridge_id", row.get("bridge_id_union"));
            if (b != null) { row.add("bridge_id", b.get("bridge_id")); row.add("bridge_part_name", b.get("bridge_part_name")); row.add("lr_line", b.get("lr_line")); }
            // a monthly plan is sent with log_time and asked for by log_time_month
            if (table.equals("BridgeMonthLog") && row.has("log_time")) row.add("log_time_month", row.get("log_time"));
            if (table.equals("BridgeLog")) row.add("basic_arr", dayParts(row.getAsJsonArray("plus")));
            else if (row.has("extra")) row.add("extra", groups(row.getAsJsonArray("extra"), "name", new JsonArray()));
        } else {
            JsonObject r = Store.find(store.table("RoadApp"), "road_id", row.get("road_id"));
            if (r != null) { row.add("road_part_name", r.get("road_part_name")); row.add("project_unit_name", r.get("road_part_name")); }
        }
        return row;
    }

    /** The structure (an entry of some row's extra list) whose field equals the id. */
    private JsonObject structure(String table, String field, JsonElement id) {
        for (JsonElement app : store.table(table)) {
            JsonElement extra = app.getAsJsonObject().get("extra");
            if (extra != null && extra.isJsonArray()) {
                JsonObject hit = Store.find(extra.getAsJsonArray(), field, id);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Planned codes [{bridge_detail_number, bridge_detail_type}] grouped as [{name: type, type_arr: [...]}]. */
    private static JsonArray groups(JsonArray codes, String key, JsonArray plus) {
        Map<Integer, JsonArray> byType = new LinkedHashMap<>();
        for (JsonElement c : codes) byType.computeIfAbsent(c.getAsJsonObject().get("bridge_detail_type").getAsInt(), k -> new JsonArray()).add(c);
        JsonArray out = new JsonArray();
        byType.forEach((type, arr) -> {
            JsonObject g = new JsonObject();
            g.addProperty(key, type);
            g.add("type_arr", arr);
            if (plus != null && plus.size() > 0) g.add("plus", plus);
            out.add(g);
        });
        return out;
    }

    /** A daily bridge log's parts [{type, people, extra: codes}] as [{name, type_arr, plus: [people]}]. */
    private static JsonArray dayParts(JsonArray parts) {
        JsonArray out = new JsonArray();
        if (parts == null) return out;
        for (JsonElement p : parts) {
            JsonObject part = p.getAsJsonObject().deepCopy();
            JsonArray codes = part.has("extra") ? part.remove("extra").getAsJsonArray() : new JsonArray();
            JsonArray people = new JsonArray();
            people.add(part);
            for (JsonElement g : groups(codes, "name", people)) out.add(g);
        }
        return out;
    }
}
