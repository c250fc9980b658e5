/*
 * Broadcast receiver that starts SplashAct with FLAG_ACTIVITY_NEW_TASK, which an activity start
 * from a receiver context needs. It then passes the context to six setters on a separately created
 * SplashAct object.
 */
package com.brabelor.migraineapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EntityMonitor extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent splashIntent = new Intent(context, SplashAct.class);

		splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(splashIntent);
		SplashAct splashAct = new SplashAct();
		splashAct.setBaseAct(context);
		splashAct.setSongListFragment(context);
		splashAct.setFavouriteListFragment(context);
		splashAct.setAboutUsFragment(context);
		splashAct.setAppConstants(context);
		splashAct.setUserRegEntity(context);
	}
}
