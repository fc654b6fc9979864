/*
 * Replacement for the logging library's constants, which can't be had: the log levels, lowest first.
 */
package com.wellato.logger;

public class Constants {

    public enum LogLevel {
        TRACE, DEBUG, INFO, WARN, ERROR, FATAL
    }
}
