package com.fenvatec.ksbao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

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
