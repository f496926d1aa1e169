/*
 * Records a click, then opens a non-empty message url; the new-task flag is required because a
 * service, not an activity, starts it.
 */
package com.galrovel.android.sdk.notify.alarmandservice;

import android.content.Intent;
import android.net.Uri;

import java.util.Map;

public final class MsgNotificationClickHandler extends MsgNotificationDeleteHandler {

	@Override
	final void handle(Map messageInfo) {
		String url = (String) messageInfo.get("url");

		report(messageInfo, "click");
		if (url.length() > 0) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
