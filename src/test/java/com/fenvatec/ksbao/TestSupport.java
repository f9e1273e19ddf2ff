/*
 * Gives the tests a local server wired in through the server_address setting, a polling wait that
 * keeps the main looper running while worker threads finish, and a ResponseCallback that records
 * what one request delivered. Reply.await and awaitCallback both go through waitUntil, so a result
 * posted to the main looper is delivered during the wait. A test creates a Reply, starts the
 * request with it, and only then awaits.
 */
package com.fenvatec.ksbao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvatec.ksbao.network.http.ResponseCallback;

import java.lang.reflect.Proxy;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ReplacementServer;

/** Shared test helpers: the replacement server behind the app's server-address setting, waiting
 *  for results that a worker thread posts to the main looper, the replies of requests, and shown texts. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the replacement server on a free port and points the app's setting at it. */
    public static ReplacementServer startServer() throws Exception {
        // Port 0 lets the system pick a free port, so repeated runs do not clash; baseUrl carries
        // the chosen port into the setting.
        ReplacementServer server = ReplacementServer.start(0);
        ((AppContext) RuntimeEnvironment.getApplication()).putSetting("server_address", server.baseUrl());
        return server;
    }

    /**
     * Lets an ActivityGroup host its tab activities under Robolectric on SDK 35: the platform's
     * LocalActivityManager asks the system context and the package manager for the SDK sandbox, which
     * Robolectric's host leaves unset.
     */
    public static void allowEmbeddedActivities() throws Exception {
        Context base = ((ContextWrapper) RuntimeEnvironment.getApplication()).getBaseContext();
        ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext", base);
        // The package manager's mPM interface object is wrapped in a dynamic proxy. The
        // sandbox-name query gets a fixed package name, and every other call is passed on to the
        // original object with the same arguments.
        Object pm = ReflectionHelpers.getField(base.getPackageManager(), "mPM");
        Class<?> type = Class.forName("android.content.pm.IPackageManager");
        Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (p, m, a) -> m.getName().equals("getSdkSandboxPackageName") ? "com.android.sdksandbox" : m.invoke(pm, a));
        ReflectionHelpers.setField(base.getPackageManager(), "mPM", proxy);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is measured in wall-clock time, so it counts the sleeps as well as the
        // looper work.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Idling runs results that worker threads have posted to the main looper. The 20 ms
            // sleep gives those threads time to work without a busy spin.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text shown by the view with the given id on a screen. */
    public static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has the id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text shown by the view with the given id in a view tree. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Keeps what one request delivered (the reply envelope, or the failure), and on which thread. */
    public static final class Reply extends ResponseCallback {
        /**
         * Set only by a successful reply; it stays null after a failure. calls counts both kinds
         * of delivery, and thread records where the last callback ran.
         */
        public JSONObject envelope;
        public Throwable error;
        public int calls;
        public Thread thread;

        @Override
        public void onSuccess(int statusCode, String body) {
            calls++;
            thread = Thread.currentThread();
            try {
                envelope = new JSONObject(body);
            } catch (Exception e) {
                // A body that is not JSON fails the test at once, with the body as the message.
                throw new AssertionError(body, e);
            }
        }

        @Override
        public void onFailure(Throwable error, String body) {
            calls++;
            thread = Thread.currentThread();
            this.error = error;
        }

        /** Waits until the request has delivered its result, a reply or a failure. */
        public Reply awaitCallback() {
            waitUntil(() -> calls > 0);
            return this;
        }

        /** Waits until the request has delivered its result, and checks that it is a JSON reply. */
        public Reply await() {
            awaitCallback();
            // A failure also ends the wait, so this null check separates a failed request from a
            // JSON reply.
            assertTrue("no JSON reply", envelope != null);
            return this;
        }

        public int status() {
            // optInt gives 0 when the envelope has no Status field.
            return envelope.optInt("Status");
        }
    }
}
