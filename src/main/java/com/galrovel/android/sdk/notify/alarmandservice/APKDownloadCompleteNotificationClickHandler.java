/*
 * Opens the installer for the APK saved under apkDirectory, named by the MD5 of the message url;
 * unlike its sibling handlers it records no event.
 */
package com.galrovel.android.sdk.notify.alarmandservice;

import com.galrovel.android.sdk.notify.util.ApkInstaller;
import com.galrovel.android.sdk.notify.util.Md5Util;

import java.io.File;
import java.util.Map;

public final class APKDownloadCompleteNotificationClickHandler extends MsgNotificationDeleteHandler {

	@Override
	final void handle(Map messageInfo) {
		ApkInstaller.install(this, new File(APKDownloadNotificationClickHandler.apkDirectory() + Md5Util.md5(((String) messageInfo.get("url")).getBytes())));
	}
}
