/*
 * Drives the second password-reset step. It reads the phone number from the PhoneNo extra and
 * requests an SMS code for it as soon as the screen is created, while a 60-second countdown runs
 * on the resend label. The PhoneCodeView's enter callback runs a local length check, then posts
 * the phone and the entered code to the validate endpoint. A success flag together with a
 * non-empty data token opens step three, carrying that token as verifiedToken. TimeCount and
 * onDestroy share countTv and the timer, so the timer is cancelled before the activity goes away.
 */
package com.zalnovan.bid.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.interfaces.OnPhoneCodeEnterClickListenerListener;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.utils.ToastUtils;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.bid.widget.PhoneCodeView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Second screen of password reset: takes the phone number from the "PhoneNo" extra, sends it an
 * SMS code, and once the server validates the entered code moves on to step three with the
 * verified token.
 */
public class ResetPasswordStepTwoActivity extends BaseActivity {
    private String phone;

    private TimeCount timeCount;
    private TextView countTv;
    private PhoneCodeView phoneCodeView;
    private TextView phoneHintTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_two);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_bg), 0);
        StatusBarUtil.setLightMode(this);
        // getStringExtra returns null when the caller omits the extra, and both request bodies use
        // this value unchanged.
        phone = getIntent().getStringExtra("PhoneNo");
        init();
        // The first code is requested immediately, but init has already started the countdown, so
        // the timer runs whether or not this request succeeds.
        getSmsCode();
    }

    private void init() {
        TextView labelTv = findViewById(R.id.include_actionbar_label);
        labelTv.setText("找回密码");

        phoneCodeView = findViewById(R.id.phoneCodeView);
        phoneCodeView.setOnEnterClickListener(new OnPhoneCodeEnterClickListenerListener() {
            @Override
            public void onEnterClick() {
                confirm();
            }
        });

        countTv = findViewById(R.id.countTv);
        phoneHintTv = findViewById(R.id.phoneHintTv);
        phoneHintTv.setText("验证码已发送至  " + phone);
        /* 倒计时60秒，一次1秒 */
        timeCount = new TimeCount(60000, 1000);
        countTv.setText("重新获取");
        countTv.setClickable(false);
        // The countdown starts before any SMS response arrives, so a failed send still shows the
        // full countdown.
        timeCount.start();
        countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only re-requests the code and does not restart timeCount, so the label
                // keeps whatever text TimeCount last set.
                getSmsCode();
            }
        });
    }

    /**
     * Called from the code view's enter callback, and no request is sent unless smsCodeCheck
     * passes.
     */
    private void confirm() {
        if (!smsCodeCheck()) {
            return;
        }
        checkSmsCode();
    }

    private void checkSmsCode() {
        RemoteService.getInstance().postJ(URL.validate, new JSONObject(getCheckSmsCodeJson()), new OutUseCallback() {
            @Override
            public void Success(JSONObject response, Map<String, Object> extras) {
                String token = response.optString("data");
                // Both conditions must hold: success true with an empty data field falls to the
                // error toast, as does a non-empty token with success false.
                if (response.optBoolean("success") && !TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(mContext, ResetPasswordStepThreeActivity.class);
                    intent.putExtra("verifiedToken", token);
                    // This activity is not finished here, so pressing back from step three returns
                    // to this screen.
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(mContext, response.optString("returnMsg", "验证码校验失败"));
                }
            }

            @Override
            public void Fail(Throwable error, Map<String, Object> extras) {
                ToastUtils.showToast(mContext, "验证码校验失败");
            }
        });
    }

    /**
     * This is a local check only. It rejects whatever Utils.isValueNull flags and any code shorter
     * than 4 characters, so "123" shows the input-error toast, while "1234" or anything longer
     * goes to the server unchanged.
     */
    private boolean smsCodeCheck() {
        String smsCode = phoneCodeView.getPhoneCode();
        if (Utils.isValueNull(smsCode)) {
            ToastUtils.showToast(mContext, getString(R.string.login_sms_null_error));
            return false;
        } else if (smsCode.length() < 4) {
            ToastUtils.showToast(mContext, getString(R.string.login_sms_input_error));
            return false;
        }
        return true;
    }

    private void getSmsCode() {
        // The phone goes out twice, once URL-encoded in the telphone query parameter and once in
        // the JSON body. The toast shown depends only on the response's success flag.
        RemoteService.getInstance().postJ(URL.trySend + "?telphone=" + Uri.encode(phone), new JSONObject(getSmsCodeJson()), new OutUseCallback() {
            @Override
            public void Success(JSONObject response, Map<String, Object> extras) {
                ToastUtils.showToast(mContext, response.optBoolean("success") ? "验证码已发送" : response.optString("returnMsg", "验证码获取失败"));
            }

            @Override
            public void Fail(Throwable error, Map<String, Object> extras) {
                ToastUtils.showToast(mContext, "获取失败，请稍后重试");
            }
        });
    }

    private Map<String, Object> getSmsCodeJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("telphone", phone);
        return map;
    }

    private Map<String, Object> getCheckSmsCodeJson() {
        Map<String, Object> map = new HashMap<>();
        // The key casing differs from getSmsCodeJson (telPhone here, telphone there), and each
        // body is sent with its own spelling.
        map.put("telPhone", phone);
        map.put("smsVerifyCode", phoneCodeView.getPhoneCode());
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to countTv after the activity is destroyed.
        timeCount.cancel();
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once the time runs out, the label switches to a different prompt and is made
            // clickable again.
            countTv.setText("重新验证");
            countTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so with 59400 ms left the label shows "59s后重新获取".
            countTv.setText(millisUntilFinished / 1000 + "s后重新获取");
            countTv.setClickable(false);
        }
    }
}
