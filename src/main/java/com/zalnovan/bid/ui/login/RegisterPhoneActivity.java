/*
 * Phone step of registration. It carries the type, company name and social code received from
 * RegisterActivity and passes the same three values on to RegisterPasswordActivity. The SMS label
 * posts the phone number and, only on a successful reply, starts a TimeCount countdown tied to
 * that label. The next button checks only that the phone field is non-empty, and the phone number
 * is not added to the outgoing intent. onDestroy cancels the countdown.
 */
package com.zalnovan.bid.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.utils.TimeCount;
import com.zalnovan.bid.utils.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 注册-设置手机号
 */

public class RegisterPhoneActivity extends BaseActivity {
    private EditText phoneEdit;
    private TextView getSmsCode_tv;
    /**
     * Built in init and cancelled in onDestroy, so onDestroy relies on init having run.
     */
    private TimeCount timeCount;

    private String type;
    private String companyName;
    private String socialCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_bg), 0);
        StatusBarUtil.setLightMode(this);

        getIntentData();
        init();
    }


    private void getIntentData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        companyName = intent.getStringExtra("companyName");
        socialCode = intent.getStringExtra("socialCode");
    }

    private void init() {
        phoneEdit = findViewById(R.id.phoneEdit);
        TextView textView = findViewById(R.id.include_actionbar_label);
        textView.setText("注册");
        // The label is also handed to the TimeCount built next: 60000 ms total at a 1000 ms
        // interval, about 60 ticks.
        getSmsCode_tv = findViewById(R.id.getSmsCode_tv);

        //验证码读秒类
        timeCount = new TimeCount(60000L, 1000L, getSmsCode_tv);

        getSmsCode_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });
        findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }


    /**
     * 获取验证码
     */
    private void getSmsCode() {
        // The body holds the field's text as is, untrimmed and unchecked. Only confirm tests it
        // for emptiness.
        JSONObject jsonObject = getSmsCodeJson();
        // The request goes to URL.HOST plus this path. The countdown starts only in Success, so a
        // failed request never starts it.
        RemoteService.getInstance().postJ(URL.HOST + "Api/Account/Login", jsonObject, new OutUseCallback() {
            @Override
            public void Success(JSONObject json, Map<String, Object> stringObjectMap) {
                //开始读秒
                timeCount.start();
            }

            @Override
            public void Fail(Throwable ex, Map<String, Object> stringObjectMap) {
                ToastUtils.showToast(mContext, "获取失败，请稍后重试");
                // setClickable(true) lets the user tap the label again after a failure.
                getSmsCode_tv.setClickable(true);
            }
        });
    }

    /**
     * 获取验证码json
     */
    private JSONObject getSmsCodeJson() {
        // The body has a single key, PhoneNumber. If put throws, the stack trace is printed and
        // the object is returned without that key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PhoneNumber", phoneEdit.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 确认
     */
    private void confirm() {
        // Only emptiness is tested, so any non-empty text, even spaces, passes.
        if (isPhoneIllegal(phoneEdit.getText().toString())) return;
        Intent intent = new Intent(mContext, RegisterPasswordActivity.class);
        // Forwards the three values exactly as they arrived from RegisterActivity.
        intent.putExtra("type", type);
        intent.putExtra("companyName", companyName);
        intent.putExtra("socialCode", socialCode);
        startActivity(intent);
    }

    /**
     * 判空
     */
    private boolean isPhoneIllegal(String phoneNo) {
        // Returns true after showing the login_phone_null_error string. TextUtils.isEmpty also
        // treats null as empty.
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtils.showToast(mContext, getString(R.string.login_phone_null_error));
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking on the label after this screen is gone.
        timeCount.cancel();
    }
}
