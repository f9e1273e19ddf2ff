/*
 * Stand-in: a small replacement for the exam server that the app talks to over HTTP/JSON.
 * The real server can't be had here. Plain Java (com.sun.net.httpserver), started in-process by the
 * tests on a free port, or standalone with its main method. It works on its own sample data
 * (sample-data.json beside this file) and on what its users do while it runs.
 *
 * Paths: every route is served with or without the app's "/API/1.0/json" prefix. The routes are
 * registered by area: AccountRoutes (user, avatar, feedback), ExamRoutes (categories, question bank,
 * papers, wrong book, rankings, search, statistics, data package), NoteRoutes (notes, replies,
 * key/value), OrderRoutes (orders, recharge codes, the payment page), MediaRoutes (videos, media files).
 * To add one: server.route("GET", "/area/Name", call -> ...) in the register method of its area.
 *
 * Licence and payment stay in force: accounts are not full version and orders stay unpaid; only a
 * test's own call (markOrderPaid, grantFullVersion) changes that.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ReplacementServer {
    /** One route: a handler of the requests under a path prefix. */
    interface Route {
        void handle(Call call) throws IOException;
    }

    private static final class Entry {
        final String method;
        final String prefix;
        final Route route;

        Entry(String method, String prefix, Route route) {
            this.method = method;
            this.prefix = prefix;
            this.route = route;
        }
    }

    private final HttpServer http;
    final Store store;
    private final List<Entry> routes = new ArrayList<>();

    private ReplacementServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        AccountRoutes.register(this);
        ExamRoutes.register(this);
        NoteRoutes.register(this);
        OrderRoutes.register(this);
        MediaRoutes.register(this);
        http.createContext("/", this::dispatch);
    }

    /** Starts a server on the loopback address; port 0 takes a free port. */
    public static ReplacementServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ReplacementServer server = new ReplacementServer(http, new Store(dataDir()));
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a route for a method ("GET", "POST" or "ANY") and a path prefix such as "/user/Login". */
    void route(String method, String prefix, Route route) {
        routes.add(new Entry(method, prefix.toLowerCase(Locale.ROOT), route));
    }

    // ---- for tests only: the one way to pay an order or make an account full version

    /** Marks an order paid, found by its OrderID or OrderNo. */
    public void markOrderPaid(String orderIdOrNo) {
        synchronized (store) {
            Store.Order o = OrderRoutes.find(store, orderIdOrNo);
            if (o == null) {
                throw new IllegalArgumentException("no order " + orderIdOrNo);
            }
            o.paid = true;
        }
    }

    /** Makes a user's account full version for a subject (the full edition, one year). */
    public void grantFullVersion(String userName, String appEName) {
        synchronized (store) {
            Store.Account a = store.account(userName);
            if (a == null || store.subject(appEName) == null) {
                throw new IllegalArgumentException("no user " + userName + " or subject " + appEName);
            }
            store.addGrant(a, store.subject(appEName).appEName, Store.FULL_EDITION, 365);
        }
    }

    /** The OrderNo of a user's latest order, or null. */
    public String lastOrderNo(String userName) {
        synchronized (store) {
            String no = null;
            for (Store.Order o : store.orders) {
                if (o.user.name.equalsIgnoreCase(userName)) {
                    no = o.orderNo;
                }
            }
            return no;
        }
    }

    // ---- dispatch

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String lower = path.toLowerCase(Locale.ROOT);
            int json = lower.indexOf("/json/");
            if (lower.startsWith("/api/") && json >= 0) {
                path = path.substring(json + 5);
                lower = lower.substring(json + 5);
            }
            Entry best = null;
            for (Entry e : routes) {
                boolean methodOk = e.method.equals("ANY") || e.method.equalsIgnoreCase(exchange.getRequestMethod());
                boolean pathOk = lower.equals(e.prefix) || lower.startsWith(e.prefix + "/");
                if (methodOk && pathOk && (best == null || e.prefix.length() > best.prefix.length())) {
                    best = e;
                }
            }
            Call call = new Call(exchange, store, best == null ? "" : path.substring(best.prefix.length()));
            if (best == null) {
                call.send(404, "application/json; charset=utf-8",
                        Json.write(Json.obj("Status", 404, "Msg", "未知的请求: " + path, "Body", null))
                                .getBytes(StandardCharsets.UTF_8));
                return;
            }
            synchronized (store) {
                best.route.handle(call);
            }
            if (!call.answered()) {
                call.fail(500, "no answer");
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            try {
                byte[] body = Json.write(Json.obj("Status", 500, "Msg", String.valueOf(e), "Body", null))
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, body.length);
                exchange.getResponseBody().write(body);
            } catch (IOException | RuntimeException ignored) {
                // the answer was already under way
            }
            exchange.close();
        }
    }

    /** The folder of sample-data.json: -Dstubserver.dir, else stubs/server/stubserver of the project. */
    static File dataDir() {
        String dir = System.getProperty("stubserver.dir");
        if (dir != null) {
            return new File(dir);
        }
        File here = new File("stubs/server/stubserver");
        if (new File(here, "sample-data.json").exists()) {
            return here;
        }
        try {
            File f = new File(ReplacementServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; f != null; f = f.getParentFile()) {
                File d = new File(f, "stubs/server/stubserver");
                if (new File(d, "sample-data.json").exists()) {
                    return d;
                }
            }
        } catch (Exception ignored) {
            // fall through
        }
        throw new IllegalStateException("sample-data.json not found; run from the project root or set -Dstubserver.dir");
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("replacement server at " + server.baseUrl());
    }
}
