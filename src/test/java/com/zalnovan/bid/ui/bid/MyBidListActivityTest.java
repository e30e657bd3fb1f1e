/*
 * Robolectric tests of the record list screen, reached from the bid detail and from an offer
 * subject's log row, with the stub backend and a logged-in user set up for each test. Two static
 * helpers, also used by other test classes, do the reading. rows reports the list's adapter size,
 * and openList builds the screen and idles until that adapter exists. One test goes from all
 * records to the user's own. The other first posts a per-product offer through the backend, then
 * checks it in the list and on the first-offer screen.
 */
package com.zalnovan.bid.ui.bid;

import android.content.Intent;
import android.view.View;

import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zalnovan.bid.ui.bid.BidDetailActivityTest.find;
import static com.zalnovan.bid.ui.bid.BidDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBidListActivityTest {

    @Rule
    public final Backend.Server server = new Backend.Server();

    @Before
    public void setUp() {
        BidDetailActivityTest.login("19999999999");
    }

    /** Rows shown by the screen's record list. */
    static int rows(android.app.Activity activity) {
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.my_rv);
        // -1 marks a list whose adapter is not attached yet, so callers can wait for any value of
        // 0 or more. A loaded but empty list gives 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static MyBidListActivity openList(Intent intent) {
        final MyBidListActivity list = Robolectric.buildActivity(MyBidListActivity.class, intent).setup().get();
        // The adapter is attached only once the screen has its data. Returning before this would
        // make rows read -1.
        Backend.idleUntil(() -> rows(list) >= 0);
        return list;
    }

    @Test
    public void logFromTheDetailListsAllThenMine() {
        BidDetailActivity detail = BidDetailActivityTest.openFromBidTab("无烟煤1500吨公开竞价").get();
        detail.findViewById(R.id.auction_log_layout).performClick();
        MyBidListActivity all = openList(shadowOf(detail).getNextStartedActivity());
        assertEquals("竞价记录", text(all, R.id.include_actionbar_label));
        assertEquals("竞价金额", text(all, R.id.amount_tv));
        assertEquals(3, rows(all));
        View list = all.findViewById(R.id.my_rv);
        // Both the bidder label and the price must appear in the list for the check to pass.
        assertTrue(find(list, "No.002") != null && find(list, "80600元") != null);

        assertEquals("我的竞价", text(all, R.id.include_actionbar_right_label));
        all.findViewById(R.id.include_actionbar_right_label).performClick();
        MyBidListActivity mine = openList(shadowOf(all).getNextStartedActivity());
        assertEquals("我的竞价记录", text(mine, R.id.include_actionbar_label));
        // On the personal list the right label is hidden, so there is no further link from it.
        assertEquals(View.GONE, mine.findViewById(R.id.include_actionbar_right_label).getVisibility());
        assertEquals(1, rows(mine));
        assertNotNull(find(mine.findViewById(R.id.my_rv), "80200元"));
    }

    @Test
    public void myFirstRoundOfferShowsItsProductLines() throws Exception {
        // Line prices are in hundredths: 18700 and 19700. At quantities 2 and 3 they come to 37400
        // + 59100 = 96500, matching currentCountPrice 9650000.
        JSONArray lines = new JSONArray()
                .put(new JSONObject().put("productId", 100611).put("productPrice", 1870000))
                .put(new JSONObject().put("productId", 100612).put("productPrice", 1970000));
        JSONObject answer = Backend.post(URL.offerOrBidPrice, new JSONObject().put("subjectId", 1006)
                .put("bidSceneId", 100601).put("currentCountPrice", 9650000).put("productList", lines));
        // The answer's text is the failure message, so a refused offer shows the server's reply.
        assertTrue(answer.toString(), answer.optBoolean("success"));

        // What the detail's log row puts for an offer subject.
        MyBidListActivity all = openList(new Intent().putExtra("from", 0).putExtra("type", "OFFER_PRICE_PLACE")
                .putExtra("orderNum", Integer.valueOf(1)).putExtra("subjectId", 1006L).putExtra("bidSceneId", Long.valueOf(100601)));
        assertEquals("出价记录", text(all, R.id.include_actionbar_label));
        assertEquals(2, rows(all));
        assertEquals("我的出价", text(all, R.id.include_actionbar_right_label));
        all.findViewById(R.id.include_actionbar_right_label).performClick();

        final MyFirstBidLogActivity first = Robolectric.buildActivity(MyFirstBidLogActivity.class,
                shadowOf(all).getNextStartedActivity()).setup().get();
        // The first-offer screen fills its price after its own load. The wait ends as soon as
        // price_tv has any text.
        Backend.idleUntil(() -> text(first, R.id.price_tv).length() > 0);
        assertEquals("出价", text(first, R.id.include_actionbar_label));
        assertEquals("铝锭铝棒采购报价（分品类）", text(first, R.id.name_tv));
        // The posted total of 9650000 hundredths appears as 96500.
        assertEquals("96500", text(first, R.id.price_tv));
        View products = first.findViewById(R.id.product_list_lv);
        assertTrue(find(products, "铝锭A00") != null && find(products, "2/吨") != null && find(products, "18700") != null);
    }
}
