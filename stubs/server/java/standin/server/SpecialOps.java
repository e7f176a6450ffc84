// Stand-in for the app's back end: the ops that are not plain table reads and writes (login, password, permissions, picture, sign, file upload, people under a node and head counts).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SpecialOps {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private final Store store;
    private final Path files;
    private final StubServer server;
    private int uploads;
    private final ContractOps contract;
    private final SendOps send;
    private final HomeOps home;
    private final AttendOps attend;
    private final DataAnalysisOps dataAnalysis;
    private final DeviceOps device;
    private final LogOps log;
    private final BeamOps beam;
    private final MaterialOps material;
    private final BimOps bim;
    private final ProgressOps progress;
    private final SafeOps safe;
    private final QualityOps quality;

    SpecialOps(Store store, Path files, StubServer server) {
        this.store = store;
        this.files = files;
        this.server = server;
        contract = new ContractOps(store);
        send = new SendOps(store, server);
        home = new HomeOps(store);
        attend = new AttendOps(store);
        dataAnalysis = new DataAnalysisOps(store);
        device = new DeviceOps(store, server);
        log = new LogOps(store, server);
        beam = new BeamOps(store, server);
        material = new MaterialOps(store, server);
        bim = new BimOps(store);
        progress = new ProgressOps(store);
        safe = new SafeOps(store, server);
        quality = new QualityOps(store, server);
    }

    /** Answers an op this class owns, or null to let the generic table ops run. */
    JsonObject handle(String op, JsonObject body, String token) {
        switch (op) {
            case "Login": return login(body);
            case "Logout":
                store.dropToken(token);
                return StubServer.ok(List.of());
            case "UpdatePassword": return updatePassword(body, token);
            case "QueryPrivateAction": return privateActions(body, token);
            case "UpdatePic": return updateAccount(body, token, false);
            case "UpdateSign": return updateAccount(body, token, true);
            case "QueryContractContract": case "RemoveContractContract": case "UploadApproveReviseInfo":
                return contract.handle(op, body, token);
            case "QueryOrgan": case "QueryProgressRateSummary": return home.handle(op, body);
            case "QueryProjectSchedule": case "QueryProjectScheduleSum": case "QueryChangeManageChangeStat":
                return dataAnalysis.handle(op, body);
            case "QueryMessageMsgRelationTypeStat": return msgStat(body);
            case "QueryOrganAccountCountTree": return countTree(body);
            case "QueryAccount": case "QueryOrganAccount": return underNode("Account", body);
            case "QueryAccountRole": return underNode("Account", body);
            case "QueryStaffWorker": return underNode("StaffWorker", body);
            case "QueryWorkerAccount": return underNode("WorkerAccount", body);
            case "QueryAccountMonthAttend": case "QueryStaffPunchAttendanceMonth": case "ExamWorkerLeave":
                return attend.handle(op, body);
            case "QueryEquipmentDevice": case "QueryEquipmentDeviceSummary": case "QueryEquipmentMaintain":
                return device.handle(op, body);
            case "TryEncode": return StubServer.ok(List.of(body));
            case "QueryReceiveFileReceiveFileLs": case "QueryReceiveFileReceiveFileDetail": case "UploadReceiveFileReceiveFile":
            case "UploadReceiveFileReceiveReply": case "CheckReceiveFileHandle":
                return send.handle(op, body, token);
            default:
                if (op.matches(MaterialOps.OPS)) return material.handle(op, body);
                JsonObject b = op.matches(BimOps.OPS) ? bim.handle(op, body) : null;
                if (b != null) return b;
                if (op.matches(ProgressOps.OPS)) return progress.handle(op, body);
                if (op.matches(SafeOps.OPS)) return safe.handle(op, body, caller(body, token));
                if (op.matches(QualityOps.OPS)) return quality.handle(op, body, caller(body, token));
                if (op.matches(BeamOps.OPS)) return beam.handle(op, body, caller(body, token));
                return op.matches(LogOps.OPS) ? log.handle(op, body, caller(body, token)) : null;
        }
    }

    private JsonObject login(JsonObject body) {
        JsonObject acc = Store.find(store.table("Account"), "account", body.get("account"));
        JsonElement pwd = body.get("password");
        if (acc == null || pwd == null || !pwd.isJsonPrimitive()
                || !pwd.getAsString().equalsIgnoreCase(acc.get("account_password").getAsString()))
            return StubServer.fail(1, "账号或密码错误");
        if (acc.has("account_status") && acc.get("account_status").getAsInt() == 1)
            return StubServer.fail(1, "该账号已被停用，请联系管理员");
        JsonObject r = acc.deepCopy();
        r.addProperty("userid", store.newToken(acc.get("account_id").getAsInt()));
        return StubServer.ok(List.of(r));
    }

    /** The account named by the body's account_id, else by the token header. */
    private JsonObject caller(JsonObject body, String token) {
        JsonElement id = body.get("account_id");
        if (!Store.unset(id)) return store.account(id.getAsInt());
        Integer t = store.accountOf(token);
        return t == null ? null : store.account(t);
    }

    private JsonObject updatePassword(JsonObject body, String token) {
        Integer id = store.accountOf(token);
        JsonObject acc = id == null ? null : store.account(id);
        if (acc == null) return StubServer.fail(1, "登录已失效，请重新登录");
        JsonElement old = body.get("account_password"), now = body.get("password");
        if (Store.unset(now)) return StubServer.fail(1, "新密码不能为空");
        if (Store.unset(old) || !old.getAsString().equalsIgnoreCase(acc.get("account_password").getAsString()))
            return StubServer.fail(1, "原密码错误");
        acc.addProperty("account_password", now.getAsString().toLowerCase());
        return StubServer.ok(List.of());
    }

    private static JsonElement first(JsonObject body, String... keys) {
        for (String k : keys) if (!Store.unset(body.get(k))) return body.get(k);
        return null;
    }

    /** Stores the picture (UpdatePic) or the sign (UpdateSign) on the caller's account; result holds what changed. */
    private JsonObject updateAccount(JsonObject body, String token, boolean sign) {
        JsonObject acc = caller(body, token);
        if (acc == null) return StubServer.fail(1, "账号不存在或登录已失效");
        JsonElement url = sign ? first(body, "account_sign_url", "sign_url", "url") : first(body, "url", "account_pic");
        if (url == null) return StubServer.fail(1, "缺少图片地址");
        JsonObject r = new JsonObject();
        r.add("account_id", acc.get("account_id"));
        if (sign) {
            JsonElement name = first(body, "account_sign");
            r.add("account_sign", name != null ? name : acc.get("account_sign"));
            r.add("account_sign_url", url);
        } else {
            r.add("account_pic", url);
            // the picture's address: an uploaded file's name is served under files/
            String u = url.getAsString();
            r.addProperty("url", u.startsWith("http") ? u : server.baseUrl() + "files/" + u);
        }
        for (String k : r.keySet()) acc.add(k, r.get(k).deepCopy());
        return StubServer.ok(List.of(r));
    }

    private JsonObject privateActions(JsonObject body, String token) {
        JsonObject acc = caller(body, token);
        List<JsonObject> out = new ArrayList<>();
        if (acc == null) return StubServer.ok(out);
        JsonObject filter = new JsonObject();
        filter.add("account_id", acc.get("account_id"));
        for (JsonObject row : store.select("PrivateAction", filter)) {
            JsonObject m = row.deepCopy();
            m.remove("account_id");
            JsonArray details = m.has("action_detail_list") ? m.getAsJsonArray("action_detail_list") : new JsonArray();
            JsonArray names = new JsonArray(), ids = new JsonArray();
            for (JsonElement d : details) {
                names.add(d.getAsJsonObject().get("action_eng"));
                ids.add(d.getAsJsonObject().get("action_id"));
            }
            m.add("action_detail_list", details);
            m.add("action_list", names);
            m.add("action_id_list", ids);
            if (!m.has("action_invisible_detail_list")) m.add("action_invisible_detail_list", new JsonArray());
            out.add(m);
        }
        return StubServer.ok(out);
    }

    /** Per parent module (Relation rows of module_type 1): the account's messages (msg_counts) and the unread ones (msg_status 1). */
    private JsonObject msgStat(JsonObject body) {
        JsonObject parents = new JsonObject();
        parents.addProperty("module_type", 1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.select("Relation", parents)) {
            JsonObject r = m.deepCopy(), q = new JsonObject();
            q.add("account_id_union", body.get("account_id_union"));
            q.add("module_parent_eng", m.get("module_eng"));
            r.addProperty("msg_counts", store.select("MessageMsg", q).size());
            q.addProperty("msg_status", 1);
            r.addProperty("msg_new_counts", store.select("MessageMsg", q).size());
            out.add(r);
        }
        return StubServer.page(out, body);
    }

    // ---- people (person module) ----

    /** The organisation tree from body.organ_node (the whole tree when unset or unknown); each node's account_counts is the number of accounts in it and below it. */
    private JsonObject countTree(JsonObject body) {
        JsonArray roots = store.table("OrganTree");
        JsonElement n = body.get("organ_node");
        JsonObject top = Store.unset(n) ? null : findNode(roots, n.getAsInt());
        List<JsonObject> out = new ArrayList<>();
        if (top != null) out.add(top.deepCopy());
        else for (JsonElement e : roots) out.add(e.getAsJsonObject().deepCopy());
        for (JsonObject o : out) count(o);
        return StubServer.ok(out);
    }

    static JsonObject findNode(JsonArray list, int organId) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.getAsJsonObject("node").get("organ_id").getAsInt() == organId) return o;
            JsonObject f = o.has("leaves") ? findNode(o.getAsJsonArray("leaves"), organId) : null;
            if (f != null) return f;
        }
        return null;
    }

    private int count(JsonObject o) {
        JsonObject node = o.getAsJsonObject("node"), f = new JsonObject();
        f.add("organ_id", node.get("organ_id"));
        int c = store.select("Account", f).size();
        if (o.has("leaves")) for (JsonElement e : o.getAsJsonArray("leaves")) c += count(e.getAsJsonObject());
        node.addProperty("account_counts", c);
        return c;
    }

    static void subtree(JsonObject o, Set<Integer> ids) {
        ids.add(o.getAsJsonObject("node").get("organ_id").getAsInt());
        if (o.has("leaves")) for (JsonElement e : o.getAsJsonArray("leaves")) subtree(e.getAsJsonObject(), ids);
    }

    /**
     * Rows of the table filtered by the body as usual, then kept only under body.organ_node (the home screen's head
     * count names it permission_node_id; their organ_id is that node or below it) and, with a keyword, only those
     * whose name or phone holds it.
     */
    private JsonObject underNode(String table, JsonObject body) {
        JsonObject filter = body.deepCopy();
        JsonElement n = filter.remove("organ_node"), kw = filter.remove("keyword");
        if (Store.unset(n)) n = filter.remove("permission_node_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.select(table, filter)) {
            JsonObject c = r.deepCopy();
            c.remove("account_password");
            rows.add(c);
        }
        if (!Store.unset(n)) {
            Set<Integer> ids = store.under(n.getAsInt());
            rows.removeIf(r -> Store.unset(r.get("organ_id")) || !ids.contains(r.get("organ_id").getAsInt()));
        }
        if (!Store.unset(kw)) {
            String k = kw.getAsString().trim();
            rows.removeIf(r -> r.entrySet().stream().noneMatch(e -> (e.getKey().endsWith("name") || e.getKey().equals("account") || e.getKey().equals("worker"))
                    && e.getValue().isJsonPrimitive() && e.getValue().getAsString().contains(k)));
        }
        return StubServer.page(rows, body);
    }

    // ---- multipart upload ----

    JsonObject uploadFile(String contentType, byte[] raw) {
        Matcher bm = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (bm == null || !contentType.startsWith("multipart/") || !bm.find()) return StubServer.fail(1, "请使用 multipart/form-data 上传文件");
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<JsonObject> out = new ArrayList<>();
        int at = indexOf(raw, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            int next = indexOf(raw, delim, start);
            int headEnd = indexOf(raw, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher fm = FILENAME.matcher(head);
            if (fm.find()) out.add(keep(fm.group(1), raw, headEnd + 4, next - 2));
            at = next;
        }
        return out.isEmpty() ? StubServer.fail(1, "没有收到文件") : StubServer.ok(out);
    }

    private JsonObject keep(String orgName, byte[] raw, int from, int to) {
        String base = orgName.replaceAll(".*[/\\\\]", "");
        int dot = base.lastIndexOf('.');
        String ext = dot >= 0 ? base.substring(dot).replaceAll("[^A-Za-z0-9.]", "") : "";
        String name = System.currentTimeMillis() + "_" + (++uploads) + ext;
        try {
            Files.write(files.resolve(name), java.util.Arrays.copyOfRange(raw, from, Math.max(from, to)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject f = new JsonObject();
        f.addProperty("file_name", name);
        f.addProperty("file_size", Math.max(0, to - from));
        f.addProperty("org_name", base);
        f.addProperty("url", server.baseUrl() + "files/" + name);
        return f;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
