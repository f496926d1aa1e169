/*
 * Adds nothing, so dismissing its notification records and reports a delete event.
 */
package com.galrovel.android.sdk.notify.alarmandservice;

public final class APKDownloadNotificationDeleteHandler extends MsgNotificationDeleteHandler {
}
