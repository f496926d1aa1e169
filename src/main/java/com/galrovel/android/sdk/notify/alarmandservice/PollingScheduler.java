package com.galrovel.android.sdk.notify.alarmandservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galrovel.android.sdk.notify.config.Config;
import com.galrovel.android.sdk.notify.util.KeyValueFormatter;
import com.galrovel.android.sdk.notify.util.SettingsStore;
import com.galrovel.android.sdk.notify.util.TimeFormatter;

public final class PollingScheduler {

	public static void scheduleNextPoll(Context context) {
		long recentPolledTime = SettingsStore.getLastPollTime(context);
		boolean pollingSucceed;
		int failedPollingTimes;

		if (recentPolledTime == -1) {
			recentPolledTime = System.currentTimeMillis();
		}
		pollingSucceed = SettingsStore.isLastPollSucceeded(context);
		failedPollingTimes = SettingsStore.getFailedPollCount(context);
		new StringBuilder("上次轮询结果：").append(KeyValueFormatter.format(new String[]{"time", "status", "failedNum"}, new Object[]{TimeFormatter.format(recentPolledTime), pollingSucceed, failedPollingTimes}));
		long intervalToAdd;

		if (recentPolledTime > System.currentTimeMillis()) {
			SettingsStore.resetPollState(context);
			recentPolledTime = 0;
			pollingSucceed = true;
		}
		if (pollingSucceed) {
			intervalToAdd = 28800000L; // 8 hours
		} else {
			if (failedPollingTimes > Config.RETRY_INTERVALS.length) {
				SettingsStore.resetPollState(context);
				intervalToAdd = 0;
			} else {
				intervalToAdd = Config.RETRY_INTERVALS[failedPollingTimes - 1];
			}
		}
		long nextPollTime = recentPolledTime + intervalToAdd;
		Intent intent = new Intent(context, PollingEventReceiver.class);

		new StringBuilder("下次轮询时间：").append(TimeFormatter.format(nextPollTime));
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		alarmManager.set(AlarmManager.RTC_WAKEUP, nextPollTime, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}
}
