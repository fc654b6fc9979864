/*
 * String keys shared by the SSO code: names of the files that hold the token and device id, the
 * shared preferences file, the broadcast actions, the package broadcasts target, and the
 * permission receivers need.
 */
package com.wellato.sso;

/**
 *
 * Holds the key values to be used with SSO APIs.
 *
 */
public class Constants {

	public static final String SSO_PACKAGE = "com.wellato.sso";
	public static final String KEY_APP_GUID = "deviceID";
    public static final String KEY_SSO_TOKEN = "ssoTokenKey";
    public static final String KEY_APP_FIRST_LAUNCH = "appFirstLaunch";
    public static final String SSO_FILE = "ssoSharedSecretTempFile";
    public static final String SSO_BROADCAST_ACTION = "com.wellato.ssobroadcast";
    public static final String SSO_APP_INSTALLED_ACTION = "com.wellato.ssoappinstalled";
	public static final String SSO_PACKAGE_ADDED_ACTION = "android.intent.action.PACKAGE_ADDED";	
	public static final String SSO_PERMISSION = "com.wellato.sso.permission.SSO";
}
