/*
 * Replacement for the logging library's facade, which can't be had. It writes each line through
 * android.util.Log under its tag, drops lines below the level set for all facades, and starts each
 * line with the calling class and method, skipping as many wrapper frames as the indirection level.
 */
package com.wellato.logger.Core;

import android.util.Log;

import com.wellato.logger.Constants.LogLevel;

public class KonyNativeFacade {

    private static final int[] PRIORITIES = {
            Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT
    };

    private static LogLevel minLevel = LogLevel.TRACE;

    private final String tag;
    private int indirectionLevel;

    /** The second argument is taken and not used. */
    public KonyNativeFacade(String tag, Object unused) {
        this.tag = tag;
    }

    /** Lines below this level are dropped, for every facade. */
    public static void setLogLevel(LogLevel logLevel) {
        minLevel = logLevel;
    }

    /** How many wrapper frames stand between the caller and this facade. */
    public void setIndirectionLevel(int indirectionLevel) {
        this.indirectionLevel = indirectionLevel;
    }

    public void logTrace(String message) {
        log(LogLevel.TRACE, message);
    }

    public void logDebug(String message) {
        log(LogLevel.DEBUG, message);
    }

    public void logInfo(String message) {
        log(LogLevel.INFO, message);
    }

    public void logWarning(String message) {
        log(LogLevel.WARN, message);
    }

    public void logError(String message) {
        log(LogLevel.ERROR, message);
    }

    public void logFatal(String message) {
        log(LogLevel.FATAL, message);
    }

    private void log(LogLevel level, String message) {
        if (level.compareTo(minLevel) < 0) {
            return;
        }
        // Frame 0 is this method, frame 1 the public log method, then the wrappers, then the caller.
        StackTraceElement[] frames = new Throwable().getStackTrace();
        int callerIndex = 2 + indirectionLevel;
        String prefix = "";
        if (callerIndex < frames.length) {
            StackTraceElement caller = frames[callerIndex];
            prefix = caller.getClassName() + "." + caller.getMethodName() + ": ";
        }
        Log.println(PRIORITIES[level.ordinal()], tag, prefix + message);
    }
}
