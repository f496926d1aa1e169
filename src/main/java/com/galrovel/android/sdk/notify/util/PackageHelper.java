/*
 * Gives the app's own icon resource id from its ApplicationInfo, 0 if unset.
 */
package com.galrovel.android.sdk.notify.util;

import android.content.Context;

public final class PackageHelper {

	public static int getIconId(Context context) {
		return context.getApplicationInfo().icon;
	}
}
