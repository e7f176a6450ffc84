// Stand-in for the app's back end: the official-document ops (收发文) computed from stored rows: the list and the detail with
// names, replies and whether the caller may handle it; registration and replies stamped with author and time; the check that
// every main unit has a preset handler.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static standin.server.StubServer.intOf;

final class SendOps {
    private static final String DOC = "ReceiveFileReceiveFile", REPLY = "ReceiveFileReceiveReply", HANDLER = "ReceiveFileHandle";
    /** Name field, id field, kind (o: organisations, a: accounts) of the names a document row shows. */
    private static final String[][] NAMES = {
        {"organ", "organ_id_union", "o"}, {"organ_main_unit", "receive_main_unit", "o"}, {"account_name_main", "receive_main", "o"},
        {"account_name_copy", "receive_copy", "o"}, {"account_name_sing", "receive_sign", "a"}, {"account_name_hq", "receive_hq", "a"},
        {"account_name_draft", "receive_draft", "a"}, {"account_name_main_check", "receive_main_check", "a"},
        {"account_main_draft", "receive_main_draft", "a"}, {"account_name_check", "receive_check", "a"},
        {"account_name_print", "receive_print", "a"}, {"account_name_create", "receive_create", "a"}};
    private final Store store;
    private final StubServer server;

    SendOps(Store store, StubServer server) {
        this.store = store;
        this.server = server;
    }

    /** Answers an op this class owns, or null. */
    JsonObject handle(String op, JsonObject body, String token) {
        switch (op) {
            case "QueryReceiveFileReceiveFileLs": return list(body);
            case "QueryReceiveFileReceiveFileDetail": return detail(body, store.accountOf(token));
            case "UploadReceiveFileReceiveFile": return register(body, store.accountOf(token));
            case "UploadReceiveFileReceiveReply": return reply(body, store.accountOf(token));
            case "CheckReceiveFileHandle": return check(body);
            default: return null;
        }
    }

    /** Newest first, of the section (its unit or below), the deal state (1 handled, 2 waiting) and the yyyyMMdd range. */
    private JsonObject list(JsonObject body) {
        int section = intOf(body, "organ_id_union"), state = intOf(body, "receive_resolve");
        int from = intOf(body, "start_date"), to = intOf(body, "end_date");
        Set<Integer> units = store.under(section);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.table(DOC)) {
            JsonObject d = named(e.getAsJsonObject());
            int time = intOf(d, "receive_time");
            if (units != null && !units.contains(intOf(d, "organ_id_union")) || state > 0 && intOf(d, "receive_resolve") != state
                    || from > 0 && time < from || to > 0 && time > to) continue;
            out.add(d);
        }
        Collections.reverse(out);
        return StubServer.page(out, body);
    }

    /** The document with its names, its replies, the prefix of its files, and hand 1 when the caller may still reply. */
    private JsonObject detail(JsonObject body, Integer caller) {
        JsonObject doc = Store.find(store.table(DOC), store.idField(DOC), body.get("receive_id"));
        if (doc == null) return StubServer.fail(1, "公文不存在");
        JsonObject d = named(doc);
        d.addProperty("server", server.baseUrl() + "files/");
        Set<String> handlers = new HashSet<>(ids(d, "receive_sign"));
        handlers.addAll(ids(d, "receive_hq"));
        for (String unit : ids(d, "receive_main")) {
            JsonObject f = new JsonObject();
            f.addProperty("organ_id_union", Integer.parseInt(unit));
            for (JsonObject h : store.select(HANDLER, f)) handlers.add(h.get("account_id_union").getAsString());
        }
        boolean replied = false;
        for (JsonElement r : d.getAsJsonArray("list"))
            replied |= caller != null && intOf(r.getAsJsonObject(), "resolve_account_union") == caller;
        d.addProperty("hand", caller != null && handlers.contains(caller.toString()) && !replied ? 1 : 0);
        return StubServer.ok(List.of(d));
    }

    private JsonObject register(JsonObject body, Integer caller) {
        if (Store.unset(body.get("receive_title"))) return StubServer.fail(1, "标题不能为空");
        body.addProperty("receive_time", Integer.parseInt(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)));
        if (caller != null) body.addProperty("receive_create", caller);
        return StubServer.ok(List.of(store.insert(DOC, body)));
    }

    private JsonObject reply(JsonObject body, Integer caller) {
        if (Store.find(store.table(DOC), store.idField(DOC), body.get("receive_id_union")) == null) return StubServer.fail(1, "公文不存在");
        if (Store.unset(body.get("resolve_account_union")) && caller != null) body.addProperty("resolve_account_union", caller);
        body.addProperty("resolve_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        return StubServer.ok(List.of(store.insert(REPLY, body)));
    }

    /** check 1 when every unit of tree_node has a preset handler, else 0. */
    private JsonObject check(JsonObject body) {
        List<String> units = ids(body, "tree_node");
        boolean all = !units.isEmpty();
        for (String unit : units) {
            JsonObject f = new JsonObject();
            f.addProperty("organ_id_union", Integer.parseInt(unit));
            all &= !store.select(HANDLER, f).isEmpty();
        }
        JsonObject r = new JsonObject();
        r.addProperty("check", all ? 1 : 0);
        return StubServer.ok(List.of(r));
    }

    /** A copy of the row with the names of its ids, its replies (list), its state and how many people handled it. */
    private JsonObject named(JsonObject doc) {
        JsonObject d = doc.deepCopy();
        for (String[] n : NAMES) {
            List<String> names = new ArrayList<>();
            for (String id : ids(d, n[1])) {
                JsonObject o = n[2].equals("a") ? store.account(Integer.parseInt(id)) : organ(Integer.parseInt(id));
                if (o != null) names.add(o.get(n[2].equals("a") ? "account_name" : "organ").getAsString());
            }
            d.addProperty(n[0], String.join(",", names));
        }
        JsonArray replies = new JsonArray();
        Set<Integer> people = new HashSet<>();
        for (JsonElement e : store.table(REPLY)) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            if (!Store.same(r.get("receive_id_union"), d.get(store.idField(DOC)))) continue;
            JsonObject who = store.account(intOf(r, "resolve_account_union"));
            r.addProperty("account_name_resolve", who == null ? "" : who.get("account_name").getAsString());
            people.add(intOf(r, "resolve_account_union"));
            replies.add(r);
        }
        d.add("list", replies);
        d.addProperty("receive_resolve", replies.size() > 0 ? 1 : 2);
        d.addProperty("receive_resolve_c", people.size());
        return d;
    }

    private JsonObject organ(int id) {
        JsonObject n = SpecialOps.findNode(store.table("OrganTree"), id);
        return n == null ? null : n.getAsJsonObject("node");
    }

    /** The ids of a comma list field ("2,3", a number or nothing). */
    private static List<String> ids(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement v = o.get(key);
        if (v == null || !v.isJsonPrimitive()) return out;
        for (String s : v.getAsString().split(",")) if (!s.trim().isEmpty() && !s.trim().equals("0")) out.add(s.trim());
        return out;
    }
}
