/*
 * Sends app log messages to Android logcat. Debug, warning, error and exception output is also
 * appended to a text file on external storage. Each v, d, i, w, e and printException method first
 * checks isLog, which is fixed once at class load, then formats the text through buildMsg, which
 * adds the time, thread and calling file, line and method. File output goes through writeFileToSD,
 * which checks the enhance preference again, gets a name from chooseFileName and appends.
 * chooseFileName prunes old log files on its first call only, then reuses one name for the rest of
 * the run.
 */
package com.huawei.ott.elife.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * print log
 */
public class Logger
{
    // ////////////
    // log tag
    private static final String TAG = "ElifeOn";

    /**
     * Used both in new file names and in the pattern getAvailableLogFiles matches, so the names
     * this class writes are the names it later finds and prunes.
     */
    private static final String FILE_TYPE = ".txt";

    //should active sdcard log write
    private static final boolean WRITE_SDCARD_LOG = true;

    // /////////
    // whether to open the log
    private static boolean isLog2 = "0".equals("1");

    /**
     * Read once when the class loads, and isLog2 is always false, so this holds the enhance
     * preference as it was at load; later changes to that preference do not turn logcat output on
     * or off.
     */
    private static boolean isLog = isLog2 || SharedPreferenceUtil.getEnhance();

    /**
     * SimpleDateFormat is not thread-safe, so it is used only inside the synchronized buildMsg.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ms");

    /**
     * Only getAvailableLogFiles reads this path; writeFileToSD and chooseFileName build the same
     * folder path from Environment themselves.
     */
    private static final String LOG_Dir_PATH = Environment.getExternalStorageDirectory().getPath() + "/ElifeOn/LOG/";

    // limited defined error log file size 1M
    private static final float ERR_LOG_SIZE = 1 * 1024 * 1024;

    /**
     * True until the first chooseFileName call, which prunes old log files and then clears it, so
     * pruning runs once.
     */
    private static boolean whethercreate = true;

    /**
     * Set on the first chooseFileName call and returned by every later call, so one run appends to
     * one file.
     */
    private static String logfile;

    /**
     * Private so the class is used only through its static methods.
     */
    private Logger()
    {
    }

    /**
     * Runs under the class lock, which also means only one thread uses the shared sdf at a time.
     */
    private static synchronized String buildMsg(String msg)
    {
        Date date = new Date();
        String time = sdf.format(date);

        // Index 4 is taken as the frame of the code that called a public logging method; the
        // frames before it belong to the stack capture, buildMsg and that logging method. buildMsg
        // must therefore be called directly from a logging method, or the reported file, line and
        // method would be wrong.
        StackTraceElement traceElement = Thread.currentThread().getStackTrace()[4];
        StringBuilder buffer = new StringBuilder();
        buffer.append(time);
        buffer.append(" [");
        buffer.append(Thread.currentThread().getName());
        buffer.append(":");
        buffer.append(traceElement.getFileName());
        buffer.append(":");
        buffer.append(traceElement.getLineNumber());
        buffer.append(":");
        buffer.append(traceElement.getMethodName());
        buffer.append("()");
        buffer.append("] ");
        buffer.append(msg);
        buffer.append("\n");
        return buffer.toString();
    }

    /**
     * Verbose and info messages go to logcat only and never reach the log file.
     */
    public static void v(String msg)
    {
        if (isLog)
        {
            Log.v(TAG, buildMsg(msg));
        }
    }

    public static void v(String tag, String msg)
    {
        if (isLog)
        {
            Log.v(tag, buildMsg(msg));
        }
    }

    public static void d(String msg)
    {
        if (isLog)
        {
            Log.d(TAG, buildMsg(msg));
            if (WRITE_SDCARD_LOG)
            {
                // buildMsg runs a second time for the file copy, so its timestamp can differ
                // slightly from the logcat one.
                writeFileToSD(buildMsg(msg));
            }
        }
    }

    public static void d(String tag, String msg)
    {
        if (isLog)
        {
            Log.d(tag, buildMsg(msg));
            if (WRITE_SDCARD_LOG)
            {
                writeFileToSD(buildMsg(msg));
            }
        }
    }

    public static void i(String msg)
    {
        if (isLog)
        {
            Log.i(TAG, buildMsg(msg));
        }
    }

    public static void i(String tag, String msg)
    {
        if (isLog)
        {
            Log.i(tag, buildMsg(msg));
        }
    }

    public static void w(String msg)
    {
        if (isLog)
        {
            String info = buildMsg(msg);
            Log.w(TAG, info);
            writeFileToSD(info);
        }
    }

    public static void w(String tag, String msg)
    {
        if (isLog)
        {
            String info = buildMsg(msg);
            Log.w(tag, info);
            if (WRITE_SDCARD_LOG)
            {
                writeFileToSD(info);
            }
        }
    }

    public static void w(String msg, Exception tr)
    {
        if (isLog)
        {
            String info = buildMsg(msg);
            Log.w(TAG, info, tr);
            if (WRITE_SDCARD_LOG)
            {
                // Logcat gets the Throwable itself, while the file copy gets the message followed
                // by the stack text from Common.getStackTrace.
                writeFileToSD(info + Common.getStackTrace(tr));
            }
        }
    }

    public static void w(String tag, String msg, Exception tr)
    {
        if (isLog)
        {
            String info = buildMsg(msg);
            Log.w(tag, info, tr);
            if (WRITE_SDCARD_LOG)
            {
                writeFileToSD(info + Common.getStackTrace(tr));
            }
        }
    }

    public static void e(String msg)
    {
        if (isLog)
        {
            String info = buildMsg(msg);
            Log.e(TAG, info);
            if (WRITE_SDCARD_LOG)
            {
                writeFileToSD(info);
            }
        }
    }

    public static void e(String tag, String msg)
    {
        if (isLog)
        {
            String info = buildMsg(msg);
            Log.e(tag, info);
            if (WRITE_SDCARD_LOG)
            {
                writeFileToSD(info);
            }
        }
    }

    public static void e(String msg, Exception tr)
    {
        if (isLog)
        {
            String info = buildMsg(msg);
            Log.e(TAG, info, tr);
            if (WRITE_SDCARD_LOG)
            {
                writeFileToSD(info + Common.getStackTrace(tr));
            }
        }
    }

    public static void e(String tag, String msg, Exception tr)
    {
        if (isLog)
        {
            String info = buildMsg(msg);
            Log.e(tag, info, tr);
            if (WRITE_SDCARD_LOG)
            {
                writeFileToSD(info + Common.getStackTrace(tr));
            }
        }
    }

    /**
     * Formats a cause without the trailing frames it shares with the enclosing trace. Both arrays
     * are walked back from their ends while frames match, and only frames 0 to m are written. For
     * example, a 5-frame cause whose last 3 frames equal the last 3 of a 7-frame enclosing trace
     * ends with m = 1, so only frames 0 and 1 are printed. Its own cause is then formatted against
     * this trace and placed before it.
     */
    private static String printStackTraceAsCause(StackTraceElement[] causedTrace, Throwable e)
    {
        StackTraceElement[] trace = e.getStackTrace();

        int m = trace.length - 1;
        int n = causedTrace.length - 1;
        // When one trace matches the whole end of the other, m or n reaches -1 and stops the loop;
        // with m at -1 only the header line is printed.
        while ((m >= 0) && (n >= 0) && trace[m].equals(causedTrace[n]))
        {
            m--;
            n--;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(e.toString());
        builder.append("\r\n");

        for (int i = 0; i <= m; i++)
        {
            builder.append(trace[i].toString());
            builder.append("\r\n");
        }

        String ret = builder.toString();

        Throwable ourCause = e.getCause();
        if (ourCause != null)
        {
            String temp = printStackTraceAsCause(trace, ourCause);
            ret = temp + ret;

        }
        return ret;
    }

    /**
     * stack trace to String
     * 
     * @param e
     * @return the stack trace text, causes first
     */
    public static String getStackString(Throwable e)
    {
        StackTraceElement[] trace = e.getStackTrace();
        StringBuilder builder = new StringBuilder();
        builder.append(e.toString());
        builder.append("\r\n");

        // Every frame of the top-level exception is written, with the same CRLF line ends as the
        // cause text.
        for (StackTraceElement frame : trace)
        {
            builder.append(frame.toString());
            builder.append("\r\n");
        }

        String ret = builder.toString();

        Throwable ourCause = e.getCause();
        if (ourCause != null)
        {
            // The cause is trimmed against this full trace and put first, so for a chain e to c1
            // to c2 the text runs c2, c1, then e.
            String child = printStackTraceAsCause(trace, ourCause);
            ret = child + ret;
        }

        return ret;
    }

    public static void printException(Exception e)
    {
        if (isLog)
        {
            // No buildMsg header is added here; getStackString runs twice, once for logcat and
            // once for the file.
            Log.e(TAG, getStackString(e));
            if (WRITE_SDCARD_LOG)
            {
                writeFileToSD(getStackString(e));
            }
        }
    }

    public static void printException(String tag, Exception e)
    {
        if (isLog)
        {
            Log.e(tag, getStackString(e));
            if (WRITE_SDCARD_LOG)
            {
                writeFileToSD(getStackString(e));
            }
        }
    }

    public static void printException(String tag, String secondLevelMsg, Exception e)
    {
        if (isLog)
        {
            Log.e(tag, getStackString(e));
            if (WRITE_SDCARD_LOG)
            {
                writeFileToSD(getStackString(e));
            }

        }
    }

    /**
     * write content to sdcard *
     * 
     * @param context content to write
     */
    private static void writeFileToSD(String context)
    {
        // Checked on every write, apart from isLog, so turning the preference off after load stops
        // file writes while logcat output goes on.
        if (!SharedPreferenceUtil.getEnhance())
        {
            return;
        }

        String sdStatus = Environment.getExternalStorageState();
        // Any storage state other than MEDIA_MOUNTED ends the write here; the message has already
        // gone to logcat.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED))
        {
            Log.d(TAG, "SD card is not avaiable right now.");
            return;
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(sdStatus))
        {
            Log.d(TAG, "Not allow write SD card!");
            return;
        }

        RandomAccessFile raf = null;
        try
        {
            File appFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/ElifeOn");
            if (!appFolder.exists())
            {
                // mkdir creates only one level, so the ElifeOn folder must exist before the LOG
                // folder inside it can be made.
                appFolder.mkdir();
            }
            String pathName = Environment.getExternalStorageDirectory() + "/ElifeOn/LOG/";
            String fileName = chooseFileName();
            File path = new File(pathName);
            File file = new File(pathName + fileName);

            if (!path.exists())
            {
                if (path.mkdir())
                {
                    Log.d(TAG, "Created the path:" + pathName);
                }
            }
            if (!file.exists())
            {
                if (file.createNewFile())
                {
                    Log.d(TAG, "Create the new file:" + fileName);
                }
                else
                {
                    // createNewFile returns false if the file appeared between the exists check
                    // and this call; the write still goes into that file.
                    Log.d(TAG, fileName + " has existed!");
                }
            }
            else
            {
                // if current file size > limitation size (1mb) delete the file
                if (file.length() > ERR_LOG_SIZE)
                {
                    // The current message is dropped. The next call finds no file and recreates it
                    // under the same cached name, so the log restarts empty. The limit is 1024 *
                    // 1024 = 1,048,576 bytes, and a file of exactly that size is still appended
                    // to.
                    file.delete();
                    return;
                }
            }

            // create random access file
            raf = new RandomAccessFile(file, "rw");
            // Seeking to the current length turns the write into an append, so earlier entries are
            // kept; getBytes uses the platform default charset.
            raf.seek(file.length());
            raf.write(context.getBytes());
        }
        catch (Exception e)
        {
            // Any exception while creating or writing the file is reported to logcat, and the
            // message is not written.
            Log.e(TAG, getStackString(e));
        }
        finally
        {
            if (raf != null)
            {
                try
                {
                    raf.close();
                }
                catch (IOException e)
                {
                    printException(e);
                }
            }
        }
    }

    /**
     * create log name *
     * 
     * @return fileName log name
     */
    private static String chooseFileName()
    {
        // Built on each call but used only on the first call; its 14-digit timestamp prefix is
        // what getAvailableLogFiles matches and the comparator sorts on.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + "_LOG" + FILE_TYPE;

        if (whethercreate)
        {
            List<String> usefulFileNames = getAvailableLogFiles();

            // sort file names
            Comparator<String> compare = new Comparator<String>()
            {
                @Override
                public int compare(String obj1, String obj2)
                {
                    // Compares the first 13 characters of each name in reverse order, so later
                    // timestamps sort first.
                    obj1 = obj1.substring(0, 13);
                    obj2 = obj2.substring(0, 13);
                    return obj2.compareTo(obj1);
                }
            };
            Collections.sort(usefulFileNames, compare);
            whethercreate = false;
            logfile = fileName;
            // Keeps the two newest existing files (indexes 0 and 1) and deletes the rest. The new
            // file has not been created yet, so it is not in the list. With five old files,
            // indexes 2 to 4 are deleted, leaving two old files plus the new one.
            for (int i = 0; i < usefulFileNames.size(); i++)
            {
                if (i >= 2)
                {
                    File file = new File(Environment.getExternalStorageDirectory().getPath()
                            + "/ElifeOn/LOG/" + usefulFileNames.get(i));
                    if (file.exists())
                    {
                        file.delete();
                    }
                }
            }
        }
        else
        {
            if (logfile == null)
            {
                logfile = fileName;
            }
        }
        // Calls after the first skip pruning and return the name cached on the first call.
        return logfile;
    }

    /**
     * get log name *
     * 
     * @return usefulFileNames file name
     */
    private static List<String> getAvailableLogFiles()
    {
        List<String> files = new ArrayList<String>();
        List<String> usefulFileNames = new ArrayList<String>();
        File logFolder = new File(LOG_Dir_PATH);
        // A missing folder or a null listing leaves files empty, so an empty list is returned.
        if (logFolder.exists())
        {
            String[] fileNames = logFolder.list();
            if (fileNames != null)
            {
                files = Arrays.asList(fileNames);
            }
        }

        // Only names made of 14 digits, then _LOG and the FILE_TYPE ending, are kept, so other
        // files in the folder are never sorted or pruned.
        for (String fileTemp : files)
        {
            // filter error log
            if (fileTemp.matches("[0-9]{4}[0-9]{2}[0-9]{2}[0-9]{2}[0-9]{2}[0-9]{2}_LOG" + FILE_TYPE))
            {
                usefulFileNames.add(fileTemp);
            }

        }

        return usefulFileNames;
    }

}
