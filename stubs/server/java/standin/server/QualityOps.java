// Stand-in for the app's back end: the quality module's ops computed from stored rows (daily inspections with their people and files, their rectification and recheck, section scores and their deductions, monthly statistics, procedure inspections and their approval).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static standin.server.StubServer.intOf;
import static standin.server.StubServer.text;

final class QualityOps {
    static final String OPS = "(Query|Upload|Update)QualityDailyInspection|UploadQualityInspectionReport|QualityInspectionStatSection(C)?"
            + "|(Query|Upload|Check)ProcedureInspect";
    private static final String DAILY = "QualityDailyInspection", SECTION = "QualityInspectionSection", REPORT = "QualityInspectionReport",
            PROCEDURE = "ProcedureInspect";
    private static final String[] DAILY_TEXTS = {"organ", "account_name", "account_name_check", "account_name_rec", "account_name_return",
            "account_rec_pic", "account_return_pic", "daily_inspection_submit_time", "daily_inspection_pic", "daily_inspection_video",
            "daily_inspection_remark", "daily_inspection_position", "daily_inspection_position_x", "daily_inspection_position_y",
            "rec_time", "rec_require", "rec_reply", "rec_pic", "rec_video", "rec_reply_time", "return_time", "return_reply", "return_pic",
            "return_video", "daily_inspection_limit", "copy_union", "inspection_project_name", "inspection_project_pile",
            "inspection_project_pile_prefix"};
    private final Store store;
    private final StubServer server;

    QualityOps(Store store, StubServer server) {
        this.store = store;
        this.server = server;
    }

    /** Answers an op this class owns; [caller] is the account of the request (null: nobody logged in). */
    JsonObject handle(String op, JsonObject body, JsonObject caller) {
        switch (op) {
            case "QueryQualityDailyInspection": return StubServer.page(dailies(body), body);
            case "UploadQualityDailyInspection": return addDaily(body, caller);
            case "UpdateQualityDailyInspection": return answerDaily(body, caller);
            case "UploadQualityInspectionReport": return deduct(body, caller);
            case "QualityInspectionStatSection": return sectionScores(body);
            case "QualityInspectionStatSectionC": return month(body);
            case "QueryProcedureInspect": return StubServer.page(procedures(body), body);
            case "UploadProcedureInspect": return addProcedure(body);
            default: return check(body, caller);
        }
    }

    // ---- daily inspections ----

    /** The inspections matching the body, newest first, each with the file address and its copied people. */
    private List<JsonObject> dailies(JsonObject body) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.select(DAILY, body)) {
            JsonObject d = r.deepCopy();
            d.addProperty("server", server.baseUrl() + "files/");
            JsonArray copies = new JsonArray();
            for (String id : text(r, "copy_union").split(",")) {
                if (id.isBlank()) continue;
                JsonObject c = new JsonObject();
                c.addProperty("account_id_copy", Integer.parseInt(id.trim()));
                c.addProperty("account_name_copy", name(Integer.parseInt(id.trim())));
                copies.add(c);
            }
            d.add("list", copies);
            out.add(d);
        }
        Collections.reverse(out);
        return out;
    }

    /** A new inspection by the caller: names of the people and section, state = result; a re-inspection marks its origin. */
    private JsonObject addDaily(JsonObject body, JsonObject caller) {
        if (caller == null) return StubServer.fail(1, "登录已失效，请重新登录");
        JsonObject row = body.deepCopy();
        for (String t : DAILY_TEXTS) if (!row.has(t)) row.addProperty(t, "");
        int organ = intOf(body, "organ_id_union");
        row.addProperty("organ_id", organ);
        row.addProperty("organ", organName(organ));
        row.add("account_id_union", caller.get("account_id"));
        row.add("account_name", caller.get("account_name"));
        row.addProperty("account_name_check", name(intOf(body, "daily_inspection_account_id_union")));
        row.addProperty("account_name_rec", name(intOf(body, "rec_union")));
        row.addProperty("account_name_return", name(intOf(body, "return_union")));
        row.addProperty("daily_inspection_status", intOf(body, "daily_inspection_result"));
        row.addProperty("daily_inspection_submit_time", now("yyyy-MM-dd HH:mm"));
        for (String n : new String[]{"daily_inspection_child", "daily_inspection_activity", "report_id_union"}) row.addProperty(n, 0);
        JsonObject added = store.insert(DAILY, row);
        JsonObject origin = find(DAILY, "daily_inspection_id", intOf(body, "daily_inspection_pid"));
        if (origin != null) origin.add("daily_inspection_child", added.get("daily_inspection_id"));
        return StubServer.ok(List.of(added));
    }

    /** The rectifier's reply (only to status 3, only by rec_union) or the reviewer's recheck (only to 5, only by return_union). */
    private JsonObject answerDaily(JsonObject body, JsonObject caller) {
        JsonObject row = find(DAILY, "daily_inspection_id", intOf(body, "daily_inspection_id"));
        if (row == null) return StubServer.fail(1, "未找到要修改的数据");
        boolean reply = body.has("rec_reply");
        if (intOf(row, "daily_inspection_status") != (reply ? 3 : 5)) return StubServer.fail(1, reply ? "该检查不在待整改状态" : "该检查不在待复检状态");
        if (caller == null || intOf(caller, "account_id") != intOf(row, reply ? "rec_union" : "return_union"))
            return StubServer.fail(1, reply ? "只有整改人可以回复" : "只有复检人可以复检");
        row = store.update(DAILY, body);
        row.addProperty(reply ? "rec_reply_time" : "return_time", now("yyyy-MM-dd HH:mm"));
        return StubServer.ok(List.of(row));
    }

    // ---- scores ----

    /** Takes report_sub_score off the section's score of the inspection's year and records the report on the inspection. */
    private JsonObject deduct(JsonObject body, JsonObject caller) {
        JsonObject daily = find(DAILY, "daily_inspection_id", intOf(body, "inspection_id_union"));
        if (daily == null || caller == null) return StubServer.fail(1, "未找到该检查");
        int organ = intOf(body, "organ_id_union");
        JsonObject section = null;
        for (JsonObject s : store.select(SECTION, new JsonObject()))
            if (intOf(s, "organ_id_union") == organ && text(daily, "daily_inspection_date").startsWith(text(s, "section_year"))) section = s;
        if (section == null) return StubServer.fail(1, "该标段本年度没有质量分数");
        BigDecimal left = new BigDecimal(text(section, "section_left_score")), sub;
        try {
            sub = new BigDecimal(text(body, "report_sub_score"));
        } catch (NumberFormatException e) {
            return StubServer.fail(1, "扣分格式错误");
        }
        if (sub.signum() <= 0 || sub.compareTo(left) > 0) return StubServer.fail(1, "本次扣分不能大于目前分数");
        JsonObject report = body.deepCopy();
        report.addProperty("organ", organName(organ));
        report.add("account_name", caller.get("account_name"));
        report.add("report_account_id", caller.get("account_id"));
        report.add("daily_inspection_title", daily.get("daily_inspection_title"));
        report.addProperty("report_date", now("yyyy-MM-dd"));
        report.addProperty("report_date_int", Integer.parseInt(now("yyyyMMdd")));
        report.addProperty("report_time_unix", (int) (System.currentTimeMillis() / 1000));
        report.addProperty("report_score_his", plain(left));
        report = store.insert(REPORT, report);
        section.addProperty("section_left_score", plain(left.subtract(sub)));
        daily.add("report_id_union", report.get("report_id"));
        daily.addProperty("daily_inspection_activity", 1);
        return StubServer.ok(List.of(report));
    }

    /** The sections' scores of section_year, with their names. */
    private JsonObject sectionScores(JsonObject body) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.select(SECTION, body)) {
            JsonObject o = new JsonObject();
            o.add("organ_id", s.get("organ_id_union"));
            o.addProperty("organ", organName(intOf(s, "organ_id_union")));
            o.add("section_left_score", s.get("section_left_score"));
            o.add("section_year", s.get("section_year"));
            out.add(o);
        }
        return StubServer.ok(out);
    }

    /**
     * The month's (daily_inspection_date "yyyy-MM") inspections of the sections at or under organ_node (0: every
     * section): counts per result with their share and its change from the month before, counts per state
     * (msp), per trouble type, the points taken off that month, the section's score and rank in the year.
     */
    private JsonObject month(JsonObject body) {
        String month = text(body, "daily_inspection_date");
        if (!month.matches("\\d{4}-\\d{2}")) return StubServer.fail(1, "月份格式错误");
        int node = intOf(body, "organ_node");
        JsonObject n = SpecialOps.findNode(store.table("OrganTree"), node);
        boolean one = n != null && intOf(n.getAsJsonObject("node"), "organ_type") == 3;
        Set<Integer> sections = store.under(node);
        List<JsonObject> now = inMonth(sections, month), before = inMonth(sections, previous(month));
        JsonObject o = new JsonObject();
        o.addProperty("organ_id", node);
        o.addProperty("organ", one ? organName(node) : "全部标段");
        o.addProperty("daily_inspection_date", month);
        o.addProperty("c", now.size());
        JsonArray list = new JsonArray();
        for (int result = 1; result <= 3; result++) {
            double share = share(now, result), last = share(before, result);
            JsonObject item = new JsonObject();
            item.addProperty("daily_inspection_result", result);
            item.addProperty("cc", count(now, "daily_inspection_result", result));
            item.addProperty("cc_ration", String.format(Locale.ROOT, "%.1f", share));
            item.addProperty("cc_float", String.format(Locale.ROOT, "%.1f", share - last));
            list.add(item);
        }
        o.add("list", list);
        JsonObject msp = new JsonObject();
        for (JsonObject d : now) {
            String k = text(d, "daily_inspection_status");
            msp.addProperty(k, msp.has(k) ? msp.get(k).getAsInt() + 1 : 1);
        }
        o.add("msp", msp);
        o.addProperty("cp", count(now, "daily_inspection_status", 6));
        o.addProperty("ncp", count(now, "daily_inspection_status", 7));
        o.addProperty("trouble_normal", count(now, "trouble_type", 2));
        o.addProperty("trouble_big", count(now, "trouble_type", 3));
        o.addProperty("trouble_very_big", count(now, "trouble_type", 4));
        BigDecimal taken = BigDecimal.ZERO;
        for (JsonObject r : store.select(REPORT, new JsonObject()))
            if ((sections == null || sections.contains(intOf(r, "organ_id_union"))) && text(r, "report_date").startsWith(month))
                taken = taken.add(new BigDecimal(text(r, "report_sub_score")));
        o.addProperty("total_sub_score", plain(taken));
        List<JsonObject> year = store.select(SECTION, new JsonObject());
        year.removeIf(s -> !month.startsWith(text(s, "section_year")));
        year.sort((a, b) -> new BigDecimal(text(b, "section_left_score")).compareTo(new BigDecimal(text(a, "section_left_score"))));
        o.addProperty("section_left_score", "");
        o.addProperty("sorts", 0);
        for (int i = 0; one && i < year.size(); i++)
            if (intOf(year.get(i), "organ_id_union") == node) {
                o.add("section_left_score", year.get(i).get("section_left_score"));
                o.addProperty("sorts", i + 1);
            }
        return StubServer.ok(List.of(o));
    }

    private List<JsonObject> inMonth(Set<Integer> sections, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : store.select(DAILY, new JsonObject()))
            if ((sections == null || sections.contains(intOf(d, "organ_id_union"))) && text(d, "daily_inspection_date").startsWith(month)) out.add(d);
        return out;
    }

    private static String previous(String month) {
        int y = Integer.parseInt(month.substring(0, 4)), m = Integer.parseInt(month.substring(5));
        return m == 1 ? String.format(Locale.ROOT, "%04d-12", y - 1) : String.format(Locale.ROOT, "%04d-%02d", y, m - 1);
    }

    private static double share(List<JsonObject> rows, int result) {
        return rows.isEmpty() ? 0 : count(rows, "daily_inspection_result", result) * 100.0 / rows.size();
    }

    private static int count(List<JsonObject> rows, String field, int value) {
        int c = 0;
        for (JsonObject r : rows) if (intOf(r, field) == value) c++;
        return c;
    }

    // ---- procedure inspections ----

    /** The procedure inspections matching the body, newest first, with their pictures' addresses. */
    private List<JsonObject> procedures(JsonObject body) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.select(PROCEDURE, body)) {
            JsonObject d = r.deepCopy();
            JsonArray pics = new JsonArray();
            for (String f : text(r, "procedure_inspect_pic").split(",")) if (!f.isBlank()) pics.add(server.baseUrl() + "files/" + f);
            d.add("pics", pics);
            out.add(d);
        }
        Collections.reverse(out);
        return out;
    }

    /** A new procedure inspection, pending (0), with the names of its section, project and approver. */
    private JsonObject addProcedure(JsonObject body) {
        JsonObject row = body.deepCopy();
        int organ = intOf(body, "organ_id_union"), unit = intOf(body, "project_unit_id");
        boolean tunnel = intOf(body, "project_unit_type") == 1;
        JsonObject project = find(tunnel ? "Tunnel" : "Bridge", tunnel ? "tunnel_id" : "bridge_id", unit);
        if (project == null) return StubServer.fail(1, "未找到该工程");
        row.addProperty("organ", organName(organ));
        row.add("project_unit_name", project.get(tunnel ? "tunnel_part_name" : "bridge_part_name"));
        row.addProperty("tunnel_io", tunnel ? text(project, "tunnel_io") : "");
        row.addProperty("account_name", name(intOf(body, "procedure_inspect_checker")));
        row.addProperty("procedure_inspect_time", now("yyyy-MM-dd HH:mm"));
        row.addProperty("procedure_inspect_status", 0);
        row.addProperty("procedure_inspect_check_time", "");
        row.addProperty("procedure_inspect_remark", "");
        return StubServer.ok(List.of(store.insert(PROCEDURE, row)));
    }

    /** The approver's answer (1 approved, 2 rejected): only by its approver, only while pending. */
    private JsonObject check(JsonObject body, JsonObject caller) {
        JsonObject row = find(PROCEDURE, "procedure_inspect_id", intOf(body, "procedure_inspect_id"));
        if (row == null) return StubServer.fail(1, "未找到该报验");
        if (caller == null || intOf(caller, "account_id") != intOf(row, "procedure_inspect_checker")) return StubServer.fail(1, "只有审批人可以审批");
        if (intOf(row, "procedure_inspect_status") != 0) return StubServer.fail(1, "该报验已审批");
        int status = intOf(body, "procedure_inspect_status");
        if (status != 1 && status != 2) return StubServer.fail(1, "审批结果错误");
        row.addProperty("procedure_inspect_status", status);
        row.addProperty("procedure_inspect_remark", text(body, "procedure_inspect_remark"));
        row.addProperty("procedure_inspect_check_time", now("yyyy-MM-dd HH:mm"));
        return StubServer.ok(List.of(row));
    }

    // ---- helpers ----

    private JsonObject find(String table, String field, int id) {
        return id == 0 ? null : Store.find(store.table(table), field, new JsonPrimitive(id));
    }

    private String name(int accountId) {
        JsonObject a = accountId == 0 ? null : store.account(accountId);
        return a == null ? "" : text(a, "account_name");
    }

    private String organName(int organId) {
        JsonObject n = SpecialOps.findNode(store.table("OrganTree"), organId);
        return n == null ? "" : text(n.getAsJsonObject("node"), "organ");
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    private static String plain(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }
}
