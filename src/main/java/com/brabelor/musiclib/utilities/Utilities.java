/*
 * Reports whether the device has a connected active network. The check uses the Context passed in,
 * not the stored one.
 */
package com.brabelor.musiclib.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utilities {
	Context context;

	public Utilities(Context context) {
		this.context = context;
	}

	/**
	 * True when the active network is connected.
	 */
	public boolean isOnline(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		// No active network, when getActiveNetworkInfo returns null, counts as offline.
		return netInfo != null && netInfo.isConnected();
	}
}
