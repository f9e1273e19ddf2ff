/*
 * Stand-in: part of the replacement for the exam server (see ReplacementServer). Orders, recharge
 * codes, the WAP payment page and what the user has paid for. An order stays unpaid: this server
 * takes no payment, and only a test's own ReplacementServer.markOrderPaid marks one paid. A paid
 * online order (pay type 0) activates its subject; a paid code order (pay type 1) gets a recharge
 * code, which activates the subject for whoever uses it once.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(ReplacementServer server) {
        // E21: /order/Submit {"Days", "Price", "PayType", "Description", "AppEName"}
        server.route("POST", "/order/Submit", c -> {
            Store.Account a = c.needUser();
            if (a == null) {
                return;
            }
            Map<String, Object> body = c.jsonObject();
            Store.Subject s = c.store.subject(Store.str(body.get("AppEName")));
            if (s == null) {
                s = c.store.examOf(a);
            }
            Map<String, Object> edition = edition(c.store, Store.str(body.get("Price")));
            if (edition == null || s == null) {
                c.fail(400, "没有该商品");
                return;
            }
            Store.Order o = new Store.Order();
            o.orderId = String.valueOf(c.store.nextId());
            o.orderNo = "KS" + Store.now().replaceAll("[^0-9]", "") + o.orderId;
            o.user = a;
            o.appEName = s.appEName;
            o.days = Store.toInt(body.get("Days"), 0) > 0 ? Store.toInt(body.get("Days"), 0)
                    : Store.toInt(edition.get("Days"), 365);
            o.price = Store.str(body.get("Price"));
            o.payType = Store.toInt(body.get("PayType"), 0);
            o.description = Store.str(body.get("Description"));
            o.created = Store.now();
            c.store.orders.add(o);
            c.ok(Json.obj("OrderNo", o.orderNo, "OrderID", o.orderId, "Paid", false));
        });
        // E22: /order/Activate/{orderNo}: a paid online order activates its subject
        server.route("GET", "/order/Activate", c -> {
            Store.Order o = ownOrder(c);
            if (o == null) {
                return;
            }
            if (!o.paid) {
                c.envelope(402, "支付未完成", Json.obj("Paid", false));
                return;
            }
            if (o.payType == 0 && !o.activated) {
                activate(c.store, o, o.user);
            }
            c.ok(Json.obj("Paid", true, "EndDate", endDate(c.store, o.user, o.appEName),
                    "Account", AccountRoutes.accountJson(c.store, o.user)));
        });
        // E23: /order/GetCdKey/{orderNo}: the recharge code of a paid code order
        server.route("GET", "/order/GetCdKey", c -> {
            Store.Order o = ownOrder(c);
            if (o == null) {
                return;
            }
            if (!o.paid) {
                c.fail(402, "订单未支付");
            } else if (o.payType != 1) {
                c.fail(400, "该订单不是充值码订单");
            } else {
                if (o.cdKey == null) {
                    String hex = Store.hex(c.store.randomBytes(4)).toUpperCase(Locale.ROOT);
                    o.cdKey = hex.substring(0, 4) + "-" + hex.substring(4);
                }
                c.ok(Json.obj("CdKey", o.cdKey));
            }
        });
        // A recharge code typed in: /order/UseCdKey/{code}, or POST {"CdKey"}
        server.route("ANY", "/order/UseCdKey", c -> {
            Store.Account a = c.needUser();
            if (a == null) {
                return;
            }
            String code = c.args.isEmpty() ? Store.str(c.jsonObject().get("CdKey")) : c.arg(0);
            Store.Order o = null;
            for (Store.Order x : c.store.orders) {
                if (x.cdKey != null && x.cdKey.equalsIgnoreCase(code.trim())) {
                    o = x;
                }
            }
            if (o == null) {
                c.fail(404, "充值码无效");
            } else if (o.cdKeyUsed) {
                c.fail(409, "充值码已使用");
            } else {
                o.cdKeyUsed = true;
                activate(c.store, o, a);
                c.ok(Json.obj("AppEName", o.appEName, "EndDate", endDate(c.store, a, o.appEName),
                        "Account", AccountRoutes.accountJson(c.store, a)));
            }
        });
        // E11: /user/GetAccountRecords/{ae}/{userKey}: the user's recharge records (paid orders)
        server.route("GET", "/user/GetAccountRecords", c -> {
            Store.Account a = c.needUser();
            if (a == null) {
                return;
            }
            List<Object> rows = new ArrayList<>();
            for (Store.Order o : c.store.orders) {
                if (o.paid && (o.user == a || o.activatedBy == a)) {
                    Store.Subject s = c.store.subject(o.appEName);
                    rows.add(Json.obj("KeyCode", o.cdKey == null ? "" : o.cdKey, "Status", o.activated ? "1" : "0",
                            "SubjectName", s == null ? o.appEName : s.name, "StartDate", o.created.substring(0, 10),
                            "EndDate", o.activated ? o.endDate : "", "OrderNo", o.orderNo, "Amount", o.price,
                            "Description", o.description));
                }
            }
            c.ok(rows);
        });
        // H1: the subjects the session user has paid for, with their edition as "EndTime"
        server.route("GET", "/user/GetActivateAppNameList", c -> {
            Store.Account a = c.user();
            List<Object> rows = new ArrayList<>();
            if (a != null) {
                for (Store.Grant g : a.grants.values()) {
                    if (c.store.grant(a, g.appEName) != null) {
                        rows.add(Json.obj("Value", g.appEName, "EndTime", g.edition, "EndDate", g.endDate));
                    }
                }
            }
            c.ok(rows);
        });
        // AR3: /user/GetSubjectAccount/{subjectId}: expiry date of the paid subject and its notices
        server.route("GET", "/user/GetSubjectAccount", c -> {
            Store.Subject s = c.store.subject(c.arg(0));
            Store.Account a = c.user();
            c.ok(Json.obj("ExpiryDate", a == null || s == null ? "" : endDate(c.store, a, s.appEName),
                    "Notices", s == null ? new ArrayList<>() : Store.list(s.raw.get("Notices"))));
        });
        // H3: the WAP payment page. It takes no payment and says so.
        server.route("GET", "/wappay/Trade.aspx", c -> {
            Store.Order o = find(c.store, c.query.get("orderid"));
            String body;
            if (o == null) {
                body = "<h3>订单不存在</h3>";
            } else {
                body = "<h3>订单 " + o.orderNo + "</h3><p>" + escape(o.description) + "</p><p>金额：" + escape(o.price)
                        + " 元</p><p id=\"status\">" + (o.paid ? "已支付" : "未支付：本服务器不收款，订单保持未支付。") + "</p>";
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付</title></head><body>"
                    + body + "</body></html>";
            c.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    static Store.Order find(Store store, String idOrNo) {
        for (Store.Order o : store.orders) {
            if (o.orderId.equals(idOrNo) || o.orderNo.equals(idOrNo)) {
                return o;
            }
        }
        return null;
    }

    private static Store.Order ownOrder(Call c) throws IOException {
        Store.Account a = c.needUser();
        if (a == null) {
            return null;
        }
        Store.Order o = find(c.store, c.arg(0));
        if (o == null || o.user != a) {
            c.fail(404, "订单不存在");
            return null;
        }
        return o;
    }

    private static void activate(Store store, Store.Order o, Store.Account to) {
        Map<String, Object> edition = edition(store, o.price);
        Store.Grant g = store.addGrant(to, o.appEName, Store.str(edition.get("Time")), o.days);
        o.activated = true;
        o.activatedBy = to;
        o.endDate = g.endDate;
    }

    private static String endDate(Store store, Store.Account a, String appEName) {
        Store.Grant g = store.grant(a, appEName);
        return g == null ? "" : g.endDate;
    }

    /** The edition sold at a price, from the data file's "Editions". */
    private static Map<String, Object> edition(Store store, String price) {
        for (Map<String, Object> e : Store.maps(store.data.get("Editions"))) {
            if (Store.str(e.get("Price")).equals(price)) {
                return e;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
