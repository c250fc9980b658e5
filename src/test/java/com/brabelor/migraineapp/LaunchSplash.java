package com.brabelor.migraineapp;

import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches the app under Robolectric and prints each row it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchSplash {

	@Test
	public void start() throws Exception {
		ListAdapter list = SplashActTest.launchAndWaitForList();
		System.out.println("SplashAct shows " + list.getCount() + " tracks:");
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println("  " + list.getItem(i));
		}
	}
}
