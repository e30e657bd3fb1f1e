/*
 * Robolectric test of the bid-record list screen, fed from a real detail answer. It fetches
 * subject 1004's detail from the stub backend and passes its price log and scene data to
 * BidListActivity as intent extras. It then checks the title, the row count and one price row.
 * Next it taps the actionbar's right label and follows the started intent into the personal record
 * list. It repeats with offer-type extras to check that the same tap leads to the first-offer
 * screen. The Backend.Server rule and the login in setUp run before any request.
 */
package com.zalnovan.bid.ui.bid;

import android.content.Intent;
import android.view.View;

import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.bean.AppSubjectDetail;
import com.zalnovan.bid.utils.JsonParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;

import static com.zalnovan.bid.ui.bid.BidDetailActivityTest.find;
import static com.zalnovan.bid.ui.bid.BidDetailActivityTest.text;
import static com.zalnovan.bid.ui.bid.MyBidListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BidListActivityTest {

    @Rule
    public final Backend.Server server = new Backend.Server();

    @Before
    public void setUp() {
        BidDetailActivityTest.login("19999999999");
    }

    @Test
    public void passedLogIsListedAndItsLabelOpensMine() throws Exception {
        // Posts through the stub backend. The answer's data string is parsed into the bean whose
        // price log becomes the list's rows.
        JSONObject answer = Backend.post(URL.loadSubjectDetail, new JSONObject().put("subjectId", 1004));
        AppSubjectDetail subject = JsonParser.parseObject(answer.optString("data"), AppSubjectDetail.class);
        // The cast picks putExtra's Serializable overload for the log list. orderNum and the two
        // ids ride along as the scene the list belongs to.
        Intent intent = new Intent().putExtra("log", (Serializable) subject.getPriceLog())
                .putExtra("type", "BID_PRICE_PLACE").putExtra("orderNum", 1)
                .putExtra("subjectId", 1004L).putExtra("bidSceneId", 100401L);
        BidListActivity log = Robolectric.buildActivity(BidListActivity.class, intent).setup().get();
        assertEquals("竞价记录", text(log, R.id.include_actionbar_label));
        assertEquals(3, rows(log));
        assertNotNull(find(log.findViewById(R.id.my_rv), "80600元"));

        assertEquals("我的竞价", text(log, R.id.include_actionbar_right_label));
        log.findViewById(R.id.include_actionbar_right_label).performClick();
        // openList idles until the new screen's adapter is attached, so rows(mine) reads a real
        // count rather than the -1 an unset adapter gives.
        MyBidListActivity mine = MyBidListActivityTest.openList(shadowOf(log).getNextStartedActivity());
        assertEquals("我的竞价记录", text(mine, R.id.include_actionbar_label));
        assertEquals(1, rows(mine));
        assertNotNull(find(mine.findViewById(R.id.my_rv), "80200元"));

        // An offer subject's first round goes to the first-offer screen.
        intent.putExtra("type", "OFFER_PRICE_PLACE").putExtra("subjectId", 1008L).putExtra("bidSceneId", 100801L);
        // The intent object is reused, so orderNum 1 and the earlier log extra carry over. Only
        // the type, subject and scene are replaced.
        BidListActivity offers = Robolectric.buildActivity(BidListActivity.class, intent).setup().get();
        assertEquals("出价记录", text(offers, R.id.include_actionbar_label));
        offers.findViewById(R.id.include_actionbar_right_label).performClick();
        // Built straight from the started intent with no wait, since only its static title is
        // checked.
        MyFirstBidLogActivity first = Robolectric.buildActivity(MyFirstBidLogActivity.class,
                shadowOf(offers).getNextStartedActivity()).setup().get();
        assertEquals("出价", text(first, R.id.include_actionbar_label));
    }
}
