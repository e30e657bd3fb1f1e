/*
 * Robolectric tests of the login against the stub backend, plus static helpers that other screens'
 * tests import. logIn builds a LoginActivity, types the phone and password, clicks the button,
 * then waits until the screen finishes or a toast appears. next takes the application's next
 * started activity and checks its class; loginAndOpenHome combines the two to build the home
 * screen. The tests cover a good login, a wrong password, input checks before sending, a first
 * login that forces a new password, an expired token that sends the user back to the login, and
 * the token dialog that ends the session.
 */
package com.zalnovan.bid.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;
import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.ui.dialog.TokenDialogActivity;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.utils.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Stub backend for each test, answering the login and the requests that follow it.
     */
    @Rule
    public final Backend.Server server = new Backend.Server();

    @Before
    public void setUp() {
        // AppConfig keeps the first test's preferences in a static, so a token can outlive its test.
        Utils.setToken("");
    }

    /**
     * setText replaces any text already in the field.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Takes the next started activity, which must be of this class. */
    public static Intent next(Class<?> expected) {
        // getNextStartedActivity removes the intent from the queue, so two calls return two
        // different starts. With none left it returns null and the check fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the app has started an activity, which must be of this class, and takes it. */
    static Intent awaitNext(Class<?> expected) {
        // peek leaves the intent in the queue for next to take.
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(expected);
    }

    /** Logs in on the login screen; returns once it has finished or shown a toast. */
    static LoginActivity logIn(String phone, String password) {
        // Cleared first, so a toast left from an earlier step cannot end the wait at once.
        ShadowToast.reset();
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.phoneEdit, phone);
        type(activity, R.id.passwordEdit, password);
        activity.findViewById(R.id.loginBtn).performClick();
        // Finishing means the login went through; a toast means the input check or the server
        // turned it down.
        Backend.idleUntil(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    static void loggedIn(String phone, String password) {
        assertTrue(logIn(phone, password).isFinishing());
        // Drops the home screen's start, so later checks see only the test's own starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs in on the login screen with the password "password" and opens the home screen it starts. */
    public static MainActivity loginAndOpenHome(String phone) {
        // Waits for the login itself: a toast of an earlier test's request may show meanwhile.
        final LoginActivity login = logIn(phone, "password");
        // logIn may have returned on a stray toast, so this waits for the finish itself.
        Backend.idleUntil(login::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
    }

    /**
     * Saves "newpass123" on the set-password screen, which then finishes and opens the home screen;
     * the password went in a request body, in no request's address.
     */
    static void setNewPassword(final ResetPasswordStepThreeActivity reset) {
        type(reset, R.id.passwordEdit, "newpass123");
        type(reset, R.id.confirmEdit, "newpass123");
        reset.findViewById(R.id.saveBtn).performClick();
        Backend.idleUntil(() -> reset.isFinishing());
        next(MainActivity.class);
        // Reads the URLs from Chuck's log of the app's HTTP requests; none of them may contain the
        // new password.
        Cursor urls = reset.getContentResolver().query(ChuckContentProvider.TRANSACTION_URI, new String[]{"url"}, null, null, null);
        while (urls.moveToNext()) {
            assertFalse(urls.getString(0), urls.getString(0).contains("newpass123"));
        }
        urls.close();
    }

    @Test
    public void passwordLoginOpensHome() {
        assertTrue(logIn("19999999999", "password").isFinishing());
        next(MainActivity.class);
        assertFalse(Utils.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = logIn("19999999999", "wrongpass1");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(Utils.getToken().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginChecksThePhoneAndPasswordBeforeSending() {
        // A ten-digit phone fails the phone check. An empty password with a valid phone fails the
        // password check.
        logIn("1380013800", "password");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        LoginActivity activity = logIn("19999999999", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstLoginSetsANewPasswordThenOpensHome() {
        logIn("18888888888", "password");
        assertEquals("首次登录,请您重置密码", ShadowToast.getTextOfLatestToast());
        Intent intent = next(ResetPasswordStepThreeActivity.class);
        // The default of -1 makes a missing type extra fail the check against RESET.
        assertEquals(ResetPasswordStepThreeActivity.RESET, intent.getIntExtra("type", -1));
        ResetPasswordStepThreeActivity reset = Robolectric.buildActivity(ResetPasswordStepThreeActivity.class, intent).setup().get();
        assertEquals("重置密码", ((TextView) reset.findViewById(R.id.include_actionbar_label)).getText().toString());
        setNewPassword(reset);
        // Logging in with the new password succeeds, so the password was saved.
        assertTrue(logIn("18888888888", "newpass123").isFinishing());
    }

    @Test
    public void http401ClearsTheTokenAndOpensLogin() {
        Utils.setToken("expired-token");
        // The home screen's request carries the expired token; its reply must clear the token and
        // start the login.
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.idleUntil(() -> Utils.getToken().isEmpty());
        Intent intent = next(LoginActivity.class);
        // Checks the FLAG_ACTIVITY_NEW_TASK bit among the intent's flags.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tokenDialogButtonEndsTheSessionAndOpensLogin() {
        loggedIn("19999999999", "password");
        TokenDialogActivity dialog = Robolectric.buildActivity(TokenDialogActivity.class).setup().get();
        dialog.findViewById(R.id.btn_dialog_activity_message_single).performClick();
        // After the button the session is over, before the login screen's start is checked.
        assertFalse(Utils.isLogin());
        next(LoginActivity.class);
        assertTrue(dialog.isFinishing());
    }
}
