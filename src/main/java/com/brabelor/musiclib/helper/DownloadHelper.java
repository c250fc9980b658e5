package com.brabelor.musiclib.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * this class is used for saving the
 * downloaded files in the app's folder
 * under external storage
 *
 */
public class DownloadHelper {
	private String strDefaultFolder;

	public DownloadHelper(Context context) {
		strDefaultFolder = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + context.getPackageName() + "/";
	}

	public String getStrDefaultFolder() {
		return strDefaultFolder;
	}

	/**
	 * Writes the stream to getStrDefaultFolder() + fileName, making the folder when it is
	 * missing. Returns false when the write fails.
	 */
	public boolean CopyXmlFileFromServer(String fileName, InputStream in) {
		File root = new File(strDefaultFolder);
		if (!root.exists()) {
			root.mkdirs();
		}
		try {
			OutputStream out = new FileOutputStream(new File(root, fileName));
			try {
				byte[] buffer = new byte[1024];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
