/*
 * Receives Downloader's whole-percent progress, called only when the percent changes.
 */
package com.galrovel.android.sdk.notify.util;

public interface DownloadListener {

	void onProgress(int progress);
}
