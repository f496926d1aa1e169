/*
 * Runs one poll: each start sends a GET to the server's poll path on a background thread and
 * leaves the reply to PollResultCallback. The next poll is scheduled only in onDestroy, so the
 * chain continues only once something stops this service.
 */
package com.galrovel.android.sdk.notify.alarmandservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.galrovel.android.sdk.notify.config.Config;
import com.galrovel.android.sdk.notify.util.HttpRequester;

public final class PollingEventHandler extends Service {

	Context context;

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		context = getApplicationContext();
		HttpRequester.request(Config.serverUrl + "poll", null, new PollResultCallback(this));
		return START_NOT_STICKY;
	}

	@Override
	public final void onDestroy() {
		PollingScheduler.scheduleNextPoll(this);
	}
}
