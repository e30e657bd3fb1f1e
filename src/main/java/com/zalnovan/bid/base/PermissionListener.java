package com.zalnovan.bid.base;

import java.util.List;

/**
 * Result of BaseActivity.requestRuntimePermission.
 */
public interface PermissionListener {

    /**
     * Every requested permission is granted.
     */
    void onGranted();

    /**
     * At least one permission was refused; the list holds the refused ones.
     */
    void onDenied(List<String> deniedPermission);
}
