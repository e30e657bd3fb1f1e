package com.zalnovan.bid.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities: registers with AppActivityManager while alive, offers mContext
 * (the activity itself), a default back button handler and runtime permission requests.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Differs from PermissionManager.REQUEST_CODE (1024), so the two kinds of request do not
     * answer each other's results.
     */
    private static final int REQUEST_CODE_RUNTIME_PERMISSION = 2048;

    protected Context mContext;

    private PermissionListener mPermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppActivityManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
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
     * Asks for the permissions not granted yet. When all are granted already, listener.onGranted
     * runs at once; otherwise the answer arrives through onRequestPermissionsResult.
     */
    public void requestRuntimePermission(Activity activity, String[] permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        mPermissionListener = listener;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_RUNTIME_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_RUNTIME_PERMISSION || mPermissionListener == null) {
            return;
        }
        PermissionListener listener = mPermissionListener;
        mPermissionListener = null;
        // An interrupted request comes back with no results; its permissions count as refused.
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
