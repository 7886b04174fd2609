package com.huawei.android.multiscreen.dlna.sdk.util;

import android.util.Log;

/** 
 * Core Library or some operation that is frequently invoked
 * recommended external and internal classes to invoke this class for logging 
 * 
 * use static variables isPrintLog control whether the log switch
 * use static variables logLevel control log print level
 * 
 */

public final class DebugLog {
    
    /**
     * tag when the log is printed unified prefix
     */
    private static final String DLNA_TAG = "DLNA_SDK_";
   
    /**
     * if this value is set to false, this class prints no log at all
     */
    private static boolean isPrintLog = true;

    /**
     * level to sdk printed by log, the default is the VERBOSE
     */
    private static int logLevel = Log.VERBOSE;
    
    /**
     * whether the log switch is on; when it is off, the log methods return -1 and print nothing
     * 
     * @return isPrintLog
     */
    public static boolean isPrintLog() {
        return isPrintLog;
    }

    /**
     * set open or close
     * 
     * @param isPrintLog
     */
    public static void setPrintLog(boolean isPrintLog) {
        // This switch is checked before the level on every call; turning it off silences all
        // levels whatever logLevel is.
        DebugLog.isPrintLog = isPrintLog;
    }

    /**
     * get log print level
     * 
     */
    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * set the log printing for the level
     * 
     * @param logLevel
     */
    public static void setLogLevel(int logLevel) {
        // Any int is accepted. A value below VERBOSE lets every method print; one above ERROR,
        // such as Log.ASSERT, silences all of them even with the switch on.
        DebugLog.logLevel = logLevel;
    }

    /**
     * Send a {@link #VERBOSE} log message.
     * 
     * @param tag
     * @param msg
     * @return -1 if the switch is closed or the level is filtered, otherwise the result of Log
     */
    public static int v(String tag, String msg) {
        // A message is printed only when the switch is on and this method's priority is at least
        // logLevel. With logLevel WARN, for example, v, d and i return -1 while w and e print. The
        // tag gets the DLNA_SDK_ prefix, so "Util" is logged as "DLNA_SDK_Util".
        return isPrintLog && Log.VERBOSE >= logLevel ? Log.v(DLNA_TAG + tag, msg) : -1;
    }
    
    /**
     * Send a {@link #VERBOSE} log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     * @return -1 if the switch is closed or the level is filtered, otherwise the result of Log
     */
    public static int v(String tag, String msg, Throwable tr) {
        // Same filter as v(tag, msg); the throwable is passed through to Log, which prints its
        // stack trace.
        return isPrintLog && Log.VERBOSE  >= logLevel ? Log.v(DLNA_TAG + tag, msg, tr) : -1;
    }
    
    /**
     * Send a {@link #DEBUG} log message
     * @param tag
     * @param msg
     * @return -1 if the switch is closed or the level is filtered, otherwise the result of Log
     */
    public static int d(String tag, String msg) {
        return isPrintLog && Log.DEBUG >= logLevel ? Log.d(DLNA_TAG + tag, msg) : -1;
    }
    
    /**
     * Send a {@link #DEBUG} log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     * @return -1 if the switch is closed or the level is filtered, otherwise the result of Log
     */
    public static int d(String tag, String msg, Throwable tr) {
        return isPrintLog && Log.DEBUG >= logLevel ? Log.d(DLNA_TAG + tag, msg, tr) : -1;
    }
    
    /**
     * Send a {@link #INFO} log message
     * @param tag
     * @param msg
     * @return -1 if the switch is closed or the level is filtered, otherwise the result of Log
     */
    public static int i(String tag, String msg) {
        return isPrintLog && Log.INFO >= logLevel ? Log.i(DLNA_TAG + tag, msg) : -1;
    }
    
    /**
     * Send a {@link #INFO} log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     * @return -1 if the switch is closed or the level is filtered, otherwise the result of Log
     */
    public static int i(String tag, String msg, Throwable tr) {
        return isPrintLog && Log.INFO >= logLevel ? Log.i(DLNA_TAG + tag, msg, tr) : -1;
    }
    
    /**
     * Send a {@link #WARN} log message
     * @param tag
     * @param msg
     * @return -1 if the switch is closed or the level is filtered, otherwise the result of Log
     */
    public static int w(String tag, String msg) {
        return isPrintLog && Log.WARN >= logLevel ? Log.w(DLNA_TAG + tag, msg) : -1;
    }
    
    /*
     * Send a {@link #WARN} log message and log the exception.
     * @param tag
     * @param tr An exception to log
     * @return -1 if the switch is closed or the level is filtered, otherwise the result of Log
     */
    public static int w(String tag, Throwable tr) {
        // This is the only variant without a message; Log.w prints the throwable alone under the
        // prefixed tag.
        return isPrintLog && Log.WARN >= logLevel ? Log.w(DLNA_TAG + tag, tr) : -1;
    }

    /**
     * Send a {@link #WARN} log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     * @return -1 if the switch is closed or the level is filtered, otherwise the result of Log
     */
    public static int w(String tag, String msg, Throwable tr) {
        return isPrintLog && Log.WARN >= logLevel ? Log.w(DLNA_TAG + tag, msg, tr) : -1;
    }
    
    /**
     * Send a {@link #ERROR} log message
     * @param tag
     * @param msg
     * @return -1 if the switch is closed or the level is filtered, otherwise the result of Log
     */
    public static int e(String tag, String msg) {
        // ERROR is the highest priority these methods use, so e() is the last to be filtered as
        // logLevel rises.
        return isPrintLog && Log.ERROR >= logLevel ? Log.e(DLNA_TAG + tag, msg) : -1;
    }
    
    /**
     * Send a {@link #ERROR} log message
     * 
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     * @return -1 if the switch is closed or the level is filtered, otherwise the result of Log
     */
    public static int e(String tag, String msg, Throwable tr) {
        return isPrintLog && Log.ERROR >= logLevel ? Log.e(DLNA_TAG + tag, msg, tr) : -1;
    }
    
    /*
     * The following values copy Log
     */
    /** Priority constant for the println method; use Log.d. */
    public static final int DEBUG = Log.DEBUG;

    /** Priority constant for the println method; use Log.i. */
    public static final int INFO = Log.INFO;

    /** Priority constant for the println method; use Log.w. */
    public static final int WARN = Log.WARN;

    /** Priority constant for the println method; use Log.e. */
    public static final int ERROR = Log.ERROR;
    
    /**
     * These constants equal Log's priorities so they can be passed to setLogLevel. VERBOSE is the
     * lowest of them, which is why, as the default level, it lets every method print.
     */
    public static final int VERBOSE = Log.VERBOSE;
}
