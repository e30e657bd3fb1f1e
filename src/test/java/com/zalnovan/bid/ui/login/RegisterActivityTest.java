/*
 * Robolectric tests of the three-screen registration wizard and its success screen, against the
 * stub backend. Each screen passes its inputs on in the intent it starts. The test reads that
 * intent with next() and builds the following screen from it, so the type, company name and social
 * code typed on the first screen show up as extras on the password screen. A second test checks
 * that each screen's validation toasts fire in order and that no screen starts an activity while
 * its input is refused.
 */
package com.zalnovan.bid.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovan.bid.ui.login.LoginActivityTest.next;
import static com.zalnovan.bid.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The registration wizard, started directly: its link on the login screen is hidden on purpose. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public final Backend.Server server = new Backend.Server();

    /**
     * Clicks the button, asserts nothing was started and returns the toast, so a refused input
     * can't be mistaken for one that passed.
     */
    private static String toastAfterClick(Activity activity, int button) {
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        // peekNextStartedActivity leaves the queue as it is, so an activity started here fails the
        // test instead of being consumed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registrationReachesSuccessThenLogin() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((RadioButton) register.findViewById(R.id.supplier_btn)).setChecked(true);
        // The choice, company name and social code are read back later as extras on the password
        // screen's intent.
        type(register, R.id.companyNameEdit, "示例企业有限公司");
        type(register, R.id.socialCodeEdit, "91140100MA0C999999");
        register.findViewById(R.id.nextBtn).performClick();

        // next() confirms the first screen started the phone step, with the earlier extras carried
        // along.
        RegisterPhoneActivity phone = Robolectric.buildActivity(RegisterPhoneActivity.class, next(RegisterPhoneActivity.class)).setup().get();
        type(phone, R.id.phoneEdit, "13800000000");
        final TextView getCode = phone.findViewById(R.id.getSmsCode_tv);
        getCode.performClick();
        // The countdown text, not a toast, marks that the send request came back.
        Backend.idleUntil(() -> getCode.getText().toString().endsWith("s后重新获取"));
        assertNotNull(server.stub().lastSmsCode("13800000000"));
        // A code was sent for this number; the step is then passed by pressing next with the code
        // field left as it is.
        phone.findViewById(R.id.nextBtn).performClick();

        Intent intent = next(RegisterPasswordActivity.class);
        assertEquals("supplier", intent.getStringExtra("type"));
        assertEquals("示例企业有限公司", intent.getStringExtra("companyName"));
        assertEquals("91140100MA0C999999", intent.getStringExtra("socialCode"));
        RegisterPasswordActivity password = Robolectric.buildActivity(RegisterPasswordActivity.class, intent).setup().get();
        type(password, R.id.passwordEdit, "abc@12345");
        type(password, R.id.confirmEdit, "abc@12345");
        // Letters, digits and a symbol together pass this screen's rule.
        password.findViewById(R.id.saveBtn).performClick();

        RegisterSuccessActivity success = Robolectric.buildActivity(RegisterSuccessActivity.class, next(RegisterSuccessActivity.class)).setup().get();
        assertEquals("注册成功", ((TextView) success.findViewById(R.id.include_actionbar_label)).getText().toString());
        // The title bar's right label leads from the success screen back to login.
        success.findViewById(R.id.include_actionbar_right_label).performClick();
        next(LoginActivity.class);
    }

    @Test
    public void eachScreenRefusesBadInput() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The checks fire one at a time: registration type first, then company name, then social
        // code, each only after the one before passes.
        assertEquals("请选择注册类型", toastAfterClick(register, R.id.nextBtn));
        ((RadioButton) register.findViewById(R.id.dealer_btn)).setChecked(true);
        assertEquals("请填写公司名称", toastAfterClick(register, R.id.nextBtn));
        type(register, R.id.companyNameEdit, "示例企业有限公司");
        assertEquals("请填写统一社会信用代码", toastAfterClick(register, R.id.nextBtn));

        // Built without an intent, the phone screen still refuses an empty phone.
        RegisterPhoneActivity phone = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        assertEquals("请输入手机号码", toastAfterClick(phone, R.id.nextBtn));

        RegisterPasswordActivity password = Robolectric.buildActivity(RegisterPasswordActivity.class).setup().get();
        assertEquals("请输入密码", toastAfterClick(password, R.id.saveBtn));
        type(password, R.id.passwordEdit, "abc@12345");
        // Passwords differing in their last character fail the match check before the strength
        // rule is reached.
        type(password, R.id.confirmEdit, "abc@12346");
        assertEquals("两次密码输入不一致", toastAfterClick(password, R.id.saveBtn));
        // This screen's rule wants a symbol as well as letters and digits.
        type(password, R.id.passwordEdit, "abc12345");
        type(password, R.id.confirmEdit, "abc12345");
        assertEquals("密码必须包含数字和字母，长度为8-32位", toastAfterClick(password, R.id.saveBtn));
    }
}
