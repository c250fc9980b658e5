/*
 * Turns a received broadcast carrying a push message into a status-bar notification that opens
 * SplashAct when tapped. onReceive takes the text from the extra keyed by
 * GCMIntentService.NOTIFICATION_MESSAGE and hands it to generateNotification, which fills a custom
 * layout with the launcher icon and the text.
 */
package com.brabelor.migraineapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RemoteViews;

import com.brabelor.pushnotification.android.GCMIntentService;

import java.util.Date;

/**
 * this class is used for displaying the 
 * notifications
 *
 */
public class NotificationMonitor extends BroadcastReceiver {

	ConnectivityManager conMgr;
	NetworkInfo netInfo;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without extras throws here, and the catch only logs it, so no notification
		// appears.
		try {
			String message = intent.getExtras().getString(
					GCMIntentService.NOTIFICATION_MESSAGE);
			generateNotification(context, message);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void generateNotification(Context context, String message) {
		Date date = new Date();
		// The cast keeps the low 32 bits of the millisecond clock. That value serves as both the
		// notification id and the PendingIntent request code, so a new message neither replaces an
		// earlier notification nor reuses its PendingIntent.
		int notificationid =  (int) date.getTime();		
	
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		String title = context.getString(R.string.app_name);

		Intent notificationIntent = new Intent(context, SplashAct.class);

		// CLEAR_TOP with SINGLE_TOP brings an existing SplashAct to the front instead of stacking
		// a new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context,
				notificationid, notificationIntent, 0);
		RemoteViews contentView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.custom_notification);	
		
		contentView.setImageViewResource(R.id.notification_image, R.drawable.ic_launcher);		
		contentView.setTextViewText(R.id.notification_text, message);
		notification.contentView = contentView;		
		notification.contentIntent = intent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationid, notification);

	}

}
