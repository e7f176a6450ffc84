// Stand-in for the app's back end: the safety module's ops that change state or count (inspections with their names and follow-up, scores, rectification replies, fines, education statistics).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.server.StubServer.text;

final class SafeOps {
    static final String OPS = "UploadSafeDailyInspection|UpdateSafeDailyInspection|QuerySafeDailyInspection|UploadSafeInspectionReport"
            + "|SafeInspectionStatSectionC|UploadSafeRectify|UploadSafeRectifyReply|DenySafeRectifyReply|FineSafeSmartCapture"
            + "|UploadSafeEducation|QuerySafeEducationMonthStat";
    /** The texts of an inspection that the app reads as never null. */
    private static final String[] INSPECTION_TEXTS = {"organ", "account_name", "account_name_check", "account_name_rec", "account_name_return",
            "account_rec_pic", "account_return_pic", "daily_inspection_position_x", "daily_inspection_position_y", "daily_inspection_pic",
            "daily_inspection_video", "daily_inspection_limit", "rec_time", "rec_require", "rec_reply", "rec_pic", "rec_video", "rec_reply_time",
            "return_time", "return_reply", "return_pic", "return_video", "inspection_project_name", "inspection_project_pile",
            "inspection_project_pile_prefix", "daily_inspection_remark", "daily_inspection_position"};
    private final Store store;
    private final StubServer server;

    SafeOps(Store store, StubServer server) {
        this.store = store;
        this.server = server;
    }

    JsonObject handle(String op, JsonObject body, JsonObject me) {
        if (me == null && !op.startsWith("Query")) return StubServer.fail(1, "登录已失效，请重新登录");
        switch (op) {
            case "UploadSafeDailyInspection": return addInspection(body, me);
            case "UpdateSafeDailyInspection": return followUp(body, me);
            case "QuerySafeDailyInspection": return queryInspections(body);
            case "UploadSafeInspectionReport": return score(body, me);
            case "SafeInspectionStatSectionC": return monthStat(body);
            case "UploadSafeRectify": return addRectify(body, me);
            case "UploadSafeRectifyReply": return reply(body, me);
            case "DenySafeRectifyReply": return deny(body, me);
            case "FineSafeSmartCapture": return fine(body);
            case "UploadSafeEducation": return addEducation(body, me);
            default: return educationMonth(body);
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private String organName(int id) {
        JsonObject o = SpecialOps.findNode(store.table("OrganTree"), id);
        return o == null ? "" : o.getAsJsonObject("node").get("organ").getAsString();
    }

    private String accountName(JsonElement id) {
        JsonObject a = Store.unset(id) ? null : store.account(id.getAsInt());
        return a == null ? "" : a.get("account_name").getAsString();
    }

    private static int num(JsonObject o, String key) {
        return Store.unset(o.get(key)) ? 0 : o.get(key).getAsInt();
    }

    /** Uploaded file names as the app's file list: name and address. */
    private JsonArray files(String names) {
        JsonArray out = new JsonArray();
        for (String n : names.split(",")) {
            if (n.isBlank()) continue;
            JsonObject f = new JsonObject();
            f.addProperty("file_name", n);
            f.addProperty("org_name", n);
            f.addProperty("url", server.baseUrl() + "files/" + n);
            out.add(f);
        }
        return out;
    }

    /**
     * A new inspection: its state is its result (1 pass, 2 warning, 3 to rectify), made by the caller now,
     * with the names of its section and people; a re-inspection counts as a child of the one it follows.
     */
    private JsonObject addInspection(JsonObject body, JsonObject me) {
        int result = num(body, "daily_inspection_result");
        if (result < 1 || result > 3) return StubServer.fail(1, "检查结果不正确");
        if (result == 3 && (num(body, "rec_union") == 0 || num(body, "return_union") == 0)) return StubServer.fail(1, "请选择整改人和复检人");
        JsonObject r = body.deepCopy();
        for (String k : INSPECTION_TEXTS) if (!r.has(k) || r.get(k).isJsonNull()) r.addProperty(k, "");
        r.addProperty("daily_inspection_status", result);
        r.add("account_id_union", me.get("account_id"));
        r.add("account_name", me.get("account_name"));
        r.addProperty("daily_inspection_submit_time", now("yyyy-MM-dd HH:mm"));
        r.addProperty("organ_id", num(body, "organ_id_union"));
        r.addProperty("organ", organName(num(body, "organ_id_union")));
        r.addProperty("account_name_check", accountName(body.get("daily_inspection_account_id_union")));
        r.addProperty("account_name_rec", accountName(body.get("rec_union")));
        r.addProperty("account_name_return", accountName(body.get("return_union")));
        r.addProperty("daily_inspection_activity", 0);
        r.addProperty("daily_inspection_child", 0);
        r.addProperty("report_id_union", 0);
        JsonArray copies = new JsonArray();
        for (String id : text(body, "copy_union").split(",")) {
            if (id.isBlank()) continue;
            JsonObject c = new JsonObject();
            c.addProperty("account_id_copy", Integer.parseInt(id.trim()));
            c.addProperty("account_name_copy", accountName(new JsonPrimitive(id.trim())));
            copies.add(c);
        }
        r.add("list", copies);
        JsonObject parent = Store.find(store.table("SafeDailyInspection"), "daily_inspection_id", new JsonPrimitive(num(body, "daily_inspection_pid")));
        if (parent != null) parent.addProperty("daily_inspection_child", num(parent, "daily_inspection_child") + 1);
        return StubServer.ok(List.of(store.insert("SafeDailyInspection", r)));
    }

    /** Inspections as stored, each with its server address and picture and video lists; newest first. */
    private JsonObject queryInspections(JsonObject body) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.select("SafeDailyInspection", body)) {
            JsonObject v = r.deepCopy();
            v.addProperty("server", server.baseUrl() + "files/");
            v.add("pic_list", files(text(r, "daily_inspection_pic")));
            v.add("video_list", files(text(r, "daily_inspection_video")));
            out.add(0, v);
        }
        return StubServer.page(out, body);
    }

    /**
     * The rectifier's reply (state 3 to 5) or the reviewer's recheck (state 5 to 6 passed, 7 not): only the
     * person named on the inspection may give it, and only in the state before it.
     */
    private JsonObject followUp(JsonObject body, JsonObject me) {
        JsonObject r = Store.find(store.table("SafeDailyInspection"), "daily_inspection_id", body.get("daily_inspection_id"));
        if (r == null) return StubServer.fail(1, "未找到要修改的数据");
        int to = num(body, "daily_inspection_status"), from = num(r, "daily_inspection_status");
        boolean reply = to == 5;
        if (!reply && to != 6 && to != 7) return StubServer.fail(1, "状态不正确");
        if (from != (reply ? 3 : 5)) return StubServer.fail(1, reply ? "该巡检不在待整改状态" : "该巡检不在待复查状态");
        if (num(r, reply ? "rec_union" : "return_union") != me.get("account_id").getAsInt())
            return StubServer.fail(1, reply ? "只有整改人可以回复" : "只有复检人可以复查");
        for (String k : reply ? new String[]{"rec_reply", "rec_pic", "rec_video"} : new String[]{"return_reply", "return_pic", "return_video"})
            r.addProperty(k, text(body, k));
        r.addProperty(reply ? "rec_reply_time" : "return_time", now("yyyy-MM-dd HH:mm"));
        r.addProperty("daily_inspection_status", to);
        return StubServer.ok(List.of(r));
    }

    /** The section's score in a year, kept in SafeInspectionSection (100 at the start; kept from its first score). */
    private JsonObject section(int organId, int year, boolean keep) {
        JsonObject f = new JsonObject();
        f.addProperty("organ_id", organId);
        f.addProperty("section_year", year);
        List<JsonObject> rows = store.select("SafeInspectionSection", f);
        if (!rows.isEmpty()) return rows.get(0);
        JsonObject s = f.deepCopy();
        s.addProperty("organ", organName(organId));
        s.addProperty("section_left_score", "100");
        if (keep) store.table("SafeInspectionSection").add(s);
        return s;
    }

    /** Takes points off the section for an inspection, once per inspection; the report keeps the score before. */
    private JsonObject score(JsonObject body, JsonObject me) {
        JsonObject insp = Store.find(store.table("SafeDailyInspection"), "daily_inspection_id", body.get("inspection_id_union"));
        if (insp == null) return StubServer.fail(1, "未找到该巡检");
        if (num(insp, "daily_inspection_activity") == 1) return StubServer.fail(1, "该巡检已评分");
        BigDecimal sub;
        try {
            sub = new BigDecimal(text(body, "report_sub_score"));
        } catch (NumberFormatException e) {
            return StubServer.fail(1, "扣分不正确");
        }
        JsonObject sec = section(num(body, "organ_id_union"), num(body, "report_year"), true);
        BigDecimal left = new BigDecimal(text(sec, "section_left_score"));
        if (sub.signum() <= 0 || sub.compareTo(left) > 0) return StubServer.fail(1, "扣分应大于0且不超过剩余得分");
        JsonObject r = body.deepCopy();
        r.addProperty("organ", text(sec, "organ"));
        r.add("account_name", me.get("account_name"));
        r.add("report_account_id", me.get("account_id"));
        r.add("daily_inspection_title", insp.get("daily_inspection_title"));
        r.addProperty("report_date", now("yyyy-MM-dd HH:mm"));
        r.addProperty("report_date_int", Integer.parseInt(now("yyyyMMdd")));
        r.addProperty("report_time_unix", (int) (System.currentTimeMillis() / 1000));
        r.addProperty("report_score_his", left.toPlainString());
        JsonObject row = store.insert("SafeInspectionReport", r);
        sec.addProperty("section_left_score", left.subtract(sub).stripTrailingZeros().toPlainString());
        insp.addProperty("daily_inspection_activity", 1);
        insp.add("report_id_union", row.get("report_id"));
        return StubServer.ok(List.of(row));
    }

    /**
     * A month of inspections of the sections at or under organ_node (0: every section): counts by result with their
     * share and change against the month before, by hidden-danger level and by recheck outcome, the points taken off,
     * and the section's score this year with its rank.
     */
    private JsonObject monthStat(JsonObject body) {
        int organ = num(body, "organ_node");
        Set<Integer> organs = store.under(organ);
        String month = text(body, "daily_inspection_date");
        if (!month.matches("\\d{4}-\\d{2}")) return StubServer.fail(1, "月份不正确");
        int y = Integer.parseInt(month.substring(0, 4)), m = Integer.parseInt(month.substring(5));
        String before = m == 1 ? (y - 1) + "-12" : String.format("%d-%02d", y, m - 1);
        List<JsonObject> now = inspections(organs, month), prev = inspections(organs, before);
        JsonObject r = new JsonObject();
        r.addProperty("organ_id", organ);
        r.addProperty("organ", organ == 0 ? "" : organName(organ));
        r.addProperty("c", now.size());
        r.addProperty("trouble_normal", count(now, "trouble_type", 2));
        r.addProperty("trouble_big", count(now, "trouble_type", 3));
        r.addProperty("trouble_very_big", count(now, "trouble_type", 4));
        r.addProperty("cp", count(now, "daily_inspection_status", 6));
        r.addProperty("ncp", count(now, "daily_inspection_status", 7));
        JsonArray list = new JsonArray();
        JsonObject msp = new JsonObject();
        for (int k = 1; k <= 3; k++) {
            double share = percent(count(now, "daily_inspection_result", k), now.size());
            JsonObject e = new JsonObject();
            e.addProperty("daily_inspection_result", k);
            e.addProperty("cc", count(now, "daily_inspection_result", k));
            e.addProperty("cc_ration", String.valueOf(share));
            e.addProperty("cc_float", String.valueOf(Math.round((share - percent(count(prev, "daily_inspection_result", k), prev.size())) * 10) / 10.0));
            list.add(e);
            msp.addProperty(String.valueOf(k), count(now, "daily_inspection_result", k));
        }
        for (int k : new int[]{6, 7}) msp.addProperty(String.valueOf(k), count(now, "daily_inspection_status", k));
        r.add("list", list);
        r.add("msp", msp);
        BigDecimal sub = BigDecimal.ZERO;
        for (JsonElement e : store.table("SafeInspectionReport")) {
            JsonObject rep = e.getAsJsonObject();
            if (text(rep, "report_date").startsWith(month) && (organs == null || organs.contains(num(rep, "organ_id_union"))))
                sub = sub.add(new BigDecimal(text(rep, "report_sub_score")));
        }
        r.addProperty("total_sub_score", sub.stripTrailingZeros().toPlainString());
        JsonObject sec = organ == 0 ? null : section(organ, y, false);
        r.addProperty("section_left_score", sec == null ? "" : text(sec, "section_left_score"));
        int rank = 1;
        if (sec != null) for (JsonElement e : store.table("SafeInspectionSection")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "section_year") == y && new BigDecimal(text(o, "section_left_score")).compareTo(new BigDecimal(text(sec, "section_left_score"))) > 0) rank++;
        }
        r.addProperty("sorts", rank);
        r.addProperty("daily_inspection_date", month);
        return StubServer.ok(List.of(r));
    }

    private List<JsonObject> inspections(Set<Integer> organs, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.table("SafeDailyInspection")) {
            JsonObject r = e.getAsJsonObject();
            if (text(r, "daily_inspection_date").startsWith(month) && (organs == null || organs.contains(num(r, "organ_id_union")))) out.add(r);
        }
        return out;
    }

    private static int count(List<JsonObject> rows, String key, int value) {
        int n = 0;
        for (JsonObject r : rows) if (num(r, key) == value) n++;
        return n;
    }

    private static double percent(int part, int all) {
        return all == 0 ? 0 : Math.round(part * 1000.0 / all) / 10.0;
    }

    /** A new rectification notice, open (state 1), with the names of its rectifier and issuer. */
    private JsonObject addRectify(JsonObject body, JsonObject me) {
        if (store.account(num(body, "rectify_account_id")) == null) return StubServer.fail(1, "请选择整改人");
        JsonObject r = body.deepCopy();
        r.addProperty("rectify_status", 1);
        r.addProperty("rectify_account_name", accountName(body.get("rectify_account_id")));
        r.add("account_id_union", me.get("account_id"));
        r.add("account_name", me.get("account_name"));
        r.addProperty("organ", organName(num(body, "organ_id_union")));
        return StubServer.ok(List.of(store.insert("SafeRectify", r)));
    }

    /** The rectifier's reply to an open notice, while no earlier reply waits for a decision. */
    private JsonObject reply(JsonObject body, JsonObject me) {
        JsonObject n = Store.find(store.table("SafeRectify"), "rectify_id", body.get("rectify_id_union"));
        if (n == null) return StubServer.fail(1, "未找到该整改通知");
        if (num(n, "rectify_account_id") != me.get("account_id").getAsInt()) return StubServer.fail(1, "只有整改人可以回复");
        JsonObject f = new JsonObject();
        f.add("rectify_id_union", n.get("rectify_id"));
        for (JsonObject old : store.select("SafeRectifyReply", f))
            if (num(old, "deny_account_id_union") == 0) return StubServer.fail(1, "上一次回复尚未处理");
        JsonObject r = body.deepCopy();
        r.add("account_name", me.get("account_name"));
        r.addProperty("rectify_reply_submit_time", now("yyyy-MM-dd HH:mm"));
        r.addProperty("deny_account_id_union", 0);
        for (String k : new String[]{"rectify_reply_deny_account_name", "rectify_reply_deny_submit_time", "rectify_reply_deny_content"}) r.addProperty(k, "");
        r.add("pic_list", files(text(body, "rectify_reply_pic")));
        r.add("video_list", files(text(body, "rectify_reply_video")));
        r.add("deny_pic_list", new JsonArray());
        r.add("deny_video_list", new JsonArray());
        return StubServer.ok(List.of(store.insert("SafeRectifyReply", r)));
    }

    /** Rejects a reply once, with the reason and when; the notice stays open. */
    private JsonObject deny(JsonObject body, JsonObject me) {
        JsonObject r = Store.find(store.table("SafeRectifyReply"), "rectify_reply_id", body.get("rectify_reply_id"));
        if (r == null) return StubServer.fail(1, "未找到该回复");
        if (num(r, "deny_account_id_union") != 0) return StubServer.fail(1, "该回复已驳回");
        if (text(body, "rectify_reply_deny_content").isBlank()) return StubServer.fail(1, "请输入驳回原因");
        r.add("deny_account_id_union", me.get("account_id"));
        r.add("rectify_reply_deny_account_name", me.get("account_name"));
        r.addProperty("rectify_reply_deny_submit_time", (text(body, "rectify_reply_deny_date") + " " + text(body, "rectify_reply_deny_time")).trim());
        r.addProperty("rectify_reply_deny_content", text(body, "rectify_reply_deny_content"));
        r.add("deny_pic_list", files(text(body, "rectify_reply_deny_pic")));
        r.add("deny_video_list", files(text(body, "rectify_reply_deny_video")));
        return StubServer.ok(List.of(r));
    }

    /** Fines a capture once: reason, measure, amount and the people fined. */
    private JsonObject fine(JsonObject body) {
        JsonObject c = Store.find(store.table("SafeSmartCapture"), "smart_capture_id", body.get("smart_capture_id"));
        if (c == null) return StubServer.fail(1, "未找到该抓拍");
        if (num(c, "smart_capture_status") == 1) return StubServer.fail(1, "该抓拍已处理");
        JsonArray people = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (String id : text(body, "smart_account_ids").split(",")) {
            if (id.isBlank() || !seen.add(id.trim())) continue;
            JsonObject p = new JsonObject();
            p.addProperty("account_id", Integer.parseInt(id.trim()));
            p.addProperty("account_name", accountName(new JsonPrimitive(id.trim())));
            people.add(p);
        }
        if (people.size() == 0) return StubServer.fail(1, "请选择被处罚人员");
        for (String k : new String[]{"smart_because", "smart_measure", "smart_capture_money"}) c.addProperty(k, text(body, k));
        c.addProperty("smart_capture_status", 1);
        c.add("list", people);
        return StubServer.ok(List.of(c));
    }

    /** A new pre-shift briefing by the caller, with its organisation's name and its files as lists. */
    private JsonObject addEducation(JsonObject body, JsonObject me) {
        JsonObject r = body.deepCopy();
        r.addProperty("organ", organName(num(body, "organ_id_union")));
        r.add("account_name", me.get("account_name"));
        r.add("pic_list", files(text(body, "education_pic")));
        r.add("video_list", files(text(body, "education_video")));
        r.add("file_list", files(text(body, "education_file")));
        return StubServer.ok(List.of(store.insert("SafeEducation", r)));
    }

    /** Briefings of a month per organisation under organ_node: how many, and how many people took part. */
    private JsonObject educationMonth(JsonObject body) {
        Set<Integer> organs = store.under(num(body, "organ_node"));
        Map<Integer, JsonObject> by = new LinkedHashMap<>();
        for (JsonElement e : store.table("SafeEducation")) {
            JsonObject r = e.getAsJsonObject();
            int organ = num(r, "organ_id_union");
            if (!text(r, "education_time").startsWith(text(body, "education_month")) || organs != null && !organs.contains(organ)) continue;
            JsonObject s = by.computeIfAbsent(organ, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("organ", organName(k));
                o.addProperty("education_count", 0);
                o.addProperty("education_join_account_num", 0);
                return o;
            });
            s.addProperty("education_count", num(s, "education_count") + 1);
            s.addProperty("education_join_account_num", num(s, "education_join_account_num") + num(r, "education_join_account_num"));
        }
        return StubServer.ok(new ArrayList<>(by.values()));
    }
}
