// Stand-in for the app's back end: the bim module's computed ops (units grouped by type, one tunnel's or bridge's progress for the asked period, girder-yard pieces).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static standin.server.StubServer.text;

final class BimOps {
    static final String OPS = "QueryGroupAndProject|QueryTypeTunnelProgress|QueryTypeBridgeSummary|QueryBridgeProcess|QuerySumYardProgress|QueryYardProgress";
    private final Store store;

    BimOps(Store store) {
        this.store = store;
    }

    JsonObject handle(String op, JsonObject body) {
        switch (op) {
            case "QueryGroupAndProject": return groups(body);
            case "QueryTypeTunnelProgress": case "QueryTypeBridgeSummary": case "QueryBridgeProcess": {
                // One structure's row when its id is asked; otherwise ProgressOps answers (rows under the node).
                String table = op.equals("QueryTypeTunnelProgress") ? "TunnelProgress" : op.equals("QueryBridgeProcess") ? "BridgeProcess" : "BridgeProgress", id = store.idField(table);
                if (Store.unset(body.get(id))) return null;
                JsonObject f = new JsonObject();
                f.add(id, body.get(id));
                // the figures of the asked week (week_plan_start to _end) or dates (log_time_start to _end); neither: all done so far
                boolean week = !text(body, "week_plan_start").isEmpty();
                String start = text(body, week ? "week_plan_start" : "log_time_start"), end = text(body, week ? "week_plan_end" : "log_time_end");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : store.select(table, f)) rows.add(ProgressOps.period(r, "", start, end));
                return StubServer.ok(rows);
            }
            case "QuerySumYardProgress": return yard(store.select("YardProgress", node(body)), "", "");
            default: {
                JsonObject f = node(body);
                for (String k : new String[]{"project_unit_id", "project_unit_stage_id"}) if (body.has(k)) f.add(k, body.get(k));
                return yard(store.select("YardProgress", f), text(body, "log_time_start"), text(body, "log_time_end"));
            }
        }
    }

    /** The groups of the asked type (ProjectGroup rows), each with the units of that type under the node as "extra". */
    private JsonObject groups(JsonObject body) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject type = new JsonObject();
        if (body.has("project_unit_type")) type.add("project_unit_type", body.get("project_unit_type"));
        for (JsonObject g : store.select("ProjectGroup", type)) {
            JsonObject f = node(body);
            f.add("project_unit_type", g.get("project_unit_type"));
            JsonArray extra = new JsonArray();
            store.select("ProjectUnit", f).forEach(extra::add);
            JsonObject r = g.deepCopy();
            r.add("extra", extra);
            out.add(r);
        }
        return StubServer.ok(out);
    }

    /** Pieces planned and finished on the days (yard_date) from start to end (either empty: unbounded). */
    private static JsonObject yard(List<JsonObject> rows, String start, String end) {
        BigDecimal plan = BigDecimal.ZERO, finish = BigDecimal.ZERO;
        for (JsonObject r : rows) {
            String day = text(r, "yard_date");
            if (!start.isEmpty() && day.compareTo(start) < 0 || !end.isEmpty() && day.compareTo(end) > 0) continue;
            plan = plan.add(num(r, "yard_piece_plan"));
            finish = finish.add(num(r, "yard_piece_finish"));
        }
        JsonObject r = new JsonObject();
        r.addProperty("yard_piece_plan", plan.stripTrailingZeros().toPlainString());
        r.addProperty("yard_piece_finish", finish.stripTrailingZeros().toPlainString());
        return StubServer.ok(List.of(r));
    }

    private static JsonObject node(JsonObject body) {
        JsonObject f = new JsonObject();
        if (body.has("organ_node")) f.add("organ_node", body.get("organ_node"));
        return f;
    }

    private static BigDecimal num(JsonObject o, String key) {
        try {
            return new BigDecimal(text(o, key));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
