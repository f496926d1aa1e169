/*
 * Sends stored event records to the server's report path. Each start moves all records out of
 * PushRecordStore into the records field. reportIfOnlineOrStop then posts them as one JSON array
 * when a network is connected; otherwise they go back to the store and the service stops.
 */
package com.galrovel.android.sdk.notify.alarmandservice;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.galrovel.android.sdk.notify.config.Config;
import com.galrovel.android.sdk.notify.util.HttpRequester;
import com.galrovel.android.sdk.notify.util.PushRecordStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class ReportService extends Service {

	private List records = new ArrayList();

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		records.addAll(PushRecordStore.takeRecords(this));
		reportIfOnlineOrStop();
		return START_NOT_STICKY;
	}

	final void reportIfOnlineOrStop() {
		NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// The list is swapped out before the check, so records added by a later start form a new
		// batch instead of joining one already in flight.
		List batch = records;

		records = new ArrayList();
		if (network != null && network.isConnected() && !batch.isEmpty()) {
			HttpRequester.request(Config.serverUrl + "report", new JSONArray(batch).toString(), new ReportResultCallback(this, batch));
		} else {
			PushRecordStore.saveRecords(this, batch);
			stopSelf();
		}
	}
}
