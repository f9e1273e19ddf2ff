package com.fenvatec.ksbao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import java.lang.reflect.Proxy;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ReplacementServer;

/** Shared test helpers: the replacement server behind the app's server-address setting, and waiting
 *  for results that a worker thread posts to the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the replacement server on a free port and points the app's setting at it. */
    public static ReplacementServer startServer() throws Exception {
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
        Object pm = ReflectionHelpers.getField(base.getPackageManager(), "mPM");
        Class<?> type = Class.forName("android.content.pm.IPackageManager");
        Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (p, m, a) -> m.getName().equals("getSdkSandboxPackageName") ? "com.android.sdksandbox" : m.invoke(pm, a));
        ReflectionHelpers.setField(base.getPackageManager(), "mPM", proxy);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
