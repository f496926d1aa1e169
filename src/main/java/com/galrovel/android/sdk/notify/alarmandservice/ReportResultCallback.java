package com.galrovel.android.sdk.notify.alarmandservice;

import com.galrovel.android.sdk.notify.util.PushRecordStore;
import com.galrovel.android.sdk.notify.util.RequestCallback;

import java.util.List;

final class ReportResultCallback implements RequestCallback {

	final ReportService service;

	private final List reports;

	ReportResultCallback(ReportService service, List reports) {
		this.service = service;
		this.reports = reports;
	}

	@Override
	public final void onResult(String result) {
		if (result == null) {
			PushRecordStore.saveRecords(service.getApplicationContext(), reports);
		}
		service.reportIfOnlineOrStop();
	}
}
