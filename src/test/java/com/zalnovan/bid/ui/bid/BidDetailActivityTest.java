/*
 * Drives the bid detail screen against the test server. Every test first logs the fixed account
 * in, opens a subject by id or from the bid tab, and waits on the main looper until texts change.
 * Helpers post bids and sign-ups straight to the server, so the screen's own reload paths
 * (countdown, pull-to-refresh and recreation) must pick up the change. Time is advanced on the
 * looper clock rather than waited for.
 */
package com.zalnovan.bid.ui.bid;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.utils.StringUtils;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.bid.widget.BidOrderCard;
import com.zalnovan.stub.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BidDetailActivityTest {

    @Rule
    public final Backend.Server server = new Backend.Server();

    @Before
    public void setUp() {
        login("19999999999");
    }

    /** Logs this account in through the server with the password "password", as LoginActivity does. */
    public static void login(String phone) {
        try {
            // A failed post yields an empty object, so getString throws and the JSONException
            // becomes an AssertionError.
            JSONObject body = new JSONObject().put("userName", phone).put("password", "password").put("captchaCode", "0000");
            String token = Backend.post(URL.loginByPassword, body).getString("data");
            assertFalse(token.isEmpty());
            // Later posts carry this token in their headers, as the app's own requests do.
            Utils.setToken(token);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A bid of this account, straight to the server. */
    static void bid(long subjectId, long sceneId, long fen) throws Exception {
        // The price is in fen, so 8080000 is 80800 yuan. If success is missing, the answer becomes
        // the failure message.
        JSONObject answer = Backend.post(URL.offerOrBidPrice, new JSONObject().put("subjectId", subjectId)
                .put("bidSceneId", sceneId).put("currentCountPrice", fen));
        assertTrue(answer.toString(), answer.optBoolean("success"));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root showing exactly this text, or null. */
    public static TextView find(View root, String text) {
        // Compares the whole text exactly and searches depth-first, children in index order,
        // returning the first hit.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the subject's detail from its row on the bid tab's 竞价中 page. */
    static ActivityController<BidDetailActivity> openFromBidTab(String subjectName) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.bid_tab_pager)).setCurrentItem(2);
        // The idle lets the pager create that page's fragment before the third fragment of
        // messageFrag's child manager is read as that page.
        shadowOf(Looper.getMainLooper()).idle();
        final View page = main.messageFrag.getChildFragmentManager().getFragments().get(2).getView();
        final RecyclerView list = page.findViewById(R.id.my_apply_rv);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        // Scrolling to the end makes the RecyclerView bind its last rows, so they can be found by
        // text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.idleUntil(() -> find(page, subjectName) != null);
        // From the name text, the loop below climbs to the ancestor with id container, whose click
        // opens the detail. With no such ancestor, the cast fails at the view root.
        View row = find(page, subjectName);
        while (row.getId() != R.id.container) row = (View) row.getParent();
        row.performClick();
        ActivityController<BidDetailActivity> detail = Robolectric.buildActivity(BidDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        loaded(detail.get());
        return detail;
    }

    static BidDetailActivity open(long subjectId) {
        Intent intent = new Intent().putExtra("id", subjectId);
        return loaded(Robolectric.buildActivity(BidDetailActivity.class, intent).setup().get());
    }

    /** The screen, once it shows its subject's name. */
    static <T extends Activity> T loaded(final T screen) {
        // An empty name means the subject reply has not been handled yet.
        Backend.idleUntil(() -> text(screen, R.id.name_tv).length() > 0);
        return screen;
    }

    private static void tick(int seconds) {
        // Steps one second at a time, so each countdown tick due in that second runs before the
        // clock moves on.
        for (int i = 0; i < seconds; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger on the view from one height to another, in steps. */
    private static void swipe(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        // Uses the horizontal centre and 20 moves, 20 ms apart. From 50 to 400 the first moves
        // land at 67 and 85, because 350*i/20 is rounded down.
        int x = view.getWidth() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            int y = fromY + (toY - fromY) * i / 20;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift comes 40 ms after the last move. A second of looper time then lets the
        // resulting posts and animations run.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 440, MotionEvent.ACTION_UP, x, toY, 0));
        tick(1);
    }

    @Test
    public void detailFromTheBidTabShowsTheSubject() {
        BidDetailActivity detail = openFromBidTab("无烟煤1500吨公开竞价").get();
        assertEquals("标的详情", text(detail, R.id.include_actionbar_label));
        assertEquals("距结束", text(detail, R.id.bidStatusTv));
        assertEquals("当前价", text(detail, R.id.price_title_tv));
        // The time pattern accepts a one- or two-hour prefix, so the exact time left is not
        // pinned.
        assertEquals("¥80600", text(detail, R.id.cur_price_tv));
        assertTrue(text(detail, R.id.remain_time_tv).matches("0[12]:\\d\\d:\\d\\d"));
        assertEquals("3人参与", text(detail, R.id.join_count_tv));
        assertEquals("保证金:5000元", text(detail, R.id.deposit_tv));
        assertEquals("加价幅度:200元", text(detail, R.id.ladder_unit_tv));
        assertEquals("起拍价：80000元", text(detail, R.id.init_prise_tv));
        assertEquals("竞买记录(3)", text(detail, R.id.auction_log_tv));
        ViewGroup cards = detail.findViewById(R.id.log_card_layout);
        assertEquals(3, cards.getChildCount());
        assertTrue(cards.getChildAt(0) instanceof BidOrderCard);
        // Cards run from the highest price, 80600, down to the starting 80000.
        assertTrue(find(cards.getChildAt(0), "80600元") != null && find(cards.getChildAt(2), "80000元") != null);
        assertEquals("我要竞价", text(detail, R.id.option_btn));

        detail.findViewById(R.id.check_product_list_layout).performClick();
        ProductsListActivity products = Robolectric.buildActivity(ProductsListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("标的物列表", text(products, R.id.include_actionbar_label));
        View list = products.findViewById(R.id.my_rv);
        assertTrue(find(list, "无烟块煤6500大卡") != null && find(list, "1500/吨") != null);
    }

    @Test
    public void countdownTicksAndRefreshesTheSubject() throws Exception {
        final BidDetailActivity detail = open(1004);
        String[] hms = text(detail, R.id.remain_time_tv).split(":");
        // Converts hh:mm:ss to seconds, e.g. 01:59:58 is 3600+3540+58 = 7198.
        long left = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        bid(1004, 100401, 8080000);
        // The screen does not reload at once after the bid, so the old price still shows.
        assertEquals("¥80600", text(detail, R.id.cur_price_tv));

        tick(1);
        // One tick lowers the shown time by exactly one second.
        assertEquals(StringUtils.formatLongToTimeStr(left - 1), text(detail, R.id.remain_time_tv));
        // Within five ticks the countdown passes a multiple of five, which reloads the subject.
        tick(4);
        Backend.idleUntil(() -> "¥80800".equals(text(detail, R.id.cur_price_tv)));
        // The reload also brings in the new log entry.
        assertEquals("竞买记录(4)", text(detail, R.id.auction_log_tv));
    }

    @Test
    public void pullToRefreshReloadsTheSubject() throws Exception {
        // A subject in its sign-up phase: no countdown refreshes it.
        final BidDetailActivity detail = open(1001);
        assertEquals("1人报名", text(detail, R.id.join_count_tv));
        JSONObject signUp = Backend.post(URL.signUp, new JSONObject().put("subjectId", 1001).put("bondType", "WITHOLD")
                .put("qualificationFileUrl", "seed-qualification-19999999999-1.png")
                .put("bondFileUrl", "seed-bond-19999999999-1.png"));
        assertTrue(signUp.toString(), signUp.optBoolean("success"));
        // Three seconds pass with the count unchanged, so only the pull can bring the change.
        tick(3);
        assertEquals("1人报名", text(detail, R.id.join_count_tv));

        SwipeRefreshLayout refresh = detail.findViewById(R.id.mSrl);
        // Pulls down 350 px from near the top.
        swipe(refresh, 50, 400);
        assertTrue(refresh.isRefreshing());
        // Without this call the refresh listener never runs.
        Backend.endSpinnerAnimation(refresh);
        Backend.idleUntil(() -> "2人报名".equals(text(detail, R.id.join_count_tv)));
        // The spinner stops once the reload has been handled.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void draggingUpShowsTheWebDetailPage() {
        BidDetailActivity detail = open(1004);
        ((ScrollView) ((ViewGroup) detail.findViewById(R.id.first)).getChildAt(0)).fullScroll(View.FOCUS_DOWN);
        View drag = detail.findViewById(R.id.draglayout);
        // Drags up from 10 px above the bottom to a full height above the top.
        swipe(drag, drag.getHeight() - 10, -drag.getHeight());
        assertEquals(0, detail.findViewById(R.id.second).getTop());
        // Pull-to-refresh is disabled while the web page is shown.
        assertFalse(detail.findViewById(R.id.mSrl).isEnabled());
        WebView web = detail.findViewById(R.id.web_view);
        // The web page URL carries the subject, the scene and the login token as query parameters.
        assertEquals(URL.bidDetail + "subjectId=1004&bidSceneId=100401&token=" + Utils.getToken(),
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void endedAndUnstartedSubjectsShowTheirPrice() {
        BidDetailActivity won = open(1007);
        // Subject 1007 has ended. It shows the winning-price title in red, an end timestamp
        // instead of the countdown, no action button and three log cards.
        assertEquals("中标价", text(won, R.id.price_title_tv));
        assertEquals("¥50500", text(won, R.id.cur_price_tv));
        assertEquals(won.getResources().getColor(R.color.colorRed), ((TextView) won.findViewById(R.id.cur_price_tv)).getCurrentTextColor());
        assertTrue(text(won, R.id.remain_time_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.GONE, won.findViewById(R.id.option_btn).getVisibility());
        assertEquals(3, ((ViewGroup) won.findViewById(R.id.log_card_layout)).getChildCount());

        BidDetailActivity publicity = open(1003);
        // Subject 1003 has not started. It shows the start price in green, a time text ending with
        // the start label, and no log.
        assertEquals("起拍价", text(publicity, R.id.price_title_tv));
        assertEquals("¥120000", text(publicity, R.id.cur_price_tv));
        assertEquals(publicity.getResources().getColor(R.color.accentGreen), ((TextView) publicity.findViewById(R.id.cur_price_tv)).getCurrentTextColor());
        assertTrue(text(publicity, R.id.remain_time_tv).endsWith("开始"));
        assertEquals(View.GONE, publicity.findViewById(R.id.auction_log_layout).getVisibility());

        BidDetailActivity offer = open(1006);
        assertEquals("当前价", text(offer, R.id.price_title_tv));
        // Subject 1006 lowers its price, so the step reads as a decrease.
        assertEquals("减价幅度:100元", text(offer, R.id.ladder_unit_tv));
        // An offer's log stays hidden while its countdown runs.
        assertEquals(View.GONE, offer.findViewById(R.id.auction_log_layout).getVisibility());
    }

    @Test
    public void recreatingKeepsOnePairOfPagesAndUpdatesThem() {
        ActivityController<BidDetailActivity> controller = Robolectric.buildActivity(BidDetailActivity.class,
                new Intent().putExtra("id", 1004L)).setup();
        loaded(controller.get());
        BidDetailActivity detail = loaded(controller.recreate().get());
        // After recreation the manager holds exactly two fragments, so restored fragments are not
        // joined by a second pair.
        assertEquals(2, detail.getSupportFragmentManager().getFragments().size());
        assertEquals("¥80600", text(detail, R.id.cur_price_tv));
    }

    @Test
    public void aSuccessWithoutTheSubjectShowsAFailureAndTheProductsOpenNothing() throws Exception {
        // Frees the default port, so a bare server can answer in its place.
        server.stop();
        HttpServer noData = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServer.DEFAULT_PORT), 0);
        noData.createContext("/", exchange -> {
            // Every path answers success with a message, but with no data.
            byte[] body = "{\"success\":true,\"returnMsg\":\"操作成功\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        noData.start();
        try {
            BidDetailActivity detail = Robolectric.buildActivity(BidDetailActivity.class, new Intent().putExtra("id", 1004L)).setup().get();
            // The screen shows the failure toast even though the reply reported success.
            Backend.idleUntil(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            detail.findViewById(R.id.check_product_list_layout).performClick();
            // With no subject data, the products row starts nothing.
            assertNull(shadowOf(detail).getNextStartedActivity());
        } finally {
            // Stopped even when an assertion fails, so the port is free for the next test.
            noData.stop(0);
        }
    }
}
