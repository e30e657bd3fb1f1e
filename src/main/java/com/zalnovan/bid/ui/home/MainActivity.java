/*
 * Runs the main screen: three radio-tab fragments plus startup work. onCreate sets up the tabs in
 * init, then sends two server requests and checks runtime permissions. Tab switching works as
 * follows: the listener opens a transaction, and setTabSelect hides the previous fragment, adds or
 * shows the chosen one, and commits. getMyCompany saves the company's registered name in
 * SharedPref, and getWkContact reports failures by toast. The back key needs two presses within
 * two seconds to exit. Denied permissions end either in an immediate exit or in a dialog offering
 * the app settings.
 */
package com.zalnovan.bid.ui.home;

import android.Manifest.permission;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.base.AppActivityManager;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.bean.MyCompany;
import com.zalnovan.bid.bean.WkContact;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.ui.fragment.home.BidFragment;
import com.zalnovan.bid.ui.fragment.home.UserFragment;
import com.zalnovan.bid.ui.fragment.home.ZalnoVanIntroduceFragment;
import com.zalnovan.bid.utils.JsonParser;
import com.zalnovan.bid.utils.PermissionManager;
import com.zalnovan.bid.utils.SharedPref;
import com.zalnovan.bid.utils.ToastUtils;
import com.zalnovan.bid.utils.Utils;

import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Intent extra read by onNewIntent; only the three position constants change the tab.
     */
    public static final String EXTRA_TAB_POSITION = "tab_position";
    public static final String EXTRA_TAB_INNER_POSITION = "tab_inner_position";
    public static final int FOLLOW_ORDER_POSITION = 1;
    public static final int TOSS_ORDER_POSITION = 2;
    public static final int COMMISSION_POSITION = 3;
    /**
     * Static, so every instance shares it. It is true only during the two seconds after a first
     * back press.
     */
    public static boolean bExit;
    private RadioGroup mainTabGroup;

    private FragmentManager fm;
    /**
     * Assigned by the radio listener right before setTabSelect, which adds to it and commits it.
     */
    private FragmentTransaction transaction;
    public BidFragment messageFrag;
    public UserFragment userFrag;
    public ZalnoVanIntroduceFragment zalnoVanFrag;
    /**
     * The fragment currently visible, hidden at the start of the next tab change; null until the
     * first selection.
     */
    public Fragment cacheFrag = null;
    public static final String messageTag = "TAB_MSG";
    public static final String userTag = "TAB_USER";
    /**
     * Tag under which the ZalnoVanIntroduceFragment is added and later recovered.
     */
    public static final String commissionTag = "TAB_COMMISSION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.color_bg),0);
        StatusBarUtil.setLightMode(this);
        init();
        // None of these three calls uses another's result, and each reports through its own
        // callback.
        getWkContact();
        getMyCompany();
        checkPermission();
    }

    /**
     * Posts an empty JSON body to URL.myCompany. When the success flag is set, it parses the data
     * field into a MyCompany and saves its register name under companyName. A failed request is
     * only logged; the user sees no toast.
     */
    private void getMyCompany() {
        RemoteService.getInstance().postJ(URL.myCompany,new JSONObject(), new OutUseCallback() {
            @Override
            public void Success(JSONObject resObject, Map<String, Object> outParams) {
                if (resObject.optBoolean("success")) {
                    MyCompany myCompany = JsonParser.parseObject(resObject.optString("data"),MyCompany.class);
                    SharedPref.setString("companyName", myCompany.getRegisterName());
                }
            }

            @Override
            public void Fail(Throwable e, Map<String, Object> outParams) {
                Log.e(" ", "获取公司信息失败，请稍后重试");
            }
        });
    }

    /**
     * Posts to URL.wkContact. When the success flag is set it parses the data field; otherwise it
     * toasts returnMsg, or a fixed message when returnMsg is empty. Both callbacks dismiss any
     * loading dialog first.
     */
    private void getWkContact() {
        RemoteService.getInstance().postJ(URL.wkContact, new JSONObject(),new OutUseCallback() {
            @Override
            public void Success(JSONObject resObject, Map<String, Object> outParams) {
                Utils.dismissLoadingDialog(mContext);
                if (resObject.optBoolean("success")){
                        JsonParser.parseArray(resObject.optString("data"),WkContact.class);
                }else {
                    String returnMsg = resObject.optString("returnMsg");
                    if (TextUtils.isEmpty(returnMsg)) {
                        ToastUtils.showToast(mContext, "获取公司信息失败，请稍后重试");
                    } else {
                        ToastUtils.showToast(mContext, returnMsg);
                    }
                }
            }

            @Override
            public void Fail(Throwable e, Map<String, Object> outParams) {
                Utils.dismissLoadingDialog(mContext);
                ToastUtils.showToast(mContext, "获取公司信息失败，请稍后重试");
            }
        });
    }

    private void init() {
        fm = getSupportFragmentManager();
        // On recreation the fragment manager has already restored the tabs' fragments.
        messageFrag = (BidFragment) fm.findFragmentByTag(messageTag);
        userFrag = (UserFragment) fm.findFragmentByTag(userTag);
        zalnoVanFrag = (ZalnoVanIntroduceFragment) fm.findFragmentByTag(commissionTag);
        // A restored UserFragment did not pass through setTabSelect, so it is given this activity
        // here, by the same call new instances get there.
        if (userFrag != null) {
            userFrag.setActivity(this);
        }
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
     * tabPosition is a child index; checking that button fires the listener, which swaps the
     * fragment.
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
        // Defaults to -1, which matches no case and leaves the current tab. A value of 2 checks
        // the child at index 2.
        int tab_position = intent.getIntExtra(EXTRA_TAB_POSITION, -1);
        int tab_inner_position = intent.getIntExtra(EXTRA_TAB_INNER_POSITION, -1);
        switch (tab_position) {
            case FOLLOW_ORDER_POSITION:
                setRadioTab(FOLLOW_ORDER_POSITION);
                break;
            case TOSS_ORDER_POSITION:
                setRadioTab(TOSS_ORDER_POSITION);
                break;
            case COMMISSION_POSITION:
                setRadioTab(COMMISSION_POSITION);
                break;
        }
    }

    /**
     * Needs the transaction set by the listener. It hides cacheFrag, then adds the chosen fragment
     * under its tag on first use or shows the existing one, and records it as cacheFrag.
     */
    private void setTabSelect(int checkedId) {
        if (cacheFrag != null) {
            transaction.hide(cacheFrag);
        }
        switch (checkedId) {
            case R.id.main_tab_message_btn:
                if (messageFrag == null) {
                    messageFrag = new BidFragment();
                    transaction.add(R.id.content, messageFrag, messageTag);
                } else {
                    transaction.show(messageFrag);
                }
                cacheFrag = messageFrag;
                break;
            case R.id.main_tab_user_btn:
                if (userFrag == null) {
                    userFrag = new UserFragment();
                    // Given the activity before its add is committed, in the same way restored
                    // instances get it in init.
                    userFrag.setActivity(this);
                    transaction.add(R.id.content, userFrag, userTag);
                } else {
                    transaction.show(userFrag);
                }
                cacheFrag = userFrag;
                break;
            case R.id.main_tab_zalnovan_btn:
                if (zalnoVanFrag == null) {
                    zalnoVanFrag = new ZalnoVanIntroduceFragment();
                    // The zalnovan fragment is added under commissionTag, so any lookup by that
                    // tag returns this fragment.
                    transaction.add(R.id.content, zalnoVanFrag, commissionTag);
                } else {
                    transaction.show(zalnoVanFrag);
                }
                cacheFrag = zalnoVanFrag;
                break;
        }
        // Commits even if state was already saved; such a change may be lost if the activity is
        // restored.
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

    /**
     * For example, a first press at 0 ms sets bExit and shows the hint. A second press at 1500 ms
     * calls AppExit. A press at 2500 ms finds bExit already reset by the delayed runnable and
     * starts the cycle again.
     */
    @Override
    public void onBackPressed() {
        if (bExit) {
            AppActivityManager.getAppManager().AppExit(mContext);
        } else {
            bExit = true;
            Toast.makeText(mContext, R.string.msg_app_exit_text, Toast.LENGTH_LONG).show();
            // Created on the thread running onBackPressed, so the reset runs on that thread after
            // 2000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bExit = false;
                }
            }, 2000);
        }
    }
    // 检查系统权限
    private void checkPermission() {
        // The four runtime permissions requested at startup. A request is sent only when the check
        // reports them not all granted, and the answer arrives in onRequestPermissionsResult.
        String[] permissions = {permission.CAMERA, permission.CALL_PHONE,
                permission.WRITE_EXTERNAL_STORAGE,permission.RECORD_AUDIO};
        if (!PermissionManager.checkPermission(this, permissions)) {
            PermissionManager.requestPermission(this, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(boolean permanent) {
                // A denial that is not permanent exits the app straight away. A permanent one
                // shows a dialog whose two buttons either exit, or open the app settings page and
                // then exit.
                if (!permanent) {
                    AppActivityManager.getAppManager().AppExit(mContext);
                } else {
                    Utils.showMessageDialog(mContext, "请在权限管理授权App所需权限", "退出应用", "去授权",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppActivityManager.getAppManager().AppExit(mContext);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PermissionManager.startAppSettingsByBrand(mContext);
                                    AppActivityManager.getAppManager().AppExit(mContext);
                                }
                            });
                }
            }
        });
    }
}
