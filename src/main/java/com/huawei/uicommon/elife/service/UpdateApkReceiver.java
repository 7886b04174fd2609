/*
 * Reacts to upgrade broadcasts. A "checkUpdate" type opens CheckCertificateDialog with the
 * received UpdataApp while the app is in the foreground, and a "downloadApk" type hands a stored
 * APK path to BaseActivity. DownloadManager's completion broadcast posts a notification that opens
 * BaseActivity the same way. downloadApk runs a BaseAsyncTask whose call() uses download to follow
 * redirects and onDownloadCompleteFile to write the body, with progress flowing through notify
 * into the handler and on to tips. onSuccess dismisses updateDialog and calls install. The handler
 * formats text with mContext, which only onReceive sets.
 */
package com.huawei.uicommon.elife.service;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.config.UISetting;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.UpdataApp;
import com.huawei.uicommon.elife.R;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.uicommon.elife.activity.CheckCertificateDialog;
import com.huawei.uicommon.elife.util.DebugLog;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

 /**
 *
 * 升级应用程序的广播接收者
 * 当接收到需要升级应用程序的消息时，启动升级应用程序的UI界面
 *
 */
public class UpdateApkReceiver extends BroadcastReceiver {

    /** 升级UI界面 */
    private Dialog updateDialog;

    /** 展示升级进度的组件 */
    CustomFontTextView tips;

    /** 用户中断下载应用程序，true：中断，文件不完整，false：正常 */
    private boolean quitDownload = false;

    /**
     * 处理状态UI变化，根据下载进度的消息刷新进度提示文本
     * msg.what < 0 下载文件失败
     * 否则 msg.what 为下载进度
     * 
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Progress is ignored until tips is assigned, so messages sent without a progress view
            // have no effect.
            if (null == tips) {
                return;
            }
            if (msg.what < 0) {
                tips.setText(R.string.upgrade_fail);
            }else{
                // The upgrade_loading string is formatted with the percentage carried in msg.what.
                tips.setText(String.format(mContext.getResources().getText(R.string.upgrade_loading).toString(), msg.what));
            }
        }

    };

    /** 应用程序上下文 */
    private Context mContext;

    NotificationManager notificationManager;

    /*
     * (non-Javadoc)
     * 接收更新应用程序的消息，得到更新应用程序的相关信息.
     */
    public void onReceive(Context context, Intent intent) {

        mContext = context;

        // Config and its UISetting are reloaded on every broadcast before any branch runs.
        mConfig = ConfigDataUtil.getInstance().getConfig();
        settings = mConfig.getUISetting();

        // Only broadcasts carrying a "BroadcastType" extra reach the update or install branches;
        // the download-complete check below runs independently of this one.
        if (intent != null && intent.hasExtra("BroadcastType")) {
            Bundle bundle = intent.getExtras();

            if (null != bundle) {
                if (bundle.getString("BroadcastType").equals(
                        "checkUpdate")) {

                    // The update prompt is skipped while the app is in the background, and the
                    // broadcast is not kept for later.
                    if (!MyApplication.isAppOnForeground()) {
                        return;
                    }

                    UpdataApp app = (UpdataApp) bundle
                            .getSerializable("oUpdataApp");

                    // A missing "oUpdataApp" extra means no dialog is shown.
                    if (null != app) {

                        Intent in = new Intent(context,
                                CheckCertificateDialog.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's
                        // non-Activity context.
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("isUpdate", true);
                        mBundle.putSerializable("oUpdataApp", app);
                        in.putExtras(mBundle);

                        context.startActivity(in);

                    }
                }

                else if (bundle.getString("BroadcastType").equals(
                        "downloadApk")) {

                    // 安装已下载的应用
                    Logger.i("begin to install the apk");
                    // storeFile is the local APK path supplied by the sender and is passed
                    // unchanged to BaseActivity.
                    String storeFile = bundle.getString("storeFile");
                    // 提示是否安装
                    install(context, storeFile);
                }
            }
        }
        // Matches DownloadManager's completion broadcast, whether or not a BroadcastType branch
        // above also ran.
        if (intent != null
                && intent.getAction().equals(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

            SharedPreferences sp = mContext.getSharedPreferences("apk",
                    Context.MODE_PRIVATE);
            // The path handed to BaseActivity comes from the "url" entry of the private "apk"
            // preferences, and is empty when absent.
            String apkUrl = sp.getString("url", "");

            // 下载成功发送Notification
            notificationManager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Because NotificationManager.notify below uses the fixed id 0, a newer completion
            // notification replaces the previous one.
            Notification notifation = new Notification(R.drawable.app_icon,
                    mContext.getString(R.string.success_download),
                    System.currentTimeMillis());
            Intent i = new Intent();
            i.setClass(context, BaseActivity.class);
            i.putExtra("storeFile", apkUrl);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Tapping the notification opens BaseActivity with the same storeFile extra that
            // install uses; FLAG_AUTO_CANCEL removes the notification once it is tapped.
            PendingIntent pi = PendingIntent
                    .getActivity(mContext, 0, i, 0);
            notifation.flags = Notification.FLAG_AUTO_CANCEL;
            notifation.setLatestEventInfo(mContext,
                    mContext.getString(R.string.upgrade_apk),
                    mContext.getString(R.string.success_download), pi);

            // 发送通知
            notificationManager.notify(0, notifation);

        }

    }

    /**
     * 安装下载成功的应用程序
     *
     * @param context
     *            上下文
     * @param apkUrl
     *            安装的apk在本地存储的路径
     */
    private void install(final Context context,final String apkUrl) {

        // Installation is delegated to BaseActivity, which receives the path under "storeFile"; it
        // starts in a new task because the context may not be an Activity.
        Intent i = new Intent();
        i.setClass(context, BaseActivity.class);
        i.putExtra("storeFile", apkUrl);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }

    /**
     * Builds the upgrade download address from the main or the backup upgrade domain, as chosen by
     * MyApplication.isUseMainUpgrade; the redirect URL read first is always overwritten.
     */
    private String getDownloadApkUrl() {
        String url = MyApplication.getUpgradeRedirectUrl();

        if(MyApplication.isUseMainUpgrade())
        {
            url = ConfigDataUtil.getInstance().getConfig().getUpgradedomain();
        }
        else
        {
            url = ConfigDataUtil.getInstance().getConfig().getUpgradedomainbackup();
        }
        // A null domain is returned as null; otherwise TYPE and FILENAME from MyApplication are
        // appended as query parameters as given.
        if (null != url) {
            String type = MyApplication.getType();
            String fileName = MyApplication.getFileName();
            Logger.i("APK file url = " + MyApplication.getFileName());
            url = url + "/UPGRADE/jsp/upgrade.jsp?TYPE=" + type
                    + "&FILENAME=" + fileName;
        }
        return url;
    }

    /**
     * 创建下载应用的UI界面
     *
     * @param context
     *            上下文
     * @param url
     *            服务器下载选取地址
     * @param apkpath
     *            安装的apk在本地存储的路径
     * @param forceupdate
     *            更新应用，true：强制更新应用程序，false：选择更新应用程序
     */
    private void createDownloadUI(final Context context, String url,
            String apkpath, boolean forceupdate) {

        // Delegates straight to downloadApk; no dialog is built here.
        downloadApk(context, url, apkpath, forceupdate);
    }

    UISetting settings;

    private BaseAsyncTask<String> downloadtask;

    private LoginServiceProviderR5 loginProvider;

    protected ProfileInfo currentProfile;

    protected Config mConfig;

    /**
     * 下载该应用程序
     *
     * @param mcontext
     *            上下文
     * @param url
     *            服务器下载选取地址
     * @param APK_DIR
     *            安装的apk在本地存储的路径
     */
    public void downloadApk(final Context mcontext,
            final String url, final String APK_DIR, final boolean force) {

        // Posts 0% first so tips is reset before any bytes arrive.
        notify(0, null);

        downloadtask = new BaseAsyncTask<String>(
                mcontext) {

            @Override
            public String call() {
                // Returns the saved path, or null when the download fails or is aborted, in which
                // case onSuccess does nothing.
                String apkpath = download(mcontext,
                        url, APK_DIR);
                return apkpath;
            }

            @Override
            protected void onSuccess(String apkpath) {

                if (apkpath != null) {

                    // The upgrade dialog is closed only after a successful download, before the
                    // installer activity opens.
                    if (null != updateDialog) {
                        updateDialog.dismiss();
                    }

                    install(mcontext, apkpath);

                }

            }

            @Override
            protected void handleOnException(Exception exception) {
                // Exceptions reaching the task are only logged; download catches its own errors
                // and reports -1 itself.
                DebugLog.printException(exception);
            }
        };
        downloadtask.execute();

    }

    /**
     * 下载文件
     * 
     * @param url
     *            下载选取地址
     * @param fileName
     *            保存在本地存储的文件路径
     * @return 返回文件存储的路径
     */
    public String download(Context context, String url, String fileName) {

        InputStream is = null;
        String ret = null;

        try {
            String thisUrl = url;
            int responseCode = -1;
            // Each pass opens a fresh connection. A 301 or 302 restarts the loop with the Location
            // header, which also covers redirects the connection does not follow by itself, such
            // as between HTTP and HTTPS.
            do {
                URL u = new URL(thisUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) u
                        .openConnection();
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection
                        .setConnectTimeout(15000);
                urlConnection
                        .setReadTimeout(60000);
                urlConnection.setRequestMethod("GET");
                responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                        || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    thisUrl = urlConnection.getHeaderField("Location");
                } else if (responseCode == HttpURLConnection.HTTP_OK) {

                    // The expected byte count used for percentages; it is -1 when the server sends
                    // no length.
                    int totalSize = urlConnection.getContentLength();

                    is = urlConnection.getInputStream();

                    // With a null fileName the body is not read, and null is returned.
                    if (null != fileName) {
                        ret = onDownloadCompleteFile(is, fileName,
                                totalSize);
                    }

                    break;

                } else {
                    // fail
                    DebugLog.info("Update",
                            "Response Code: " + responseCode);
                    // Any other status ends the loop with a null result and sends no failure
                    // message to the handler.
                    break;
                }
            } while (true);

        } catch (Exception e) {
            Logger.printException(e);
            // Failures show upgrade_fail only when a target file was given.
            if (null != fileName) {
                notify(-1, null);
            }
        } finally {

            // The response stream is closed here whether the copy succeeded or threw.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.printException(e);
                }
            }
        }

        return ret;
    }

    /**
     * 处理下载文件管理，将下载的文件通过固定大小的缓存存在本地
     *
     * @param in
     *            数据流
     * @param fileName
     *            保存在本地存储的文件路径
     * @param updateTotalSize
     *            文件总大小
     * @return 返回文件存储的路径
     */
    public String onDownloadCompleteFile(InputStream in, String fileName,
            int updateTotalSize) throws IOException {

        // Streams the body into fileName in 200 KB chunks and reports each rise of the
        // whole-number percentage through notify.
        String ret = null;
        int currentSize = 0;
        int downloadPercent = 0;
        FileOutputStream fileOut = null;

        if (in != null) {

            try {
                File file = new File(fileName);

                fileOut = new FileOutputStream(file);
                byte[] stuff = new byte[1024 * 200];
                int read = 0;
                // quitDownload is checked after each read, so a chunk read after the flag is set
                // is dropped and the file stays incomplete.
                while ((read = in.read(stuff)) != -1 && !quitDownload) {
                    currentSize += read;
                    // With 1,000,000 bytes expected, the first 204,800-byte chunk gives 20480000 /
                    // 1000000 = 20, which is posted once.
                    int percent = currentSize * 100 / updateTotalSize;
                    // Only rising values are posted, so the handler receives each percentage at
                    // most once.
                    if (percent > downloadPercent) {
                        downloadPercent = percent;
                        notify(downloadPercent, null);
                    }

                    fileOut.write(stuff, 0, read);
                } // while
                fileOut.flush();

                ret = fileName;

                // An aborted download returns null so that onSuccess skips installation.
                if (quitDownload) {
                    ret = null;
                }

            } finally {
                // The output file is closed even when reading or writing throws; that exception
                // then propagates to download, which reports -1.
                if (null != fileOut) {
                    fileOut.close();
                }

            }
        }
        return ret;

    }

    /**
     * 状态显示
     *
     * @param code
     *            大于等于0是下载进度，小于0是下载异常
     * @param string
     *            未使用
     */
    private void notify(int code, String string) {
        // All negative codes become -1 for the failure text, and values above 100 are dropped.
        if (code < 0) {
            handler.sendEmptyMessage(-1);
        } else if (code <= 100) {
            handler.sendEmptyMessage(code);
        }
    }
}
