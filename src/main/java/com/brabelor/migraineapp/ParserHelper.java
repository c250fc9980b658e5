/*
 * Loads the JSON feed into an AudioContainer from the network, from a cached copy or from the
 * bundled asset, and keeps the cached copy current. Every parse method reads its text with
 * convertStreamToString and maps it with Gson, and the download paths hand the text to
 * DownloadHelper.CopyXmlFileFromServer. A float "VERSION" in the default SharedPreferences links
 * the steps. The asset copy methods reset it to 0, and parseVersion raises it only after a newer
 * feed has been saved, so seeding from assets makes any remote version above 0 trigger a download.
 */
package com.brabelor.migraineapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brabelor.musiclib.helper.DownloadHelper;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * this class is used for handling the
 * parser- to parse the json file and 
 * copying it to the internal storage
 *
 */
public class ParserHelper {
	Context context;
	private DownloadHelper downloadHelper;
	String JSON_NAME_IN_ASSETS;
	Utilities mUtilities;
	String JsonUrl;
	/**
	 * Reads the cache file name and the full-feed URL from string resources once. The asset, the
	 * external cache and the internal copy all use that one name.
	 */
	public ParserHelper(Context context, String listType) {
		this.context = context;
		downloadHelper = new DownloadHelper(context);
		mUtilities = new Utilities(context);
		JSON_NAME_IN_ASSETS = context.getString(R.string.Json_name_in_assets);
		JsonUrl=context.getString(R.string.str_json_url);
	}

	// For Article JSON
	public AudioContainer parseArticlesOffline(String strArticlesURL, String listID)
			throws Exception {

		// When the cached file is missing, this returns a container whose lists are all null, so
		// callers must check the lists rather than the container. Only the audio and more-apps
		// lists are copied over, and the version list is left unset.
		AudioContainer audioContainer = new AudioContainer();

		ArrayList<AudioModelClass> alAudio;
		ArrayList<MoreAppsModelClass> alMoreApps;
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();

		// getStrDefaultFolder() ends with a separator, so the name is appended as it is.
		File file = new File(downloadHelper.getStrDefaultFolder()
				+ JSON_NAME_IN_ASSETS);
		if (file.exists()) {
			// convertStreamToString closes this stream when it closes its reader.
			InputStream stream = new FileInputStream(file);
			String strResponse = convertStreamToString(stream);

			AudioContainer container = gson.fromJson(strResponse,
					AudioContainer.class);
			alAudio = container.getAudio_List();
			alMoreApps = container.getMore_Apps();
			audioContainer.setAudio_List(alAudio);
			audioContainer.setMore_Apps(alMoreApps);
		} else {
			MyLog.e("parseArticlesOffline : ", "File Not Found");
		}
		return audioContainer;

	}

	// For Article JSON
	public AudioContainer parseArticles(String strArticlesURL, String listID)
			throws Exception {

		AudioContainer audioContainer = new AudioContainer();

		ArrayList<AudioModelClass> alAudio;
		ArrayList<MoreAppsModelClass> alMoreApps;
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();

		// When online, the finally block runs after both a completed and a failed download. If the
		// cached file exists, it returns from there, so the audio list is always re-read from
		// disk. The more-apps list keeps whatever the try block set, which is null after a
		// failure.
		if (mUtilities.isOnline(context)) {
			try {
				URL urlArticles = new URL(strArticlesURL);
				URLConnection conn = urlArticles.openConnection();
				// This is a process-wide system property, so disabling keep-alive affects every
				// later URL connection in the app, not only this one.
				System.setProperty("http.keepAlive", "false");
				conn.connect();
				InputStream stream = conn.getInputStream();
				String strResponse = convertStreamToString(stream);

				// save articles downloaded from internet
				downloadHelper.CopyXmlFileFromServer(JSON_NAME_IN_ASSETS,getStreamFromString(strResponse));

				AudioContainer container = gson.fromJson(strResponse,
						AudioContainer.class);

				alAudio = container.getAudio_List();
				alMoreApps=container.getMore_Apps();
				audioContainer.setAudio_List(alAudio);
				audioContainer.setMore_Apps(alMoreApps);
				
			} catch (Exception e) {
				e.printStackTrace();
				
			} finally {
				try {
					File file = new File(downloadHelper.getStrDefaultFolder()
							+ JSON_NAME_IN_ASSETS);
					if (file.exists()) {
						InputStream stream = new FileInputStream(file);
						String strResponse = convertStreamToString(stream);

						AudioContainer container = gson.fromJson(strResponse,
								AudioContainer.class);
						alAudio = container.getAudio_List();
						audioContainer.setAudio_List(alAudio);
						// Returning inside finally ends the method here, so the final return is
						// reached only when the file is missing or reading it throws.
						return audioContainer;
					} else {
						MyLog.e("parseArticles : ", "File Not Found");
					}
				} catch (Exception e) {
					e.printStackTrace();
					MyLog.e("parseArticles : ", e.getMessage());
				}
			}
		} else {
			// No network connectivity
			File file = new File(downloadHelper.getStrDefaultFolder()
					+ JSON_NAME_IN_ASSETS);
			if (file.exists()) {
				// In the offline branch a Gson parse failure is not caught and reaches the caller.
				// Only the audio list is filled, leaving More_Apps null.
				InputStream stream = new FileInputStream(file);
				String strResponse = convertStreamToString(stream);

				AudioContainer container = gson.fromJson(strResponse,
						AudioContainer.class);
				alAudio = container.getAudio_List();
				audioContainer.setAudio_List(alAudio);
			} else {
				MyLog.e("parseArticles : ", "File Not Found");
			}
		}
		return audioContainer;
	}
	
	// For Article JSON
		public AudioContainer parseAOffline_Internalmemory(String strArticlesURL, String listID)
				throws Exception {
			
			AudioContainer audioContainer = new AudioContainer();

			ArrayList<AudioModelClass> alAudio;
			ArrayList<MoreAppsModelClass> alMoreApps;
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setDateFormat("M/d/yy hh:mm a");
			Gson gson = gsonBuilder.create();
			// Reads from the app's private files directory, which is where
			// copyFileFromAssetsToInternalStorage writes, rather than from DownloadHelper's
			// folder.
			File file = new File(context.getFilesDir() + File.separator
					+ JSON_NAME_IN_ASSETS);
			if (file.exists()) {
				InputStream stream = new FileInputStream(file);
				String strResponse = convertStreamToString(stream);

				AudioContainer container = gson.fromJson(strResponse,
						AudioContainer.class);
				alAudio = container.getAudio_List();
				alMoreApps = container.getMore_Apps();
				audioContainer.setAudio_List(alAudio);
				audioContainer.setMore_Apps(alMoreApps);
			} else {
				MyLog.e("parseArticlesOffline : ", "File Not Found");
			}
			return audioContainer;

		
	}

	/**
	 * Compares the first entry of the downloaded Version array with the stored "VERSION", which is
	 * 0 when none is saved. For example, stored 1.0 and remote 1.2 fetch the full feed from
	 * JsonUrl, and 1.2 is stored and true returned only if that save succeeds. A failed save keeps
	 * 1.0, so the next call retries. An equal or lower version, no connection, an empty array or
	 * any other exception returns false.
	 */
	public boolean parseVersion(String strArticlesURL, String listID)
			throws Exception {

		ArrayList<version_Entity> alVersionCls;

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();

		if (mUtilities.isOnline(context)) {
			try {
				URL urlArticles = new URL(strArticlesURL);
				URLConnection conn = urlArticles.openConnection();
				System.setProperty("http.keepAlive", "false");
				conn.connect();
				InputStream stream = conn.getInputStream();
				String strResponse = convertStreamToString(stream);

				AudioContainer container = gson.fromJson(strResponse,
						AudioContainer.class);
				alVersionCls = container.getVersion_List();
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
				float versionSaved = preferences.getFloat("VERSION", 0f);
				// This is a float comparison, so a remote 1.10 reads as 1.1 and counts as lower
				// than a stored 1.2.
				float current_version = alVersionCls.get(0).version;

				if (current_version > versionSaved) {
					if(downloadMainJSONFile())
					{
							SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
							prefEditor.putFloat("VERSION", current_version);
							prefEditor.commit();		
							return true;
					}
													
				} else {
					return false;
				}

			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Fetches the whole feed from str_json_url and saves it under the cache name. It returns
	 * CopyXmlFileFromServer's result, or false on any IOException, which includes a malformed URL
	 * and a failed connection.
	 */
	private boolean downloadMainJSONFile() {
			try {
				URL urlArticles = new URL(JsonUrl);
				URLConnection conn = urlArticles.openConnection();
				System.setProperty("http.keepAlive", "false");
				conn.connect();
				InputStream stream = conn.getInputStream();
				String strResponse = convertStreamToString(stream);
				boolean bIsDownloaded = downloadHelper.CopyXmlFileFromServer(JSON_NAME_IN_ASSETS,
						getStreamFromString(strResponse));
				if (bIsDownloaded) {
					return true;
				}        			
			} catch (IOException e) {
				e.printStackTrace();
			}        		

		return false;
	}
	
	/**
	 * Copies the bundled asset byte for byte into DownloadHelper's folder, creating the folder
	 * first. On success it resets "VERSION" to 0, so the next parseVersion downloads any remote
	 * feed above 0. On failure the stored version is untouched and false is returned.
	 */
	public boolean copyFileFromAssets(String listID) {
		boolean bCopied = false;
		MyLog.d("ParserCls", "started copying file from assets");
		AssetManager assetManager = context.getAssets();
		InputStream in = null;
		OutputStream out = null;
		
		String outname = downloadHelper.getStrDefaultFolder()
				+ "/" + JSON_NAME_IN_ASSETS;
		File root = new File(downloadHelper.getStrDefaultFolder() + "/");
		if (!root.exists()) {
			root.mkdirs();
		}
		try {
			File outFile = new File(outname);
			in = assetManager.open(JSON_NAME_IN_ASSETS);
			out = new FileOutputStream(outFile);
			copyFile(in, out);
			// Streams are closed and nulled on the success path so that the finally block closes
			// only what an exception left open.
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
			MyLog.d("ParserCls", "success copying file from assets");
			bCopied = true;
		} catch (IOException e) {
			MyLog.d("ParserCls", "failure copying file from assets");
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (bCopied) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor prefEditor = preferences.edit();
			prefEditor.putFloat("VERSION", 0f);
			prefEditor.commit();
		}
		
		return bCopied;
	}

	/**
	 * Used to copy content from one stream to another stream
	 * 
	 * @param in
	 * @param out
	 * @throws IOException
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		// Only the count each read returns is written, so a 2500-byte asset goes out as 1024, 1024
		// and 452 bytes.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Joins lines with no separator, so the lines "[1," and "2]" become "[1,2]". This is harmless
	 * for JSON, where raw line breaks are only whitespace between tokens. Bytes are decoded with
	 * the platform default charset, and an IOException returns the text read so far.
	 */
	public String convertStreamToString(InputStream is) {

		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();

		String line;
		try {
			br = new BufferedReader(new InputStreamReader(is));
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null only if UTF-8 is unsupported, which cannot happen because every Java platform
	 * must provide it.
	 */
	public InputStream getStreamFromString(String str) {
		InputStream stream = null;
		try {
			stream = new ByteArrayInputStream(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return stream;
	}

	/**
	 * Copies the asset as text, without its line breaks, into the app's files directory. The file
	 * is written twice, first by the FileWriter and then by openFileOutput, which resolves the
	 * same name in that directory and overwrites it with the same text. bCopied becomes true
	 * before any read and either catch clears it. Success resets "VERSION" to 0.
	 */
	public boolean copyFileFromAssetsToInternalStorage(String listID) {
		boolean bCopied = false;
		MyLog.d("TAG",
				"copyFileFromAssetsToInternalStorage started copying file from assets");
		BufferedWriter bufferedWriter = null;
		try {

			bufferedWriter = new BufferedWriter(new FileWriter(	new File(context.getFilesDir() + File.separator + JSON_NAME_IN_ASSETS)));
			bCopied = true;
			AssetManager assetManager = context.getAssets();
			InputStream in = assetManager.open(JSON_NAME_IN_ASSETS);
			String text = convertStreamToString(in);
			bufferedWriter.write(text);
			bufferedWriter.close();

			FileOutputStream fos = context.openFileOutput(JSON_NAME_IN_ASSETS,
	                Context.MODE_PRIVATE);
            fos.write(text.getBytes());
            fos.close();
			MyLog.d("TAG",
					"copyFileFromAssetsToInternalStorage finished copying file from assets");

		} catch (FileNotFoundException e) {
			bCopied = false;
			e.printStackTrace();
			MyLog.d("TAG",
					"copyFileFromAssetsToInternalStorage failed copying file from assets");
		} catch (IOException e) {
			bCopied = false;
			e.printStackTrace();
			MyLog.d("TAG",
					"copyFileFromAssetsToInternalStorage failed copying file from assets");
		} finally {
			if (bufferedWriter != null) {
				try {
					// After the success path's explicit close, closing again has no effect on a
					// BufferedWriter.
					bufferedWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (bCopied) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor prefEditor = preferences.edit();
			prefEditor.putFloat("VERSION", 0f);
			prefEditor.commit();
		}
		return bCopied;

	}

}
