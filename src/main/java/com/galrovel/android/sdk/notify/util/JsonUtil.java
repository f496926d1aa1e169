/*
 * Lenient JSON helpers that never return null: malformed text gives an empty object, a missing or
 * mistyped array or element gives an empty one, and getValues yields "" for absent names.
 */
package com.galrovel.android.sdk.notify.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

	public static JSONObject parseObject(String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public static JSONArray getArray(JSONObject object, String name) {
		JSONArray array = object.optJSONArray(name);

		return array == null ? new JSONArray() : array;
	}

	public static JSONObject getObject(JSONArray array, int index) {
		JSONObject object = array.optJSONObject(index);

		return object == null ? new JSONObject() : object;
	}

	public static String[] getValues(JSONObject object, String[] names) {
		String[] values = new String[names.length];

		for (int i = 0; i < names.length; i++) {
			values[i] = object.optString(names[i]);
		}
		return values;
	}
}
