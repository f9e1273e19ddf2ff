/*
 * Stand-in: part of the replacement for the exam server (see ReplacementServer). Notes on questions
 * (one per user and question: a second submit edits it), replies, deletion, paging; the per-question
 * attributes (favourite, wrong book); the key/value calls (delete a note, remove questions from the
 * wrong book or the favourites) and the teaching pages by number.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class NoteRoutes {
    private NoteRoutes() {
    }

    static void register(ReplacementServer server) {
        // N1: /note/GetMyNotes/{ae}/{min}/{max}: the user's notes, newest first, from record min (1-based)
        server.route("GET", "/note/GetMyNotes", c -> {
            Store.Account a = c.needUser();
            if (a == null) {
                return;
            }
            List<Store.Note> mine = new ArrayList<>();
            for (Store.Note n : newestFirst(c.store)) {
                if (n.user == a && inSubject(c.store, n, c.arg(0))) {
                    mine.add(n);
                }
            }
            int from = Math.max(1, c.intArg(1, 1)) - 1;
            int count = Math.max(0, c.intArg(2, ExamRoutes.PAGE_SIZE));
            if (from >= mine.size() && count > 0 && !mine.isEmpty()) {
                // past the end the last page comes again; the app reads a repeated last id as "no more"
                from = (mine.size() - 1) / count * count;
            }
            List<Object> rows = new ArrayList<>();
            for (int i = from; i < mine.size() && i < from + count; i++) {
                rows.add(noteJson(mine.get(i)));
            }
            c.ok(rows);
        });
        // N2: /note/GetMyNote/{ae}/{allTestId}: the user's note on a question, or null
        server.route("GET", "/note/GetMyNote", c -> {
            Store.Account a = c.needUser();
            if (a == null) {
                return;
            }
            for (Store.Note n : c.store.notes) {
                if (n.user == a && n.question.id == c.intArg(1, -1)) {
                    c.ok(noteJson(n));
                    return;
                }
            }
            c.ok(null);
        });
        // N6: /note/GetTestNotes/{ae}/{allTestId}?page=n: everyone's notes on a question
        server.route("GET", "/note/GetTestNotes", c -> {
            List<Store.Note> list = new ArrayList<>();
            for (Store.Note n : newestFirst(c.store)) {
                if (n.question.id == c.intArg(1, -1)) {
                    list.add(n);
                }
            }
            List<Object> rows = new ArrayList<>();
            int page = Math.max(1, Store.toInt(c.query.get("page"), 1));
            for (Store.Note n : ExamRoutes.page(list, page, ExamRoutes.PAGE_SIZE)) {
                rows.add(noteJson(n));
            }
            c.ok(rows);
        });
        // N3: /note/Submit/{ae}: {"UserNoteArr": [{"AllTestID", "UserNoteContent", "NoteTime"}]}
        server.route("POST", "/note/Submit", c -> {
            Store.Account a = c.needUser();
            if (a == null) {
                return;
            }
            Store.Note last = null;
            for (Map<String, Object> item : Store.maps(c.jsonObject().get("UserNoteArr"))) {
                Store.Question q = c.store.questions.get(Store.toInt(item.get("AllTestID"), -1));
                String content = Store.str(item.get("UserNoteContent"));
                if (q == null) {
                    c.fail(404, "没有该试题");
                    return;
                }
                if (content.trim().isEmpty()) {
                    c.fail(400, "笔记内容不能为空");
                    return;
                }
                last = c.store.addNote(a, q, content);
            }
            if (last == null) {
                c.fail(400, "没有笔记");
            } else {
                c.ok(Json.obj("NoteID", last.id));
            }
        });
        // N5: /note/GetReplies/{noteId}/{ae}
        server.route("GET", "/note/GetReplies", c -> {
            Store.Note n = c.store.note(c.intArg(0, -1));
            if (n == null) {
                c.fail(404, "笔记不存在");
                return;
            }
            List<Object> rows = new ArrayList<>();
            for (Store.Reply r : n.replies) {
                rows.add(Json.obj("ID", r.id, "NoteID", n.id, "UserName", r.userName, "ReplyToName", r.replyToName,
                        "Content", r.content));
            }
            c.ok(rows);
        });
        // N4: /note/SetAttr/{ae}/{key}, body [{"Key", "Value"}]: "Fav" and "Err" on a question (key =
        // AllTestID, Value "1"/"0"); "0" a reply, Value "ReplyID:<note or reply id>|<text>".
        server.route("POST", "/note/SetAttr", NoteRoutes::setAttr);

        // K1: /data/Get/{value}: a teaching page or lecture section by number
        server.route("GET", "/data/Get", c -> {
            String html = Store.str(Store.map(c.store.data.get("Pages")).get(c.arg(0)));
            for (Store.Subject s : c.store.subjects) {
                for (Map<String, Object> lecture : Store.maps(s.raw.get("Lectures"))) {
                    for (Map<String, Object> section : Store.maps(lecture.get("Sections"))) {
                        if (html.isEmpty() && Store.str(section.get("ID")).equals(c.arg(0))) {
                            html = Store.str(section.get("Html"));
                        }
                    }
                }
            }
            if (html.isEmpty()) {
                c.fail(404, "没有该内容");
            } else {
                c.ok(Json.obj("Html", html));
            }
        });
        // K2: /data/Set {"Key", "Value", "Funtion"}
        server.route("POST", "/data/Set", c -> {
            Store.Account a = c.needUser();
            if (a == null) {
                return;
            }
            Map<String, Object> body = c.jsonObject();
            String key = Store.str(body.get("Key"));
            String value = Store.str(body.get("Value"));
            if (key.equals("DeleteNote")) {
                Store.Note n = c.store.note(Store.toInt(value, -1));
                if (n == null || n.user != a) {
                    c.fail(404, "笔记不存在");
                } else {
                    c.store.notes.remove(n);
                    c.ok(Json.obj("Msg", "删除成功"));
                }
            } else if (key.equals("RemoveRedo") || key.equals("RemoveWrong")) {
                // RemoveRedo: the wrong-question lists; RemoveWrong: the list the collection opens (favourites)
                for (String id : value.split(",")) {
                    int qid = Store.toInt(id, -1);
                    if (key.equals("RemoveRedo")) {
                        a.wrong.remove(qid);
                    } else {
                        a.favourites.remove(qid);
                    }
                }
                c.ok(Json.obj("Ok", true));
            } else {
                c.fail(400, "未知的操作: " + key);
            }
        });
    }

    private static void setAttr(Call c) throws IOException {
        Store.Account a = c.needUser();
        if (a == null) {
            return;
        }
        int key = c.intArg(1, -1);
        Object body = c.json();
        List<Map<String, Object>> items = body instanceof Map ? List.of(Store.map(body)) : Store.maps(body);
        for (Map<String, Object> item : items) {
            String name = Store.str(item.get("Key"));
            String value = Store.str(item.get("Value"));
            if (name.equals("Fav") || name.equals("Err")) {
                if (!c.store.questions.containsKey(key)) {
                    c.fail(404, "没有该试题");
                    return;
                }
                boolean on = value.equals("1");
                if (name.equals("Fav") && on) {
                    a.favourites.add(key);
                } else if (name.equals("Fav")) {
                    a.favourites.remove(key);
                } else if (on && !a.wrong.containsKey(key)) {
                    c.store.answer(a, key, false, System.currentTimeMillis());
                } else if (!on) {
                    a.wrong.remove(key);
                }
            } else if (name.equals("0")) {
                // key is the question (AllTestID); ReplyID names the note or the reply answered
                Store.Note n = replyTarget(c.store, key, value);
                if (n == null) {
                    c.fail(404, "笔记不存在");
                    return;
                }
                Store.Reply r = new Store.Reply();
                r.id = c.store.nextId();
                r.note = n;
                r.userName = a.name;
                r.replyToName = "";
                r.content = value;
                if (value.startsWith("ReplyID:") && value.indexOf('|') > 0) {
                    int to = Store.toInt(value.substring(8, value.indexOf('|')), 0);
                    r.content = value.substring(value.indexOf('|') + 1);
                    for (Store.Reply earlier : n.replies) {
                        if (earlier.id == to) {
                            r.replyToName = earlier.userName;
                        }
                    }
                }
                if (r.content.trim().isEmpty()) {
                    c.fail(400, "回复内容不能为空");
                    return;
                }
                n.replies.add(r);
            } else {
                c.fail(400, "未知的属性: " + name);
                return;
            }
        }
        c.ok(Json.obj());
    }

    /** The note a reply goes under: the note or the reply named by ReplyID, else the note with the key's id. */
    private static Store.Note replyTarget(Store store, int key, String value) {
        if (value.startsWith("ReplyID:") && value.indexOf('|') > 0) {
            int to = Store.toInt(value.substring(8, value.indexOf('|')), 0);
            for (Store.Note n : store.notes) {
                if (n.id == to) {
                    return n;
                }
                for (Store.Reply r : n.replies) {
                    if (r.id == to) {
                        return n;
                    }
                }
            }
        }
        return store.note(key);
    }

    private static List<Store.Note> newestFirst(Store store) {
        List<Store.Note> list = new ArrayList<>(store.notes);
        list.sort((x, y) -> y.time.compareTo(x.time) != 0 ? y.time.compareTo(x.time) : y.id - x.id);
        return list;
    }

    private static boolean inSubject(Store store, Store.Note n, String appEName) {
        return store.subject(appEName) == null || store.subject(appEName) == n.question.chapter.subject;
    }

    static Map<String, Object> noteJson(Store.Note n) {
        String content = n.question.content;
        return Json.obj("ID", n.id, "Title", content.length() > 30 ? content.substring(0, 30) + "…" : content,
                "Content", n.content, "CreateTime", n.time, "CheckStatus", 1, "AllTestID", n.question.id,
                "Topic", content, "UserName", n.user.name, "NickName", n.user.nickName, "UserID", n.user.id,
                "ReplyCount", n.replies.size());
    }
}
