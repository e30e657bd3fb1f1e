package com.zalnovan.bid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.stub.StubServer;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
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

    /**
     * Providers come first so that requests sent as soon as the server is up already find Chuck's
     * provider.
     */
    public static StubServer start() {
        installProviders();
        return StubServer.start(StubServer.DEFAULT_PORT);
    }

    public static void installProviders() {
        // This authority must be the one Chuck's interceptor writes to; otherwise the app's
        // requests find no provider.
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.zalnovan.bid.chuck.provider");
    }

    /**
     * The stub backend for each test of a class ({@code @Rule public final Backend.Server server =
     * new Backend.Server();}): started before the test's {@code @Before} methods, stopped after it.
     */
    public static final class Server extends ExternalResource {

        private StubServer server;

        @Override
        protected void before() {
            server = start();
        }

        @Override
        protected void after() {
            // The test's open requests end on its own server, so none reaches the next test's.
            if (server != null) {
                // Draining is skipped when the test has already stopped the server, because its
                // open requests have failed by then.
                settle();
            }
            stop();
        }

        /** The running server, whose state a test reads or changes. */
        public StubServer stub() {
            return server;
        }

        /** Stops the server now, for a test of a failed request. */
        public void stop() {
            if (server != null) {
                server.stop();
                // Clearing the field makes a second stop(), and the one in after(), do nothing.
                server = null;
            }
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) {
        // The deadline is wall-clock time, because replies arrive on OkHttp threads that the
        // looper's clock does not drive.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the app did not get there in time");
                }
                // The condition is checked before each idle, so a condition that already holds
                // costs only the final idle below.
                shadowOf(Looper.getMainLooper()).idle();
                // The sleep gives network threads time to deliver a reply before the next idle.
                Thread.sleep(20);
            }
        } catch (RuntimeException | Error e) {
            // Assertion errors and runtime exceptions from the condition pass through unchanged;
            // checked ones are wrapped so the method throws none.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // This runs whatever the last round posted, such as the UI updates that follow a reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts to the server as the app does and returns its answer (an empty one if the request failed). */
    public static JSONObject post(String url, JSONObject body) {
        // A one-element array lets the anonymous callback hand back its result.
        final JSONObject[] answer = {null};
        RemoteService.getInstance().postJ(url, body, new OutUseCallback() {
            @Override
            public void Success(JSONObject obj, Map<String, Object> rec) {
                answer[0] = obj;
            }

            @Override
            public void Fail(Throwable e, Map<String, Object> send) {
                // A failure becomes a non-null empty object, so the wait ends; callers see an
                // empty answer rather than an exception.
                answer[0] = new JSONObject();
            }
        });
        idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** Runs the main looper (frames included) until no request of the app is open. */
    public static void settle() {
        idleUntil(() -> {
            // Each round moves the looper clock 20 ms forward, so frames and delayed posts run
            // while requests are open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            // Queued calls count too, so a request that has not started yet still keeps the loop
            // waiting.
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
    }

    /** Opens the manifest's launcher activity. */
    public static Activity launch() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If the manifest has no launcher activity, info is null and the next line throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
    }

    /** A finger tap on the view: down, up, then past the double-tap timeout, so the single tap is confirmed. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // The touch point (10, 10) is in the view's own coordinates, near its top-left corner.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * SwipeRefreshLayout calls its refresh listener when its spinner's view animation ends, which a
     * draw pass reports and Robolectric does not run; this gives that signal.
     */
    public static void endSpinnerAnimation(SwipeRefreshLayout layout) {
        try {
            // mCircleView is a private support-library field; if it were renamed, this would fail
            // with an AssertionError.
            Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            circle.setAccessible(true);
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(circle.get(layout));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
