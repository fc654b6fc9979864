/*
 * Sends all SSO log messages through one logger facade created in the static initializer; each
 * static method forwards to the matching level on that shared instance.
 */
package com.wellato.sso;

import com.wellato.logger.Constants.LogLevel;
import com.wellato.logger.Core.KonyNativeFacade;

public class SSOLogger {
	static final String TAG = "SSOLogger";
	/**
	 * This is assigned in the static block below, before any log method can run.
	 */
	static KonyNativeFacade loggerObj = null;
	static {
        // Initializing the logger facade used for all SSO logging.
		loggerObj = new KonyNativeFacade(TAG, null);
		loggerObj.setIndirectionLevel(1);
	}

	/**
	 * Sets the level to DEBUG, WARN, INFO etc.
	 *
	 * @param logLevel
	 */
	public static void setLogLevel(LogLevel logLevel) {
		// This is a static call on the facade class, not on loggerObj, so it does not go through
		// the instance built here.
		KonyNativeFacade.setLogLevel(logLevel);
	}

    public static void logDebug(String log) {
        loggerObj.logDebug(log);
    }

    public static void logWarning(String log) {
        loggerObj.logWarning(log);
    }

    public static void logError(String log) {
        loggerObj.logError(log);
    }

    public static void logFatal(String log) {
        loggerObj.logFatal(log);
    }

    public static void logInfo(String log) {
        loggerObj.logInfo(log);
    }

    public static void logTrace(String log) {
        loggerObj.logTrace(log);
    }
}
