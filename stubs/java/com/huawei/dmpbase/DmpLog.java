// Stand-in for the native base library's log (com.huawei.dmpbase.DmpLog): messages go to DmpBase's log.
package com.huawei.dmpbase;

import android.util.Log;

public final class DmpLog {
    private DmpLog() {
    }

    public static void d(String tag, String msg) {
        DmpBase.log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        DmpBase.log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        DmpBase.log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        DmpBase.log(Log.ERROR, tag, msg);
    }

    public static void e(String tag, Throwable t) {
        DmpBase.log(Log.ERROR, tag, Log.getStackTraceString(t));
    }
}
