/*
 * First step of password recovery: it reads a phone number, refuses to continue if it is empty,
 * and otherwise opens ResetPasswordStepTwoActivity with the number under the extra key PhoneNo.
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
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.utils.ToastUtils;

/**
 * 重置密码-填写手机号码
 */

public class ResetPasswordStepOneActivity extends BaseActivity {
    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_one);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_bg), 0);
        StatusBarUtil.setLightMode(this);

        init();
    }

    private void init() {
        phoneEdit = findViewById(R.id.phoneEdit);
        TextView textView = findViewById(R.id.include_actionbar_label);
        textView.setText("找回密码");

        findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * 确定
     */
    private void confirm() {
        // The text is read twice, once for the check and once for the extra. Neither read is
        // trimmed, so a value of only spaces passes and is sent as is.
        if (isPhoneIllegal(phoneEdit.getText().toString())) return;
        Intent intent = new Intent(mContext, ResetPasswordStepTwoActivity.class);
        intent.putExtra("PhoneNo", phoneEdit.getText().toString());
        startActivity(intent);
    }

    /**
     * 判断手机号是否为空
     *
     * @param phone
     * @Return 如果手机号为空 返回ture 否则false
     */
    private boolean isPhoneIllegal(String phone) {
        // TextUtils.isEmpty is true for both null and a zero-length string. In that case the
        // login_phone_null_error string is shown as a toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(mContext, getString(R.string.login_phone_null_error));
            return true;
        }
        return false;
    }
}
