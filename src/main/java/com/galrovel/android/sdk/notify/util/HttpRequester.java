/*
 * Runs one HTTP request on a new thread. The callback runs on that thread and gets the whole body,
 * "" for an empty body, or null for a non-200 status or an IOException.
 */
package com.galrovel.android.sdk.notify.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public final class HttpRequester {

	public static void request(String url, String body, RequestCallback callback) {
		new Thread(() -> callback.onResult(fetch(url, body))).start();
	}

	private static String fetch(String url, String body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

			// A body turns output on, which makes HttpURLConnection send a POST.
			if (body != null) {
				connection.setDoOutput(true);
				connection.getOutputStream().write(body.getBytes());
			}
			if (connection.getResponseCode() != 200) {
				return null;
			}
			// \A matches only at the start of input, so next returns the entire stream as one
			// token.
			Scanner scanner = new Scanner(connection.getInputStream()).useDelimiter("\\A");

			return scanner.hasNext() ? scanner.next() : "";
		} catch (IOException e) {
			return null;
		}
	}
}
