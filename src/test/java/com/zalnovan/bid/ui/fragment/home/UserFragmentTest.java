/*
 * Robolectric tests that log in against the stub backend, open the home screen's user tab, and
 * drive the settings screen that tab leads to. Each test starts with openSettings, which logs in,
 * waits for the tab to show the company, checks the phone shown and builds the SettingsActivity
 * from the intent the tab started. row then finds a settings row by its label text so the test can
 * click it. The home field keeps the current test's home screen so the logout test can check that
 * it closes as well.
 */
package com.zalnovan.bid.ui.fragment.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.ui.login.LoginActivity;
import com.zalnovan.bid.ui.login.ResetPasswordStepOneActivity;
import com.zalnovan.bid.ui.user.SettingsActivity;
import com.zalnovan.bid.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovan.bid.ui.login.LoginActivityTest.loginAndOpenHome;
import static com.zalnovan.bid.ui.login.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10 from the login: the user tab and the settings screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    /**
     * Runs the stub backend for each test; the login and the user tab's request go to it.
     */
    @Rule
    public final Backend.Server server = new Backend.Server();

    /**
     * Set by openSettings. Only the logout test reads it, to check that the home screen finishes
     * along with the settings screen.
     */
    private MainActivity home;

    @Test
    public void theUserTabShowsWhoIsSignedInAndOpensSettings() {
        SettingsActivity settings = openSettings("19999999999");
        assertEquals("设置", ((TextView) settings.findViewById(R.id.include_actionbar_label)).getText().toString());
        assertEquals("v1.0.0", ((TextView) settings.findViewById(R.id.version_tv)).getText().toString());

        // The change-password row must start the first reset step; next fails if any other
        // activity was started first.
        row(settings, "修改密码").performClick();
        next(ResetPasswordStepOneActivity.class);
    }

    @Test
    public void theServiceLineIsCalledAfterConfirming() {
        SettingsActivity settings = openSettings("19999999999");
        row(settings, "客服电话").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("4000000000", ((TextView) dialog.findViewById(R.id.okno_call_tv)).getText().toString());
        assertEquals("呼叫", ((TextView) dialog.findViewById(R.id.okno_ok_btn)).getText().toString());

        // Without the permission to call: a toast, and the dialog stays.
        dialog.findViewById(R.id.okno_ok_btn).performClick();
        // No permission has been granted yet in this test's application, so the click only shows
        // this toast and leaves the dialog open.
        assertEquals("没有通话权限", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Granting through the application's shadow makes the permission check on the next click
        // pass, so the same dialog now dials.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dialog.findViewById(R.id.okno_ok_btn).performClick();
        // openSettings cleared this screen's queue of starts, so this intent can only come from
        // the OK click.
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        assertFalse(dialog.isShowing());

        // Cancel dials nothing.
        row(settings, "客服电话").performClick();
        // The first dialog was dismissed, so the latest dialog is the new one opened by this
        // click.
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.okno_no_btn).performClick();
        assertFalse(again.isShowing());
        // The call intent was already taken above, so a null here means the cancel button started
        // nothing.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void logoutAfterConfirmingReturnsToLogin() {
        SettingsActivity settings = openSettings("19999999999");
        settings.findViewById(R.id.logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出当前账号", ((TextView) dialog.findViewById(R.id.okno_call_tv)).getText().toString());
        dialog.findViewById(R.id.okno_ok_btn).performClick();
        next(LoginActivity.class);
        assertTrue(settings.isFinishing());
        // Logout also closes the home screen that openSettings opened, not only the settings
        // screen.
        assertTrue(home.isFinishing());
        assertTrue(Utils.getToken().isEmpty());
    }

    /** Logs in, opens the user tab, checks what it shows and opens the settings from it. */
    private SettingsActivity openSettings(String phone) {
        home = loginAndOpenHome(phone);

        home.findViewById(R.id.main_tab_user_btn).performClick();
        // The tab's view exists only after the click, and its company text arrives with a backend
        // reply, so the wait checks both.
        Backend.idleUntil(() -> home.findViewById(R.id.user_company_tv) != null
                && ((TextView) home.findViewById(R.id.user_company_tv)).getText().length() > 0);
        assertEquals("示例企业01有限公司", ((TextView) home.findViewById(R.id.user_company_tv)).getText().toString());
        assertEquals(phone, ((TextView) home.findViewById(R.id.user_phone_tv)).getText().toString());

        home.findViewById(R.id.user_settings_row).performClick();
        // Builds the settings screen from the intent the row click started; next also removes that
        // intent from the application's queue.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next(SettingsActivity.class)).setup().get();
        // Earlier starts (the home screen's permission request) are not this screen's.
        shadowOf(settings).clearNextStartedActivities();
        return settings;
    }

    /** The settings row whose label is this text. */
    private static View row(SettingsActivity settings, String label) {
        // Two levels up from the version text is the list that holds the rows. A child counts as a
        // row when it is a ViewGroup whose first child is a TextView with exactly this label.
        ViewGroup list = (ViewGroup) settings.findViewById(R.id.version_tv).getParent().getParent();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0
                    && ((ViewGroup) child).getChildAt(0) instanceof TextView
                    && label.equals(((TextView) ((ViewGroup) child).getChildAt(0)).getText().toString())) {
                return child;
            }
        }
        // Fails with the label in the message instead of returning null, so a missing row shows
        // which one it was.
        throw new AssertionError("no row " + label);
    }
}
