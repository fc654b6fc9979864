/*
 * Handles SSO broadcasts. When another app announces its first launch, or a package is added, it
 * rebroadcasts this app's stored token and device id. When a token broadcast arrives, it saves the
 * token under the key carried in the intent.
 */
package com.wellato.sso;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *
 * Internal broadcast receiver to listen to SSO token. Do NOT make changes to this class.
 *
 */
public class SSOTokenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Exceptions are only logged rather than thrown out of onReceive.
		try {
            SSOLogger.logDebug("Entered SSOTokenReceiver");
            SSOLogger.logTrace("Intent action is: " + intent.getAction());
            if (!SSOHelperUtils.isNullOrEmptyString(intent.getAction()) &&
                    (intent.getAction().equals(Constants.SSO_APP_INSTALLED_ACTION) || intent.getAction().equals(
                            Constants.SSO_PACKAGE_ADDED_ACTION))) {
                SSOLogger.logDebug("New app installed, broadcasting token");
                // These reads use the Kony application context, not the context passed to
                // onReceive.
                String token = SSOHelper.getToken(Constants.KEY_SSO_TOKEN);
                String deviceId = SSOHelper.getToken(Constants.KEY_APP_GUID);
                // An empty stored token still passes, because only null is rejected, but the
                // device id must be non-empty.
                if (null != token && !SSOHelperUtils.isNullOrEmptyString(deviceId)) {
                    SSOHelper.sendBroadcast(context, token, Constants.KEY_SSO_TOKEN);
                    SSOHelper.sendBroadcast(context, deviceId, Constants.KEY_APP_GUID);
                } else {
                    SSOLogger.logTrace("Token or device id is null or empty string, not broadcasting the token");
                }
            } else if (null != intent.getAction() && intent.getAction().equals(Constants.SSO_BROADCAST_ACTION)) {
				SSOHelper.saveToken(context,
						intent.getStringExtra(Constants.KEY_SSO_TOKEN),
						intent.getStringExtra("key"));
			}
		} catch (Exception ex) {
            SSOLogger.logError(
					"Failed to start receiver: " + ex.getMessage());
		}
	}
}
