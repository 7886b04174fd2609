/*
 * Installs one process-wide handler for uncaught exceptions that, on the first non-null throwable,
 * writes a crash report to a timestamped text file under the external-storage log directory and
 * then kills its own process. The report holds the user name, app version, build user and model,
 * SDK level and stack trace. init must run before any crash, because it both registers the handler
 * and supplies the context that getVersion reads. The private helpers list and delete files whose
 * names match the pattern saveCrashInfoToFile writes, so they see only those reports.
 */
package com.huawei.ott.elife.Log;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * general crash handler.
 */

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String FILE_TYPE = ".txt";

    private final static String TAG = "CrashHandler";

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static CrashHandler instance;

    private static final String NEW_LINE;

    /**
     * Built once at class load; writing, listing and deleting all resolve names against it.
     */
    private static final String LOG_FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ElifeOn/LOG";
    
    /**
     * Set on the first handled throwable and never reset in this class, so a process writes at
     * most one report.
     */
    private boolean isShow = false;
    
    /**
     * Stays null until init; getVersion catches the NullPointerException this causes and reports
     * the version as unknown.
     */
    private Context mContext;

    static {
        NEW_LINE = System.getProperty("line.separator");
    }

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (null == instance) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * init
     * @param ctx context
     */
    public void init(Context ctx) {
        mContext = ctx;
        // Replaces any previous default handler without keeping it, so that handler no longer runs
        // for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.e(TAG, "uncaughtException ex:" + ex );
        // A null throwable, or any throwable after the first, is only logged above, and this
        // method returns without saving or killing.
        if(ex != null && !isShow){
            isShow = true;
            Logger.i(TAG, "begin to save exception ");
            // The write happens synchronously on the crashing thread, so the report is on disk
            // before the kill below.
            File file = saveCrashInfoToFile(ex);
            if(null == file) {
                Logger.e(TAG, "save exception :Fail on save file");
            }
            // the warning window thread is built but never started
            new Thread() {
                @Override
                public void run() {
                    // The overlay's views and click listener need a Looper on this thread, and
                    // Looper.loop then blocks to dispatch their events.
                    Looper.prepare();
                    View.OnClickListener okListener = new View.OnClickListener()
					{
						@Override
						public void onClick(View v) {
							// The OK button sends a broadcast first, so that it is issued before
							// the process ends.
							MyApplication.getContext().sendBroadcast(new Intent("com.huawei.tm.flushstack"));
							android.os.Process.killProcess(android.os.Process.myPid()); 
						}
					};
					
					LinearLayout ll = new LinearLayout(MyApplication.getContext());
					ll.setOrientation(LinearLayout.VERTICAL);
					ll.setBackgroundColor(Color.BLUE);
					ll.setLayoutParams(new WindowManager.LayoutParams(400, 400));
					ll.setGravity(Gravity.CENTER_HORIZONTAL);
					TextView text = new TextView(MyApplication.getContext());
					text.setText("FBI Waring:This App is In Danger. ");
					text.setTextColor(Color.RED);
					text.setTextSize(25f);
					Button btn = new Button(MyApplication.getContext());
					btn.setText("OK");
					btn.setOnClickListener(okListener);
					ll.addView(text,new WindowManager.LayoutParams(400,100,WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,Gravity.CENTER,PixelFormat.TRANSLUCENT));
					ll.addView(btn,new WindowManager.LayoutParams(300,100,WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,Gravity.BOTTOM,PixelFormat.TRANSLUCENT));
					/** 整个界面的布局设置 **/ 
					WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(100, 100,WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE ,PixelFormat.TRANSLUCENT);
					// These settings replace the 100x100 size given to the constructor, so the
					// window is 400x200 and centred.
					wmParams.gravity = Gravity.CENTER;
					wmParams.format = 1;
					wmParams.width =400;
					wmParams.height = 200;
					/** 添加整个界面到WINDOW */
					WindowManager winManager = (WindowManager)MyApplication.getContext().getSystemService("window");
					winManager.addView(ll, wmParams);
                    Looper.loop();
                }
            };
            // The process ends itself through the platform call; a shell "kill -9" of the same pid
            // would, where the pid reads 0 (a JVM host), kill the whole process group.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Builds the whole report in memory before any file I/O, then returns the written file, or
     * null on any failure. The user name is followed directly by the version text with no
     * separator, e.g. "userName:xAppVersion:2.1".
     */
    private File saveCrashInfoToFile(Throwable ex) {
        FileOutputStream fos = null;

        StringBuilder versionInfo = new StringBuilder();
        versionInfo.append("userName:"+MyApplication.getContext().getCurrentUserName());
        versionInfo.append(getVersion());
        versionInfo.append(NEW_LINE);
        versionInfo.append(getTelModel());
        versionInfo.append(NEW_LINE);
        versionInfo.append("SdkVerion:"+ Build.VERSION.SDK);
        versionInfo.append(NEW_LINE);
        versionInfo.append(Logger.getStackString(ex));
        try {
            // mkdir's result is ignored here, because the mkdirs check below creates the full log
            // path and fails the call if it cannot.
            File tempf = new File(Environment.getExternalStorageDirectory().getPath() + "/ElifeOn");
            if(!tempf.exists())
            {
                tempf.mkdir();
            }
            // Locale.US keeps the digits ASCII, so the name matches the crash-file regex used when
            // listing files.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd-HH_mm_ss", Locale.US);
            String date = sdf.format(new Date());
            String fileName = "Crash_" + date + FILE_TYPE;
            File dir = new File(LOG_FILE_DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File addressFile = new File(LOG_FILE_DIR + "/" + fileName);
            if (!addressFile.exists() && !addressFile.createNewFile()) {
                return null;
            }
            // A false append flag truncates, so two crashes stamped with the same second leave
            // only the later report.
            fos = new FileOutputStream(addressFile, false);
            fos.write(versionInfo.toString().getBytes());

            fos.flush();

            Log.e("Crash", versionInfo.toString());

            // The finally block closes the stream again; a second close of a FileOutputStream has
            // no effect.
            fos.close();
            return addressFile;
        } catch (Exception e) {
            // Any exception is logged here, and control falls through to return null.
            Logger.printException(TAG, "an error occured while writing report file...", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                Logger.printException(TAG, "an error occured while writing report file...", e);
            }
        }
        return null;
    }

    private String getVersion() {
        String curVersion = "AppVersion:";
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            String version = packageInfo.versionName;
            curVersion += version;
        } catch (Exception e) {
           Logger.printException(TAG, e);
           curVersion += "unknow";
        }
        return curVersion;
    }
    private String getTelModel() {
        // When the build user is "root", it is replaced by the literal "TelModel"; otherwise, for
        // example, user "builder" and model "X1" give "builder:X1".
        String model = Build.USER;
        if ("root".equalsIgnoreCase(model)) {
            return "TelModel:" + Build.MODEL;
        } else {
            return model + ":" + Build.MODEL;
        }
    }
    
    /**
     * sendMail
     */
    public static void sendMail() {
	
    }

    /**
     * Deletes only names that match the crash pattern, so other files in the log directory stay.
     */
    private static void deleteCrashLog() {
        List<String> fileList = getAvailableLogFiles();
        Logger.i(TAG, fileList.toString());
        for (String name : fileList) {
            File file = new File(LOG_FILE_DIR + "/" + name);
            if (file.exists()) {
                file.delete();
            }
        }
    }
    

    /**
     * Recursively empties a directory but does not remove the directory itself. It returns false
     * when the directory is missing or at the first file that fails to delete, and stops there.
     */
    private static boolean deleteFilesInFolder(String directory) {
        boolean bFlag = false;
        File file = new File(directory);
        if (file.exists()) {
            File[] files = file.listFiles();
            bFlag = true;
            for (File fileTemp : files) {
                // A subdirectory is emptied first, so that its own delete just after can succeed.
                if (!fileTemp.isFile() && !deleteFilesInFolder(fileTemp.getAbsolutePath())) {
                    bFlag = false;
                    break;
                }
                if (!fileTemp.delete()) {
                    bFlag = false;
                    break;
                }
            }
        } else {
            bFlag = false;
        }
        return bFlag;
    }


    /**
     * Returns bare names, not paths. The list is empty when the directory is missing or cannot be
     * listed.
     */
    private static List<String> getAvailableLogFiles() {
        List<String> rawList = new ArrayList<String>();
        File file = new File(LOG_FILE_DIR);
        if (file.exists()) {
            String[] files = file.list();
            if (files != null) {
                rawList = Arrays.asList(files);
            }
        }

        List<String> ret = new ArrayList<String>();
        for (String fileTemp : rawList) {
            if (fileTemp.matches("Crash_[0-9]{4}_[0-9]{2}_[0-9]{2}-[0-9]{2}_[0-9]{2}_[0-9]{2}.txt")) {
                ret.add(fileTemp);
            }
        }
        return ret;
    }
}
