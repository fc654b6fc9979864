package com.wellato.sso;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.konylabs.android.KonyMain;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class SSOHelper {

	/**
	 * Public method for inserting a new token
	 * 
	 * @param tokenValue
	 *            - token to inserted
	 * @param tokenKey
	 *            - key to store the token with
	 * @return - returns true on success and false on failure
	 */
	public static boolean insertToken(String tokenValue, String tokenKey) {
		return sendBroadcast(KonyMain.getAppContext(), tokenValue, tokenKey);
	}

	/**
	 * Public method for deleting token
	 * 
	 * @param tokenKey
	 *            - key to be deleted
	 * @return - returns true on success and false on failure
	 */
	public static boolean deleteToken(String tokenKey) {
		return deleteToken(KonyMain.getAppContext(), tokenKey);
	}

	/**
	 * Helper method for deleting token
	 * 
	 * @param context
	 *            - Application context
	 * @param tokenKey
	 *            - key to be deleted
	 * @return - returns true on success and false on failure
	 */
	public static boolean deleteToken(Context context, String tokenKey) {
		SSOLog.logTrace("Entered deleteToken method");
		boolean result = false;
		// Validates the request
		if ((TokenFileStore.isNullOrEmpty(tokenKey)) || (context == null)) {
			SSOLog.logError("DeleteToken: Failed. Key or context cannot be null or empty string");
			return result;
		}
		try {
			// Overwrite the stored token with an empty string
			result = TokenFileStore.writeFile(context, tokenKey, "");
			SSOLog.logInfo("Token deleted successfully");
			sendBroadcast(context, "", tokenKey);
		} catch (IOException e) {
			result = false;
			SSOLog.logError("Failed to delete sso token: " + e.getMessage());
		} catch (Exception e) {
			result = false;
			SSOLog.logError("Failed to delete sso token: " + e.getMessage());
		}
		return result;
	}

	/**
	 * Public method for retrieving token
	 * 
	 * @param tokenKey
	 *            - key for retrieval
	 * @return - returns fetched token on success and null on failure
	 */
	public static String getToken(String tokenKey) {
		return getToken(KonyMain.getAppContext(), tokenKey);
	}

	/**
	 * Helper method for retrieving token
	 * 
	 * @param context
	 *            - Application context
	 * @param tokenKey
	 *            - key for retrieval
	 * @return - returns fetched token on success and null on failure
	 */
	public static String getToken(Context context, String tokenKey) {
		SSOLog.logTrace("Entered the getToken method");
		String retToken = null;
		// Validates the request
		if ((context == null) || (TokenFileStore.isNullOrEmpty(tokenKey))) {
			SSOLog.logError("GetToken: Failed. Key or context cannot be null or empty string");
			return retToken;
		}
		try {
			// Gets the token stored in the file
			retToken = TokenFileStore.readFile(context, tokenKey);
		} catch (FileNotFoundException e) {
			SSOLog.logError("File used to save token not found: " + e.getMessage());
		} catch (IOException e) {
			SSOLog.logError("Unable to read the token from file: " + e.getMessage());
		} catch (Exception e) {
			SSOLog.logError("Unable to read the token from file: " + e.getMessage());
		}
		SSOLog.logInfo("SSO token retrieved successfully ");
		return retToken;
	}

	/**
	 * Helper method for broadcasting tokens
	 * 
	 * @param context
	 *            - Application context
	 * @param tokenValue
	 *            - token value to be broadcasted
	 * @param tokenKey
	 *            - key to be broadcasted
	 * @return - returns true on success and false on failure
	 */
	public static boolean sendBroadcast(Context context, String tokenValue, String tokenKey) {
		SSOLog.logTrace("Entered sendBroadcast method");
		// Validates the request
		if (context != null && tokenValue != null && !TokenFileStore.isNullOrEmpty(tokenKey)) {
			SSOLog.logDebug("Sending token for broadcast");
			Intent intentToSend = new Intent();
			if (tokenKey.equalsIgnoreCase("appFirstLaunch")
					&& tokenValue.equalsIgnoreCase("true")) {
				SharedPreferences settings = context.getSharedPreferences(
						"ssoSharedSecretTempFile", Context.MODE_PRIVATE);
				boolean isAppFirstLaunch = settings.getBoolean("appFirstLaunch",
						true);
				if (!isAppFirstLaunch)
					return true;
				SSOLog.logInfo("First app launch");
				intentToSend.setAction("com.wellato.ssoappinstalled");
				settings.edit().putBoolean("appFirstLaunch", false).commit();
			} else {
				intentToSend.setAction("com.wellato.ssobroadcast");
				// Pack the parameters to be sent
				intentToSend.putExtra("ssoTokenKey", tokenValue);
				intentToSend.putExtra("key", tokenKey);
			}
			// Gets a list of applications which listen to this broadcast
			List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(
					intentToSend, 0);
			for (ResolveInfo resolveInfo : receivers) {
				intentToSend.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name));
				intentToSend.setPackage("com.wellato.sso");
				intentToSend.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				context.sendBroadcast(intentToSend, "com.wellato.sso.permission.SSO");
			}
			SSOLog.logInfo("Token broadcasted successful");
			return true;
		} else {
			SSOLog.logError("sendBroadcast: Failed. Context, token or key cannot be null or empty string");
			return false;
		}
	}

	/**
	 * Helper method for saving token passed in intent
	 * 
	 * @param context
	 *            - Application context
	 * @param tokenValue
	 *            - token value to be saved
	 * @param tokenKey
	 *            - key for the above token
	 * @return - returns true if token is successfully saved and false on failure
	 */
	public static boolean saveToken(Context context, String tokenValue, String tokenKey) {
		SSOLog.logTrace("Entered saveToken method");
		boolean status = false;
		// Validates the request
		if ((TokenFileStore.isNullOrEmpty(tokenKey) || tokenValue == null) || (context == null)) {
			SSOLog.logError("saveToken: Failed. Context, key or token cannot be null");
			return status;
		}
		try {
			// Store the token
			status = TokenFileStore.writeFile(context, tokenKey, tokenValue);
			SSOLog.logInfo("SSO token stored successfully");
		} catch (IOException e) {
			SSOLog.logError("Problem fetching the broadcasted token: " + e.getMessage());
			status = false;
		} catch (Exception e) {
			SSOLog.logError("Problem fetching the broadcasted token: " + e.getMessage());
			status = false;
		}
		return status;
	}

	/**
	 * Helper method to send out a broadcast when the app is started explicitly
	 */
	public static void sendAppInstalledBroadcast() {
		sendAppInstalledBroadcast(KonyMain.getAppContext());
	}

	public static void sendAppInstalledBroadcast(Context context) {
		SSOLog.logTrace("Entered sendExplicitLaunchBroadcast method");
		sendBroadcast(context, "true", "appFirstLaunch");
	}
}
