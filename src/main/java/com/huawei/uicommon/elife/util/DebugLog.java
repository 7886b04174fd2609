/*
 * Thin wrappers over android.util.Log. debug, info and warn log under the caller's tag.
 * printException logs the whole stack of an exception at error level under the fixed tag ElifeUI.
 */
package com.huawei.uicommon.elife.util;

import android.util.Log;

/**
 * Log helper of the common UI: debug, info and warn lines under the caller's tag, and the stack
 * of an exception under one tag.
 */
public final class DebugLog {

    private static final String TAG = "ElifeUI";

    private DebugLog() {
    }

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into "null", so a null message still produces a log
        // line.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * Prints the exception with its stack; a null exception prints nothing.
     */
    public static void printException(Throwable e) {
        if (e != null) {
            // getStackTraceString includes the trace of every cause, not just the message.
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
