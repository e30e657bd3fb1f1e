/*
 * Robolectric tests for the home screen's intro tab, whose fragment is found by
 * MainActivity.commissionTag and whose list is filled by a company-info request. One test checks
 * the introduction, the contacts and a call to one of them. The other stops the server before
 * opening the tab, then checks the failure toast and that no contact row appears. The tall screen
 * qualifier gives the ListView room to lay out all five rows, since a ListView creates child views
 * only for the rows that fit.
 */
package com.zalnovan.bid.ui.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.ui.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zalnovan.bid.ui.login.LoginActivityTest.loginAndOpenHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 11 from the login: the intro tab's company contacts, and a call to one of them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ZalnoVanIntroduceFragmentTest {

    /**
     * Stub backend for each test; the second test stops it partway through.
     */
    @Rule
    public final Backend.Server server = new Backend.Server();

    @Test
    public void theIntroTabListsTheContactsAndATapCallsOne() {
        MainActivity home = loginAndOpenHome("19999999999");
        // The home screen's own requests are answered before the test goes on.
        Backend.settle();
        home.findViewById(R.id.main_tab_zalnovan_btn).performClick();
        // Runs the fragment transaction the click queued, so the fragment can be looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = home.getSupportFragmentManager().findFragmentByTag(MainActivity.commissionTag).getView();
        assertEquals("微矿简介", ((TextView) tab.findViewById(R.id.include_actionbar_label)).getText().toString());
        assertContactsShown(home, tab.findViewById(R.id.contact_lv));
    }

    @Test
    public void aFailedRequestTellsTheUserAndListsNoContact() {
        MainActivity home = loginAndOpenHome("19999999999");
        Backend.settle();
        // Stopped after the login has succeeded, so only the tab's request fails.
        server.stop();
        // Clears the login's toasts, so the wait below ends only on a toast from the tab's
        // request.
        ShadowToast.reset();
        home.findViewById(R.id.main_tab_zalnovan_btn).performClick();
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("获取公司信息失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        ListView contacts = home.getSupportFragmentManager().findFragmentByTag(MainActivity.commissionTag).getView().findViewById(R.id.contact_lv);
        // No contact row was created, so the list holds no phone_tv and findViewById returns null.
        assertNull(contacts.findViewById(R.id.phone_tv));
    }

    /** The introduction above the four contacts of the stub data; a tap on one asks, then calls. */
    private static void assertContactsShown(Activity screen, final ListView contacts) {
        // Five children: the introduction at position 0 and four contacts at positions 1 to 4.
        Backend.idleUntil(() -> contacts.getChildCount() == 5);
        String intro = ((TextView) contacts.getChildAt(0).findViewById(R.id.text_view)).getText().toString();
        // The introduction is the wk_introduce string with nine leading spaces.
        assertEquals("         " + screen.getString(R.string.wk_introduce), intro);
        assertEquals(Arrays.asList("交易服务部", "王经理", "03515550101"), rowTexts(contacts, 1));
        assertEquals(Arrays.asList("客户服务中心", "刘专员", "03515550100"), rowTexts(contacts, 4));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Position 2 is the second contact. Its number, 03515550102, must appear both in the
        // dialog and in the tel: URI.
        contacts.getChildAt(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("03515550102", ((TextView) dialog.findViewById(R.id.okno_call_tv)).getText().toString());
        dialog.findViewById(R.id.okno_ok_btn).performClick();
        // CALL_PHONE was granted above, so the OK click starts the call at once.
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:03515550102", call.getDataString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Collects the department, name and phone texts of the list child at this position, in that
     * order.
     */
    private static List<String> rowTexts(ListView contacts, int position) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.depart_tv, R.id.name_tv, R.id.phone_tv}) {
            texts.add(((TextView) contacts.getChildAt(position).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
