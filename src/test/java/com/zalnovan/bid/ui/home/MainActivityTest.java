/*
 * Robolectric tests for MainActivity, the home screen opened by logging in against the stub
 * backend. They cover switching between the three tab fragments and keeping them when the activity
 * is recreated. They also cover the permission request the screen makes through PermissionManager,
 * with its granted, refused and permanently refused outcomes, and the double back press that
 * exits. setUp resets the static MainActivity.bExit before each test, because a static value
 * outlives the test that set it.
 */
package com.zalnovan.bid.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.ui.fragment.home.BidFragment;
import com.zalnovan.bid.ui.fragment.home.UserFragment;
import com.zalnovan.bid.ui.fragment.home.ZalnoVanIntroduceFragment;
import com.zalnovan.bid.ui.user.SettingsActivity;
import com.zalnovan.bid.utils.PermissionManager;
import com.zalnovan.bid.utils.SharedPref;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static com.zalnovan.bid.ui.login.LoginActivityTest.loginAndOpenHome;
import static com.zalnovan.bid.ui.login.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: the home screen after the login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The four permissions, in the order the home screen requests them. results builds one result
     * per entry.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    @Rule
    public final Backend.Server server = new Backend.Server();

    @Before
    public void setUp() {
        MainActivity.bExit = false;
    }

    @Test
    public void homeFromLoginSwitchesTabsAndKeepsTheirFragments() {
        final MainActivity home = loginAndOpenHome("19999999999");
        // Waits until the company name is stored in the shared preferences, which shows the home
        // screen's request has been answered.
        Backend.idleUntil(() -> !SharedPref.getString("companyName").isEmpty());
        assertEquals("示例企业01有限公司", SharedPref.getString("companyName"));
        BidFragment bid = (BidFragment) home.getSupportFragmentManager().findFragmentByTag(MainActivity.messageTag);
        assertTrue(bid.isVisible());
        assertEquals("我的标的", label(bid.getView()));

        home.findViewById(R.id.main_tab_user_btn).performClick();
        Backend.idleUntil(() -> true);
        UserFragment user = (UserFragment) home.getSupportFragmentManager().findFragmentByTag(MainActivity.userTag);
        assertTrue(user.isVisible());
        assertTrue(bid.isHidden());
        assertEquals("示例企业01有限公司", ((TextView) user.getView().findViewById(R.id.user_company_tv)).getText().toString());

        home.findViewById(R.id.main_tab_zalnovan_btn).performClick();
        Backend.idleUntil(() -> true);
        ZalnoVanIntroduceFragment intro = (ZalnoVanIntroduceFragment) home.getSupportFragmentManager().findFragmentByTag(MainActivity.commissionTag);
        assertTrue(intro.isVisible());
        assertTrue(user.isHidden());
        assertEquals("微矿简介", label(intro.getView()));

        home.findViewById(R.id.main_tab_message_btn).performClick();
        Backend.idleUntil(() -> true);
        assertSame(bid, home.getSupportFragmentManager().findFragmentByTag(MainActivity.messageTag));
        assertTrue(bid.isVisible());
        assertTrue(intro.isHidden());
        // Three fragments after each tab has been visited once: a tab adds its fragment once, and
        // later switches only show and hide.
        assertEquals(3, home.getSupportFragmentManager().getFragments().size());

        // Recreated (e.g. turned) on the user tab, it keeps one fragment per tab, and the user tab works.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class, home.getIntent()).setup();
        turned.get().findViewById(R.id.main_tab_user_btn).performClick();
        MainActivity again = turned.recreate().get();
        Backend.idleUntil(() -> true);
        // Before recreation this screen had opened only the message and user tabs, so two
        // fragments remain and no copies are added.
        assertEquals(2, again.getSupportFragmentManager().getFragments().size());
        user = (UserFragment) again.getSupportFragmentManager().findFragmentByTag(MainActivity.userTag);
        assertTrue(user.isVisible());
        user.getView().findViewById(R.id.user_settings_row).performClick();
        next(SettingsActivity.class);
    }

    @Test
    public void missingPermissionsAreAskedForAndARefusalExits() {
        MainActivity granted = loginAndOpenHome("19999999999");
        Intent homeIntent = granted.getIntent();
        // Setting up the home screen requested the permissions; the request recorded on its shadow
        // is checked.
        ShadowActivity.PermissionsRequest request = shadowOf(granted).getLastRequestedPermission();
        assertEquals(PermissionManager.REQUEST_CODE, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        // All four granted: the home screen stays open.
        granted.onRequestPermissionsResult(request.requestCode, PERMISSIONS, results(PackageManager.PERMISSION_GRANTED));
        assertFalse(granted.isFinishing());

        // An interrupted request comes back with no results: neither granted nor refused.
        final boolean[] heard = {false};
        // Calls PermissionManager directly with empty arrays; either callback marks heard.
        PermissionManager.onRequestPermissionsResult(granted, PermissionManager.REQUEST_CODE, new String[0], new int[0],
                new PermissionManager.PermissionCallback() {
                    @Override
                    public void onDenied(boolean permanent) {
                        heard[0] = true;
                    }

                    @Override
                    public void onGranted() {
                        heard[0] = true;
                    }
                });
        // Still false: an empty result calls neither onGranted nor onDenied.
        assertFalse(heard[0]);

        // Refused, and Android may ask again: the app exits.
        for (String permission : PERMISSIONS) {
            // With a rationale set for every permission, Android may still ask again, so the
            // refusal below is not permanent.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // Each refusal case builds a new home screen from the saved intent, because the one before
        // it ends up finishing.
        MainActivity refused = Robolectric.buildActivity(MainActivity.class, homeIntent).setup().get();
        refused.onRequestPermissionsResult(PermissionManager.REQUEST_CODE, PERMISSIONS, results(PackageManager.PERMISSION_DENIED));
        assertTrue(refused.isFinishing());

        // Refused for good: a dialog offers to exit or to grant in the settings.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        MainActivity never = Robolectric.buildActivity(MainActivity.class, homeIntent).setup().get();
        never.onRequestPermissionsResult(PermissionManager.REQUEST_CODE, PERMISSIONS, results(PackageManager.PERMISSION_DENIED));
        assertFalse(never.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请在权限管理授权App所需权限", ((TextView) dialog.findViewById(R.id.tv_message_content)).getText().toString());
        // The negative button is the exit choice; clicking it finishes the screen.
        dialog.findViewById(R.id.btn_message_negative).performClick();
        assertTrue(never.isFinishing());

        // With every permission granted nothing is asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity allowed = Robolectric.buildActivity(MainActivity.class, homeIntent).setup().get();
        // No request is recorded when every permission is already granted.
        assertNull(shadowOf(allowed).getLastRequestedPermission());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity home = loginAndOpenHome("19999999999");
        home.onBackPressed();
        assertEquals(home.getString(R.string.msg_app_exit_text), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Two seconds later the first press no longer counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * One result per requested permission, all the same; for example, results(PERMISSION_DENIED)
     * gives four denials.
     */
    private static int[] results(int result) {
        int[] results = new int[PERMISSIONS.length];
        Arrays.fill(results, result);
        return results;
    }

    /**
     * Reads the action bar title inside the given fragment view.
     */
    private static String label(View view) {
        return ((TextView) view.findViewById(R.id.include_actionbar_label)).getText().toString();
    }
}
