/*
 * First registration screen: it collects an account kind from a radio group plus a company name
 * and a social credit code. On the next button, preCheck validates all three, stopping at the
 * first failure with a toast. If they pass, onNext hands them to RegisterPhoneActivity as intent
 * extras. preCheck also sets the type field, so it must run before onNext reads type.
 */
package com.zalnovan.bid.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.utils.ToastUtils;

public class RegisterActivity extends BaseActivity {
    private EditText companyNameEdit;
    private EditText socialCodeEdit;
    private RadioGroup type_rg;
    private Button nextBtn;
    /**
     * Set only inside preCheck from the checked radio button, and null until a check finds one of
     * the two buttons checked. A later check that matches neither case leaves the earlier value in
     * place.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_bg), 0);
        StatusBarUtil.setLightMode(this);

        init();
    }

    private void init() {
        TextView textView = findViewById(R.id.include_actionbar_label);
        textView.setText("注册");
        // INVISIBLE hides the back control but keeps its space in the action bar layout.
        findViewById(R.id.include_actionbar_back).setVisibility(View.INVISIBLE);

        companyNameEdit = findViewById(R.id.companyNameEdit);
        socialCodeEdit = findViewById(R.id.socialCodeEdit);
        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });

        type_rg = findViewById(R.id.type_rg);
        type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
    }

    /**
     * 下一步
     */
    private void onNext() {
        // preCheck returns true on failure, which is the opposite of the password screens' checks.
        // It has already shown its toast, so the method just returns.
        if (preCheck()) return;
        Intent intent = new Intent(this, RegisterPhoneActivity.class);
        // Trimmed values are sent, the same text preCheck tested. These extra keys must match the
        // ones RegisterPhoneActivity reads.
        intent.putExtra("companyName", companyNameEdit.getText().toString().trim());
        intent.putExtra("socialCode", socialCodeEdit.getText().toString().trim());
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 判空
     */
    private boolean preCheck() {
        // getCheckedRadioButtonId gives -1 when nothing is checked. That matches no case, so type
        // is not assigned here.
        int viewId = type_rg.getCheckedRadioButtonId();
        switch (viewId) {
            case R.id.dealer_btn:
                type = "dealer";
                break;
            case R.id.supplier_btn:
                type = "supplier";
                break;
        }
        // Example: on a first tap with no button checked, type is still null, isEmpty(null) is
        // true, and the choose-type toast is shown.
        if (TextUtils.isEmpty(type)) {
            ToastUtils.showToast(this, "请选择注册类型");
            return true;
        }
        if (TextUtils.isEmpty(companyNameEdit.getText().toString().trim())) {
            ToastUtils.showToast(this, "请填写公司名称");
            return true;
        }
        if (TextUtils.isEmpty(socialCodeEdit.getText().toString().trim())) {
            ToastUtils.showToast(this, "请填写统一社会信用代码");
            return true;
        }
        // false means the type and both trimmed text fields are all non-empty.
        return false;
    }
}
