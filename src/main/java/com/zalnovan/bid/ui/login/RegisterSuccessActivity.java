/*
 * Final registration screen: it sets the title and shows the action bar's right label, which opens
 * LoginActivity when tapped.
 */
package com.zalnovan.bid.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.base.BaseActivity;

/**
 * 注册成功
 */

public class RegisterSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_bg), 0);
        StatusBarUtil.setLightMode(this);

        init();
    }

    private void init() {
        TextView textView = findViewById(R.id.include_actionbar_label);
        textView.setText("注册成功");

        // The same local variable is reused for the right label, which is made visible before its
        // click listener is attached.
        textView = findViewById(R.id.include_actionbar_right_label);
        textView.setText("完成");
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is not called, so this screen stays on the back stack beneath
                // LoginActivity.
                startActivity(new Intent(RegisterSuccessActivity.this, LoginActivity.class));
            }
        });
    }
}
