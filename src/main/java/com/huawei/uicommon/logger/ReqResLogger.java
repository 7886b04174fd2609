/*
 * Keeps one shared logger that, when enabled, appends timestamped text entries to a file under
 * external storage. The constructor is the only place the file and its writer are set up, and
 * log() writes through that writer. With the constant comparisons as written, neither step runs.
 */
package com.huawei.uicommon.logger;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReqResLogger {
    /**
     * Used as a prefix: the constructor appends the "dd-M-yy-hh-mm-ss" time and ".txt" to form the
     * file name.
     */
    public static final String LOG_FILE = Environment.getExternalStorageDirectory() + "/ApiLOG";

    private static ReqResLogger instance = null;
    /**
     * Assigned only when the constructor creates the file; otherwise it stays null.
     */
    PrintWriter pw;

    /**
     * Builds the instance on the first call and returns that same object afterwards.
     */
    public static ReqResLogger getInstance() {
        if(instance==null)
            instance=new ReqResLogger();
        return instance;
    }

    // The "1".equals("0") checks keep file logging switched off.
    private ReqResLogger() {
        if ("1".equals("0")) {
            String s = new SimpleDateFormat("dd-M-yy-hh-mm-ss").format(new Date());
            String logFileName = LOG_FILE + s + ".txt";

            File logFile = new File(logFileName);
            if (!logFile.exists()&&"1".equals("0")) {
                try {
                    logFile.createNewFile();
                    // Opened in append mode, so writes add to the end of the file.
                    FileOutputStream fos = new FileOutputStream(logFile, true);
                    pw = new PrintWriter(fos);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void log(String str) {
        if(!"1".equals("0"))
            return;
        // Entries carry minutes and a 12-hour hour, while the file name also includes seconds.
        String s = new SimpleDateFormat("dd-M-yy hh-mm").format(new Date()).toString();
        s = "\n\n" + s + " --> " + "\t" + str;
            if (s != null) {
                pw.print(s);
                // Flushing after each entry pushes the text to the file without closing the
                // writer.
                pw.flush();
            }

    }
}
