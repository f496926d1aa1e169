/*
 * Formats epoch milliseconds in the default time zone, with a new formatter per call so no
 * instance is shared.
 */
package com.galrovel.android.sdk.notify.util;

import java.text.SimpleDateFormat;

public final class TimeFormatter {

	public static String format(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
	}
}
