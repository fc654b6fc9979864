/*
 * Stores token strings in app-private files and reads them back, with one file per key and the key
 * itself used as the file name. writeToFile replaces a file's content with the given text.
 * readFromFile joins the file's lines into one string. On a null context or a null or empty key,
 * each returns early with false or null. Both close their streams in finally blocks, where a
 * failure to close is only logged.
 */
package com.wellato.sso;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

class SSOHelperUtils {
	static boolean writeToFile(Context context, String key, String data) throws IOException,
			Exception {
        SSOLogger.logInfo("Writing to a file");
		if (isNullOrEmptyString(key) || context == null) {
            SSOLogger.logDebug("Key or context cannot be null");
			return false;
		}
		OutputStreamWriter outputStreamWriter = null;
		try {
			// MODE_PRIVATE truncates any existing file, so writing an empty string, as deleteToken
			// does, leaves an empty file rather than removing it.
			outputStreamWriter = new OutputStreamWriter(
					context.openFileOutput(key, Context.MODE_PRIVATE));
			outputStreamWriter.write(data);
			outputStreamWriter.flush();
		} finally {
			try {
				if (null != outputStreamWriter) {
					outputStreamWriter.close();
				}
			} catch (IOException e) {
                SSOLogger.logError("Failed to close input stream reader: " + e.getMessage());
			} catch (Exception e) {
                SSOLogger.logError("Failed to close input stream reader: " + e.getMessage());
			}
		}
        SSOLogger.logDebug("Writing to a file Successful");
		return true;
	}

	static String readFromFile(Context context, String key) throws IOException, Exception,
			FileNotFoundException {
        SSOLogger.logInfo("Reading from a file");
		if (context == null || isNullOrEmptyString(key)) {
            SSOLogger.logDebug("Key or context cannot be null");
			return null;
		}
		String token = null;
		InputStreamReader inputStreamReader = null;
		// This is opened outside the try, so a missing file throws FileNotFoundException to the
		// caller instead of returning null.
		InputStream inputStream = context.openFileInput(key);
		try {
			if (inputStream != null) {
				inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				// readLine strips line terminators, so a stored "a\nb" comes back as "ab".
				while ((receiveString = bufferedReader.readLine()) != null) {
					stringBuilder.append(receiveString);
				}
				token = stringBuilder.toString();
			}
		} finally {
			try {
				if (null != inputStreamReader) {
					inputStreamReader.close();
				}
			} catch (IOException e) {
                SSOLogger.logError("Failed to close input stream reader: " + e.getMessage());
			} catch (Exception e) {
                SSOLogger.logError("Failed to close input stream reader: " + e.getMessage());
			}
		}
        SSOLogger.logDebug("Reading from the file successful");
		return token;
	}
	
	static boolean isNullOrEmptyString(String str) {
		if (str == null || str.isEmpty()) {
			return true;
		}
		return false;
	}
}
