/*
 * Stand-in: part of the replacement for the exam server (see ReplacementServer). Accounts: register,
 * log in with the password check, log out, the user-name hint, profile, change and recover a password,
 * avatar upload and download; and feedback (general, error reports, crash reports).
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(ReplacementServer server) {
        // E9: /user/Login/{username}/{encrypted password}
        server.route("GET", "/user/Login", c -> {
            Store.Account a = c.store.account(c.arg(0));
            if (!c.store.passwordMatches(a, c.arg(1))) {
                c.fail(403, "用户名或密码错误");
                return;
            }
            c.setCookie(c.store.newSession(a));
            c.ok(userJson(c.store, a));
        });
        // E19: /user/GetHint/{name}/{id}
        server.route("GET", "/user/GetHint", c -> {
            Store.Account a = c.store.account(c.arg(0));
            if (a == null) {
                c.fail(404, "用户不存在");
                return;
            }
            Store.Subject s = c.store.examOf(a);
            c.ok(Json.obj("NickName", a.nickName, "Exam", Json.obj("Name", s == null ? "" : s.name)));
        });
        // AR2: the session user
        server.route("GET", "/user/GetUserInfo", c -> {
            Store.Account a = c.needUser();
            if (a != null) {
                c.ok(userJson(c.store, a));
            }
        });
        // U1: /user/GetInfo/{username}
        server.route("GET", "/user/GetInfo", c -> {
            Store.Account a = c.store.account(c.arg(0));
            if (a == null) {
                c.fail(404, "用户不存在");
                return;
            }
            c.ok(profileJson(a));
        });
        // AR1: registers an unknown user name, or updates the session user's profile.
        server.route("POST", "/user/UpdateInfo", AccountRoutes::updateInfo);
        // X4
        server.route("POST", "/user/ChangePassword", c -> {
            Store.Account a = c.needUser();
            if (a == null) {
                return;
            }
            Map<String, Object> body = c.jsonObject();
            String newPassword = Store.str(body.get("NewPassword"));
            // The app sends the old password as typed.
            if (!Store.str(body.get("OldPassword")).equals(a.password)) {
                c.fail(403, "原密码错误");
            } else if (newPassword.isEmpty()) {
                c.fail(400, "新密码不能为空");
            } else {
                a.password = newPassword;
                c.ok(Json.obj());
            }
        });
        // Forgotten password: POST {"UserName", "Email"}, or GET /user/FindPassword/{name}/{email}.
        server.route("ANY", "/user/FindPassword", c -> {
            Map<String, Object> body = c.jsonObject();
            String name = c.args.isEmpty() ? Store.str(body.get("UserName")) : c.arg(0);
            String email = c.args.isEmpty() ? Store.str(body.get("Email")) : c.arg(1);
            Store.Account a = c.store.account(name);
            if (a == null) {
                c.fail(404, "用户不存在");
            } else if (a.email.isEmpty() || !a.email.equalsIgnoreCase(email.trim())) {
                c.fail(403, "用户名与邮箱不匹配");
            } else {
                String msg = "密码已发送到您的邮箱 " + a.email;
                c.envelope(200, msg, Json.obj("Msg", msg, "Email", a.email));
            }
        });
        // A1: the JPEG bytes of the session user's avatar
        server.route("POST", "/user/UploadHead", c -> {
            Store.Account a = c.needUser();
            if (a == null) {
                return;
            }
            byte[] image = c.bytes();
            if (image.length == 0) {
                c.fail(400, "图片为空");
                return;
            }
            a.avatar = image;
            c.ok(Json.obj());
        });
        // H5: /head/{userId}.jpg
        server.route("GET", "/head", c -> {
            Store.Account a = c.store.accountById(Store.toInt(c.arg(0).replace(".jpg", ""), -1));
            if (a == null || a.avatar == null) {
                c.send(404, "text/plain", "no avatar".getBytes());
                return;
            }
            c.send(200, "image/jpeg", a.avatar);
        });

        // F1: general feedback (Client-Type android_zcyy) and error reports (Entitled_Revised_Wrong)
        server.route("POST", "/feedback/Submit", c -> {
            Map<String, Object> body = c.jsonObject();
            Store.Feedback f = new Store.Feedback();
            f.id = c.store.nextId();
            f.type = feedbackType(c.header("Client-Type"));
            Store.Account a = c.user();
            f.userName = a != null ? a.name : Store.str(body.get("UserName"));
            f.content = Store.str(body.get("Content"));
            f.starNum = Store.str(body.get("StarNum"));
            f.model = Store.str(body.get("MODEL"));
            f.time = Store.now();
            if (f.content.trim().isEmpty()) {
                c.fail(400, "反馈内容不能为空");
                return;
            }
            c.store.feedback.add(f);
            c.ok(Json.obj("ID", f.id));
        });
        // X1: crash reports, kept like feedback of type "crash"
        server.route("POST", "/feedback/Crash", c -> {
            Map<String, Object> body = c.jsonObject();
            Store.Feedback f = new Store.Feedback();
            f.id = c.store.nextId();
            f.type = "crash";
            f.userName = Store.str(body.get("UserName"));
            f.content = Store.str(body.get("Content"));
            f.time = Store.now();
            c.store.feedback.add(f);
            c.ok(Json.obj());
        });
        // FR1: /feedback/GetList/{type}: the earlier feedback of that type (the session user's when logged in)
        server.route("GET", "/feedback/GetList", c -> {
            String type = feedbackType(c.arg(0));
            Store.Account a = c.user();
            List<Object> rows = new ArrayList<>();
            for (Store.Feedback f : c.store.feedback) {
                if (f.type.equals(type) && (a == null || a.name.equalsIgnoreCase(f.userName))) {
                    rows.add(feedbackJson(f));
                }
            }
            c.ok(rows);
        });
        // RR1: /feedback/GetReport/{type}/{id}
        server.route("GET", "/feedback/GetReport", c -> {
            for (Store.Feedback f : c.store.feedback) {
                if (f.id == c.intArg(1, -1) && f.type.equals(feedbackType(c.arg(0)))) {
                    c.ok(feedbackJson(f));
                    return;
                }
            }
            c.fail(404, "没有该反馈");
        });
    }

    private static void updateInfo(Call c) throws IOException {
        Map<String, Object> body = c.jsonObject();
        String name = Store.str(body.get("UserName")).trim();
        if (name.isEmpty()) {
            c.fail(400, "用户名不能为空");
            return;
        }
        Store.Account a = c.store.account(name);
        Store.Account session = c.user();
        if (a == null) {
            String password = Store.str(body.get("Password"));
            if (password.isEmpty()) {
                c.fail(400, "密码不能为空");
                return;
            }
            a = c.store.register(name, password);
        } else if (session == null && Store.str(body.get("Password")).equals(a.password)) {
            // The account's own password without its session: a profile update after the login
            // expired, answered as the other requests without a session are.
            c.needUser();
            return;
        } else if (a != session) {
            c.fail(409, "用户名已存在");
            return;
        }
        // A profile update: the Password field is not taken as a new password.
        if (body.containsKey("NickName")) {
            a.nickName = Store.str(body.get("NickName"));
        }
        if (body.containsKey("Address")) {
            a.address = Store.str(body.get("Address"));
        }
        if (body.containsKey("Email")) {
            a.email = Store.str(body.get("Email"));
        }
        if (body.containsKey("Tel")) {
            a.tel = Store.str(body.get("Tel"));
        }
        if (body.containsKey("Birthday")) {
            a.birthday = Store.str(body.get("Birthday"));
        }
        if (body.containsKey("Sex")) {
            a.sex = Store.toInt(body.get("Sex"), a.sex);
        }
        c.ok(Json.obj("UserID", a.id));
    }

    /** The user JSON of E9: who the user is, the exam subject and the account's edition. */
    static Map<String, Object> userJson(Store store, Store.Account a) {
        Store.Subject s = store.examOf(a);
        return Json.obj("UserID", a.id, "UserName", a.name, "NickName", a.nickName, "RealName", a.realName,
                "Exam", Json.obj("Name", s == null ? "" : s.name, "AppEName", s == null ? "" : s.appEName),
                "Account", accountJson(store, a));
    }

    /** {"FullVersion", "ExpireDate"}: whether the user has paid for a subject, and until when. */
    static Map<String, Object> accountJson(Store store, Store.Account a) {
        String expire = null;
        for (Store.Grant g : a.grants.values()) {
            if (store.grant(a, g.appEName) != null && (expire == null || g.endDate.compareTo(expire) > 0)) {
                expire = g.endDate;
            }
        }
        return Json.obj("FullVersion", store.isFullVersion(a), "ExpireDate", expire);
    }

    static Map<String, Object> profileJson(Store.Account a) {
        return Json.obj("UserID", a.id, "UserName", a.name, "NickName", a.nickName, "RealName", a.realName,
                "Address", a.address, "Email", a.email, "Sex", a.sex, "Tel", a.tel, "Birthday", a.birthday);
    }

    private static Map<String, Object> feedbackJson(Store.Feedback f) {
        return Json.obj("ID", f.id, "Content", f.content, "StarNum", f.starNum, "UserName", f.userName,
                "Reply", "", "Time", f.time);
    }

    /** "1" for error reports, "0" for general feedback, whether given as the Client-Type or the number. */
    static String feedbackType(String clientType) {
        if (clientType == null) {
            return "";
        }
        if (clientType.equals("Entitled_Revised_Wrong")) {
            return "1";
        }
        if (clientType.equals("android_zcyy")) {
            return "0";
        }
        return clientType;
    }
}
