/*
 * Receives the response body, or null on failure, on the request's own thread.
 */
package com.galrovel.android.sdk.notify.util;

public interface RequestCallback {

	void onResult(String result);
}
