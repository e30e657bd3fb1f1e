/*
 * Tests whether an intent resolves to any installed activity before a caller hands it to
 * startActivity.
 */
package com.zalnovan.bid.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ActivityUtils {
	/**
	 * 判断intent对应的activity是否存在
	 */
	public static boolean isActivityExist(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		// MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones an
		// implicit startActivity can reach.
		return packageManager.resolveActivity(intent,
				PackageManager.MATCH_DEFAULT_ONLY) != null;
	}
}
