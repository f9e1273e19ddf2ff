/*
 * Stand-in: part of the replacement for the exam server (see ReplacementServer). The subject
 * categories and search, the subject's profile and data package, and the question bank: practice
 * papers, submitted papers graded into the user's wrong book and history, the wrong-question lists
 * (by chapter, forgetting curve, error frequency), favourites, rankings computed from all users'
 * answers, question search, per-chapter statistics and the lecture overview.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ExamRoutes {
    static final int PAGE_SIZE = 20;
    /** Forgetting-curve buckets: label and the most days since the last wrong answer. */
    static final String[] CURVE_LABELS = {"今天", "1天前", "2天前", "4天前", "7天前", "15天前", "30天前"};
    static final int[] CURVE_DAYS = {0, 1, 2, 4, 7, 15, Integer.MAX_VALUE};
    static final String[] FREQUENCY_LABELS = {"错1次", "错2次", "错3次及以上"};

    private ExamRoutes() {
    }

    static void register(ReplacementServer server) {
        // ER1/ER2/ER4/ER3: the category tree, a section, subject search, a subject's editions
        server.route("GET", "/category/GetList", c -> c.ok(categoryJson(c.store, c.store.categories)));
        server.route("GET", "/category/GetDetail", c -> {
            Map<String, Object> node = findNode(c.store.categories, c.arg(0));
            if (node == null) {
                c.fail(404, "没有该分类");
            } else {
                c.ok(categoryJson(c.store, node));
            }
        });
        server.route("GET", "/category/Search", c -> {
            String key = c.arg(0).trim().toLowerCase(Locale.ROOT);
            List<Object> rows = new ArrayList<>();
            for (Store.Subject s : c.store.subjects) {
                if (!key.isEmpty() && (s.name.toLowerCase(Locale.ROOT).contains(key)
                        || s.appEName.toLowerCase(Locale.ROOT).contains(key))) {
                    rows.add(subjectJson(s));
                }
            }
            c.ok(rows);
        });
        server.route("GET", "/category/GetBySubject", c -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Subject s : c.store.subjects) {
                if (s.name.equals(c.arg(0)) || s.appEName.equalsIgnoreCase(c.arg(0))) {
                    for (Map<String, Object> e : Store.maps(c.store.data.get("Editions"))) {
                        rows.add(Json.obj("Subject", Store.str(e.get("Subject")), "Value", Store.str(s.raw.get("Value")),
                                "QuoteEName", s.appEName, "Time", Store.str(e.get("Time")),
                                "Price", Store.str(e.get("Price")), "Days", e.get("Days")));
                    }
                }
            }
            c.ok(rows);
        });

        // E12: /app/GetAppInfo/{ae}/{requestId}
        server.route("GET", "/app/GetAppInfo", c -> {
            Store.Subject s = c.store.subject(c.arg(0));
            if (s == null) {
                c.fail(404, "没有该科目");
                return;
            }
            Store.Account a = c.user();
            Store.Grant g = a == null ? null : c.store.grant(a, s.appEName);
            Map<String, Object> info = subjectJson(s);
            info.put("Title", s.name);
            info.put("EndTime", g == null ? "" : g.endDate);
            info.put("Edition", g == null ? "" : g.edition);
            info.put("KeySeed", Store.str(s.raw.get("KeySeed")));
            info.put("Searchable", !Boolean.FALSE.equals(s.raw.get("Searchable")));
            info.put("Trial", g == null);
            info.put("TrialExpired", c.store.isTrialExpired(a, s));
            c.ok(info);
        });
        // E10: /app/CheckUpdate/{ae}/{localVersion}: the data package when the server's is newer
        server.route("GET", "/app/CheckUpdate", c -> {
            Store.Subject s = c.store.subject(c.arg(0));
            if (s == null) {
                c.fail(404, "没有该科目");
                return;
            }
            String version = Store.str(s.raw.get("PackageVersion"));
            String value = Store.str(s.raw.get("Value"));
            List<Object> items = new ArrayList<>();
            if (packageFile(c.store, value).isFile() && version.compareTo(c.arg(1)) > 0) {
                items.add(Json.obj("Name", value + ".db", "Url", c.base() + "/package/" + value + ".db",
                        "Description", "更新题库 " + version, "Version", version));
            }
            c.ok(Json.obj("Version", version, "Items", items));
        });
        server.route("GET", "/app/GetVersionInfo", c -> c.ok(Store.map(c.store.data.get("App"))));
        // F3: /app/GetPackage/{path}/{version}
        server.route("GET", "/app/GetPackage", c -> {
            String value = c.args.size() > 1 ? c.arg(c.args.size() - 2) : c.arg(0);
            if (!packageFile(c.store, value).isFile()) {
                c.fail(404, "没有该数据包");
            } else {
                c.ok(Json.obj("Url", c.base() + "/package/" + value + ".db"));
            }
        });

        // E1: /exam/SubmitReply/{ae}: graded answers go into the history and the wrong book
        server.route("POST", "/exam/SubmitReply", c -> {
            Store.Account a = c.needUser();
            if (a == null) {
                return;
            }
            Map<String, Object> body = c.jsonObject();
            Store.Paper p = new Store.Paper();
            p.id = c.store.nextId();
            p.user = a;
            p.appEName = c.arg(0);
            p.body = body;
            p.time = System.currentTimeMillis();
            c.store.papers.add(p);
            for (Map<String, Object> log : Store.maps(body.get("ReplyLogArr"))) {
                if (Store.str(log.get("Answer")).isEmpty()) {
                    continue; // not answered: neither right nor wrong
                }
                boolean right = "true".equalsIgnoreCase(Store.str(log.get("IsRight")));
                c.store.answer(a, Store.toInt(log.get("AllTestID"), 0), right, p.time);
            }
            c.ok(Json.obj("ReplyID", p.id));
        });
        // E8: /exam/GetHomeList/{ae}/{count}: a random practice set (groups kept whole)
        server.route("GET", "/exam/GetHomeList", c -> {
            List<List<Store.Question>> units = new ArrayList<>();
            for (Store.Question q : c.store.questionsOf(c.arg(0))) {
                if (q.group.get(0) == q) {
                    units.add(q.group);
                }
            }
            Collections.shuffle(units, c.store.random);
            int count = c.intArg(1, PAGE_SIZE);
            List<Store.Question> picked = new ArrayList<>();
            for (List<Store.Question> unit : units) {
                if (picked.size() + unit.size() <= count) {
                    picked.addAll(unit);
                }
            }
            c.ok(questionsJson(c.store, picked, c.user()));
        });
        // E3/E14/E5: a question or its group, by AllTestID
        server.route("GET", "/exam/GetChildTest", c -> {
            Store.Question q = c.store.questions.get(c.intArg(1, -1));
            if (q == null) {
                c.fail(404, "没有该试题");
            } else if (q.group.size() == 1) {
                c.ok(questionJson(c.store, q, c.user()));
            } else {
                c.ok(questionsJson(c.store, q.group, c.user()));
            }
        });
        server.route("GET", "/exam/GetChildItems", c -> {
            Store.Question q = c.store.questions.get(c.intArg(1, -1));
            if (q == null) {
                c.fail(404, "没有该试题");
            } else {
                c.ok(questionsJson(c.store, q.group, c.user()));
            }
        });
        server.route("GET", "/exam/GetChildCount", c -> {
            Store.Question q = c.store.questions.get(c.intArg(1, -1));
            c.ok(Json.obj("Count", q == null ? 0 : q.group.size()));
        });
        server.route("GET", "/exam/AddViewCount", c -> {
            Store.Question q = c.store.questions.get(c.intArg(1, -1));
            if (q != null) {
                q.views++;
            }
            c.ok(Json.obj("Count", q == null ? 0 : q.views));
        });
        server.route("POST", "/exam/SetStar", c -> c.ok(Json.obj()));
        server.route("POST", "/exam/SubmitKeyWords", c -> c.ok(Json.obj()));

        // E7: /exam/GetWrongSubjects/{ae}/{userKey}[?kind=fav]: per chapter, the wrong book or favourites
        server.route("GET", "/exam/GetWrongSubjects", c -> {
            Store.Account a = c.needUser();
            if (a == null) {
                return;
            }
            boolean fav = "fav".equals(c.query.get("kind"));
            List<Object> rows = new ArrayList<>();
            Store.Subject s = c.store.subject(c.arg(0));
            for (Store.Chapter ch : s == null ? new ArrayList<Store.Chapter>() : s.chapters) {
                int n = 0;
                for (Store.Question q : ch.questions) {
                    if (fav ? a.favourites.contains(q.id) : a.wrong.containsKey(q.id)) {
                        n++;
                    }
                }
                if (n > 0) {
                    rows.add(Json.obj("Subject", ch.name, "TestNum", String.valueOf(n), "SbjId", String.valueOf(ch.id)));
                }
            }
            c.ok(rows);
        });
        // E6: forgetting-curve buckets of the wrong book
        server.route("GET", "/exam/GetHistory", c -> bucketRows(c, true));
        // E2: error-frequency buckets of the wrong book
        server.route("GET", "/exam/GetUserData", c -> bucketRows(c, false));
        // E20: /exam/GetTests/{ae}/{kind}/{sbjId}/{page}; kind subject|curve|frequency (the wrong book),
        // wrong|fav (the favourites, the list the collection opens), chapter (all questions of a chapter)
        server.route("GET", "/exam/GetTests", ExamRoutes::tests);
        // E13: /exam/GetRanking/{ae}/{userKey}?kind=err|fav: computed over all users
        server.route("GET", "/exam/GetRanking", c -> {
            boolean fav = "fav".equals(c.query.get("kind"));
            List<Store.Question> ranked = new ArrayList<>();
            Map<Store.Question, Integer> counts = new LinkedHashMap<>();
            for (Store.Question q : c.store.questionsOf(c.arg(0))) {
                int n = fav ? c.store.favouriteCount(q.id) : c.store.wrongCount(q.id);
                if (n > 0) {
                    ranked.add(q);
                    counts.put(q, n);
                }
            }
            ranked.sort((x, y) -> counts.get(y) - counts.get(x));
            List<Object> rows = new ArrayList<>();
            for (Store.Question q : ranked) {
                Map<String, Object> row = questionJson(c.store, q, c.user());
                row.put("Count", counts.get(q));
                rows.add(row);
            }
            c.ok(rows);
        });
        // E17: search the question bank
        server.route("POST", "/exam/Search", c -> {
            Map<String, Object> body = c.jsonObject();
            String word = Store.str(body.get("Word")).trim().toLowerCase(Locale.ROOT);
            String ae = Store.str(body.get("AppEName"));
            if (c.store.subject(ae) == null) {
                ae = Store.str(body.get(""));
            }
            List<Store.Question> hits = new ArrayList<>();
            for (Store.Question q : c.store.questionsOf(ae)) {
                String all = (q.content + " " + q.sharedStem + " " + q.options.values() + " " + q.explanation)
                        .toLowerCase(Locale.ROOT);
                if (!word.isEmpty() && all.contains(word)) {
                    hits.add(q);
                }
            }
            int size = Math.max(1, Store.toInt(body.get("PageSize"), PAGE_SIZE));
            int page = Math.max(1, Store.toInt(body.get("PageIndex"), 1));
            c.ok(Json.obj("Total", hits.size(), "Items", questionsJson(c.store, page(hits, page, size), c.user())));
        });
        // R1: /user/GetRecord/{ae}: the session user's figures per chapter
        server.route("GET", "/user/GetRecord", c -> {
            Store.Account a = c.needUser();
            if (a == null) {
                return;
            }
            Store.Subject s = c.store.subject(c.arg(0));
            List<Object> rows = new ArrayList<>();
            for (Store.Chapter ch : s == null ? new ArrayList<Store.Chapter>() : s.chapters) {
                int done = 0;
                int right = 0;
                for (Store.Question q : ch.questions) {
                    Boolean r = a.answered.get(q.id);
                    if (r != null) {
                        done++;
                        right += r ? 1 : 0;
                    }
                }
                rows.add(Json.obj("ID", ch.id, "Name", ch.name, "Total", ch.questions.size(), "Done", done,
                        "Right", right, "Rate", done == 0 ? "0%" : (right * 100 / done) + "%"));
            }
            c.ok(rows);
        });
        // E15: /exam/GetOverview/{ae}: the lecture chapters with their sections
        server.route("GET", "/exam/GetOverview", c -> {
            Store.Subject s = c.store.subject(c.arg(0));
            c.ok(s == null ? new ArrayList<>() : Store.list(s.raw.get("Lectures")));
        });
    }

    private static void bucketRows(Call c, boolean curve) throws IOException {
        Store.Account a = c.needUser();
        if (a == null) {
            return;
        }
        String[] labels = curve ? CURVE_LABELS : FREQUENCY_LABELS;
        int[] counts = new int[labels.length];
        for (Map.Entry<Integer, Store.Wrong> e : wrongOf(c.store, a, c.arg(0)).entrySet()) {
            counts[bucket(e.getValue(), curve)]++;
        }
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            if (counts[i] > 0) {
                rows.add(Json.obj("Subject", labels[i], "TestNum", String.valueOf(counts[i]),
                        "SbjId", (curve ? "d" : "f") + i));
            }
        }
        c.ok(rows);
    }

    private static int bucket(Store.Wrong w, boolean curve) {
        if (!curve) {
            return Math.min(w.count, 3) - 1;
        }
        long days = (System.currentTimeMillis() - w.last) / 86400000L;
        int i = 0;
        while (days > CURVE_DAYS[i]) {
            i++;
        }
        return i;
    }

    /** The user's wrong book within one subject, most recent first. */
    private static Map<Integer, Store.Wrong> wrongOf(Store store, Store.Account a, String appEName) {
        List<Map.Entry<Integer, Store.Wrong>> entries = new ArrayList<>();
        for (Map.Entry<Integer, Store.Wrong> e : a.wrong.entrySet()) {
            Store.Question q = store.questions.get(e.getKey());
            if (q != null && store.subject(appEName) == q.chapter.subject) {
                entries.add(e);
            }
        }
        entries.sort((x, y) -> Long.compare(y.getValue().last, x.getValue().last));
        Map<Integer, Store.Wrong> out = new LinkedHashMap<>();
        for (Map.Entry<Integer, Store.Wrong> e : entries) {
            out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    private static void tests(Call c) throws IOException {
        String kind = c.arg(1);
        String sbjId = c.arg(2);
        int page = Math.max(1, c.intArg(3, 1));
        Store.Account a = c.user();
        List<Store.Question> list = new ArrayList<>();
        if (kind.equals("chapter")) {
            for (Store.Question q : c.store.questionsOf(c.arg(0))) {
                if (String.valueOf(q.chapter.id).equals(sbjId)) {
                    list.add(q);
                }
            }
        } else if (a == null) {
            c.fail(401, "请先登录");
            return;
        } else if (kind.equals("wrong") || kind.equals("fav")) {
            for (int id : a.favourites) {
                Store.Question q = c.store.questions.get(id);
                if (q != null && q.chapter.subject == c.store.subject(c.arg(0))
                        && String.valueOf(q.chapter.id).equals(sbjId)) {
                    list.add(q);
                }
            }
        } else {
            for (Map.Entry<Integer, Store.Wrong> e : wrongOf(c.store, a, c.arg(0)).entrySet()) {
                Store.Question q = c.store.questions.get(e.getKey());
                boolean in;
                if (kind.equals("curve")) {
                    in = ("d" + bucket(e.getValue(), true)).equals(sbjId);
                } else if (kind.equals("frequency")) {
                    in = ("f" + bucket(e.getValue(), false)).equals(sbjId);
                } else {
                    in = String.valueOf(q.chapter.id).equals(sbjId);
                }
                if (in) {
                    list.add(q);
                }
            }
        }
        c.ok(questionsJson(c.store, page(list, page, PAGE_SIZE), a));
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static List<Object> questionsJson(Store store, List<Store.Question> list, Store.Account viewer) {
        List<Object> out = new ArrayList<>();
        for (Store.Question q : list) {
            out.add(questionJson(store, q, viewer));
        }
        return out;
    }

    /** The Question JSON: everything the pager needs; Fav 3 when the viewer has it among the favourites. */
    static Map<String, Object> questionJson(Store store, Store.Question q, Store.Account viewer) {
        List<Object> options = new ArrayList<>();
        for (Map.Entry<String, Object> e : q.options.entrySet()) {
            options.add(Json.obj("Key", e.getKey(), "Text", Store.str(e.getValue())));
        }
        return Json.obj("AllTestID", q.id, "TestID", q.id, "ChildTableName", q.type, "ChildTableID", q.id,
                "Type", q.type, "Title", q.title, "SharedStem", q.sharedStem, "Content", q.content,
                "Options", options, "Answer", q.answer, "Explanation", q.explanation, "Score", q.score,
                "GroupHead", q.group.size() > 1 && q.group.get(0) == q, "Standalone", q.group.size() == 1,
                "GroupID", q.group.get(0).id, "ChapterID", q.chapter.id, "Chapter", q.chapter.name,
                "Fav", viewer != null && viewer.favourites.contains(q.id) ? 3 : 0);
    }

    static Map<String, Object> subjectJson(Store.Subject s) {
        Map<String, Object> m = Json.obj("Kind", "subject", "Title", s.name, "Name", s.name);
        for (String key : new String[] {"EName", "CateEName", "Value", "AppEName", "AppCName"}) {
            m.put(key, Store.str(s.raw.get(key)));
        }
        return m;
    }

    /** A category node with its children; a child given as a subject's AppEName becomes that subject. */
    static Map<String, Object> categoryJson(Store store, Map<String, Object> node) {
        Map<String, Object> out = new LinkedHashMap<>(node);
        List<Object> children = new ArrayList<>();
        for (Object child : Store.list(node.get("Children"))) {
            if (child instanceof String) {
                Store.Subject s = store.subject((String) child);
                if (s != null) {
                    children.add(subjectJson(s));
                }
            } else {
                children.add(categoryJson(store, Store.map(child)));
            }
        }
        out.put("Children", children);
        return out;
    }

    static Map<String, Object> findNode(Map<String, Object> node, String id) {
        if (Store.str(node.get("ID")).equals(id)) {
            return node;
        }
        for (Object child : Store.list(node.get("Children"))) {
            if (child instanceof Map) {
                Map<String, Object> found = findNode(Store.map(child), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static File packageFile(Store store, String value) {
        return new File(new File(store.dir, "packages"), value.replace("/", "").replace("\\", "") + ".db");
    }
}
