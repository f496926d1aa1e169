/*
 * Looks up a resource id by name and type in the app's package; 0 means not found.
 */
package com.galrovel.android.sdk.notify.util;

import android.content.Context;

public final class ResourceUtil {

	public static int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
