package com.zalnovan.bid.ui.bid;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rallanix.xrecyclerview.XRecyclerView;
import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.ui.login.LoginActivity;
import com.zalnovan.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the bid tab's list pages rest on: the publicity list's buttons, pull to refresh, the
 * empty view and a failed request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BidListFragmentsTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void pullToRefreshReloadsAndAnEmptyAnswerShowsTheEmptyView() {
        MainActivity home = loginAndOpenHome("19999999995");
        Fragment page = showPage(home, 1);
        XRecyclerView list = page.getView().findViewById(R.id.my_apply_rv);
        final ViewGroup container = page.getView().findViewById(R.id.container);
        Backend.idleUntil(() -> container.getChildCount() == 1);
        assertTrue(texts(container, new ArrayList<>()).contains("暂无数据，下拉刷新"));
        assertEquals(0, rowViews(list).size());

        // Signed up elsewhere: a pull on the empty view shows the subject under audit.
        final boolean[] signedUp = {false};
        JSONObject body = new JSONObject();
        try {
            body.put("subjectId", 1002);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        RemoteService.getInstance().postJ(URL.signUp, body, new OutUseCallback() {
            @Override
            public void Success(JSONObject resObject, Map<String, Object> outParams) {
                signedUp[0] = resObject.optBoolean("success");
            }

            @Override
            public void Fail(Throwable e, Map<String, Object> outParams) {
            }
        });
        Backend.idleUntil(() -> signedUp[0]);
        drag(page.getView());
        SwipeRefreshLayout emptyView = container.findViewById(R.id.mSrl);
        assertTrue(emptyView.isRefreshing());
        endSpinnerAnimation(emptyView);
        Backend.idleUntil(() -> rowViews(list).size() == 1);
        assertFalse(emptyView.isRefreshing());
        assertEquals("钢材采购报价（螺纹钢/线材）", texts(rowViews(list).get(0), new ArrayList<>()).get(0));
        assertEquals(0, container.getChildCount());

        // The audit passed: a pull on the list empties it again.
        server.auditSignUp("19999999995", 1002, true, null);
        drag(page.getView());
        Backend.idleUntil(() -> container.getChildCount() == 1);
        assertEquals(0, rowViews(list).size());
    }

    @Test
    public void publicityButtonsOpenSignUpOrAuditProgress() {
        MainActivity home = loginAndOpenHome("19999999999");
        XRecyclerView list = showPage(home, 0).getView().findViewById(R.id.my_apply_rv);
        Backend.idleUntil(() -> rowViews(list).size() == 3);

        rowViews(list).get(0).findViewById(R.id.status_tv).performClick();
        Intent progress = shadowOf(home).getNextStartedActivity();
        assertEquals(AuditProcessActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(1003L, progress.getLongExtra("id", -1));
        assertFalse(progress.getBooleanExtra("canModify", true));

        rowViews(list).get(1).findViewById(R.id.status_tv).performClick();
        Intent signUp = shadowOf(home).getNextStartedActivity();
        assertEquals(CheckinActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(1002L, signUp.getLongExtra("id", -1));
        assertEquals("钢材采购报价（螺纹钢/线材）", signUp.getStringExtra("subjectName"));
        assertEquals(0L, signUp.getLongExtra("bondAmount", -1));
        assertEquals("0", signUp.getStringExtra("qualificationStatus"));

        // 19999999996's sign-up for 1001 failed its audit: the button offers to modify it.
        MainActivity other = loginAndOpenHome("19999999996");
        XRecyclerView otherList = showPage(other, 0).getView().findViewById(R.id.my_apply_rv);
        Backend.idleUntil(() -> rowViews(otherList).size() == 3);
        TextView modify = rowViews(otherList).get(2).findViewById(R.id.status_tv);
        assertEquals("修改资料", modify.getText().toString());
        modify.performClick();
        Intent modifyIntent = shadowOf(other).getNextStartedActivity();
        assertEquals(AuditProcessActivity.class.getName(), modifyIntent.getComponent().getClassName());
        assertEquals(1001L, modifyIntent.getLongExtra("id", -1));
        assertTrue(modifyIntent.getBooleanExtra("canModify", false));
    }

    @Test
    public void aFailedRequestTellsTheUserAndStopsTheSpinners() {
        MainActivity home = loginAndOpenHome("19999999995");
        Fragment page = showPage(home, 1);
        final ViewGroup container = page.getView().findViewById(R.id.container);
        Backend.idleUntil(() -> container.getChildCount() == 1);
        server.stop();
        server = null;
        ShadowToast.reset();

        drag(page.getView());
        SwipeRefreshLayout emptyView = container.findViewById(R.id.mSrl);
        endSpinnerAnimation(emptyView);
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(emptyView.isRefreshing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, container.getChildCount());
    }

    private static MainActivity loginAndOpenHome(String phone) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordEdit)).setText("password");
        login.findViewById(R.id.loginBtn).performClick();
        Backend.idleUntil(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static Fragment showPage(MainActivity home, int page) {
        ViewPager pager = home.findViewById(R.id.bid_tab_pager);
        pager.setCurrentItem(page, false);
        Backend.idleUntil(() -> true);
        return (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, page);
    }

    /** A finger drawn down the page from near its top, as a user pulls to refresh. */
    private static void drag(View page) {
        long down = SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f;
        float y = 50;
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 30; i++) {
            y += 20;
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The empty view's spinner reports the end of its view animation from a draw pass, which
     * Robolectric does not run; this gives that signal, upon which the pull's listener is called.
     */
    private static void endSpinnerAnimation(SwipeRefreshLayout layout) {
        try {
            Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            circle.setAccessible(true);
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(circle.get(layout));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<View> rowViews(XRecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!list.isRefreshHeader(list.getChildAt(i))) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
