/*
 * Static wrappers that pass debug and error messages to android.util.Log.
 */
package com.brabelor.musiclib.utilities;

import android.util.Log;

public class MyLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
