package com.zalnovan.bid.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.base.BaseFragment;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.ui.user.SettingsActivity;
import com.zalnovan.bid.utils.SharedPref;

/**
 * Home tab "我的": the signed-in company ("companyName", stored by MainActivity) and phone number
 * ("PhoneNo", stored at login), and a row that opens the settings.
 */
public class UserFragment extends BaseFragment {
    private MainActivity mActivity;
    private TextView companyTv;
    private TextView phoneTv;

    /**
     * The home activity, from which the settings screen is started.
     */
    public void setActivity(MainActivity activity) {
        // Must be set before the settings row is tapped, because the click starts the settings
        // screen from this activity.
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView actionBarLabel = view.findViewById(R.id.include_actionbar_label);
        actionBarLabel.setText("我的");
        // 隐藏返回按钮
        view.findViewById(R.id.include_actionbar_back).setVisibility(View.GONE);

        companyTv = view.findViewById(R.id.user_company_tv);
        phoneTv = view.findViewById(R.id.user_phone_tv);
        view.findViewById(R.id.user_settings_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, SettingsActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so values stored while another screen was on top show on
        // return.
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity hides and shows its tabs, and the company name may arrive in between.
        if (!hidden) {
            showUser();
        }
    }

    private void showUser() {
        // Read afresh each time rather than once. The views exist only after onViewCreated, so
        // this must not run before it.
        companyTv.setText(SharedPref.getString("companyName"));
        phoneTv.setText(SharedPref.getString("PhoneNo"));
    }
}
