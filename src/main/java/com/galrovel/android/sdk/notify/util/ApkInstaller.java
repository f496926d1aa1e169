/*
 * Asks the system to open the file as an APK, which shows the package installer; the new-task flag
 * lets a service call it.
 */
package com.galrovel.android.sdk.notify.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class ApkInstaller {

	public static void install(Context context, File file) {
		context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
