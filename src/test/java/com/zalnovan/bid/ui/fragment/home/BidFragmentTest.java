/*
 * Logs accounts in against a Backend server rule, opens the home activity's bid pager, and reads
 * each page's rows by walking their visible text views. It checks titles, row contents and the
 * activity each row or button starts. showPage switches the pager and fetches that page's
 * fragment. rowViews waits for the list to reach an expected row count, and drag synthesises a
 * downward pull so the refresh path runs as it would on a device. Server state is changed mid-test
 * through Backend.post, the rule's stub, and stopping the server, so later checks in a test depend
 * on the order of these steps.
 */
package com.zalnovan.bid.ui.fragment.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallanix.xrecyclerview.XRecyclerView;
import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.adapter.AllUnstartBidAdapter;
import com.zalnovan.bid.adapter.BidEndAdapter;
import com.zalnovan.bid.adapter.BidOverAdapter;
import com.zalnovan.bid.adapter.BiddingAdapter;
import com.zalnovan.bid.bean.AppOngoingSubjectSummaryDTO;
import com.zalnovan.bid.bean.AppPublicitySubjectSummaryDTO;
import com.zalnovan.bid.bean.MyClosedSubject;
import com.zalnovan.bid.bean.MyWinBidSubject;
import com.zalnovan.bid.ui.bid.AuditProcessActivity;
import com.zalnovan.bid.ui.bid.BidDetailActivity;
import com.zalnovan.bid.ui.bid.CheckinActivity;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.utils.JsonParser;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zalnovan.bid.ui.login.LoginActivityTest.loginAndOpenHome;
import static com.zalnovan.bid.ui.login.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9 from the login: the bid tab's five lists (ui.bid's list fragments) of the signed-in
 * account's subjects, and the rules they rest on: the publicity list's buttons, pull to refresh,
 * the empty view and a failed request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BidFragmentTest {

    /**
     * The server is a JUnit rule held per test instance, and tests also reach it directly to stub
     * audit results or to stop it.
     */
    @Rule
    public final Backend.Server server = new Backend.Server();

    @Test
    public void eachListShowsTheAccountsSubjectsAndARowOpensTheDetail() {
        MainActivity home = loginAndOpenHome("19999999999");
        ViewPager pager = home.findViewById(R.id.bid_tab_pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        // The page indexes used below, from 0 for publicity to 4 for ended, follow this title
        // order.
        assertEquals(Arrays.asList("公示中", "审核中", "竞价中", "已中标", "已结束"), titles);

        // texts lists visible non-empty text in layout order, so subList(0, 4) pins a row's first
        // four fields by position.
        List<View> publicity = rowViews(showPage(home, 0), 3);
        assertEquals(Arrays.asList("冶金焦2000吨公开竞价", "审批进度", "标的总价", "120000元"), texts(publicity.get(0)).subList(0, 4));
        assertTrue(texts(publicity.get(0)).contains("资质/保证金审核中"));
        assertEquals(Arrays.asList("钢材采购报价（螺纹钢/线材）", "报名", "标的总价", "118000元"), texts(publicity.get(1)).subList(0, 4));
        assertEquals("动力煤3000吨公开竞价", texts(publicity.get(2)).get(0));
        assertOpensDetail(publicity.get(0), 1003L);

        List<View> auditing = rowViews(showPage(home, 1), 1);
        assertEquals(Arrays.asList("冶金焦2000吨公开竞价", "查看详情", "标的总价", "120000元"), texts(auditing.get(0)).subList(0, 4));
        assertTrue(texts(auditing.get(0)).containsAll(Arrays.asList("2人报名", "资质/保证金审核中")));
        assertOpensDetail(auditing.get(0), 1003L);

        List<View> ongoing = rowViews(showPage(home, 2), 3);
        assertEquals("铝锭铝棒采购报价（分品类）", texts(ongoing.get(0)).get(0));
        assertEquals("废钢回收报价（按吨单价）", texts(ongoing.get(1)).get(0));
        assertTrue(texts(ongoing.get(2)).containsAll(Arrays.asList("无烟煤1500吨公开竞价", "去竞价", "80600元", "第1场竞价-进行中", "3人参与", "您的出价已被超越")));
        assertOpensDetail(ongoing.get(0), 1006L);

        List<View> won = rowViews(showPage(home, 3), 1);
        assertTrue(texts(won.get(0)).containsAll(Arrays.asList("洗精煤1000吨公开竞价", "已中标", "50500元", "第1场竞价-已结束", "保证金已缴纳")));
        assertOpensDetail(won.get(0), 1007L);

        List<View> ended = rowViews(showPage(home, 4), 3);
        assertEquals("洗精煤1000吨公开竞价", texts(ended.get(0)).get(0));
        assertTrue(texts(ended.get(1)).containsAll(Arrays.asList("废旧轮胎回收报价（按吨单价）", "未中标", "1520元", "保证金已退还")));
        assertTrue(texts(ended.get(2)).containsAll(Arrays.asList("石油焦800吨公开竞价", "流拍")));
        assertOpensDetail(ended.get(1), 1008L);
    }

    @Test
    public void publicityButtonsOpenSignUpOrAuditProgress() {
        MainActivity home = loginAndOpenHome("19999999999");
        List<View> rows = rowViews(showPage(home, 0), 3);
        // status_tv is the row's action button. For a subject under audit it opens the progress
        // page with canModify false, and because the default here is true, the extra must be
        // present and false to pass.
        rows.get(0).findViewById(R.id.status_tv).performClick();
        Intent progress = next(AuditProcessActivity.class);
        assertEquals(1003L, progress.getLongExtra("id", -1));
        assertFalse(progress.getBooleanExtra("canModify", true));

        rows.get(1).findViewById(R.id.status_tv).performClick();
        Intent signUp = next(CheckinActivity.class);
        assertEquals(1002L, signUp.getLongExtra("id", -1));
        assertEquals("钢材采购报价（螺纹钢/线材）", signUp.getStringExtra("subjectName"));
        // The default of -1 makes a missing extra fail instead of matching a real value.
        assertEquals(0L, signUp.getLongExtra("bondAmount", -1));
        assertEquals("0", signUp.getStringExtra("qualificationStatus"));

        // 19999999996's sign-up for 1001 failed its audit: the button offers to modify it.
        MainActivity other = loginAndOpenHome("19999999996");
        TextView modify = rowViews(showPage(other, 0), 3).get(2).findViewById(R.id.status_tv);
        assertEquals("修改资料", modify.getText().toString());
        modify.performClick();
        Intent modifyIntent = next(AuditProcessActivity.class);
        assertEquals(1001L, modifyIntent.getLongExtra("id", -1));
        // Here the default is false, so only an explicit true extra passes.
        assertTrue(modifyIntent.getBooleanExtra("canModify", false));
    }

    @Test
    public void pullToRefreshReloadsAndAnEmptyAnswerShowsTheEmptyView() throws Exception {
        MainActivity home = loginAndOpenHome("19999999995");
        Fragment page = showPage(home, 1);
        final ViewGroup container = page.getView().findViewById(R.id.container);
        // The empty view is added to the container once the answer arrives, so the test waits for
        // exactly one child before reading it.
        Backend.idleUntil(() -> container.getChildCount() == 1);
        assertTrue(texts(container).contains("暂无数据，下拉刷新"));
        assertEquals(0, rowViews(page, 0).size());

        // Signed up meanwhile: a pull on the empty view shows the subject under audit.
        assertTrue(Backend.post(URL.signUp, new JSONObject().put("subjectId", 1002)).optBoolean("success"));
        drag(page.getView());
        SwipeRefreshLayout emptyView = container.findViewById(R.id.mSrl);
        assertTrue(emptyView.isRefreshing());
        // Once the spinner's animation is ended, the new row shows, the spinner is off, and the
        // empty view has left the container.
        Backend.endSpinnerAnimation(emptyView);
        assertEquals("钢材采购报价（螺纹钢/线材）", texts(rowViews(page, 1).get(0)).get(0));
        assertFalse(emptyView.isRefreshing());
        assertEquals(0, container.getChildCount());

        // The audit passed: a pull on the list empties it again.
        server.stub().auditSignUp("19999999995", 1002, true, null);
        drag(page.getView());
        Backend.idleUntil(() -> container.getChildCount() == 1);
        assertEquals(0, rowViews(page, 0).size());
    }

    @Test
    public void aFailedRequestTellsTheUserAndStopsTheSpinners() {
        MainActivity home = loginAndOpenHome("19999999995");
        // 审核中 and 竞价中, both empty for this account.
        Fragment[] pages = {showPage(home, 1), showPage(home, 2)};
        for (Fragment page : pages) {
            final ViewGroup container = page.getView().findViewById(R.id.container);
            // Both pages first reach their empty view, so each later pull starts from a known
            // state.
            Backend.idleUntil(() -> container.getChildCount() == 1);
        }
        // Pending work is settled before the server stops, so the toasts checked below come from
        // the pulls alone.
        Backend.settle();
        server.stop();
        for (Fragment page : pages) {
            ViewGroup container = page.getView().findViewById(R.id.container);
            // Resetting the toasts for each page means each check sees only that page's own
            // failure message.
            ShadowToast.reset();
            drag(page.getView());
            SwipeRefreshLayout emptyView = container.findViewById(R.id.mSrl);
            Backend.endSpinnerAnimation(emptyView);
            Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            assertFalse(emptyView.isRefreshing());
            // A failed request must also close the loading dialog and leave the empty view in
            // place as the container's one child.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(1, container.getChildCount());
        }
    }

    @Test
    public void aRecycledRowKeepsNothingOfTheSubjectBefore() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The first row fills every price field and has a sign-up button. The second has only a
        // total price and a button type with no action. A holder bound to both must therefore
        // clear what the first row set.
        String rows = "[{\"currentPrice\":151000,\"winBidPrice\":151000,\"totalPrice\":151000,\"dealButtonType\":\"SIGN_UP\","
                + "\"biddingStartTime\":1700000000000},{\"totalPrice\":80000,\"dealButtonType\":\"NODEAL\",\"biddingStartTime\":1700000000000}]";
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(
                new BiddingAdapter(activity, JsonParser.parseArray(rows, AppOngoingSubjectSummaryDTO.class)),
                new BidEndAdapter(activity, JsonParser.parseArray(rows, MyClosedSubject.class)),
                new BidOverAdapter(activity, JsonParser.parseArray(rows, MyWinBidSubject.class)))) {
            // init_prise_tv must read empty after the rebind, which shows that each adapter clears
            // the field instead of keeping the first row's price.
            assertEquals("", ((TextView) rebound(adapter, activity).findViewById(R.id.init_prise_tv)).getText().toString());
        }
        // A button type without an action: tapping it opens nothing.
        rebound(new AllUnstartBidAdapter(activity, JsonParser.parseArray(rows, AppPublicitySubjectSummaryDTO.class)), activity)
                .findViewById(R.id.status_tv).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** One holder bound to the adapter's first row, then recycled for its second. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View rebound(RecyclerView.Adapter adapter, FragmentActivity activity) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        return holder.itemView;
    }

    private static Fragment showPage(MainActivity home, int page) {
        ViewPager pager = home.findViewById(R.id.bid_tab_pager);
        // Passing false switches the page at once, and idling lets the pager create and attach the
        // fragment.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter looks the fragment up by tag first, so this returns the fragment
        // already added for that position rather than a new one.
        return (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, page);
    }

    /** Waits until the page's list shows this many rows, and gives them. */
    private static List<View> rowViews(Fragment page, int count) {
        final XRecyclerView list = page.getView().findViewById(R.id.my_apply_rv);
        final List<View> rows = new ArrayList<>();
        Backend.idleUntil(() -> {
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                // XRecyclerView keeps its pull-to-refresh header as a child, so it is left out to
                // make the count match the data rows.
                if (!list.isRefreshHeader(list.getChildAt(i))) {
                    rows.add(list.getChildAt(i));
                }
            }
            return rows.size() == count;
        });
        return rows;
    }

    private static void assertOpensDetail(View row, long subjectId) {
        row.performClick();
        assertEquals(subjectId, next(BidDetailActivity.class).getLongExtra("id", -1));
    }

    /** A finger drawn down the page from near its top, as a user pulls to refresh. */
    private static void drag(View page) {
        long down = SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f;
        float y = 50;
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 30; i++) {
            y += 20;
            // Thirty moves of 20 px carry the finger from 50 to 650 px, far enough down to pull.
            // Their times step 10 ms apart, from 0 to 290 ms.
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x, y, 0));
        // One second of main-looper time lets the release and the start of the refresh run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden views and their children are skipped, so the list holds only what a user can see.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are dropped, which keeps positional checks such as subList(0, 4) stable.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
