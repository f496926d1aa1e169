/*
 * Posts a message notification tagged by the message id with id 4. It first downloads the icon URL
 * synchronously into the cache dir under the MD5 of that URL and on success adds "iconPath" to
 * messageInfo. This changes the caller's map and travels in the intents. Clicks go to
 * APKDownloadNotificationClickHandler and dismissals to APKDownloadNotificationDeleteHandler, both
 * carrying the map as the "data" extra.
 */
package com.galrovel.android.sdk.notify.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galrovel.android.sdk.notify.alarmandservice.APKDownloadNotificationClickHandler;
import com.galrovel.android.sdk.notify.alarmandservice.APKDownloadNotificationDeleteHandler;

import java.util.Map;

public final class NotificationSender {

	public static void send(Context context, Map messageInfo) {
		String icon = (String) messageInfo.get("icon");
		String iconFileName = Md5Util.md5(icon.getBytes());
		Notification notification = new Notification(PackageHelper.getIconId(context), (CharSequence) messageInfo.get("msg"), System.currentTimeMillis());

		// Result 3 also counts: the Range started at the cached file's length, and a 416 means the
		// server had nothing past it.
		if (Downloader.download(context, icon, context.getCacheDir().getPath(), iconFileName, null) != 1) {
			messageInfo.put("iconPath", context.getCacheDir() + "/" + iconFileName);
		}
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_NO_CLEAR;
		Intent intent = new Intent(context, APKDownloadNotificationClickHandler.class);

		// A per-message data URI makes the intents of different messages unequal, so the shared
		// request code 0 with FLAG_UPDATE_CURRENT does not overwrite another message's extras.
		intent.setData(Uri.parse("custom://" + messageInfo.get("id")));
		intent.putExtra("data", MapEncoder.encode(messageInfo));
		notification.setLatestEventInfo(context, (CharSequence) messageInfo.get("title"), (CharSequence) messageInfo.get("msg"), PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		// Copies the click intent, keeping its data and extras, and swaps only the target class.
		notification.deleteIntent = PendingIntent.getService(context, 0, new Intent(intent).setClass(context, APKDownloadNotificationDeleteHandler.class), PendingIntent.FLAG_UPDATE_CURRENT);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify((String) messageInfo.get("id"), 4, notification);
	}
}
