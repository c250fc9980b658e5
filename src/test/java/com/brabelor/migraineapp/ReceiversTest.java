/*
 * Checks the broadcast receivers and permissions declared in the manifest under Robolectric. A
 * push with a message raises one notification that opens SplashAct, and a push without one raises
 * none. A boot broadcast starts SplashAct. sendPush drives a broadcast through the main looper
 * before it reads back the posted notifications.
 */
package com.brabelor.migraineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brabelor.pushnotification.android.GCMIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private List<Notification> sendPush(Intent push) {
		// C2DM broadcasts carry the app's package as a category, so the test adds it as the
		// platform would.
		push.addCategory(app.getPackageName());
		app.sendBroadcast(push);
		// Broadcasts are delivered on the main looper, so it must idle before notifications are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications();
	}

	@Test
	public void pushMessageShowsNotificationThatOpensSplash() {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.putExtra(GCMIntentService.NOTIFICATION_MESSAGE, "Time for a break");
		List<Notification> notifications = sendPush(push);
		assertEquals(1, notifications.size());
		Notification notification = notifications.get(0);
		// The message extra becomes the notification's ticker text.
		assertEquals("Time for a break", notification.tickerText.toString());
		// The content intent targets SplashAct, so tapping the notification opens it.
		assertEquals(SplashAct.class.getName(), shadowOf(notification.contentIntent)
				.getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void pushWithoutMessageShowsNothing() {
		// A push with no message extra posts nothing.
		assertTrue(sendPush(new Intent("com.google.android.c2dm.intent.RECEIVE")).isEmpty());
	}

	@Test
	public void bootStartsSplash() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling runs the boot receiver, whose started activity is then read from the shadow.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SplashAct.class.getName(), shadowOf(app).getNextStartedActivity()
				.getComponent().getClassName());
	}

	@Test
	public void manifestRequestsManifestPermissionNames() throws Exception {
		List<String> requested = Arrays.asList(app.getPackageManager().getPackageInfo(
				app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		// Manifest here resolves to the app's own com.brabelor.migraineapp.Manifest, not
		// android.Manifest, so these are the app's permission names.
		assertTrue(requested.contains(Manifest.permission.C2D_MESSAGE));
		assertTrue(requested.contains(Manifest.permission.WAKE_LOCK));
	}
}
