/*
 * Retry delays are milliseconds; serverUrl is mutable, and the tests repoint it.
 */
package com.galrovel.android.sdk.notify.config;

public final class Config {

	public static final int[] RETRY_INTERVALS = {60000, 300000, 1800000, 7200000};

	public static String serverUrl = "http://localhost:8080/";
}
