/*
 * Immutable label and package name of an APK archive; the package-private constructor limits
 * creation to util code such as ApkInfoReader.
 */
package com.galrovel.android.sdk.notify.util;

public final class ApkInfo {

	private final String label;
	private final String packageName;

	ApkInfo(String label, String packageName) {
		this.label = label;
		this.packageName = packageName;
	}

	public final String getLabel() {
		return label;
	}

	public final String getPackageName() {
		return packageName;
	}
}
