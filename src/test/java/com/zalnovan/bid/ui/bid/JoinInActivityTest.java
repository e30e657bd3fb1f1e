/*
 * Robolectric tests of the price-entry screen against the stub backend. The screen is opened from
 * the detail screen or from hand-built intents; the tests type prices, confirm through an alert
 * dialog and read the toast the answer shows. The helpers chain: offer types into the price field
 * and calls confirm. confirm resets the toast shadow, taps the button, accepts the dialog and
 * idles until a toast appears. Assertions then read the stored current price from the stub in
 * hundredths, so 80800.05 is held as 8080005.
 */
package com.zalnovan.bid.ui.bid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.zalnovan.bid.ui.bid.BidDetailActivityTest.loaded;
import static com.zalnovan.bid.ui.bid.BidDetailActivityTest.text;
import static com.zalnovan.bid.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinInActivityTest {

    @Rule
    public final Backend.Server server = new Backend.Server();

    @Before
    public void setUp() {
        BidDetailActivityTest.login("19999999999");
    }

    /** The bid screen as the detail's button opens it (subjectType -1 for 竞价, else the round). */
    private static JoinInActivity open(long subjectId, long sceneId, int subjectType, String ladder) {
        // The ids go in as long and subjectType as int, matching what the detail's button passes.
        // The ladder string is the step label the screen displays.
        Intent intent = new Intent().putExtra("subjectId", subjectId).putExtra("bidSceneId", sceneId)
                .putExtra("ladder", ladder).putExtra("subjectType", subjectType);
        return loaded(Robolectric.buildActivity(JoinInActivity.class, intent).setup().get());
    }

    /** Types the price, taps the button and confirms; returns the toast the answer shows. */
    private static String offer(JoinInActivity join, String price) {
        type(join, R.id.offer_price_et, price);
        return confirm(join);
    }

    private static String confirm(JoinInActivity join) {
        // Clearing first means the wait below can only end on the toast this confirmation
        // produces, not on one left over from an earlier call.
        ShadowToast.reset();
        join.findViewById(R.id.join_btn).performClick();
        // The click only raises the confirmation prompt. Its title is checked before the positive
        // button sends the bid.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认出价", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answer arrives asynchronously. idleUntil keeps advancing until some toast is shown.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bidFromTheDetailRaisesThePrice() {
        ActivityController<BidDetailActivity> detailController = BidDetailActivityTest.openFromBidTab("无烟煤1500吨公开竞价");
        final BidDetailActivity detail = detailController.get();
        detail.findViewById(R.id.option_btn).performClick();
        // The detail is paused while the bid screen is on top. The resume further down is what the
        // refreshed price is then awaited after.
        detailController.pause();

        JoinInActivity join = loaded(Robolectric.buildActivity(JoinInActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get());
        assertEquals("竞价出价", text(join, R.id.include_actionbar_label));
        assertEquals("无烟煤1500吨公开竞价", text(join, R.id.name_tv));
        assertEquals("80600", text(join, R.id.price_tv));
        assertEquals("加价幅度:200元", text(join, R.id.ladder_unit_tv));

        EditText price = join.findViewById(R.id.offer_price_et);
        // Three decimals are typed but the field keeps two. 80800.057 becomes 80800.05, truncated
        // rather than rounded to .06.
        price.setText("80800.057");
        assertEquals("80800.05", price.getText().toString());
        // Through float this was 8080004.
        assertEquals("操作成功", confirm(join));
        // Hundredths: 80800.05 × 100 = 8080005, so the typed value reached the stub exactly.
        assertEquals(Long.valueOf(8080005), server.stub().currentPrice(1004));
        // One simulated second lets the screen finish after the success toast. Without it
        // isFinishing would still be false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(join.isFinishing());

        detailController.resume();
        // The detail shows the new price with a yen sign and two decimals once it has refreshed
        // after resuming.
        Backend.idleUntil(() -> "¥80800.05".equals(text(detail, R.id.cur_price_tv)));
    }

    /** The price field of the product line showing this quantity, scrolled into view. */
    private static EditText line(RecyclerView lines, int position, String quantity) {
        // A RecyclerView binds only rows near the viewport, so the list is scrolled and the looper
        // idled before the row is searched for.
        lines.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The quantity label identifies the line. Its parent row holds that line's price field.
        View row = (View) BidDetailActivityTest.find(lines, quantity).getParent();
        return row.findViewById(R.id.price_et);
    }

    @Test
    public void perProductOfferSumsItsLines() {
        JoinInActivity join = open(1006, 100601, 1, "减价幅度:100元");
        assertEquals("第1场出价", text(join, R.id.include_actionbar_label));
        assertEquals("出价总价", text(join, R.id.offer_price_title_tv));
        assertEquals("当前最低总价", text(join, R.id.cur_price_title_tv));
        RecyclerView lines = join.findViewById(R.id.product_list_lv);
        line(lines, 0, "2/吨").setText("18700.03");
        assertEquals("37400.06", text(join, R.id.offer_price_total_tv));
        line(lines, 1, "3/吨").setText("19700");
        assertEquals("96500.06", text(join, R.id.offer_price_total_tv));
        line(lines, 0, "2/吨").setText("18700.04");
        assertEquals("96500.08", text(join, R.id.offer_price_total_tv));

        assertEquals("操作成功", confirm(join));
        // 96500.08 in hundredths is 9650008.
        assertEquals(Long.valueOf(9650008), server.stub().currentPrice(1006));
    }

    @Test
    public void emptyAndRefusedPricesShowTheServersMessage() {
        JoinInActivity join = open(1005, 100501, 1, "加价幅度:10元");
        assertEquals("请输入正确的出价", offer(join, ""));
        // The stored price 252000 hundredths is 2520. Adding the step of 10 gives 2530, so 2529.99
        // is refused with the server's message naming that floor.
        assertEquals("出价不能低于当前价加上加价幅度（2530元）", offer(join, "2529.99"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A refused bid leaves the screen open and the stored price unchanged.
        assertFalse(join.isFinishing());
        assertEquals(Long.valueOf(252000), server.stub().currentPrice(1005));

        JoinInActivity lines = open(1006, 100601, 1, "减价幅度:100元");
        // Confirming with no line prices filled is refused with a message naming the first product
        // line.
        assertEquals("请填写铝锭A00的单价", confirm(lines));

        // the app refuses an empty price itself: nothing is sent
        server.stop();
        assertEquals("请输入正确的出价", offer(join, ""));
    }
}
