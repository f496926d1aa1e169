/*
 * Starts ReportService, which sends whatever records PushRecordStore holds, so events must be
 * stored before calling it.
 */
package com.galrovel.android.sdk.notify.util;

import android.content.Context;
import android.content.Intent;

import com.galrovel.android.sdk.notify.alarmandservice.ReportService;

public final class EventReporter {

	public static void report(Context context) {
		context.startService(new Intent(context, ReportService.class));
	}
}
