/*
 * Shows the static introduction layout and sets the shared action-bar label to a fixed title.
 */
package com.zalnovan.bid.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.base.BaseActivity;

public class ZalnoVanIntroductActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        init();
    }

    private void init(){
        TextView title = findViewById(R.id.include_actionbar_label);
        title.setText("微矿简介");
    }
}
