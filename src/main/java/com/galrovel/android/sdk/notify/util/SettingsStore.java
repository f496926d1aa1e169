/*
 * Wraps the private "galrovel_notify" preferences, which PushRecordStore also uses, and the poll
 * state. The state is the last poll time (-1 when none), last success (default true) and failed
 * count (default 0). savePollResult writes all three in one synchronous commit, and resetPollState
 * restores the defaults.
 */
package com.galrovel.android.sdk.notify.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore {

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("galrovel_notify", Context.MODE_PRIVATE);
	}

	public static long getLastPollTime(Context context) {
		return preferences(context).getLong("lastPollTime", -1);
	}

	public static boolean isLastPollSucceeded(Context context) {
		return preferences(context).getBoolean("lastPollSucceeded", true);
	}

	public static int getFailedPollCount(Context context) {
		return preferences(context).getInt("failedPollCount", 0);
	}

	public static void savePollResult(Context context, long time, boolean succeeded, int failedCount) {
		preferences(context).edit().putLong("lastPollTime", time).putBoolean("lastPollSucceeded", succeeded).putInt("failedPollCount", failedCount).commit();
	}

	public static void resetPollState(Context context) {
		savePollResult(context, -1, true, 0);
	}
}
