/*
 * Shows the settings screen: the action-bar title, the app version, a confirmed logout, a link to
 * the password reset flow and a confirmed phone call to the service number. Logging out clears the
 * saved token and the current user in AppContext. It then finishes every activity tracked by
 * AppActivityManager and starts LoginActivity. resetPasswordHandler, callServicesHandler and
 * backHandler are public and take the clicked View, the signature of a click handler.
 */
package com.zalnovan.bid.ui.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovan.bid.AppContext;
import com.zalnovan.bid.R;
import com.zalnovan.bid.base.AppActivityManager;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.ui.dialog.CusDialog;
import com.zalnovan.bid.ui.login.LoginActivity;
import com.zalnovan.bid.ui.login.ResetPasswordStepOneActivity;
import com.zalnovan.bid.utils.OSUtil;
import com.zalnovan.bid.utils.Utils;

public class SettingsActivity extends BaseActivity {

    private View         logoutBtn;
    private TextView     version_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        init();
    }

    private void init(){
        initHeader();

        logoutBtn = findViewById(R.id.logout);

        version_tv = findViewById(R.id.version_tv);
        // The label is "v" followed by OSUtil.verName.
        version_tv.setText("v"+OSUtil.verName);

        // The logout button only opens a confirm dialog; the session is cleared only when its yes
        // button runs logoutHandler.
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CusDialog dialog = new CusDialog(SettingsActivity.this);
                dialog.setYesListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logoutHandler(view);
                    }
                });
                // The prompt asks whether to log out of the current account, with confirm and
                // cancel buttons.
                dialog.showConfimDialog("是否退出当前账号","确定","取消");
            }
        });
    }

    private void initHeader(){
        TextView title = findViewById(R.id.include_actionbar_label);
        title.setText(R.string.header_set_center);
    }

    /**
     *  修改密码
     */
    public void resetPasswordHandler(View view){
        startActivity(new Intent(this, ResetPasswordStepOneActivity.class));
    }

    /**
     * The stored token is set to "" and the in-memory user to null before the activities are
     * finished and the login screen is started.
     */
    public void logoutHandler(View view){
        logoutBtn.setClickable(true);

        //清除存贮
        Utils.setToken("");
        AppContext.getInstance().setUser(null);

        AppActivityManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    public void callServicesHandler(View view){
        final CusDialog dialog = new CusDialog(SettingsActivity.this);
        dialog.setYesListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The dialed number is the same user_center_phone string shown as the dialog's
                // title.
                Uri uri = Uri.parse("tel:"+getString(R.string.user_center_phone));
                Intent intent = new Intent(Intent.ACTION_CALL,uri);

                // ACTION_CALL needs CALL_PHONE granted. Without it only a toast is shown, the
                // dialog stays open and no permission is requested here.
                if (ActivityCompat.checkSelfPermission(SettingsActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(SettingsActivity.this,"没有通话权限",Toast.LENGTH_LONG).show();
                    return;
                }else{
                    startActivity(intent);
                    // The dialog is dismissed only after the call intent has been started.
                    dialog.getDialog().dismiss();
                }
            }
        });
        dialog.showConfimDialog(getString(R.string.user_center_phone), getString(R.string.button_call), getString(R.string.button_cancel));
    }

    @Override
    public void backHandler(View v) {
        finish();
    }
}
