// Stand-in for the player's native base library (com.huawei.dmpbase.DmpBase, a JNI library): its log
// (to logcat and, once opened with a folder, to a file yyyyMMdd_HHmmss.log in that folder), diagnostic
// traces (written to the log), the licence switches (none is set, so each read gives the caller's
// default), the root and debugger checks and library loading.
package com.huawei.dmpbase;

import android.content.Context;
import android.os.Debug;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DmpBase {
    /** Log levels are Android's priorities (3 debug .. 6 error); a message below the level is dropped. */
    private static int fileLevel = 10;
    private static int logcatLevel = 10;
    private static File logFile;

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
        "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    private DmpBase() {
    }

    /**
     * Opens the log at the given level, to logcat and to a new file in logDir.
     */
    public static void open(Context context, int level, String logDir) {
        openLogCatLog(level);
        openLocalFileLog(logDir, level);
    }

    public static boolean isLibSuccess() {
        return true;
    }

    public static String getDmpBaseVer() {
        return "DmpBase stand-in 1.0";
    }

    public static synchronized void openLocalFileLog(String logDir, int level) {
        fileLevel = level;
        logFile = null;
        if (logDir != null) {
            File dir = new File(logDir);
            if (dir.isDirectory() || dir.mkdirs()) {
                String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".log";
                logFile = new File(dir, name);
            }
        }
    }

    public static synchronized void closeLocalFileLog() {
        logFile = null;
        fileLevel = 10;
    }

    public static synchronized void openLogCatLog(int level) {
        logcatLevel = level;
    }

    public static synchronized void closeLogCatLog() {
        logcatLevel = 10;
    }

    public static void writeRawLog(int priority, String cate, String msg, int pid, String func) {
        log(priority, cate, func + " " + msg);
    }

    /**
     * A diagnostic trace is an event id with "|"-separated details.
     */
    public static void writeDiagTrace(int id, String info) {
        log(Log.INFO, "DiagTrace", id + info);
    }

    /**
     * No licence is installed, so every switch reads as the given default.
     */
    public static boolean getLicenseBool(int type, boolean defValue) {
        return defValue;
    }

    public static boolean isUnderDebug() {
        return Debug.isDebuggerConnected();
    }

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static void loadLibrary(String lib) {
        System.loadLibrary(lib);
    }

    static synchronized void log(int priority, String tag, String msg) {
        msg = String.valueOf(msg);
        if (priority >= logcatLevel) {
            Log.println(priority, tag, msg);
        }
        if (logFile != null && priority >= fileLevel) {
            FileWriter w = null;
            try {
                w = new FileWriter(logFile, true);
                w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + tag
                    + ": " + msg + "\n");
            } catch (IOException e) {
                Log.w("DmpBase", "log file not written: " + e.getMessage());
            } finally {
                if (w != null) {
                    try {
                        w.close();
                    } catch (IOException e) {
                        Log.w("DmpBase", "log file not closed: " + e.getMessage());
                    }
                }
            }
        }
    }
}
