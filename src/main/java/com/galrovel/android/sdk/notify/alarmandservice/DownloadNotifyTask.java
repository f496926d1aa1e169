package com.galrovel.android.sdk.notify.alarmandservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.RemoteViews;

import com.galrovel.android.sdk.notify.util.ApkInfo;
import com.galrovel.android.sdk.notify.util.ApkInfoReader;
import com.galrovel.android.sdk.notify.util.ApkInstaller;
import com.galrovel.android.sdk.notify.util.Downloader;
import com.galrovel.android.sdk.notify.util.EventReporter;
import com.galrovel.android.sdk.notify.util.MapEncoder;
import com.galrovel.android.sdk.notify.util.Md5Util;
import com.galrovel.android.sdk.notify.util.PushRecordStore;
import com.galrovel.android.sdk.notify.util.ResourceUtil;

import java.io.File;
import java.util.Map;

final class DownloadNotifyTask extends AsyncTask {

	final APKDownloadNotificationClickHandler service;
	private final Context context;
	private final String url;
	private final String directory;
	private final String fileName;
	private final Map params;
	private final String tag;
	private final Notification notification;
	private final NotificationManager notificationManager;

	DownloadNotifyTask(APKDownloadNotificationClickHandler service, Context context, String url, String directory, String fileName, Map params, String tag, Notification notification, NotificationManager notificationManager) {
		this.service = service;
		this.context = context;
		this.url = url;
		this.directory = directory;
		this.fileName = fileName;
		this.params = params;
		this.tag = tag;
		this.notification = notification;
		this.notificationManager = notificationManager;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return Downloader.download(context, url.trim(), directory, fileName, new DownloadProgressListener(this));
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer code = (Integer) result;

		super.onPostExecute(code);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel((String) params.get("id"), 3);//取消之前的进度条通知
		switch (code) {
			case 0:
				new StringBuilder("下载成功：").append(params.toString());
				PushRecordStore.recordEvent(context, (String) params.get("id"), "downSuccess");
				EventReporter.report(context);
				notifyDownloadSuccess(context, params);
				break;
			case 3:
				new StringBuilder("下载成功：").append(params.toString());
				PushRecordStore.recordEvent(context, (String) params.get("id"), "downSuccess");
				EventReporter.report(context);
				notifyDownloadSuccess(context, params);
				break;
			default:
				new StringBuilder("下载失败：").append(params.toString());
				notifyDownloadFailed(context, params);
				break;
		}
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		updateProgress((Integer[]) values);
	}

	protected final void updateProgress(Integer... progress) {
		new StringBuilder("进度更新：").append(progress[0]);
		RemoteViews contentView = notification.contentView;

		contentView.setProgressBar(ResourceUtil.getResourceId(context, "galrovel_downloading_progressView", "id"), 100, progress[0], false);
		notification.contentView = contentView;
		notificationManager.notify(tag, 3, notification);
	}

	public final void notifyDownloadFailed(Context context, Map params) {
		final int id = 2;

		Notification downloadFailedNotification = new Notification(ResourceUtil.getResourceId(context, "galrovel_notification", "drawable"), "下载失败，请检查网络设置之后点击重试", System.currentTimeMillis());
		downloadFailedNotification.defaults = Notification.DEFAULT_ALL;
		downloadFailedNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		downloadFailedNotification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		downloadFailedNotification.flags |= Notification.FLAG_NO_CLEAR;
		RemoteViews contentView = new RemoteViews(context.getPackageName(), ResourceUtil.getResourceId(context, "galrovel_download_notification", "layout"));
		contentView.setTextViewText(ResourceUtil.getResourceId(context, "galrovel_download_notification_titleView", "id"), (CharSequence) params.get("title"));
		contentView.setTextViewText(ResourceUtil.getResourceId(context, "galrovel_download_notification_msgView", "id"), "下载失败，点击从断点位置继续下载");
		downloadFailedNotification.contentView = contentView;
		Intent intent = new Intent(context, APKDownloadNotificationClickHandler.class);

		intent.putExtra("data", MapEncoder.encode(params));
		intent.setData(Uri.parse("custom://" + params.get("id")));
		downloadFailedNotification.contentIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent deleteIntent = new Intent(context, APKDownloadNotificationDeleteHandler.class);

		deleteIntent.putExtra("data", MapEncoder.encode(params));
		deleteIntent.setData(Uri.parse("custom://" + params.get("id")));
		downloadFailedNotification.deleteIntent = PendingIntent.getService(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		String iconPath = (String) params.get("iconPath");

		if (iconPath != null) {
			contentView.setImageViewBitmap(ResourceUtil.getResourceId(context, "galrovel_download_notification_iconView", "id"), BitmapFactory.decodeFile(iconPath));
		} else {
			contentView.setImageViewResource(ResourceUtil.getResourceId(context, "galrovel_download_notification_iconView", "id"), ResourceUtil.getResourceId(context, "galrovel_notification", "drawable"));
		}
		NotificationManager downloadFailedNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		downloadFailedNotificationManager.notify((String) params.get("id"), id, downloadFailedNotification);
	}

	public final void notifyDownloadSuccess(Context context, Map params) {
		Notification downloadSuccessNotification = new Notification(ResourceUtil.getResourceId(context, "galrovel_notification", "drawable"), "文件下载成功，点击进行安装", System.currentTimeMillis());
		downloadSuccessNotification.defaults = Notification.DEFAULT_ALL;
		downloadSuccessNotification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		downloadSuccessNotification.flags |= Notification.FLAG_NO_CLEAR;
		RemoteViews contentView = new RemoteViews(context.getPackageName(), ResourceUtil.getResourceId(context, "galrovel_download_notification", "layout"));

		String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.galrovel/notifySDK/apk/";

		String apkFileName = Md5Util.md5(((String) params.get("url")).getBytes());

		ApkInfo apkInfo = ApkInfoReader.read(context, apkPath + apkFileName);
		String apkName = null;

		if (apkInfo != null) {
			apkName = apkInfo.getLabel();
		}
		if (apkName != null) {
			contentView.setTextViewText(ResourceUtil.getResourceId(context, "galrovel_download_notification_titleView", "id"), apkName);
		} else {
			contentView.setTextViewText(ResourceUtil.getResourceId(context, "galrovel_download_notification_titleView", "id"), (CharSequence) params.get("title"));
		}
		contentView.setTextViewText(ResourceUtil.getResourceId(context, "galrovel_download_notification_msgView", "id"), "文件下载成功，点击进行安装");
		downloadSuccessNotification.contentView = contentView;
		Intent intent = new Intent(context, APKDownloadCompleteNotificationClickHandler.class);

		intent.putExtra("data", MapEncoder.encode(params));
		intent.setData(Uri.parse("custom://" + params.get("id")));
		downloadSuccessNotification.contentIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		String iconPath = (String) params.get("iconPath");

		if (iconPath != null) {
			contentView.setImageViewBitmap(ResourceUtil.getResourceId(context, "galrovel_download_notification_iconView", "id"), BitmapFactory.decodeFile(iconPath));
		} else {
			contentView.setImageViewResource(ResourceUtil.getResourceId(context, "galrovel_download_notification_iconView", "id"), ResourceUtil.getResourceId(context, "galrovel_notification", "drawable"));
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify((String) params.get("id"), 5, downloadSuccessNotification);
		ApkInfo apkfileInfo = ApkInfoReader.read(this.context, directory + fileName);

		if (apkfileInfo != null) {
			new StringBuilder("下载成功，下载的apk文件信息：").append(apkfileInfo);
			PushRecordStore.recordDownloadedApk(this.context, tag, directory + fileName, apkfileInfo.getPackageName());
			ApkInstaller.install(this.context, new File(directory + fileName));
		}
	}
}
