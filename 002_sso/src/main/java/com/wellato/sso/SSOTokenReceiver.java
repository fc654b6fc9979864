package com.wellato.sso;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SSOTokenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			SSOLog.logDebug("Entered SSOTokenReceiver");
			SSOLog.logTrace("Intent action is: " + intent.getAction());
			boolean actionEmpty = TokenFileStore.isNullOrEmpty(intent.getAction());
			// execute code only if a new app is started or installed
			if (!actionEmpty
					&& (intent.getAction().equals("com.wellato.ssoappinstalled") || intent
							.getAction().equals(Intent.ACTION_PACKAGE_ADDED))) {
				SSOLog.logDebug("New app installed, broadcasting token");
				String tokenToSend = SSOHelper.getToken("ssoTokenKey");
				String deviceId = SSOHelper.getToken("deviceID");
				// Send device id only if both token and device id are valid
				// strings
				if ((tokenToSend == null) || (TokenFileStore.isNullOrEmpty(deviceId))) {
					SSOLog.logTrace("Token or device id is null or empty string, not broadcasting the token");
					return;
				} else {
					SSOHelper.sendBroadcast(context, tokenToSend, "ssoTokenKey");
					SSOHelper.sendBroadcast(context, deviceId, "deviceID");
					return;
				}
			}
			// Checks if broadcast received for saving a token
			if ((intent.getAction() != null) && (intent.getAction().equals("com.wellato.ssobroadcast"))) {
				String tokenValue = intent.getStringExtra("ssoTokenKey");
				String tokenKey = intent.getStringExtra("key");
				SSOHelper.saveToken(context, tokenValue, tokenKey);
			}
		} catch (Exception e) {
			SSOLog.logError("Failed to start receiver: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
