package com.wellato.sso;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.konylabs.android.KonyMain;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class SSOHelper {

    /**
     * Broadcast the token to all the applications on the device that listen for SSO tokens
     * and hold the SSO permission.
     *
     * @param token
     * @param key   to identify the token
     * @return true upon successful token insert, else false.
     */
    public static boolean insertToken(String token, String key) {
        return sendBroadcast(KonyMain.getAppContext(), token, key);
    }


    /**
     * Delete the token stored using the key only from the current application.
     *
     * @param key used to store the token
     * @return true upon successful token deletion, else false.
     */
    public static boolean deleteToken(String key) {
        return deleteToken(KonyMain.getAppContext(), key);
    }


    /**
     * Delete the token stored using the key only from the current application.
     *
     * @param key used to store the token
     * @return true upon successful token deletion, else false.
     */
    public static boolean deleteToken(Context context, String key) {
        SSOLogger.logTrace("Entered deleteToken method");
        if (null == key || key.equalsIgnoreCase("") || context == null) {
            SSOLogger.logError("DeleteToken: Failed. Key or context cannot be null or empty string");
            return false;
        }
        boolean isDeleted = false;
        try {
            isDeleted = SSOHelperUtils.writeToFile(context, key, "");
            SSOLogger.logInfo("Token deleted successfully");
            sendBroadcast(context, "", key);
        } catch (IOException e) {
            isDeleted = false;
            SSOLogger.logError("Failed to delete sso token: " + e.getMessage());
        } catch (Exception e) {
            isDeleted = false;
            SSOLogger.logError("Failed to delete sso token: " + e.getMessage());
        }
        return isDeleted;
    }


    /**
     * Return the token stored using the key.
     *
     * @param key to identify the token
     * @return corresponding token based on the key provided, else null
     */
    public static String getToken(String key) {
        return getToken(KonyMain.getAppContext(), key);
    }


    /**
     * Return the token stored using the key.
     *
     * @param key to identify the token
     * @return corresponding token based on the key provided, else null
     */
    public static String getToken(Context context, String key) {
        SSOLogger.logTrace("Entered the getToken method");
        String token = null;
        if (null == context || key == null || key.equalsIgnoreCase("")) {
            SSOLogger.logError("GetToken: Failed. Key or context cannot be null or empty string");
        } else {
            try {
                token = SSOHelperUtils.readFromFile(context, key);
            } catch (FileNotFoundException e) {
                SSOLogger.logError("File used to save token not found: " + e.getMessage());
            } catch (IOException e) {
                SSOLogger.logError("Unable to read the token from file: " + e.getMessage());
            } catch (Exception e) {
                SSOLogger.logError("Unable to read the token from file: " + e.getMessage());
            }
            SSOLogger.logInfo("SSO token retrieved successfully ");
        }
        return token;
    }


    /**
     * Sends a broadcast with the key and token.
     *
     * @param context
     * @param token
     * @param key     to identify the token
     * @return true if broadcast was successful, else false
     */
    public static boolean sendBroadcast(Context context, String token, String key) {
        SSOLogger.logTrace("Entered sendBroadcast method");
        if (context == null || token == null || key == null || key.equalsIgnoreCase("")) {
            SSOLogger.logError("sendBroadcast: Failed. Context, token or key cannot be null or empty string");
            return false;
        }
        SSOLogger.logDebug("Sending token for broadcast");
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent();
        if (key.equalsIgnoreCase(Constants.KEY_APP_FIRST_LAUNCH) && token.equalsIgnoreCase("true")) {
            SharedPreferences settings = context.getSharedPreferences(Constants.SSO_FILE, Context.MODE_PRIVATE);
            if (settings.getBoolean(Constants.KEY_APP_FIRST_LAUNCH, true) == false) {
                return true;
            }
            SSOLogger.logInfo("First app launch");
            intent.setAction(Constants.SSO_APP_INSTALLED_ACTION);
            settings.edit().putBoolean(Constants.KEY_APP_FIRST_LAUNCH, false).commit();
        } else {
            intent.setAction(Constants.SSO_BROADCAST_ACTION);
            intent.putExtra(Constants.KEY_SSO_TOKEN, token);
            intent.putExtra("key", key);
        }
        List<ResolveInfo> packagesInfo = packageManager.queryBroadcastReceivers(intent, 0);
        for (ResolveInfo resolveInfo : packagesInfo) {
            ComponentName cn = new ComponentName(resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name);
            intent.setComponent(cn);
            intent.setPackage(Constants.SSO_PACKAGE);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, Constants.SSO_PERMISSION);
        }
        SSOLogger.logInfo("Token broadcasted successful");
        return true;
    }


    /**
     * Saves the token that is broadcasted to this application.
     *
     * @param context
     * @param token
     * @param key
     * @return true on successful token save, false otherwise
     */
    public static boolean saveToken(Context context, String token, String key) {
        SSOLogger.logTrace("Entered saveToken method");
        boolean isSaved = false;
        if (context == null || key == null || key.equalsIgnoreCase("") || token == null) {
            SSOLogger.logError("saveToken: Failed. Context, key or token cannot be null");
            return false;
        }
        try {
            isSaved = SSOHelperUtils.writeToFile(context, key, token);
            SSOLogger.logInfo("SSO token stored successfully");
        } catch (IOException e) {
            SSOLogger.logError("Problem fetching the broadcasted token: " + e.getMessage());
            isSaved = false;
        } catch (Exception e) {
            SSOLogger.logError("Problem fetching the broadcasted token: " + e.getMessage());
            isSaved = false;
        }
        return isSaved;
    }


    public static void sendAppInstalledBroadcast() {
        sendAppInstalledBroadcast(KonyMain.getAppContext());
    }


    public static void sendAppInstalledBroadcast(Context context) {
        SSOLogger.logTrace("Entered sendExplicitLaunchBroadcast method");
        sendBroadcast(context, "true", Constants.KEY_APP_FIRST_LAUNCH);
    }
}
