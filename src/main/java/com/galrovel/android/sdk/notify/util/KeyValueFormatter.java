/*
 * Returns HashMap text such as {a=1}; key order is not fixed.
 */
package com.galrovel.android.sdk.notify.util;

public final class KeyValueFormatter {

	public static String format(String[] keys, Object[] values) {
		return MapBuilder.build(keys, values).toString();
	}
}
