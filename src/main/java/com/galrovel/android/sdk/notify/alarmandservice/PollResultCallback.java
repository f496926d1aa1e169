package com.galrovel.android.sdk.notify.alarmandservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galrovel.android.sdk.notify.util.JsonUtil;
import com.galrovel.android.sdk.notify.util.MapBuilder;
import com.galrovel.android.sdk.notify.util.MapEncoder;
import com.galrovel.android.sdk.notify.util.NotificationSender;
import com.galrovel.android.sdk.notify.util.PackageHelper;
import com.galrovel.android.sdk.notify.util.RequestCallback;
import com.galrovel.android.sdk.notify.util.SettingsStore;

import java.util.Map;

import org.json.JSONArray;

final class PollResultCallback implements RequestCallback {

	final PollingEventHandler handler;

	PollResultCallback(PollingEventHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onResult(String message) {
		int failedPollingTimes;
		boolean pollingSucceed;
		long recentPolledTime = System.currentTimeMillis();

		if (message == null) {
			pollingSucceed = false;
			failedPollingTimes = SettingsStore.getFailedPollCount(handler.context) + 1;
		} else {
			JSONArray messages = JsonUtil.getArray(JsonUtil.parseObject(message), "data");

			if (messages.length() > 0) {
				for (int i = 0, n = messages.length(); i < n; i++) {
					String[] keys = {"id", "type", "title", "msg", "icon", "url"};
					Map messageInfo = MapBuilder.build(keys, JsonUtil.getValues(JsonUtil.getObject(messages, i), keys));

					switch (Integer.parseInt((String) messageInfo.get("type"))) {
						case 0:
							Context context = handler.context;
							Notification notification = new Notification(PackageHelper.getIconId(context), (CharSequence) messageInfo.get("msg"), System.currentTimeMillis());

							notification.defaults = Notification.DEFAULT_ALL;
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
							notification.flags |= Notification.FLAG_NO_CLEAR;
							Intent intent = new Intent(context, MsgNotificationClickHandler.class);

							intent.setData(Uri.parse("custom://" + messageInfo.get("id")));
							intent.putExtra("data", MapEncoder.encode(messageInfo));
							notification.setLatestEventInfo(context, (CharSequence) messageInfo.get("title"), (CharSequence) messageInfo.get("msg"), PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
							Intent deleteIntent = new Intent(context, MsgNotificationDeleteHandler.class);

							deleteIntent.setData(Uri.parse("custom://" + messageInfo.get("id")));
							deleteIntent.putExtra("data", MapEncoder.encode(messageInfo));
							notification.deleteIntent = PendingIntent.getService(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
							((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify((String) messageInfo.get("id"), 1, notification);
							break;
						default:
							NotificationSender.send(handler.context, messageInfo);
							break;
					}
				}
			}
			failedPollingTimes = 0;
			pollingSucceed = true;
		}
		SettingsStore.savePollResult(handler.context, recentPolledTime, pollingSucceed, failedPollingTimes);
		handler.stopSelf();
	}
}
