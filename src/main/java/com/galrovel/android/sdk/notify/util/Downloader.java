/*
 * Downloads a URL into a file, resuming from the file's current length with a Range request.
 * Returns 0 on success, 1 on IOException and 3 when the server answers 416.
 */
package com.galrovel.android.sdk.notify.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Downloader {

	public static int download(Context context, String url, String directory, String fileName, DownloadListener listener) {
		try {
			new File(directory).mkdirs();
			File file = new File(directory, fileName);
			long done = file.length();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

			connection.setRequestProperty("Range", "bytes=" + done + "-");
			int code = connection.getResponseCode();

			if (code == 416) {
				return 3;
			}
			InputStream in = connection.getInputStream();

			// Any status but 206 means the whole body is coming, so counting restarts at 0 and the
			// file is overwritten rather than appended.
			if (code != 206) {
				done = 0;
			}
			// For example, 100 bytes on disk and a 206 with length 900 give total 1000; after 50
			// more bytes the progress is 15.
			long total = done + connection.getContentLength();
			OutputStream out = new FileOutputStream(file, code == 206);
			byte[] buffer = new byte[8192];

			for (int n, percent = -1; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
				done += n;
				// The old percent is compared before the assignment, so the first chunk always
				// reports, since percent starts at -1.
				if (listener != null && percent != (percent = (int) (done * 100 / total))) {
					listener.onProgress(percent);
				}
			}
			out.close();
			in.close();
			return 0;
		} catch (IOException e) {
			return 1;
		}
	}
}
