// Stand-in for the app's back end: the pay-flow service (pms_jl_01/appData/*.do), answering plain JSON arrays from the store
// (a handled item moves on along the flow's nodes, FlowNode).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.server.StubServer.text;

/** Each answer is a one-item array holding msg {code, info} ("200" ok, "405" token not live) and the payload. */
final class PayFlow {
    private final Store store;

    PayFlow(Store store) {
        this.store = store;
    }

    JsonArray answer(String name, Map<String, String> q) {
        Integer id = store.accountOf(q.get("tokenId"));
        JsonObject acc = id == null ? null : store.account(id);
        if (acc == null || !acc.get("account").getAsString().equals(q.get("loginName")))
            return one("405", "登录已失效，请重新登录", "flowData", new JsonArray());
        JsonObject filter = new JsonObject();
        q.forEach((k, v) -> { if (!k.equals("loginName") && !k.equals("tokenId")) filter.addProperty(k, v); });
        switch (name) {
            case "getFlowApply": return apply(q, acc);
            case "handleDbState": return readState(q);
            case "updateBimUserState": {
                JsonObject m = msg("200", "成功"), user = new JsonObject();
                user.addProperty("loginName", acc.get("account").getAsString());
                String sign = signPath(acc);
                if (!sign.isEmpty()) user.addProperty("appUserSignImg", sign);
                m.add("user", user);
                JsonObject r = new JsonObject();
                r.add("msg", m);
                JsonArray a = new JsonArray();
                a.add(r);
                return a;
            }
            case "getFlowInfoList": {
                List<JsonObject> rows = store.select(name, filter);
                if (rows.isEmpty()) return one("500", "未找到该计量期", "flowData", new JsonArray());
                JsonObject r = rows.get(0).deepCopy();
                r.add("msg", msg("200", "成功"));
                JsonArray a = new JsonArray();
                a.add(r);
                return a;
            }
            default: {
                JsonArray flow = new JsonArray();
                for (JsonObject r : store.select(name, filter)) flow.add(r.deepCopy());
                return one("200", "成功", "flowData", flow);
            }
        }
    }

    /**
     * Approves or rejects a pending item at its node of the flow (FlowNode rows, in order) and moves it on: to the
     * next node when approved (past the last one it is done), back to the one before when rejected. The next
     * node's handler (who last acted there, else the node's own) gets a step "待审核"; the item stays among the
     * account's to-dos (appState 1) when that is the account, otherwise it goes to its handled items (appState 0).
     */
    private JsonArray apply(Map<String, String> q, JsonObject acc) {
        String periodId = q.getOrDefault("periodId", ""), taskId = q.getOrDefault("taskId", "");
        boolean yes = "yes".equals(q.get("decision"));
        String opinion = q.getOrDefault("opinion", "");
        if (!yes && opinion.isBlank()) return one("500", "请输入审批意见", "appState", new JsonPrimitive(0));
        JsonArray pending = store.table("getFlowDbList");
        JsonObject row = null;
        for (JsonElement e : pending) {
            JsonObject r = e.getAsJsonObject();
            if (!periodId.equals(text(r, "periodId"))) continue;
            if (row == null || taskId.equals(text(r, "taskId"))) row = r;
        }
        if (row == null) return one("500", "该待办已处理或不存在", "appState", new JsonPrimitive(0));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        pending.remove(row);
        row.addProperty("decision", q.get("decision"));
        row.addProperty("opinion", opinion);
        row.addProperty("handleTime", now);
        row.addProperty("flowState", yes ? "审批通过" : "审批退回");
        row.addProperty("state", "0");
        boolean mine = false;
        JsonObject detail = Store.find(store.table("getFlowInfoList"), "periodId", row.get("periodId"));
        if (detail != null) {
            if (!detail.has("flowData")) detail.add("flowData", new JsonArray());
            // The step waiting on this task ("待审核") is filled in; without one a step is added.
            JsonArray steps = detail.getAsJsonArray("flowData");
            JsonObject last = steps.size() == 0 ? null : steps.get(steps.size() - 1).getAsJsonObject();
            boolean waiting = last != null && "待审核".equals(text(last, "operator_status")) && taskId.equals(text(last, "task_Id"));
            // The item's node: the last node of the order its steps reached, or the one after it when none waits.
            List<JsonObject> nodes = store.select("FlowNode", new JsonObject());
            int at = -1;
            for (JsonElement e : steps)
                for (int i = 0; i < nodes.size(); i++) if (text(nodes.get(i), "flowStep").equals(text(e.getAsJsonObject(), "flowStep"))) at = i;
            if (!waiting) at++;
            JsonObject step = waiting ? last : new JsonObject();
            step.addProperty("appOpinion", opinion);
            step.add("appUser", acc.get("account_name"));
            step.addProperty("task_Id", taskId);
            if (!waiting) step.add("flowStep", nodes.get(at).get("flowStep"));
            step.add("appRole", acc.get("account_job"));
            step.addProperty("operator_status", yes ? "已审核" : "已打回");
            step.addProperty("appUserSignImg", signPath(acc));
            step.addProperty("appTime", now);
            if (!waiting) steps.add(step);
            int next = yes ? at + 1 : at - 1;
            if (next >= nodes.size()) {
                row.addProperty("flowState", "已完成");
                row.addProperty("state", "1");
                row.addProperty("dbUserName", "");
                row.addProperty("dbRoleName", "");
            } else {
                JsonObject node = nodes.get(next).deepCopy(), wait = new JsonObject();
                for (JsonElement e : steps)
                    if (text(e.getAsJsonObject(), "flowStep").equals(text(node, "flowStep"))) node = e.getAsJsonObject().deepCopy();
                wait.addProperty("appOpinion", "");
                wait.add("appUser", node.get("appUser"));
                wait.addProperty("task_Id", taskId + "-" + steps.size());
                wait.add("flowStep", node.get("flowStep"));
                wait.add("appRole", node.get("appRole"));
                wait.addProperty("operator_status", "待审核");
                wait.addProperty("appUserSignImg", "");
                wait.addProperty("appTime", "");
                steps.add(wait);
                row.add("taskId", wait.get("task_Id"));
                row.add("dbUserName", node.get("appUser"));
                row.add("dbRoleName", node.get("appRole"));
                row.addProperty("dbTime", now);
                mine = text(node, "appUser").equals(text(acc, "account_name"));
            }
        }
        if (mine) {
            row.add("APP_READ_STATE", JsonNull.INSTANCE);
            pending.add(row);
        } else store.table("getFlowYwcList").add(row);
        return one("200", yes ? "审批成功" : "退回成功", "appState", new JsonPrimitive(mine ? 1 : 0));
    }

    /** appReadState 1 marks the pending items read, 2 removes them. */
    private JsonArray readState(Map<String, String> q) {
        String state = q.getOrDefault("appReadState", "1");
        JsonArray pending = store.table("getFlowDbList");
        int n = 0;
        for (String t : q.getOrDefault("taskIds", "").split(",")) {
            JsonObject r = Store.find(pending, "taskId", new JsonPrimitive(t.trim()));
            if (r == null) continue;
            n++;
            if (state.equals("2")) pending.remove(r);
            else r.addProperty("APP_READ_STATE", Integer.parseInt(state));
        }
        if (n == 0) return one("500", "未找到待办", "flowData", new JsonArray());
        return one("200", state.equals("2") ? "删除成功" : "已标记为已读", "flowData", new JsonArray());
    }

    /** The account's signature as a path on the pay server ("" when it has none). */
    private static String signPath(JsonObject acc) {
        String sign = text(acc, "account_sign_url");
        return sign.startsWith("http") ? java.net.URI.create(sign).getPath() : sign;
    }

    private static JsonObject msg(String code, String info) {
        JsonObject m = new JsonObject();
        m.addProperty("code", code);
        m.addProperty("info", info);
        return m;
    }

    /** [{msg, key: value}] */
    private static JsonArray one(String code, String info, String key, JsonElement value) {
        JsonObject r = new JsonObject();
        r.add("msg", msg(code, info));
        r.add(key, value);
        JsonArray a = new JsonArray();
        a.add(r);
        return a;
    }
}
