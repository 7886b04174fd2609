/*
 * Loads a native library through DmpBase and, on an UnsatisfiedLinkError, logs it, writes a
 * diagnostic trace and appends a timestamped line to a report file under external storage. loadLib
 * returns false in that case instead of rethrowing. copyErrorReport creates the report directory
 * and file on demand and appends to the end, so earlier reports stay in place.
 */
package com.huawei.loadlibrary;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoadLibExceptionManager {
    private static String TAG = "HAPlayer_LoadLibraryManager";

    /**
     * Resolved once at class initialization, so the report location does not follow later storage
     * changes.
     */
    private static final String REPORT_SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();

    private static final String PEPORT_DIR = REPORT_SDCARD_PATH + "/com.huawei.haplayer/";

    private static final String FILENAME = PEPORT_DIR + "report.txt";

    public static boolean loadLib(String lib) {
        boolean success = true;
        try {
            DmpBase.loadLibrary(lib);
        } catch (UnsatisfiedLinkError e) {
            success = false;
            PlayerLog.e(TAG, e);
            DmpBase.writeDiagTrace(1115, "|");
            String message = "Failed to load library: " + lib + " On:" + e.getMessage();
            copyErrorReport(message);
        }
        return success;
    }

    public static void copyErrorReport(String message) {
        File reportDirTemp = new File(PEPORT_DIR);

        if (!reportDirTemp.exists()) {
            // mkdir creates only the last directory level, so the report is skipped if the storage
            // root itself is missing.
            boolean created = reportDirTemp.mkdir();

            if (!created) {
                Log.i(TAG, "copyErrorReport() makeDir fail:" + PEPORT_DIR);
                return;
            }
        }

        Log.i(TAG, "copyErrorReport() filename path = " + FILENAME);
        File reportFile = new File(FILENAME);
        RandomAccessFile raf = null;
        try {
            if (!new File(FILENAME).exists()) {
                boolean created = reportFile.createNewFile();

                if (!created) {
                    Log.e(TAG, "copyErrorReport()  create file fail:" + FILENAME);
                    return;
                }
            }
            String msg = formatTime(String.valueOf(System.currentTimeMillis())) + "\t\t"
                    + message + "\r\n";
            raf = new RandomAccessFile(reportFile, "rw");
            // Seeking to the current length before writing turns the "rw" file into an append log,
            // keeping earlier entries.
            raf.seek(raf.length());
            raf.writeBytes(msg);
        } catch (IOException e1) {
            Log.e(TAG, "copyErrorReport IOException e1: " + e1.getMessage());
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e1) {
                    Log.e(TAG, "copyErrorReport IOException: " + e1.getMessage());
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatTime(String createDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            long date = Long.parseLong(createDate);
            createDate = String.valueOf(sdf.format(new Date(date)));
        } catch (Exception e) {
            Log.e(TAG, "FormatTime() exception : " + e.getMessage());
        }
        return createDate;
    }
}
