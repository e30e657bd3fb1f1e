package com.zalnovan.bid;

import android.os.Looper;

import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;
import com.zalnovan.stub.StubServer;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the stub backend (stubs/server) on 127.0.0.1 where URL points, and lets a
 * test run the main looper until the app has handled a reply. It also does the host's part that
 * Robolectric leaves out: Android creates the manifest's content providers when the app starts,
 * and Chuck's interceptor (RemoteService) writes every request to its provider.
 */
public final class Backend {

    private Backend() {
    }

    public static StubServer start() {
        installProviders();
        return StubServer.start(StubServer.DEFAULT_PORT);
    }

    public static void installProviders() {
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.zalnovan.bid.chuck.provider");
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the app did not get there in time");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
