/*
 * Reads the display label and package name from an APK file that need not be installed, returning
 * null when the archive cannot be parsed.
 */
package com.galrovel.android.sdk.notify.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class ApkInfoReader {

	public static ApkInfo read(Context context, String path) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, 0);

		if (packageInfo == null) {
			return null;
		}
		// Points the app info at the archive, so loadLabel reads the label from its resources.
		packageInfo.applicationInfo.publicSourceDir = path;
		return new ApkInfo(packageInfo.applicationInfo.loadLabel(packageManager).toString(), packageInfo.packageName);
	}
}
