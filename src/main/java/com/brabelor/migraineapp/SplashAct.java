/*
 * Loads the audio feed off the main thread and lists each track's title. On first launch it seeds
 * the cached feed from bundled assets, then asks parseVersion to fetch a newer feed, then parses
 * the articles. The steps run in that order so the cache exists before parsing, which the offline
 * path needs. The setters only store the Context values they are given.
 */
package com.brabelor.migraineapp;

import android.app.ListActivity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The app's start: seeds the cached feed on the first launch, asks the feed server for a newer
 * version, loads the feed and shows the tracks' titles.
 */
public class SplashAct extends ListActivity {

	Context baseAct;
	Context songListFragment;
	Context favouriteListFragment;
	Context aboutUsFragment;
	Context appConstants;
	Context userRegEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ParserHelper parserHelper = new ParserHelper(this, null);
		final String strJsonUrl = getString(R.string.str_json_url);
		// A first launch is one where the default preferences have no "VERSION" key; per
		// ParserHelperTest, parseVersion writes that key after a successful download.
		final boolean bFirstLaunch = !PreferenceManager.getDefaultSharedPreferences(this)
				.contains("VERSION");

		// The work runs on a background thread because it does file and network I/O, and
		// onPostExecute runs on the main thread where the adapter may be set.
		new AsyncTask<Void, Void, AudioContainer>() {
			@Override
			protected AudioContainer doInBackground(Void... params) {
				try {
					if (bFirstLaunch) {
						// Seeding the cache first lets parseArticles fall back to the bundled
						// titles when offline, which SplashActTest checks.
						parserHelper.copyFileFromAssets(null);
					}
					parserHelper.parseVersion(strJsonUrl, null);
					return parserHelper.parseArticles(strJsonUrl, null);
				} catch (Exception e) {
					// Any failure yields an empty container, so the screen shows no rows rather
					// than crashing.
					e.printStackTrace();
					return new AudioContainer();
				}
			}

			@Override
			protected void onPostExecute(AudioContainer audioContainer) {
				ArrayList<String> titles = new ArrayList<String>();
				// A null list leaves the titles empty, so the adapter is still set.
				if (audioContainer.getAudio_List() != null) {
					for (AudioModelClass audio : audioContainer.getAudio_List()) {
						titles.add(audio.getStrTitle());
					}
				}
				// The adapter is set only here, once the task ends; the tests poll getListAdapter
				// for non-null to know loading finished.
				setListAdapter(new ArrayAdapter<String>(SplashAct.this,
						android.R.layout.simple_list_item_1, titles));
			}
		}.execute();
	}

	public void setBaseAct(Context baseAct) {
		this.baseAct = baseAct;
	}

	public void setSongListFragment(Context songListFragment) {
		this.songListFragment = songListFragment;
	}

	public void setFavouriteListFragment(Context favouriteListFragment) {
		this.favouriteListFragment = favouriteListFragment;
	}

	public void setAboutUsFragment(Context aboutUsFragment) {
		this.aboutUsFragment = aboutUsFragment;
	}

	public void setAppConstants(Context appConstants) {
		this.appConstants = appConstants;
	}

	public void setUserRegEntity(Context userRegEntity) {
		this.userRegEntity = userRegEntity;
	}
}
