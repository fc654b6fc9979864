package com.wellato.sso;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

class TokenFileStore {
	/**
	 * Helper method for writing a string to a file.
	 * 
	 * @param context
	 *            - Application context
	 * @param tokenKey
	 *            - key for the file
	 * @param token
	 *            - token to be stored in the file
	 * @return - returns true on success and false if key or context is invalid
	 * @throws IOException
	 * @throws Exception
	 */
	static boolean writeFile(Context context, String tokenKey, String token) throws IOException,
			Exception {
		SSOLog.logInfo("Writing to a file");
		// Checks the parameters for validity
		if ((isNullOrEmpty(tokenKey)) || (context == null)) {
			SSOLog.logDebug("Key or context cannot be null");
			return false;
		}
		OutputStreamWriter os = null;
		try {
			// Write a string to a file
			os = new OutputStreamWriter(context.openFileOutput(tokenKey, Context.MODE_PRIVATE));
			os.write(token);
			os.flush();
		} finally {
			// Cleanup any object in memory
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					SSOLog.logError("Failed to close input stream reader: " + e.getMessage());
				} catch (Exception e) {
					SSOLog.logError("Failed to close input stream reader: " + e.getMessage());
				}
			}
		}
		SSOLog.logDebug("Writing to a file Successful");
		return true;
	}

	/**
	 * Helper method for reading a string from a file
	 * 
	 * @param context
	 *            - Application context
	 * @param tokenKey
	 *            - key for the file
	 * @return - returns the token stored in the file
	 * @throws IOException
	 * @throws Exception
	 * @throws FileNotFoundException
	 */
	static String readFile(Context context, String tokenKey) throws IOException, Exception,
			FileNotFoundException {
		SSOLog.logInfo("Reading from a file");
		String ret = null;
		// Checks the parameters for validity
		if ((context == null) || (isNullOrEmpty(tokenKey))) {
			SSOLog.logDebug("Key or context cannot be null");
			return ret;
		}
		FileInputStream inputStream = context.openFileInput(tokenKey);
		try {
			// Checks for availability of file
			if (inputStream != null) {
				// Reads the stored string in a file
				BufferedReader bReader = new BufferedReader(new InputStreamReader(inputStream));
				StringBuilder builder = new StringBuilder();

				String receiveString = "";
				while ((receiveString = bReader.readLine()) != null) {
					builder.append(receiveString);
				}
				ret = builder.toString();
			}
		} finally {
			// Cleanup any object in memory
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					SSOLog.logError("Failed to close input stream: " + e.getMessage());
				}
			}
		}
		SSOLog.logDebug("Reading from the file successful");
		return ret;
	}

	/**
	 * Helper method for checking if a string parameter is either null or empty
	 * string
	 * 
	 * @param string
	 *            - variable to be check validity on
	 * @return - Returns true for null or empty strings and false otherwise
	 */
	static boolean isNullOrEmpty(String string) {
		return ((string == null) || (string.isEmpty()));
	}
}
