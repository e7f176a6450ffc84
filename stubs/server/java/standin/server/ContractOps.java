// Stand-in for the app's back end: the contract ops (com.zenvevel.contact) that are more than plain table reads and writes.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

import static standin.server.StubServer.text;

/** Contract list by role with its supplementary contracts, revoke/archive, and the approval of a contract's current step. */
final class ContractOps {
    private static final String TABLE = "ContractContract";
    private final Store store;

    ContractOps(Store store) {
        this.store = store;
    }

    JsonObject handle(String op, JsonObject body, String token) {
        Integer me = store.accountOf(token);
        if (me == null) return StubServer.fail(1, "登录已失效，请重新登录");
        switch (op) {
            case "QueryContractContract": return list(body, me);
            case "RemoveContractContract": return remove(body);
            default: return approve(body, me);
        }
    }

    private static int num(JsonObject o, String k) {
        try { return Integer.parseInt(text(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    private static boolean listed(String ids, int id) {
        return Arrays.asList(ids.split(",")).contains(String.valueOf(id));
    }

    private List<JsonObject> rows() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.table(TABLE)) out.add(e.getAsJsonObject());
        return out;
    }

    /** Top-level contracts of the tab (query_type 1 mine, 2 to approve or approved by me, 3 readable by me), filtered, newest first. */
    private JsonObject list(JsonObject body, int me) {
        int tab = num(body, "query_type"), type = num(body, "contract_type_value"), organ = num(body, "organ_node"),
                status = num(body, "contract_child_confirm");
        String key = text(body, "search_key"), start = text(body, "start"), end = text(body, "end");
        Set<Integer> organs = store.under(organ);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows()) {
            String day = text(r, "create_time").length() >= 10 ? text(r, "create_time").substring(0, 10) : text(r, "create_time");
            boolean ok = num(r, "contract_pid") == 0
                    && (tab != 1 || num(r, "create_user") == me)
                    && (tab != 2 || listed(text(r, "revise_account_review_account_ids"), me) || listed(text(r, "revise_account_reviewed_account_ids"), me))
                    && (tab != 3 || listed(text(r, "revise_account_read_account_ids"), me))
                    && (type <= 0 || num(r, "contract_type_value") == type)
                    && (organs == null || organs.contains(num(r, "organ_id")))
                    && (status <= 0 || (status == 6 ? num(r, "contract_state") == 2 : num(r, "contract_state") != 2 && num(r, "contract_confirm") == status))
                    && (key.isEmpty() || text(r, "contract_name").contains(key) || text(r, "contract_number").contains(key))
                    && (start.isEmpty() || day.compareTo(start.replace('/', '-')) >= 0)
                    && (end.isEmpty() || day.compareTo(end.replace('/', '-')) <= 0);
            if (ok) out.add(withChildren(r, me));
        }
        out.sort(Comparator.comparing((JsonObject r) -> text(r, "create_time")).reversed());
        return StubServer.page(out, body);
    }

    /** The row with child = its supplementary contracts (fields suffixed _2) and the contract_child_* fields of the latest one. */
    private JsonObject withChildren(JsonObject r, int me) {
        JsonObject o = r.deepCopy();
        JsonArray child = new JsonArray();
        JsonObject last = null;
        for (JsonObject c : rows()) {
            if (num(c, "contract_pid") != num(r, "contract_id")) continue;
            JsonObject renamed = new JsonObject();
            c.entrySet().forEach(e -> renamed.add(e.getKey() + "_2", e.getValue().deepCopy()));
            child.add(renamed);
            last = c;
        }
        o.add("child", child);
        if (last != null) {
            o.addProperty("contract_child_confirm", num(last, "contract_confirm"));
            o.addProperty("contract_child_state", num(last, "contract_state"));
            o.addProperty("contract_child_submit", text(last, "create_time"));
            o.addProperty("contract_establish_child", text(last, "contract_establish"));
            o.addProperty("need_approve", listed(text(last, "revise_account_review_account_ids"), me) ? 1 : 0);
        }
        return o;
    }

    /** update_type 1 revokes (removes) a contract still pending, in approval or filed without approval; 2 files an agreed one. */
    private JsonObject remove(JsonObject body) {
        JsonObject r = Store.find(store.table(TABLE), "contract_id", body.get("contract_id"));
        if (r == null) return StubServer.fail(1, "未找到该合同");
        int confirm = num(r, "contract_confirm");
        if (num(body, "update_type") == 2) {
            if (confirm != 3) return StubServer.fail(1, "只有已同意的合同可以归档");
            r.addProperty("contract_confirm", 5);
            return StubServer.ok(List.of(r));
        }
        if (confirm != 1 && confirm != 2 && (confirm != 5 || num(r, "revise_info_id_union") != 0))
            return StubServer.fail(1, "该合同无法撤销");
        store.table(TABLE).remove(r);
        return StubServer.ok(List.of(r));
    }

    /**
     * UploadApproveReviseInfo: the caller, a reviewer of the contract's current step, passes (4) or rejects (6). A pass
     * moves the contract to the step level names, handled by its ids (state 20 when that step needs someone and none is
     * named), or ends the approval when the process has no such step. Each reply is kept as an ApproveReviseRecord.
     */
    private JsonObject approve(JsonObject body, int me) {
        JsonObject r = Store.find(store.table(TABLE), "revise_info_id", body.get("process_record_id"));
        if (r == null) return StubServer.fail(1, "未找到审批信息");
        if (num(r, "contract_confirm") != 1 && num(r, "contract_confirm") != 2) return StubServer.fail(1, "该合同不在审批中");
        if (!listed(text(r, "revise_account_review_account_ids"), me)) return StubServer.fail(1, "您不是当前审批人");
        JsonObject level = body.has("level") && body.get("level").isJsonObject() ? body.getAsJsonObject("level") : new JsonObject();
        boolean pass = num(body, "process_record_status") == 4;
        String ids = text(level, "revise_account_review_account_ids");
        JsonObject process = Store.find(store.table("ApproveProcess"), "id", r.get("revise_info_process_id_union"));
        JsonObject step = null;
        if (process != null && process.has("process_list"))
            for (JsonElement e : process.getAsJsonArray("process_list"))
                if (num(e.getAsJsonObject(), "process_level") == num(level, "revise_info_now_level")) step = e.getAsJsonObject();
        if (!pass) step = null;
        JsonArray to = new JsonArray();
        if (step != null) {
            if (ids.isEmpty() && num(step, "process_detail_type") == 3) ids = text(step, "process_detail_account_ids");
            if (ids.isEmpty()) return StubServer.fail(20, "请填写下步处理");
            for (JsonElement a : step.getAsJsonArray("account_list"))
                if (listed(ids, num(a.getAsJsonObject(), "account_id"))) to.add(a.deepCopy());
        }
        JsonObject acc = store.account(me);
        JsonObject rec = new JsonObject();
        rec.addProperty("revise_record_revise_info_id_union", num(r, "revise_info_id"));
        rec.addProperty("revise_record_process_id_union", num(r, "revise_info_process_id_union"));
        rec.addProperty("revise_record_level", num(r, "revise_info_now_level"));
        rec.addProperty("revise_record_name", text(body, "process_record_name"));
        rec.addProperty("revise_record_remark", text(body, "process_record_remark"));
        rec.addProperty("revise_record_sign_pic", text(body, "process_record_sign_pic"));
        rec.addProperty("sign_url", acc != null ? text(acc, "account_sign_url") : "");
        rec.addProperty("revise_record_state", !pass ? 6 : step == null ? 5 : 4);
        rec.addProperty("revise_record_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        rec.addProperty("revise_record_to_account_ids", ids);
        rec.addProperty("revise_record_account_id_union", me);
        rec.addProperty("sub_account_id", me);
        rec.addProperty("sub_account_name", acc != null ? text(acc, "account_name") : "");
        rec.add("account_list", to);
        store.insert("ApproveReviseRecord", rec);

        String done = text(r, "revise_account_reviewed_account_ids");
        r.addProperty("revise_account_reviewed_account_ids", done.isEmpty() ? String.valueOf(me) : done + "," + me);
        r.addProperty("revise_info_now_time", text(rec, "revise_record_time"));
        int state = !pass ? 4 : step == null ? 3 : 2;
        r.addProperty("contract_confirm", state);
        r.addProperty("revise_info_state", state);
        r.addProperty("revise_account_review_account_ids", step == null ? "" : ids);
        if (step != null) {
            r.addProperty("revise_info_now_level", num(step, "process_level"));
            r.addProperty("revise_info_now_name", text(step, "process_detail_name"));
            r.addProperty("revise_account_review_type", num(step, "process_detail_type"));
        }
        return StubServer.ok(List.of(new JsonPrimitive(state)));
    }
}
