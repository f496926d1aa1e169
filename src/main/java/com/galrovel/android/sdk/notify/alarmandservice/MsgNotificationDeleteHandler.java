/*
 * Base service for notification intents. Each start parses the "data" extra (MapEncoder JSON,
 * every value a string) into a map, runs handle, then stops itself and is not restarted.
 * Subclasses override handle; the default records a delete event. report stores the event in
 * PushRecordStore before starting ReportService to send it.
 */
package com.galrovel.android.sdk.notify.alarmandservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galrovel.android.sdk.notify.util.EventReporter;
import com.galrovel.android.sdk.notify.util.MapEncoder;
import com.galrovel.android.sdk.notify.util.PushRecordStore;

import java.util.Map;

public class MsgNotificationDeleteHandler extends Service {

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		handle(MapEncoder.decode(intent.getStringExtra("data")));
		stopSelf();
		return START_NOT_STICKY;
	}

	void handle(Map messageInfo) {
		report(messageInfo, "delete");
	}

	final void report(Map messageInfo, String event) {
		PushRecordStore.recordEvent(this, (String) messageInfo.get("id"), event);
		EventReporter.report(this);
	}
}
