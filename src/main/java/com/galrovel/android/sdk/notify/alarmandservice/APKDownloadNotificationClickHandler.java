/*
 * Handles a click on a download offer. It records and reports a click, posts a downloading
 * notification tagged by the message id with id 3, then hands the url, target directory, file name
 * and that notification to DownloadNotifyTask. The file name is the MD5 of the url bytes, the same
 * name APKDownloadCompleteNotificationClickHandler rebuilds, so both must hash the same url.
 */
package com.galrovel.android.sdk.notify.alarmandservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Environment;
import android.widget.RemoteViews;

import com.galrovel.android.sdk.notify.util.Md5Util;
import com.galrovel.android.sdk.notify.util.ResourceUtil;

import java.util.Map;

public final class APKDownloadNotificationClickHandler extends MsgNotificationDeleteHandler {

	static String apkDirectory() {
		// The trailing slash matters, because callers append the file name directly.
		return Environment.getExternalStorageDirectory() + "/.galrovel/notifySDK/apk/";
	}

	@Override
	final void handle(Map messageInfo) {
		String id = (String) messageInfo.get("id");
		String url = (String) messageInfo.get("url");
		Notification notification = new Notification(ResourceUtil.getResourceId(this, "galrovel_notification", "drawable"), (CharSequence) messageInfo.get("title"), System.currentTimeMillis());
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		report(messageInfo, "click");
		notification.contentView = new RemoteViews(getPackageName(), ResourceUtil.getResourceId(this, "galrovel_downloading_notification", "layout"));
		notificationManager.notify(id, 3, notification);
		new DownloadNotifyTask(this, this, url, apkDirectory(), Md5Util.md5(url.getBytes()), messageInfo, id, notification, notificationManager).execute();
	}
}
