/*
 * Robolectric tests that run the SDK end to end against a PushServer on a temporary folder. A file
 * there, such as poll or app.apk, answers a GET on its name, and POST bodies are appended to the
 * file named by the path. runServices starts each queued service, waits until it stops itself and
 * destroys it, so chained work happens in order.
 */
package com.galrovel.android.sdk.notify.alarmandservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.galrovel.android.sdk.notify.config.Config;
import com.galrovel.android.sdk.notify.util.EventReporter;
import com.galrovel.android.sdk.notify.util.Md5Util;
import com.galrovel.android.sdk.notify.util.PushRecordStore;
import com.galrovel.android.sdk.notify.util.SettingsStore;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import stubs.PushServer;

@RunWith(RobolectricTestRunner.class)
public final class NotifyJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private Path folder;
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		folder = Files.createTempDirectory("push");
		server = PushServer.start(0, folder.toFile());
		Config.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void polledMessagesAreShownAndTheirClickAndDismissalReported() throws Exception {
		// Message 7 has a page URL and message 8 an empty one; both should be shown with id 1
		// under their own tags.
		poll(message("7", 0, "http://page"), message("8", 0, ""));
		assertEquals("t7", shadowOf(notification("7", 1)).getContentTitle().toString());
		assertEquals("m8", shadowOf(notification("8", 1)).getContentText().toString());
		// After a successful poll, the next alarm is expected 28800000 ms after the stored poll
		// time.
		assertEquals(SettingsStore.getLastPollTime(app) + 28800000L, alarm().triggerAtTime);
		notification("7", 1).contentIntent.send();
		runServices();
		assertEquals("http://page", shadowOf(app).getNextStartedActivity().getDataString());
		notification("7", 1).deleteIntent.send();
		runServices();
		// The report file collects every POST body, so the click record must have been sent before
		// the delete record.
		assertTrue(new String(Files.readAllBytes(folder.resolve("report"))).matches(".*\"click\".*\"delete\".*"));
	}

	@Test
	public void failedPollsRetryThenReset() throws Exception {
		server.stop(0);
		poll();
		assertEquals(SettingsStore.getLastPollTime(app) + Config.RETRY_INTERVALS[0], alarm().triggerAtTime);
		// One failure more than there are retry delays should make the scheduler use the stored
		// time and reset the count.
		SettingsStore.savePollResult(app, 1000, false, Config.RETRY_INTERVALS.length + 1);
		PollingScheduler.scheduleNextPoll(app);
		assertEquals(1000, alarm().triggerAtTime);
		assertEquals(0, SettingsStore.getFailedPollCount(app));
	}

	@Test
	public void offeredAppDownloadResumesAfterFailureAndInstalls() throws Exception {
		String url = Config.serverUrl + "app.apk";
		byte[] apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
		Path apkFile = Paths.get(APKDownloadNotificationClickHandler.apkDirectory(), Md5Util.md5(url.getBytes()));

		poll(message("9", 1, url));
		notification("9", 4).contentIntent.send();
		runServices();
		// app.apk is not on the server yet, so the GET gets 404 and Downloader returns 1; the
		// failure notification, id 2, is awaited.
		await(() -> notification("9", 2) != null);
		// Leaving the first 100 bytes on disk makes the retry send Range bytes=100-, get 206 and
		// append only the rest, which the byte comparison checks.
		Files.write(apkFile, Arrays.copyOf(apk, 100));
		Files.write(folder.resolve("app.apk"), apk);
		notification("9", 2).contentIntent.send();
		runServices();
		await(() -> notification("9", 5) != null);
		assertTrue(Arrays.equals(apk, Files.readAllBytes(apkFile)));
		// Completion starts the installer at once and posts id 5, whose click opens it again.
		assertEquals("file://" + apkFile, shadowOf(app).getNextStartedActivity().getDataString());
		notification("9", 5).contentIntent.send();
		runServices();
		assertEquals("file://" + apkFile, shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void recordsStayWhenTheServerDoesNotAnswer() throws Exception {
		PushRecordStore.recordEvent(app, "1", "click");
		// Stopping the server makes the report request fail; the single stored record must survive
		// it.
		server.stop(0);
		EventReporter.report(app);
		runServices();
		assertEquals(1, PushRecordStore.takeRecords(app).size());
	}

	private String message(String id, int type, String url) {
		return "{\"id\":\"" + id + "\",\"type\":" + type + ",\"title\":\"t" + id + "\",\"msg\":\"m" + id + "\",\"url\":\"" + url + "\"}";
	}

	private ScheduledAlarm alarm() {
		return shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
	}

	private Notification notification(String tag, int id) {
		return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(tag, id);
	}

	private void poll(String... messages) throws Exception {
		Files.write(folder.resolve("poll"), ("{\"data\":[" + String.join(",", messages) + "]}").getBytes());
		PollingScheduler.scheduleNextPoll(app);
		alarm().operation.send();
		runServices();
	}

	private void runServices() throws Exception {
		// Idling first runs pending main-looper work, which may start the services collected
		// below.
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
			Service service = (Service) Robolectric.buildService((Class) Class.forName(intent.getComponent().getClassName()), intent).create().startCommand(0, 1).get();

			assertTrue(await(() -> shadowOf(service).isStoppedBySelf()));
			// stopSelf alone does not destroy the service under Robolectric, so onDestroy is
			// called here, running work such as PollingEventHandler scheduling the next poll.
			service.onDestroy();
		}
	}

	private static boolean await(BooleanSupplier done) throws Exception {
		// Checks up to 250 times, 20 ms apart (about 5 s), idling the main looper so posted
		// results are handled; returns the last check.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return done.getAsBoolean();
	}
}
