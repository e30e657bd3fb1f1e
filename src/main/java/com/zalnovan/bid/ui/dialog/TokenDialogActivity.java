/*
 * Dialog-styled activity that ignores outside touches and the back key, which leaves its single
 * button as the only way out. The button clears the stored user id, the token and the in-memory
 * user, finishes every activity tracked by AppActivityManager, then starts LoginActivity and
 * finishes itself.
 */
package com.zalnovan.bid.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zalnovan.bid.AppContext;
import com.zalnovan.bid.R;
import com.zalnovan.bid.base.AppActivityManager;
import com.zalnovan.bid.ui.login.LoginActivity;
import com.zalnovan.bid.utils.SharedPref;
import com.zalnovan.bid.utils.Utils;

public class TokenDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置点击屏幕外不消失
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_activity_message_single_button);
        findViewById(R.id.btn_dialog_activity_message_single).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去掉登录信息，并结束所有Activity
                SharedPref.setString("UserID", "");
                Utils.setToken("");
                AppContext.getInstance().setUser(null);
                AppActivityManager.getAppManager().finishAllActivity();
                Intent intent = new Intent(TokenDialogActivity.this, LoginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the login screen start in a task of its own now that
                // the other activities have been finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }
}
