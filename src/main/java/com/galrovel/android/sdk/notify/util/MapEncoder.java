/*
 * Converts a message map to JSON text and back. Parsing turns every value into its string form, so
 * a number comes back as text, and bad text gives an empty map.
 */
package com.galrovel.android.sdk.notify.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MapEncoder {

	public static String encode(Map map) {
		return new JSONObject(map).toString();
	}

	public static Map decode(String text) {
		JSONObject object = JsonUtil.parseObject(text);
		Map map = new HashMap();

		for (Iterator keys = object.keys(); keys.hasNext(); ) {
			String key = (String) keys.next();

			map.put(key, object.optString(key));
		}
		return map;
	}
}
