/*
 * Stand-in: part of the replacement for the exam server (see ReplacementServer). The server's data:
 * what it loads from sample-data.json beside it (accounts, subject categories, question bank,
 * lectures, videos, notices) and what users do while it runs (sessions, answers, wrong book,
 * favourites, notes and replies, feedback, orders). Everything is kept in memory; every start begins
 * again from the data file. No account is full version unless a test calls grantFullVersion, or pays an
 * order through markOrderPaid and then activates it.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {
    static final String FULL_EDITION = "2017-04-28";

    final File dir;
    final Map<String, Object> data;
    final Map<String, Object> categories;
    final List<Subject> subjects = new ArrayList<>();
    final Map<Integer, Question> questions = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> sessions = new LinkedHashMap<>();
    final List<Paper> papers = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final List<Feedback> feedback = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    static final class Subject {
        Map<String, Object> raw;
        String appEName;
        String name;
        final List<Chapter> chapters = new ArrayList<>();
    }

    static final class Chapter {
        int id;
        String name;
        Subject subject;
        final List<Question> questions = new ArrayList<>();
    }

    static final class Question {
        int id;
        String type;
        String title;
        String sharedStem;
        String content;
        Map<String, Object> options;
        String answer;
        String explanation;
        String score;
        Chapter chapter;
        /** The questions of its group (itself included), or just itself. */
        List<Question> group;
        int views;
    }

    static final class Account {
        int id;
        String name;
        String password;
        String nickName;
        String realName;
        String email;
        String tel;
        String address;
        String birthday;
        int sex;
        String exam;
        /** The day the account began (yyyy-MM-dd); its trials count from here. */
        String since;
        byte[] avatar;
        final Map<String, Grant> grants = new LinkedHashMap<>();
        final Map<Integer, Wrong> wrong = new LinkedHashMap<>();
        final Set<Integer> favourites = new LinkedHashSet<>();
        /** Per question: whether the last answer was right. */
        final Map<Integer, Boolean> answered = new LinkedHashMap<>();
    }

    static final class Wrong {
        int count;
        long last;
    }

    /** A paid subject: its edition ("2017-04-27" or "2017-04-28") and the last valid day. */
    static final class Grant {
        String appEName;
        String edition;
        String startDate;
        String endDate;
    }

    static final class Paper {
        int id;
        Account user;
        String appEName;
        Map<String, Object> body;
        long time;
    }

    static final class Note {
        int id;
        Account user;
        Question question;
        String content;
        String time;
        final List<Reply> replies = new ArrayList<>();
    }

    static final class Reply {
        int id;
        Note note;
        String userName;
        String replyToName;
        String content;
    }

    static final class Feedback {
        int id;
        String type;
        String userName;
        String content;
        String starNum;
        String model;
        String time;
    }

    static final class Order {
        String orderId;
        String orderNo;
        Account user;
        String appEName;
        int days;
        String price;
        int payType;
        String description;
        String created;
        boolean paid;
        boolean activated;
        String cdKey;
        boolean cdKeyUsed;
        Account activatedBy;
        String endDate;
    }

    Store(File dir) throws IOException {
        this.dir = dir;
        File file = new File(dir, "sample-data.json");
        data = Json.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (Map<String, Object> s : maps(data.get("Subjects"))) {
            loadSubject(s);
        }
        categories = map(data.get("Categories"));
        for (Map<String, Object> u : maps(data.get("Users"))) {
            Account a = new Account();
            a.id = toInt(u.get("UserID"), 0);
            a.name = str(u.get("UserName"));
            a.password = str(u.get("Password"));
            a.nickName = str(u.get("NickName"));
            a.realName = str(u.get("RealName"));
            a.email = str(u.get("Email"));
            a.tel = str(u.get("Tel"));
            a.address = str(u.get("Address"));
            a.birthday = str(u.get("Birthday"));
            a.sex = toInt(u.get("Sex"), 0);
            a.exam = str(u.get("Exam"));
            a.since = u.containsKey("Since") ? str(u.get("Since")) : date(System.currentTimeMillis());
            accounts.put(a.name.toLowerCase(Locale.ROOT), a);
            nextId = Math.max(nextId, a.id + 1);
        }
        // What the sample users did before: replayed through the same rules as live requests.
        for (Map<String, Object> act : maps(data.get("Activity"))) {
            Account a = account(str(act.get("User")));
            for (Object id : list(act.get("Wrong"))) {
                answer(a, toInt(id, 0), false, System.currentTimeMillis());
            }
            for (Object id : list(act.get("Right"))) {
                answer(a, toInt(id, 0), true, System.currentTimeMillis());
            }
            for (Object id : list(act.get("Fav"))) {
                a.favourites.add(toInt(id, 0));
            }
        }
        for (Map<String, Object> n : maps(data.get("Notes"))) {
            Note note = addNote(account(str(n.get("User"))), questions.get(toInt(n.get("AllTestID"), 0)),
                    str(n.get("Content")));
            note.time = str(n.get("Time"));
        }
    }

    private void loadSubject(Map<String, Object> raw) {
        Subject s = new Subject();
        s.raw = raw;
        s.appEName = str(raw.get("AppEName"));
        s.name = str(raw.get("Name"));
        subjects.add(s);
        for (Map<String, Object> c : maps(raw.get("Chapters"))) {
            Chapter ch = new Chapter();
            ch.id = toInt(c.get("ID"), 0);
            ch.name = str(c.get("Name"));
            ch.subject = s;
            s.chapters.add(ch);
            for (Map<String, Object> q : maps(c.get("Questions"))) {
                if (q.containsKey("Items")) {
                    List<Question> group = new ArrayList<>();
                    for (Map<String, Object> item : maps(q.get("Items"))) {
                        Map<String, Object> merged = new LinkedHashMap<>(q);
                        merged.remove("Items");
                        merged.putAll(item);
                        loadQuestion(ch, merged, group);
                    }
                } else {
                    loadQuestion(ch, q, null);
                }
            }
        }
    }

    private Question loadQuestion(Chapter ch, Map<String, Object> raw, List<Question> group) {
        Question q = new Question();
        q.id = toInt(raw.get("ID"), 0);
        q.type = str(raw.get("Type"));
        q.title = str(raw.get("Title"));
        q.sharedStem = str(raw.get("SharedStem"));
        q.content = str(raw.get("Content"));
        q.options = raw.get("Options") instanceof Map ? map(raw.get("Options")) : new LinkedHashMap<>();
        q.answer = str(raw.get("Answer"));
        q.explanation = str(raw.get("Explanation"));
        q.score = raw.containsKey("Score") ? str(raw.get("Score")) : "1";
        q.chapter = ch;
        if (group != null) {
            group.add(q);
            q.group = group;
        } else {
            q.group = new ArrayList<>();
            q.group.add(q);
        }
        ch.questions.add(q);
        questions.put(q.id, q);
        return q;
    }

    // ---- look-ups

    Subject subject(String appEName) {
        for (Subject s : subjects) {
            if (s.appEName.equalsIgnoreCase(appEName) || str(s.raw.get("Value")).equalsIgnoreCase(appEName)
                    || str(s.raw.get("EName")).equalsIgnoreCase(appEName)) {
                return s;
            }
        }
        return null;
    }

    Account account(String name) {
        return name == null ? null : accounts.get(name.toLowerCase(Locale.ROOT));
    }

    Account accountById(int id) {
        for (Account a : accounts.values()) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    Account sessionUser(String token) {
        return sessions.get(token);
    }

    String newSession(Account a) {
        String token = hex(randomBytes(16));
        sessions.put(token, a);
        return token;
    }

    /** The questions of a subject, in bank order. */
    List<Question> questionsOf(String appEName) {
        List<Question> list = new ArrayList<>();
        Subject s = subject(appEName);
        if (s != null) {
            for (Chapter c : s.chapters) {
                list.addAll(c.questions);
            }
        }
        return list;
    }

    // ---- accounts

    /**
     * The password check of a log-in. The app sends the password as KeyEncryptor.encryptKey gives it;
     * that is accepted when it is the encrypted form of the stored password (see encrypt) under any
     * subject's key seed, or under none.
     */
    boolean passwordMatches(Account a, String sent) {
        if (a == null || sent == null || sent.isEmpty() || a.password == null) {
            return false;
        }
        for (Subject s : subjects) {
            if (sent.equalsIgnoreCase(encrypt(str(s.raw.get("KeySeed")), a.password))) {
                return true;
            }
        }
        return sent.equalsIgnoreCase(encrypt("", a.password));
    }

    /** The encrypted form of a password under a key seed: lower-case hex MD5 of seed + password. */
    static String encrypt(String seed, String password) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return hex(md5.digest((seed + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Account register(String name, String password) {
        Account a = new Account();
        a.id = nextId++;
        a.name = name;
        a.password = password;
        a.nickName = name;
        a.realName = "";
        a.email = "";
        a.tel = "";
        a.address = "";
        a.birthday = "";
        a.exam = subjects.isEmpty() ? "" : subjects.get(0).appEName;
        a.since = date(System.currentTimeMillis());
        accounts.put(name.toLowerCase(Locale.ROOT), a);
        return a;
    }

    /** The subject a user is studying: the last one granted, else the one on the account. */
    Subject examOf(Account a) {
        Subject s = subject(a.exam);
        return s != null ? s : (subjects.isEmpty() ? null : subjects.get(0));
    }

    Grant grant(Account a, String appEName) {
        Grant g = a.grants.get(appEName.toUpperCase(Locale.ROOT));
        if (g != null && g.endDate.compareTo(date(System.currentTimeMillis())) < 0) {
            return null; // expired
        }
        return g;
    }

    Grant addGrant(Account a, String appEName, String edition, int days) {
        Grant g = new Grant();
        g.appEName = appEName;
        g.edition = edition;
        g.startDate = date(System.currentTimeMillis());
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, days);
        g.endDate = date(end.getTimeInMillis());
        a.grants.put(appEName.toUpperCase(Locale.ROOT), g);
        return g;
    }

    /** Whether the account's trial of an unpaid subject is over: more than its "TrialDays" since the account began. */
    boolean isTrialExpired(Account a, Subject s) {
        if (a == null || grant(a, s.appEName) != null) {
            return false;
        }
        long days = (System.currentTimeMillis() - parseDate(a.since)) / 86400000L;
        return days > toInt(s.raw.get("TrialDays"), 0);
    }

    boolean isFullVersion(Account a) {
        for (Grant g : a.grants.values()) {
            if (grant(a, g.appEName) != null) {
                return true;
            }
        }
        return false;
    }

    // ---- answers, wrong book

    void answer(Account a, int questionId, boolean right, long time) {
        if (a == null || !questions.containsKey(questionId)) {
            return;
        }
        a.answered.put(questionId, right);
        if (!right) {
            Wrong w = a.wrong.get(questionId);
            if (w == null) {
                w = new Wrong();
                a.wrong.put(questionId, w);
            }
            w.count++;
            w.last = time;
        }
    }

    /** Total wrong answers on a question over all users (for the ranking). */
    int wrongCount(int questionId) {
        int n = 0;
        for (Account a : accounts.values()) {
            Wrong w = a.wrong.get(questionId);
            if (w != null) {
                n += w.count;
            }
        }
        return n;
    }

    int favouriteCount(int questionId) {
        int n = 0;
        for (Account a : accounts.values()) {
            if (a.favourites.contains(questionId)) {
                n++;
            }
        }
        return n;
    }

    // ---- notes

    Note addNote(Account a, Question q, String content) {
        for (Note n : notes) {
            if (n.user == a && n.question == q) {
                n.content = content;
                n.time = now();
                return n;
            }
        }
        Note n = new Note();
        n.id = nextId++;
        n.user = a;
        n.question = q;
        n.content = content;
        n.time = now();
        notes.add(n);
        return n;
    }

    Note note(int id) {
        for (Note n : notes) {
            if (n.id == id) {
                return n;
            }
        }
        return null;
    }

    int nextId() {
        return nextId++;
    }

    // ---- helpers

    byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(millis));
    }

    static long parseDate(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(day).getTime();
        } catch (java.text.ParseException e) {
            return System.currentTimeMillis();
        }
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static int toInt(Object o, int fallback) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return Integer.parseInt(str(o).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static List<Map<String, Object>> maps(Object o) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object x : list(o)) {
            if (x instanceof Map) {
                out.add(map(x));
            }
        }
        return out;
    }
}
