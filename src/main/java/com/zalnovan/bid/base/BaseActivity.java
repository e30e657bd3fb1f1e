package com.zalnovan.bid.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zalnovan.bid.utils.PermissionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities: registers with AppActivityManager while alive, offers mContext
 * (the activity itself), a default back button handler and runtime permission requests.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    private PermissionListener mPermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null before onCreate.
        mContext = this;
        AppActivityManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the manager never lists a destroyed activity.
        AppActivityManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Target of the back button in the action bar layouts.
     */
    public void backHandler(View v) {
        finish();
    }

    /**
     * Asks for the permissions through PermissionManager. When all are granted already,
     * listener.onGranted runs at once; otherwise the answer arrives through
     * onRequestPermissionsResult.
     */
    public void requestRuntimePermission(Activity activity, String[] permissions, PermissionListener listener) {
        if (PermissionManager.checkPermission(activity, permissions)) {
            listener.onGranted();
            return;
        }
        // Only one listener is kept. A second request before the first answer replaces it, and
        // only the latest listener is called.
        mPermissionListener = listener;
        PermissionManager.requestPermission(activity, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes go to super only.
        if (requestCode != PermissionManager.REQUEST_CODE || mPermissionListener == null) {
            return;
        }
        PermissionListener listener = mPermissionListener;
        // Cleared before the call, so a listener that asks again can set a new one.
        mPermissionListener = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // permissions and grantResults are parallel arrays.
                denied.add(permissions[i]);
            }
        }
        // An interrupted request comes back with no results and counts as refused.
        if (grantResults.length > 0 && denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
