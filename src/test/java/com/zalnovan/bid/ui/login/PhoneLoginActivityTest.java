/*
 * Robolectric tests of the phone-code screen reached from the login screen, run against the stub
 * backend that the Backend.Server rule provides. open() clicks a button on a real LoginActivity
 * and builds PhoneLoginActivity from the intent that click started. askCode() then types a phone,
 * taps the code link and waits for the resulting toast. Tests read the code the stub last sent to
 * a phone and type either it or one sure to differ, then check the session token in Utils, which
 * setUp empties so any token seen later comes from the test itself.
 */
package com.zalnovan.bid.ui.login;

import android.content.Intent;
import android.widget.TextView;

import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.utils.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovan.bid.ui.login.LoginActivityTest.awaitNext;
import static com.zalnovan.bid.ui.login.LoginActivityTest.logIn;
import static com.zalnovan.bid.ui.login.LoginActivityTest.next;
import static com.zalnovan.bid.ui.login.LoginActivityTest.setNewPassword;
import static com.zalnovan.bid.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    /**
     * A phone the stub accepts as registered; 13000000000 is used as one it refuses.
     */
    private static final String PHONE = "19999999999";

    @Rule
    public final Backend.Server server = new Backend.Server();

    @Before
    public void setUp() {
        // Starts each test logged out, so the empty and non-empty token checks below reflect only
        // this test's login.
        Utils.setToken("");
    }

    /** Opens the code screen from the login screen's button. */
    private PhoneLoginActivity open(int button) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        // The screen is built from the intent the clicked button started, so it gets that button's
        // extras; this is how the reset button's flow shows its own title.
        return Robolectric.buildActivity(PhoneLoginActivity.class, next(PhoneLoginActivity.class)).setup().get();
    }

    /** Types the phone, asks for a code and returns the server's answer. */
    private String askCode(PhoneLoginActivity activity, String phone) {
        // Resets the shadow toast so the wait below ends on the answer to this request, not on a
        // toast left from an earlier step.
        ShadowToast.reset();
        type(activity, R.id.phoneEdit, phone);
        activity.findViewById(R.id.getSmsCode_tv).performClick();
        // The request is asynchronous, so the looper is run until some toast has been shown.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void smsLoginOpensHome() {
        final PhoneLoginActivity activity = open(R.id.phoneLoginBtn);
        assertEquals("验证码已发送", askCode(activity, PHONE));
        TextView getCode = activity.findViewById(R.id.getSmsCode_tv);
        // After a sent code, the link shows a countdown ending in the retry text and is disabled.
        assertTrue(getCode.getText().toString().endsWith("s后重新获取"));
        assertFalse(getCode.isEnabled());
        type(activity, R.id.confirmEdit, server.stub().lastSmsCode(PHONE));
        activity.findViewById(R.id.nextBtn).performClick();
        // A successful login finishes the screen; next(MainActivity) then checks that home was the
        // activity started.
        Backend.idleUntil(() -> activity.isFinishing());
        next(MainActivity.class);
        assertFalse(Utils.getToken().isEmpty());
    }

    @Test
    public void codeScreenRefusesEmptyPhoneUnknownPhoneAndWrongCode() {
        final PhoneLoginActivity activity = open(R.id.phoneLoginBtn);
        TextView getCode = activity.findViewById(R.id.getSmsCode_tv);
        // With no phone typed the toast is read straight away, with no wait, so this check happens
        // before any server call.
        activity.findViewById(R.id.getSmsCode_tv).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("该手机号未注册", askCode(activity, "13000000000"));
        // A refused phone leaves the link enabled, unlike a sent code.
        assertTrue(getCode.isEnabled());

        askCode(activity, PHONE);
        String code = server.stub().lastSmsCode(PHONE);
        // Chooses a code sure to differ from the real one: 1111 if the stub sent 0000, otherwise
        // 0000.
        type(activity, R.id.confirmEdit, code.equals("0000") ? "1111" : "0000");
        ShadowToast.reset();
        activity.findViewById(R.id.nextBtn).performClick();
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The wrong code keeps the screen open and sets no token.
        assertFalse(activity.isFinishing());
        assertTrue(Utils.getToken().isEmpty());
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        final PhoneLoginActivity activity = open(R.id.resetPassBtn);
        assertEquals("找回密码", ((TextView) activity.findViewById(R.id.include_actionbar_label)).getText().toString());
        assertEquals("验证码已发送", askCode(activity, PHONE));
        type(activity, R.id.confirmEdit, server.stub().lastSmsCode(PHONE));
        activity.findViewById(R.id.nextBtn).performClick();
        // awaitNext is used because step three starts only after the server has checked the code.
        Intent intent = awaitNext(ResetPasswordStepThreeActivity.class);
        // The server's verified token reaches step three as an extra.
        assertFalse(intent.getStringExtra("verifiedToken").isEmpty());

        setNewPassword(Robolectric.buildActivity(ResetPasswordStepThreeActivity.class, intent).setup().get());

        // After setNewPassword the new password logs in, while the old one is refused with the
        // wrong-credentials toast.
        assertTrue(logIn(PHONE, "newpass123").isFinishing());
        assertFalse(logIn(PHONE, "password").isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
