/*
 * Shows a confirmation screen with two ways out: back to the main screen, or on to the
 * audit-process screen for the record whose id came in the launching intent. The back handler and
 * both buttons start the next screen and then finish this one, so this screen does not stay on the
 * back stack.
 */
package com.zalnovan.bid.ui.bid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.ui.home.MainActivity;

public class DepositSuccessActivity extends BaseActivity {


    private TextView main_btn;
    private TextView detail_btn;
    /**
     * Read from the "id" extra, or -1 when the extra is absent, and passed on unchanged to the
     * audit-process screen.
     */
    private Long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_success);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_bg), 0);
        StatusBarUtil.setLightMode(this);

        id = getIntent().getLongExtra("id",-1);

        init();

    }

    @Override
    public void backHandler(View v) {
        // Back opens the main screen instead of returning to the screen that launched this one.
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    private void init() {

        ((TextView)findViewById(R.id.include_actionbar_label)).setText("资料提交成功");

        main_btn = findViewById(R.id.main_btn);
        main_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DepositSuccessActivity.this, MainActivity.class));
                finish();
            }
        });

        detail_btn = findViewById(R.id.detail_btn);
        detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DepositSuccessActivity.this,AuditProcessActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                finish();
            }
        });
    }


}
