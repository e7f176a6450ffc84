// Stand-in for the app's back end: the attendance ops computed from stored rows (an account's month from its punches and leaves, the approval of a leave).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static standin.server.StubServer.text;

final class AttendOps {
    private final Store store;

    AttendOps(Store store) {
        this.store = store;
    }

    /** Answers an op this class owns, or null. */
    JsonObject handle(String op, JsonObject body) {
        switch (op) {
            case "QueryAccountMonthAttend": case "QueryStaffPunchAttendanceMonth": return month(body);
            case "ExamWorkerLeave": return exam(body);
            default: return null;
        }
    }

    private List<JsonObject> rowsOf(String table, JsonElement accountId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement r : store.table(table))
            if (r.isJsonObject() && Store.same(r.getAsJsonObject().get("account_id_union"), accountId)) out.add(r.getAsJsonObject());
        return out;
    }

    /**
     * The account (app_account_id, else organ_staff_id) with date_list: one entry per day of date_month
     * ("yyyy-MM"). A half is 1 when punched, else 2 on a leave not refused, else 0. The morning punch is the
     * day's first punch made before 12:00, the afternoon punch the day's last other punch; with
     * account_attend_rule 1 (one punch a day) any punch marks the morning.
     */
    private JsonObject month(JsonObject body) {
        JsonElement id = Store.unset(body.get("app_account_id")) ? body.get("organ_staff_id") : body.get("app_account_id");
        JsonObject acc = Store.unset(id) ? null : store.account(id.getAsInt());
        if (acc == null) return StubServer.fail(1, "账号不存在");
        YearMonth ym;
        try {
            ym = YearMonth.parse(text(body, "date_month"));
        } catch (RuntimeException e) {
            return StubServer.fail(1, "月份格式错误");
        }
        boolean once = text(acc, "account_attend_rule").equals("1");
        List<JsonObject> punches = rowsOf("WorkerAppAttend", acc.get("account_id"));
        punches.sort(Comparator.comparing(p -> text(p, "app_attend_time")));
        List<JsonObject> leaves = rowsOf("WorkerLeave", acc.get("account_id"));
        leaves.removeIf(l -> text(l, "app_leave_status").equals("2"));
        JsonArray days = new JsonArray();
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            String date = ym.atDay(d).toString();
            List<JsonObject> made = punches.stream().filter(p -> text(p, "app_attend_date").equals(date)).collect(Collectors.toList());
            JsonObject first = made.isEmpty() ? null : made.get(0), last = made.isEmpty() ? null : made.get(made.size() - 1);
            JsonObject am = first != null && (once || text(first, "app_attend_time").compareTo("12:00") < 0) ? first : null;
            JsonObject pm = once || last == am ? null : last;
            JsonObject leave = leaves.stream().filter(l -> text(l, "app_leave_start_date").compareTo(date) <= 0
                    && text(l, "app_leave_end_date").compareTo(date) >= 0).findFirst().orElse(null);
            JsonObject day = new JsonObject();
            day.addProperty("day", String.valueOf(d));
            day.addProperty("attend_date", date);
            half(day, "attend_morning_status", "morning_app_attend_id_union", am, leave);
            half(day, "attend_afternoon_status", "afternoon_app_attend_id_union", pm, leave);
            JsonArray list = new JsonArray();
            made.forEach(p -> list.add(p.deepCopy()));
            day.add("attend_list", list);
            days.add(day);
        }
        JsonObject r = new JsonObject();
        for (String k : new String[]{"account", "account_id", "account_job", "account_name", "account_status", "organ",
                "organ_company", "organ_pid", "organ_type", "account_attend_rule"})
            if (acc.has(k)) r.add(k, acc.get(k).deepCopy());
        r.add("date_list", days);
        return StubServer.ok(List.of(r));
    }

    /** A half's status and id: the punch's app_attend_id, else the leave's app_leave_id. */
    private static void half(JsonObject day, String status, String idKey, JsonObject punch, JsonObject leave) {
        day.addProperty(status, punch != null ? 1 : leave != null ? 2 : 0);
        day.add(idKey, punch != null ? punch.get("app_attend_id") : leave != null ? leave.get("app_leave_id") : new JsonPrimitive(0));
    }

    /** Agrees (status 1) or refuses (2, with a reason) the pending leave app_leave_id_union. */
    private JsonObject exam(JsonObject body) {
        JsonElement id = body.get("app_leave_id_union");
        JsonObject leave = Store.unset(id) ? null : Store.find(store.table("WorkerLeave"), "app_leave_id", id);
        if (leave == null) return StubServer.fail(1, "未找到该请假");
        String status = text(body, "app_leave_approval_status"), reason = text(body, "app_leave_approval_reason").trim();
        if (!status.equals("1") && !status.equals("2")) return StubServer.fail(1, "审批结果无效");
        if (!text(leave, "app_leave_status").equals("0")) return StubServer.fail(1, "该请假已审批");
        if (status.equals("2") && reason.isEmpty()) return StubServer.fail(1, "请输入驳回原因");
        leave.addProperty("app_leave_status", Integer.parseInt(status));
        leave.addProperty("app_leave_approval_reason", reason);
        return StubServer.ok(List.of(leave.deepCopy()));
    }
}
