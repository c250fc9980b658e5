/*
 * Exercises ParserHelper against a local HTTP server that serves a fixed feed at /feed.json,
 * started before and stopped after each test. The tests cover the online parse, which also caches
 * the feed, and the offline fallback to the copy seeded from assets. They also cover the version
 * check, which downloads only a newer feed, and the two asset-copy paths. The cached file is read
 * back from DownloadHelper's folder and compared with the served text.
 */
package com.brabelor.migraineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.brabelor.musiclib.helper.DownloadHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ParserHelperTest {

	/**
	 * The served feed has version 2.5, one track and one app, with titles unlike the bundled ones,
	 * so each test can tell which source was parsed.
	 */
	private static final String SERVED = "{\"Version\":[{\"Version\":2.5}],"
			+ "\"Audio\":[{\"Id\":1,\"Title\":\"Served One\"}],"
			+ "\"Moreapps\":[{\"Id\":4,\"AppName\":\"Served App\"}]}";

	private final Context context = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private String feedUrl;

	@Before
	public void startFeedServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build feedUrl.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/feed.json", exchange -> {
			byte[] body = SERVED.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		feedUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed.json";
	}

	@After
	public void stopFeedServer() {
		server.stop(0);
	}

	private static ArrayList<String> titles(AudioContainer container) {
		ArrayList<String> titles = new ArrayList<String>();
		for (AudioModelClass audio : container.getAudio_List()) {
			titles.add(audio.getStrTitle());
		}
		return titles;
	}

	private void assertBundledFeed(AudioContainer container) {
		assertEquals("[Calm Breathing, Dark Room Rest]", titles(container).toString());
		assertEquals("Sleep App", container.getMore_Apps().get(0).getStrAppName());
	}

	private String cachedFeed() throws Exception {
		File cache = new File(new DownloadHelper(context).getStrDefaultFolder(), "feed.json");
		// convertStreamToString joins lines without separators, so the cache compares equal to
		// SERVED only because SERVED has no newline.
		return new ParserHelper(context, null).convertStreamToString(new FileInputStream(cache));
	}

	@Test
	public void parseArticlesOnlineDownloadsAndCachesFeed() throws Exception {
		AudioContainer container = new ParserHelper(context, null).parseArticles(feedUrl, null);
		assertEquals("[Served One]", titles(container).toString());
		assertEquals("Served App", container.getMore_Apps().get(0).getStrAppName());
		// The online parse writes the served body to the cache unchanged.
		assertEquals(SERVED, cachedFeed());
	}

	@Test
	public void parseArticlesOfflineReadsCachedCopy() throws Exception {
		assertTrue(new ParserHelper(context, null).copyFileFromAssets(null));
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, parseArticles yields the titles of the seeded copy but leaves
		// the more-apps list null, unlike parseArticlesOffline below.
		shadowOf(conMgr).setActiveNetworkInfo(null);
		AudioContainer container = new ParserHelper(context, null).parseArticles(feedUrl, null);
		assertEquals("[Calm Breathing, Dark Room Rest]", titles(container).toString());
		assertNull(container.getMore_Apps());
	}

	@Test
	public void parseVersionDownloadsOnlyNewerFeedAndSavesVersionOnSuccess() throws Exception {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		ParserHelper parserHelper = new ParserHelper(context, null);
		// The outcome follows the JsonUrl field, not the argument; a path with no handler makes
		// the fetch fail, so parseVersion returns false and stores no VERSION.
		parserHelper.JsonUrl = feedUrl.replace("feed.json", "missing.json");
		assertFalse(parserHelper.parseVersion(feedUrl, null));
		assertFalse(preferences.contains("VERSION"));

		parserHelper.JsonUrl = feedUrl;
		// With no stored version, the served 2.5 counts as newer: the feed is cached and 2.5 is
		// saved.
		assertTrue(parserHelper.parseVersion(feedUrl, null));
		assertEquals(2.5f, preferences.getFloat("VERSION", 0f), 0f);
		assertEquals(SERVED, cachedFeed());
		// Once 2.5 is stored, the same served version is not newer, so nothing is downloaded and
		// the result is false.
		assertFalse(parserHelper.parseVersion(feedUrl, null));
	}

	@Test
	public void copyFileFromAssetsThenParseArticlesOffline() throws Exception {
		// Storing VERSION 1 first shows that copyFileFromAssets resets the stored version to 0.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putFloat("VERSION", 1f).commit();
		assertTrue(new ParserHelper(context, null).copyFileFromAssets(null));
		assertEquals(0f, PreferenceManager.getDefaultSharedPreferences(context)
				.getFloat("VERSION", -1f), 0f);
		assertBundledFeed(new ParserHelper(context, null).parseArticlesOffline(null, null));
	}

	@Test
	public void copyFileFromAssetsToInternalStorageThenParseOffline() throws Exception {
		ParserHelper parserHelper = new ParserHelper(context, null);
		assertTrue(parserHelper.copyFileFromAssetsToInternalStorage(null));
		assertBundledFeed(parserHelper.parseAOffline_Internalmemory(null, null));
	}

	@Test
	public void streamsConvertWithLinesJoined() {
		ParserHelper parserHelper = new ParserHelper(context, null);
		// For example, "a\nb" comes back as "ab", with the line break dropped.
		assertEquals("ab", parserHelper.convertStreamToString(
				parserHelper.getStreamFromString("a\nb")));
	}
}
