package com.brabelor.pushnotification.android;

public class GCMIntentService {

	// Key of the message text in the push payload's extras.
	public static final String NOTIFICATION_MESSAGE = "message";
}
