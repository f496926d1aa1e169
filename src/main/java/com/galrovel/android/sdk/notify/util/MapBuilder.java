/*
 * Pairs keys with values by index; values must be at least as long, and a repeated key keeps the
 * last value.
 */
package com.galrovel.android.sdk.notify.util;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder {

	public static Map build(String[] keys, Object[] values) {
		Map map = new HashMap();

		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], values[i]);
		}
		return map;
	}
}
