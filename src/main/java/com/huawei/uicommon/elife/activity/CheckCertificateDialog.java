/*
 * Shows a dialog in one of two modes chosen by the launching intent: an update prompt built from a
 * serialized update descriptor, or a certificate-check notice showing an error code. onCreate
 * binds the views first, and initValue then picks the mode and installs the button listeners. In
 * update mode the positive button either opens the store page, when an app id is present, or
 * downloads the APK on a background task. During the download, progress goes through notify to the
 * handler, which rewrites the message text; a successful download then starts installation.
 * quitDownload is shared between the cancel button and the copy loop so that cancelling stops the
 * copy.
 */
package com.huawei.uicommon.elife.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.elife.utils.UpdataApp;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.so.OTTCache;
import com.huawei.uicommon.elife.R;
import com.huawei.uicommon.elife.service.BaseAsyncTask;
import com.huawei.uicommon.elife.util.DebugLog;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.view.CustomFontButton;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * 检查证书更新弹出显示的Activity<br>
 * 
 */
public class CheckCertificateDialog extends Activity {

    /**
     * Update descriptor from the intent; set only in update mode.
     */
    private UpdataApp app;

    private Boolean isUpdate;

    /**
     * Set only in certificate-check mode and shown after the error-code label.
     */
    private String errorCode;

    /**
     * Set by the update-mode cancel button and checked once per chunk by onDownloadCompleteFile;
     * initUpdate sets it back to false.
     */
    private boolean quitDownload = false;

    private CustomFontTextView titleTxt;

    private CustomFontTextView messageTxt;

    private CustomFontTextView errorTxt;

    private CustomFontButton positiveBtn;

    private CustomFontButton cancelBtn;

    private BaseAsyncTask<String> downloadtask;

    /**
     * Created only on the path where external storage is not mounted.
     */
    private LoginServiceProviderR5 loginProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.check_certificate_dialog);

        initView();
        initValue();

    }

    /**
     * Consumes the back key so the dialog can only be left through its buttons; other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Must run after initView, because both branches write to the views it binds; a missing
     * isUpdate extra selects certificate-check mode.
     */
    public void initValue() {
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        Logger.d("isUpdate---->>" + isUpdate);
        if (isUpdate) {
            app = (UpdataApp) getIntent().getSerializableExtra("oUpdataApp");
            initUpdate();

        } else {
            errorCode = getIntent().getStringExtra("error");
            initCheck();

        }
    }

    public void initView() {
        titleTxt = (CustomFontTextView) findViewById(R.id.notice_title);
        messageTxt = (CustomFontTextView) findViewById(R.id.notice_message);
        errorTxt = (CustomFontTextView) findViewById(R.id.notice_errorcode);
        positiveBtn = (CustomFontButton) findViewById(R.id.notice_positiveButton);
        cancelBtn = (CustomFontButton) findViewById(R.id.notice_negativeButton);
    }

    public void initCheck() {
        // Makes the error line visible and shows the label, a space and the code; a missing error
        // extra appears as the text null.
        errorTxt.setVisibility(View.VISIBLE);
        messageTxt.setText(getString(R.string.checkcertificate));
        errorTxt.setText(getResources().getString(R.string.error_code) + " " + errorCode);
        positiveBtn.setOnClickListener(yeslistener);
        cancelBtn.setOnClickListener(negListener);
    }

    public void initUpdate() {

        titleTxt.setVisibility(View.VISIBLE);

        titleTxt.setText(getString(R.string.new_version));

        // Falls back to the default message when the description is null or empty.
        if ((null != app.getDescription()) && (!app.getDescription().isEmpty())) {
            messageTxt.setText(app.getDescription());
        } else {
            messageTxt.setText(getString(R.string.default_messgae));
        }
        final String fileName = app.getFileName();
        // Stored in MyApplication because the click handler and getDownloadApkUrl read the file
        // name back from there rather than from app.
        MyApplication.setFileName(fileName);
        Logger.i("the fileName is---------" + fileName + ".apk");// 更新文件名称
        final String appid = app.getAppid();
        final int forceUpdate = app.getForceUpdate();
        Logger.i("if is forceUpdate?---------" + forceUpdate);
        // Records the current version code under lastedVersion in the verion preferences each time
        // the prompt is shown.
        final SharedPreferences version_shared = MyApplication.getContext().getSharedPreferences(
                "verion", MODE_PRIVATE);
        SharedPreferences.Editor editor = version_shared.edit();
        editor.putString("lastedVersion", MyApplication.getVersionCode());

        editor.commit();

        // Clears any earlier cancel so that a new download is not stopped at its first chunk.
        quitDownload = false;

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("update apk begin.");

                try {

                    // Without a network only a toast is shown and no state changes.
                    boolean isNetWork = NetUtil.checkNetWorkStatus(CheckCertificateDialog.this);

                    if (isNetWork) {

                        // A non-null app id sends the user to the store instead of downloading,
                        // then broadcasts the flush action and closes this dialog.
                        if (appid != null) {
                            openMarket();
                            MyApplication.getContext().sendBroadcast(new Intent("com.huawei.tm.flushstack"));
                            finish();

                        } else {

                            // A direct download needs mounted external storage; otherwise the
                            // login provider is asked to request the APK download.
                            if (android.os.Environment.getExternalStorageState().equals(
                                    android.os.Environment.MEDIA_MOUNTED)) {

                                Logger.i("have SD card"
                                        + android.os.Environment.getExternalStorageDirectory());

                                // -*---------------获取下载文件URL和SD卡上存放文件路径
                                final String fileName = MyApplication.getFileName();
                                final String url = getDownloadApkUrl();
                                Logger.i("begin to downLoad the apk,the apk url is" + url);
                                // A null URL, which happens when the chosen upgrade domain is
                                // null, returns before any file or preference is touched and
                                // before the toast below.
                                if (url == null) {
                                    Logger.i("url is null");
                                    return;
                                }
                                // -****---------------检查是否已经下载过该文件，存在则删除旧文件
                                Uri.parse(url);
                                // The APK is saved as the external storage directory, then the
                                // package path, then the file name.
                                String file_dir = android.os.Environment.getExternalStorageDirectory()
                                        + "/" + MyApplication.getPackagePath();
                                String apkpath = file_dir + "/" + fileName;

                                // A missing directory is created, and failing to create it stops
                                // the flow with a toast; in an existing directory any earlier copy
                                // of the APK is deleted first.
                                File file_path = new File(file_dir);
                                boolean flag = file_path.exists();
                                if (!flag) {
                                    flag = file_path.mkdirs();
                                    if (flag == false) {
                                        Toast.makeText(CheckCertificateDialog.this,
                                                R.string.no_sdcard_space, Toast.LENGTH_SHORT).show();
                                        Logger.i("create apk path failure");
                                        return;
                                    }
                                } else {
                                    File oldfile = new File(apkpath);
                                    if (oldfile.exists()) {
                                        flag = oldfile.delete();
                                        if (flag) {
                                            Logger.d("deleted old apk file!");
                                        }
                                    }
                                }

                                // 放到SharedPreferences中
                                SharedPreferences apk = getSharedPreferences("apk", MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = apk.edit();
                                editor1.putString("url", apkpath);// 路径+文件名
                                editor1.commit();
                                final String path = apkpath;
                                // Disables the button so that a second tap cannot start a parallel
                                // download; nothing in this class enables it again.
                                positiveBtn.setClickable(false);
                                positiveBtn.setEnabled(false);
                                createDownloadUI(MyApplication.getContext(), url, path, true);
                            } else {
                                Logger.i("this device has not sdcard");
                                loginProvider = R5C03ServiceFactory.createLoginServiceProvider(new Handler());
                                loginProvider.requestDownloadApk();

                            }

                            // Shown after starting either the external-storage download or the
                            // provider request, but not after the early returns above.
                            Toast.makeText(CheckCertificateDialog.this, R.string.download_apk,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CheckCertificateDialog.this, R.string.check_network,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Logger.printException(e);
                }

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            // 放弃升级
            @Override
            public void onClick(View v) {
                // Sets quitDownload so that a running copy loop stops at its next chunk. It then
                // clears the native cache, broadcasts the flush action, finishes the activity and
                // ends its own process with kill -9.
                quitDownload = true;
                OTTCache.native_do_clean_cache();
                MyApplication.getContext().sendBroadcast(new Intent("com.huawei.tm.flushstack"));
                finish();
                try {
                    Runtime.getRuntime().exec("kill -9 " + android.os.Process.myPid());

                }
                catch (IOException e) {
                    Logger.printException(e);
                }

            }
        });
    }

    /**
     * Tries the market: scheme first and falls back to the Play Store web page when no activity
     * handles it; a failure of the fallback propagates to the caller.
     */
    private void openMarket() {
        final String appPackageName = getPackageName(); // 获取当前程序的包名
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appPackageName)));
        }
        catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

    private String getDownloadApkUrl() {
        MyApplication.getUpgradeRedirectUrl();
        String upgradedomain;

        // Uses the main or the backup upgrade domain from the config, e.g. domain D, type T and
        // file F give D/UPGRADE/jsp/upgrade.jsp?TYPE=T&FILENAME=F; a null domain yields null.
        if (MyApplication.isUseMainUpgrade()) {
            upgradedomain = ConfigDataUtil.getInstance().getConfig().getUpgradedomain();
        } else {
            upgradedomain = ConfigDataUtil.getInstance().getConfig().getUpgradedomainbackup();
        }
        String result = null;
        if (upgradedomain != null) {
            final String type = MyApplication.getType();
            final String fileName = MyApplication.getFileName();

            Logger.i("APK file url = " + MyApplication.getFileName());
            result = upgradedomain + "/UPGRADE/jsp/upgrade.jsp?TYPE=" + type + "&FILENAME="
                    + fileName;
        }
        return result;
    }

    /**
     * Passes the saved path to BaseActivity as the storeFile extra; NEW_TASK is needed because ctx
     * may be the application context rather than an activity.
     */
    private void install(Context ctx, String storeFile) {
        final Intent intent = new Intent();
        intent.setClass(ctx, BaseActivity.class);
        intent.putExtra("storeFile", storeFile);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    private void createDownloadUI(Context ctx, final String url, final String APK_DIR,
            boolean forceupdate) {

        downloadApk(ctx, url, APK_DIR, forceupdate);
    }

    /**
     * Bound to the thread that creates the activity, so the worker's progress messages change
     * messageTxt on that thread. A negative what shows the failure text; any other value is
     * formatted into upgrade_loading as the percentage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what < 0) {
                messageTxt.setText(R.string.upgrade_fail);
            } else {
                messageTxt.setText(String.format(getResources().getText(R.string.upgrade_loading)
                        .toString(), msg.what));
            }
        }
    };

    /**
     * Shows 0% first, then runs download through a BaseAsyncTask. onSuccess installs and closes
     * the dialog only when a path comes back, so a failed or cancelled download leaves the dialog
     * open with the last message the handler set.
     */
    public void downloadApk(final Context mcontext, final String url, final String APK_DIR,
            final boolean force) {
        notify(0, null);

        downloadtask = new BaseAsyncTask<String>(mcontext) {

            @Override
            public String call() {
                return download(mcontext, url, APK_DIR);
            }

            @Override
            protected void onSuccess(String apkpath) {
                if (null != apkpath) {
                    install(mcontext, apkpath);

                    finish();
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.printException(e);
            }
        };
        downloadtask.execute();
    }

    /**
     * 执行下载<br/>
     * ret 如果指定 fileName , 返回文件本地路径
     * 
     * @param context
     * @param url 下载的URL
     * @param fileName 下载的APK文件路径
     * @return 成功下载，返回文件本地路径 失败返回null
     */
    public String download(Context context, String url, String fileName) {

        String ret = null;
        boolean flage = false;
        InputStream inStream = null;
        String requestUrl = url;
        try {
            // Follows 301 and 302 responses by hand, reissuing the request to the Location header
            // each time; a missing header makes new URL throw, which is handled as a failure.
            while (true) {
                final URL connectUrl = new URL(requestUrl);
                final HttpURLConnection urlConnection = (HttpURLConnection) connectUrl.openConnection();
                urlConnection.setInstanceFollowRedirects(true);
                // Allows 15 s to connect and 60 s of waiting on each read.
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(60000);
                urlConnection.setRequestMethod("GET");
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP || urlConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                    requestUrl = urlConnection.getHeaderField("Location");
                    continue;
                }

                // Any other non-200 code ends with a null result and no failure message on screen.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    DebugLog.info("Update", "Response Code: " + urlConnection.getResponseCode());
                    break;
                }

                // A length of -1 (unknown) makes every computed percent negative, so no progress
                // is posted during the copy.
                final int totalSize = urlConnection.getContentLength();
                inStream = urlConnection.getInputStream();

                // A null fileName still connects but reads nothing and returns null.
                if (fileName != null) {

                    ret = onDownloadCompleteFile(inStream, fileName, totalSize);
                }
                break;
            }

        }
        catch (Exception e) {
            Logger.printException(e);
            flage = true;
            if (fileName != null) {
                notify(-1, null);
            }
        }
        finally {
            if (inStream != null) {
                try {
                    inStream.close();
                }
                catch (IOException e) {
                    Logger.printException(e);
                }
            }
        }

        if (flage == true) {
            return null;
        }
        return ret;
    }

    /**
     * 保存下载好的文件
     * 
     * @return 保存成功返回文件路径，取消下载返回null
     * @throws IOException
     */
    public String onDownloadCompleteFile(InputStream in, String fileName, int updateTotalSize)
            throws IOException {

        String ret = null;
        FileOutputStream fileOut = null;

        // A null stream writes nothing and returns null.
        if (in != null) {
            try {
                // Overwrites any file at that path from the start.
                fileOut = new FileOutputStream(new File(fileName));
                final byte[] stuff = new byte[1024 * 200];

                int read = 0;
                int currentSize = 0;
                int downloadPercent = 0;

                // The quit flag is checked only after a read returns, so cancelling takes effect
                // within one chunk and the bytes of that last read are not written.
                while (((read = in.read(stuff)) != -1) && ((quitDownload) == false)) {
                    currentSize += read;
                    // Widened to long so that currentSize * 100 cannot overflow int; e.g. 512000
                    // of 2048000 bytes gives 25. A message goes out only when the whole percent
                    // grows, so at most about 100 are sent.
                    final int percent = (int) ((long) currentSize * 100 / updateTotalSize);
                    if (percent > downloadPercent) {
                        downloadPercent = percent;
                        notify(downloadPercent, null);
                    }

                    fileOut.write(stuff, 0, read);

                }
                fileOut.flush();
                ret = fileName;
                // A cancelled download leaves the partial file on disk but returns null, so no
                // install starts.
                if (quitDownload) {
                    ret = null;

                }
            }
            finally {
                if (fileOut != null) {
                    fileOut.close();
                }
            }
        }

        return ret;
    }

    /**
     * Negative values post -1 for the failure text and 0 to 100 post the percent. Values above
     * 100, e.g. when more bytes arrive than the declared length, are dropped, and fileName is
     * ignored.
     */
    private void notify(int percent, String fileName) {
        if (percent < 0) {
            handler.sendEmptyMessage(-1);
        } else if (percent <= 100) {
            handler.sendEmptyMessage(percent);
        }
    }

    /**
     * Certificate mode: opens the store page, broadcasts the relogin action and closes the dialog.
     */
    View.OnClickListener yeslistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openMarket();
            MyApplication.getContext().sendBroadcast(new Intent("com.huawei.ott.elife.RELOGIN"));
            finish();

        }
    };

    /**
     * Certificate mode: clears the image fetcher and the native cache, broadcasts the flush action
     * and closes the dialog without ending the process, unlike the update-mode cancel.
     */
    View.OnClickListener negListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageCacheUtil.clearImageFetcher();

            OTTCache.native_do_clean_cache();

            MyApplication.getContext().sendBroadcast(new Intent("com.huawei.tm.flushstack"));

            finish();

        }
    };
}
