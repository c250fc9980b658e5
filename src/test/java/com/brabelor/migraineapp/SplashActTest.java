/*
 * Starts the launcher activity the way the launcher does and waits for its list. With no network,
 * it expects the two bundled titles.
 */
package com.brabelor.migraineapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActTest {

	/** Starts the manifest's launcher activity as Android's launcher does and waits for its list. */
	static ListAdapter launchAndWaitForList() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Taking the activity from the launch intent tests whatever the manifest marks as
		// launcher; the cast below fails if that is not SplashAct.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		SplashAct splash = (SplashAct) Robolectric.buildActivity(launcher, launch).setup().get();
		// The loop polls up to 600 times at 50 ms, about 30 seconds, idling the main looper so
		// onPostExecute can run. It returns null if the adapter never appears.
		for (int i = 0; i < 600 && splash.getListAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return splash.getListAdapter();
	}

	@Test
	public void offlineStartShowsBundledTitles() throws Exception {
		ConnectivityManager conMgr = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the list comes from the copy seeded from assets.
		shadowOf(conMgr).setActiveNetworkInfo(null);
		ListAdapter list = launchAndWaitForList();
		assertEquals(2, list.getCount());
		assertEquals("Calm Breathing", list.getItem(0));
		assertEquals("Dark Room Rest", list.getItem(1));
	}
}
