/*
 * Keeps pending event records as {"data":[...]} under "records" in SettingsStore's preferences.
 * takeRecords reads and deletes them; saveRecords takes the existing ones and writes them back
 * with the new ones appended. Both lock the class, so their read-and-write steps don't interleave
 * within one process.
 */
package com.galrovel.android.sdk.notify.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PushRecordStore {

	public static void recordEvent(Context context, String id, String event) {
		saveRecords(context, Collections.singletonList(new JSONObject(MapBuilder.build(new String[]{"id", "event", "time"}, new Object[]{id, event, System.currentTimeMillis()}))));
	}

	public static synchronized void saveRecords(Context context, List records) {
		List all = takeRecords(context);

		all.addAll(records);
		SettingsStore.preferences(context).edit().putString("records", "{\"data\":" + new JSONArray(all) + "}").commit();
	}

	public static synchronized List takeRecords(Context context) {
		// A missing key reads as {} and yields an empty list; elements that are not objects become
		// empty objects.
		JSONArray array = JsonUtil.getArray(JsonUtil.parseObject(SettingsStore.preferences(context).getString("records", "{}")), "data");
		List records = new ArrayList();

		for (int i = 0; i < array.length(); i++) {
			records.add(JsonUtil.getObject(array, i));
		}
		SettingsStore.preferences(context).edit().remove("records").commit();
		return records;
	}

	/**
	 * Stores the path and package name under keys prefixed by tag, in the same preferences file.
	 */
	public static void recordDownloadedApk(Context context, String tag, String path, String packageName) {
		SettingsStore.preferences(context).edit().putString(tag + ".path", path).putString(tag + ".packageName", packageName).commit();
	}
}
