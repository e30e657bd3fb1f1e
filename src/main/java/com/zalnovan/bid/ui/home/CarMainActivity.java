/*
 * Hosts three tabs picked through a radio group, each tab showing a fragment in the R.id.content
 * container. init first recovers any fragments the manager restored under their tags. It then
 * installs a listener that opens a new transaction on every check change and passes it to
 * setTabSelect. Finally it checks the first radio button, so a tab is shown at once. setTabSelect
 * hides the fragment shown before, adds the chosen one on its first use or shows it otherwise, and
 * commits. onNewIntent lets a caller switch tabs by passing a position extra.
 */
package com.zalnovan.bid.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.ui.fragment.car.CarBillFragment;
import com.zalnovan.bid.ui.fragment.car.CarMessageFragment;
import com.zalnovan.bid.ui.fragment.car.CarMissionFragment;

public class CarMainActivity extends BaseActivity {
    /**
     * Intent extra read by onNewIntent to pick a tab; values other than the three position
     * constants leave the tab unchanged.
     */
    public static final String EXTRA_TAB_POSITION = "tab_position";
    public static final String EXTRA_TAB_INNER_POSITION = "tab_inner_position";
    public static final int MSG_POSITION = 1;
    public static final int MISS_POSITION = 2;
    public static final int BILL_POSITION = 3;
    private RadioGroup mainTabGroup;

    private FragmentManager fm;
    /**
     * Set by the radio listener just before setTabSelect runs, so setTabSelect always works on a
     * fresh, uncommitted transaction.
     */
    private FragmentTransaction transaction;
    public CarBillFragment carBillFragment;
    public CarMessageFragment carMessageFragment;
    public CarMissionFragment carMissionFragment;
    /**
     * The fragment currently shown. It is hidden at the start of the next selection so that only
     * one tab fragment stays visible, and it is null until the first selection.
     */
    public Fragment cacheFrag = null;
    /**
     * These tags are used both when adding fragments and when looking them up after recreation, so
     * the two uses must match.
     */
    public static final String billTag = "TAB_BILL";
    public static final String messageTag = "TAB_MSG";
    public static final String missionTag = "TAB_MISS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_main);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.color_bg),0);
        StatusBarUtil.setLightMode(this);
        init();
    }

    private void init() {
        fm = getSupportFragmentManager();
        // On recreation the fragment manager has already restored the tabs' fragments.
        carBillFragment = (CarBillFragment) fm.findFragmentByTag(billTag);
        carMessageFragment = (CarMessageFragment) fm.findFragmentByTag(messageTag);
        carMissionFragment = (CarMissionFragment) fm.findFragmentByTag(missionTag);
        mainTabGroup = findViewById(R.id.main_tab);
        mainTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                transaction = fm.beginTransaction();
                setTabSelect(checkedId);
            }
        });
        ((RadioButton) mainTabGroup.getChildAt(0)).setChecked(true);
    }

    /**
     * Treats tabPosition as a child index of the radio group. Checking that button fires the
     * listener, which then switches the fragment.
     */
    public void setRadioTab(int tabPosition) {
        ((RadioButton) mainTabGroup.getChildAt(tabPosition)).setChecked(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // Defaults to -1 when the extra is missing, which matches no case. For example, an intent
        // carrying tab_position 3 checks the radio group's child at index 3.
        int tab_position = intent.getIntExtra(EXTRA_TAB_POSITION, -1);
        int tab_inner_position = intent.getIntExtra(EXTRA_TAB_INNER_POSITION, -1);
        switch (tab_position) {
            case MSG_POSITION:
                setRadioTab(MSG_POSITION);
                break;
            case MISS_POSITION:
                setRadioTab(MISS_POSITION);
                break;
            case BILL_POSITION:
                setRadioTab(BILL_POSITION);
                break;
        }
    }

    /**
     * Relies on the transaction opened by the listener. For example, going from the bill tab to
     * the message tab hides the bill fragment and adds the message fragment under messageTag on
     * its first visit. cacheFrag then becomes the message fragment. commitAllowingStateLoss lets
     * the commit go through even after state is saved, and the change may then be lost on restore.
     */
    private void setTabSelect(int checkedId) {
        if (cacheFrag != null) {
            transaction.hide(cacheFrag);
        }
        switch (checkedId) {
            case R.id.main_tab_bill_btn:
                if (carBillFragment == null) {
                    carBillFragment = new CarBillFragment();
                    transaction.add(R.id.content, carBillFragment, billTag);
                } else {
                    transaction.show(carBillFragment);
                }
                cacheFrag = carBillFragment;
                break;
            case R.id.main_tab_message_btn:
                if (carMessageFragment == null) {
                    carMessageFragment = new CarMessageFragment();
                    transaction.add(R.id.content, carMessageFragment, messageTag);
                } else {
                    transaction.show(carMessageFragment);
                }
                cacheFrag = carMessageFragment;
                break;
            case R.id.main_tab_miss_btn:
                if (carMissionFragment == null) {
                    carMissionFragment = new CarMissionFragment();
                    transaction.add(R.id.content, carMissionFragment, missionTag);
                } else {
                    transaction.show(carMissionFragment);
                }
                cacheFrag = carMissionFragment;
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
