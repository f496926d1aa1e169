package com.galrovel.android.sdk.notify.alarmandservice;

import com.galrovel.android.sdk.notify.util.DownloadListener;

final class DownloadProgressListener implements DownloadListener {

	final DownloadNotifyTask task;

	DownloadProgressListener(DownloadNotifyTask task) {
		this.task = task;
	}

	@Override
	public final void onProgress(int progress) {
		task.updateProgress(progress);
	}
}
