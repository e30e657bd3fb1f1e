/*
 * Robolectric tests of the three-step password change: step one takes a phone, step two sends a
 * code and checks it, and step three saves a new password with the verified token step two
 * obtained. stepTwo() builds step two from an intent carrying the phone and waits for the
 * sent-code toast, which shows the screen requests the code on its own when it opens.
 * toastAfterSave() fills both password fields on step three and waits for the answer. The tests
 * share the stub backend from the rule and the Utils token, which is emptied before each test.
 */
package com.zalnovan.bid.ui.login;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.ui.user.SettingsActivity;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.bid.widget.PhoneCodeView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovan.bid.ui.login.LoginActivityTest.awaitNext;
import static com.zalnovan.bid.ui.login.LoginActivityTest.logIn;
import static com.zalnovan.bid.ui.login.LoginActivityTest.loggedIn;
import static com.zalnovan.bid.ui.login.LoginActivityTest.next;
import static com.zalnovan.bid.ui.login.LoginActivityTest.setNewPassword;
import static com.zalnovan.bid.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password from settings: ResetPasswordStepOne, Two and Three. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    /**
     * The same registered phone as in the login tests; its starting password in the stub is
     * "password".
     */
    private static final String PHONE = "19999999999";

    @Rule
    public final Backend.Server server = new Backend.Server();

    @Before
    public void setUp() {
        Utils.setToken("");
    }

    /** Opens step two for PHONE and waits until the server has sent the code. */
    private ResetPasswordStepTwoActivity stepTwo(Intent intent) {
        // Cleared before building, because the sent-code toast comes from the screen's own start,
        // not from a click.
        ShadowToast.reset();
        ResetPasswordStepTwoActivity activity = Robolectric.buildActivity(ResetPasswordStepTwoActivity.class, intent).setup().get();
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        return activity;
    }

    /**
     * Local rule failures and the server's answer both surface as toasts, so this one wait covers
     * both kinds.
     */
    private static String toastAfterSave(ResetPasswordStepThreeActivity activity, String password, String confirm) {
        ShadowToast.reset();
        type(activity, R.id.passwordEdit, password);
        type(activity, R.id.confirmEdit, confirm);
        activity.findViewById(R.id.saveBtn).performClick();
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changePasswordFromSettings() {
        loggedIn(PHONE, "password");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The "修改密码" row, which calls resetPasswordHandler from the layout.
        ((ViewGroup) settings.findViewById(R.id.logout).getParent()).getChildAt(1).performClick();
        ResetPasswordStepOneActivity one = Robolectric.buildActivity(ResetPasswordStepOneActivity.class,
                next(ResetPasswordStepOneActivity.class)).setup().get();
        type(one, R.id.phoneEdit, PHONE);
        one.findViewById(R.id.nextBtn).performClick();

        ResetPasswordStepTwoActivity two = stepTwo(next(ResetPasswordStepTwoActivity.class));
        // The hint has two spaces before the number.
        assertEquals("验证码已发送至  " + PHONE, ((TextView) two.findViewById(R.id.phoneHintTv)).getText().toString());
        // A whole code submits itself.
        type(two, R.id.phoneCodeView, server.stub().lastSmsCode(PHONE));
        // awaitNext waits for the server to accept the code and start step three.
        setNewPassword(Robolectric.buildActivity(ResetPasswordStepThreeActivity.class,
                awaitNext(ResetPasswordStepThreeActivity.class)).setup().get());
        assertTrue(logIn(PHONE, "newpass123").isFinishing());
    }

    @Test
    public void stepTwoRefusesShortAndWrongCodes() {
        // Built directly, with the phone under the "PhoneNo" key that step two reads.
        ResetPasswordStepTwoActivity two = stepTwo(new Intent().putExtra("PhoneNo", PHONE));
        PhoneCodeView codeView = two.findViewById(R.id.phoneCodeView);
        codeView.setText("12");
        // A two-digit code is refused locally on the done action, so the toast is read without
        // waiting.
        codeView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A whole code of the wrong value is sent to the server by itself; the 0000/1111 choice
        // makes sure it differs from the code that was sent.
        codeView.setText(server.stub().lastSmsCode(PHONE).equals("0000") ? "1111" : "0000");
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // No step three is started after the server refuses the code.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void stepThreeChecksThePasswordRules() {
        // A session token is set so the test can see that local refusals leave it and the server's
        // refusal clears it.
        Utils.setToken("some-session");
        ResetPasswordStepThreeActivity three = Robolectric.buildActivity(ResetPasswordStepThreeActivity.class,
                new Intent().putExtra("verifiedToken", "stale")).setup().get();
        assertEquals("找回密码", ((TextView) three.findViewById(R.id.include_actionbar_label)).getText().toString());
        assertEquals("请输入密码", toastAfterSave(three, "", ""));
        assertEquals("请确认密码", toastAfterSave(three, "abc12345", ""));
        // Seven characters fail the length check. Further down, letters alone and a password with
        // an underscore both fail the content rule, while abc12345 passes it here and reaches the
        // server.
        assertEquals("密码长度必须为8-32位", toastAfterSave(three, "abc1234", "abc1234"));
        assertEquals("两次密码输入不一致", toastAfterSave(three, "abc12345", "abc12346"));
        assertEquals("密码必须包含数字和字母，长度为8-32位", toastAfterSave(three, "abcdefgh", "abcdefgh"));
        assertEquals("密码必须包含数字和字母，长度为8-32位", toastAfterSave(three, "abc_12345", "abc_12345"));
        // None of the locally refused saves touched the session token.
        assertEquals("some-session", Utils.getToken());
        // A valid password with a dead verified token: the server's message, and the session ends.
        assertEquals("验证已失效，请重新获取验证码", toastAfterSave(three, "abc12345", "abc12345"));
        assertFalse(three.isFinishing());
        assertTrue(Utils.getToken().isEmpty());
    }
}
