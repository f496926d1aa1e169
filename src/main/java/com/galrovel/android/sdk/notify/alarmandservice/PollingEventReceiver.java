/*
 * Starts PollingEventHandler on every broadcast it receives, so the receiver returns at once and
 * the poll runs in the service.
 */
package com.galrovel.android.sdk.notify.alarmandservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PollingEventReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, PollingEventHandler.class));
	}
}
