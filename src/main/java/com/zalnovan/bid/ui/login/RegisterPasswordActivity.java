/*
 * Password step of registration. getIntentData copies the type, company name and social code
 * extras into fields before init wires up the save button. On save, resetCheck tests the two
 * password fields in a fixed order and shows one toast for the first rule that fails. If every
 * rule passes, RegisterSuccessActivity is opened.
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

import java.util.HashMap;
import java.util.Map;

/**
 * 注册-设置密码
 */

public class RegisterPasswordActivity extends BaseActivity {
    private EditText passwordEdit, confirmEdit;
    /**
     * Filled from the intent by getIntentData. Each of these is null if its extra was not put by
     * the caller.
     */
    private String type;
    private String companyName;
    private String socialCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password);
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
        TextView textView = findViewById(R.id.include_actionbar_label);
        textView.setText("注册");

        passwordEdit = findViewById(R.id.passwordEdit);
        confirmEdit = findViewById(R.id.confirmEdit);

        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
    }

    /**
     * 完成
     */
    private void onSave() {
        // resetCheck returns true on success, so false means a toast was shown and nothing more
        // happens.
        if (!resetCheck()) return;
        Intent intent = new Intent(mContext, RegisterSuccessActivity.class);
        startActivity(intent);
    }

    /**
     * 输入检验
     */
    private boolean resetCheck() {
        // Neither field is trimmed, so spaces count toward the length and must also appear in the
        // confirm field.
        String password = passwordEdit.getText().toString();
        String confirm = confirmEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, "请输入密码");
            return false;
        }
        if (TextUtils.isEmpty(confirm)) {
            ToastUtils.showToast(this, "请确认密码");
            return false;
        }
        // Length is tested before equality, so a short pair that also differs reports the length
        // message.
        if (password.length() < 8 || password.length() > 32) {
            ToastUtils.showToast(this, "密码长度必须为8-32位");
            return false;
        }
        if (!password.equals(confirm)) {
            ToastUtils.showToast(this, "两次密码输入不一致");
            return false;
        }
        // Lookaheads require at least one digit, one ASCII letter and one non-word character, and
        // the class allows only those kinds, 8 to 32 long. For example, "abc123!@" passes, while
        // "abc12345" fails for lacking a symbol. Underscore is a word character, so it is
        // rejected.
        String pattern = "^(?:(?=.*[0-9].*)(?=.*[A-Za-z].*)(?=.*[\\W].*))[\\W0-9A-Za-z]{8,32}$";
        if (!password.matches(pattern)) {
            ToastUtils.showToast(this, "密码必须包含数字和字母，长度为8-32位");
            return false;
        }
        return true;
    }


    /**
     * 拼接参数
     */
    private Map<String, Object> getLoginJson() {
        // Builds a map holding only the untrimmed password under the key password.
        Map<String, Object> map = new HashMap<>();
        map.put("password", passwordEdit.getText().toString());
        return map;
    }
}
