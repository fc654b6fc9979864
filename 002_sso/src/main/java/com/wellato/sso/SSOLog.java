/*
 * Sends the SSO module's messages through one shared logger named "SSOLogger", created and
 * configured once when the class loads.
 */
package com.wellato.sso;

import com.wellato.logger.Core.KonyNativeFacade;

public class SSOLog {
	
	static KonyNativeFacade logger = new KonyNativeFacade("SSOLogger", null);
	
	static {
	    // Runs in the static initializer, so it applies before any log method is called.
	    logger.setIndirectionLevel(1);
	}
	
	public static void logDebug(String message) {
		logger.logDebug(message);
	}
	
	public static void logError(String message) {
		logger.logError(message);
	}
	
	public static void logInfo(String message) {
		logger.logInfo(message);
	}
	
	public static void logTrace(String message) {
		logger.logTrace(message);
	}
}
