/*
 * Last step of either password recovery or a reset: the intent's type extra selects FIND or RESET,
 * which sets the title and the request sent. After resetCheck passes, FIND posts the new password
 * with verifiedToken to URL.reset. RESET instead stores verifiedToken with Utils.setToken and
 * posts only the new password to URL.initPassword. On success the returned data becomes the token
 * and MainActivity opens, except that in FIND an empty data clears the token and opens
 * LoginActivity. On any rejection or failure the token and the saved PhoneNo are cleared and a
 * toast is shown.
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
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.utils.SharedPref;
import com.zalnovan.bid.utils.ToastUtils;
import com.zalnovan.bid.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 重置密码-设置密码
 */

public class ResetPasswordStepThreeActivity extends BaseActivity {
    private EditText passwordEdit, confirmEdit;
    /**
     * Passed in by the previous step. In FIND it travels in the request body, and in RESET it is
     * stored with Utils.setToken before the call.
     */
    private String verifiedToken;

    public static final int FIND = 0;
    public static final int RESET = 1;
    /**
     * getIntExtra falls back to FIND when the extra is absent, and every value other than FIND
     * takes the RESET path.
     */
    private int type = FIND;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_three);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_bg), 0);
        StatusBarUtil.setLightMode(this);
        verifiedToken = getIntent().getStringExtra("verifiedToken");
        type = getIntent().getIntExtra("type", FIND);
        init();
    }

    private void init() {
        TextView textView = findViewById(R.id.include_actionbar_label);
        if (type == FIND) {
            textView.setText("找回密码");
        } else {
            textView.setText("重置密码");
        }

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
        if (!resetCheck()) return;
        if (type == FIND) {
            // A null verifiedToken is stored as null in the map and so in the JSON body.
            HashMap<String, String> map = new HashMap<>();
            try {
                map.put("newPassword", passwordEdit.getText().toString());
                map.put("verifiedToken", verifiedToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RemoteService.getInstance().postJ(URL.reset, new JSONObject(map), new OutUseCallback() {
                @Override
                public void Success(JSONObject jsonObject, Map<String, Object> stringObjectMap) {
                    // optBoolean gives false when success is missing or not a boolean, so such a
                    // reply takes the failure branch.
                    boolean isSuccess = jsonObject.optBoolean("success");
                    String data = "";
                    // isNull is true for a missing key or a JSON null, and org.json's optString
                    // would turn a JSON null into the text "null". This guard keeps data empty in
                    // both cases.
                    if (!jsonObject.isNull("data")) {
                        data = jsonObject.optString("data");
                    }
                    if (isSuccess) {
                        // Example: {success:true, data:null} leaves data as "", so the token is
                        // cleared and LoginActivity opens. {success:true, data:"abc"} sets the
                        // token to abc and opens MainActivity.
                        if (TextUtils.isEmpty(data)) {
                            Utils.setToken("");
                            startActivity(new Intent(mContext, LoginActivity.class));
                            finish();
                        } else {
                            Utils.setToken(data);
                            startActivity(new Intent(mContext, MainActivity.class));
                            finish();
                        }
                    } else {
                        // A rejected request clears both the token and the saved PhoneNo before
                        // the message is shown.
                        Utils.setToken("");
                        SharedPref.setString("PhoneNo", "");
                        // returnMsg is shown when present. An absent key gives "", which falls
                        // back to the generic retry text.
                        String msg = jsonObject.optString("returnMsg");
                        if (TextUtils.isEmpty(msg)){
                            ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                        } else {
                            ToastUtils.showToast(mContext, msg);
                        }
                    }
                }

                @Override
                public void Fail(Throwable ex, Map<String, Object> stringObjectMap) {
                    Utils.setToken("");
                    SharedPref.setString("PhoneNo", "");
                    ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                }
            });
        } else {
            // verifiedToken is left out of the body here and stored with Utils.setToken just
            // before postJ instead.
            HashMap map = new HashMap();
            map.put("newPassword", passwordEdit.getText().toString());
            Utils.setToken(verifiedToken);
            RemoteService.getInstance().postJ(URL.initPassword, new JSONObject(map), new OutUseCallback() {
                @Override
                public void Success(JSONObject jsonObject, Map<String, Object> stringObjectMap) {
                    boolean isSuccess = jsonObject.optBoolean("success");
                    // In this branch a successful reply always opens MainActivity, and data is
                    // stored as the new token whatever its value.
                    String data = jsonObject.optString("data");
                    if (isSuccess) {
                        Utils.setToken(data);
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    } else {
                        Utils.setToken("");
                        SharedPref.setString("PhoneNo", "");
                        String msg = jsonObject.optString("returnMsg");
                        if (TextUtils.isEmpty(msg)){
                            ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                        }else {
                            ToastUtils.showToast(mContext, msg);
                        }
                    }
                }

                @Override
                public void Fail(Throwable ex, Map<String, Object> stringObjectMap) {
                    // Clearing the token here also undoes the setToken(verifiedToken) made before
                    // the request.
                    Utils.setToken("");
                    SharedPref.setString("PhoneNo", "");
                    ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                }
            });

        }


    }

    /**
     * 输入检验
     */
    private boolean resetCheck() {
        // Checks run in this order: empty password, empty confirm, length, match, then the
        // pattern. The first failure shows its toast and returns false.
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
        if (password.length() < 8 || password.length() > 32) {
            ToastUtils.showToast(this, "密码长度必须为8-32位");
            return false;
        }
        if (!password.equals(confirm)) {
            ToastUtils.showToast(this, "两次密码输入不一致");
            return false;
        }
        // Lookaheads reject strings that are all digits or all letters, and the class allows only
        // ASCII letters and digits, 8 to 32 long. For example, "abc12345" passes, "12345678" and
        // "abcdefgh" fail, and "abc1234!" fails because of the symbol.
        String pattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,32}$";
        if (!password.matches(pattern)) {
            ToastUtils.showToast(this, "密码必须包含数字和字母，长度为8-32位");
            return false;
        }
        return true;
    }
}
