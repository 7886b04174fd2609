/*
 * Five seconds after each start request, downloads a configuration XML and compares it with the
 * one already loaded. The URL is the EPG base address joined with the upgrade path of the current
 * in-memory Memcfg. The file is saved as tempcfg.xml in the app's files directory and parsed into
 * a Memcfg, and its category version is compared with the loaded one. A higher version is
 * broadcast with the parsed Memcfg attached; otherwise the temporary file is deleted. All work
 * runs on one scheduled background thread, so checks from repeated starts run one after another.
 */
package com.huawei.ott.elife.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.config.tools.XmlParser;
import com.huawei.ott.elife.config.xmlbeans.Memcfg;
import com.huawei.ott.elife.utils.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * update client's configure xml file
 */
public class UpdateConfigService extends Service {

    /**
     * A single thread means two scheduled checks never write or read tempcfg.xml at the same time.
     */
    private final ScheduledExecutorService mExecutorService = Executors
            .newSingleThreadScheduledExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops new scheduling; by the executor's default policy, a check already scheduled with a
        // delay still runs after shutdown.
        mExecutorService.shutdown();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Each onStart call queues one more check, run off the main thread after a 5 second delay.
        mExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                compareConfig();
            }
        }, 5, TimeUnit.SECONDS);
    }

    private void compareConfig() {
        // Base address and upgrade path are concatenated with no separator added, so any needed
        // slash must already be part of one of them.
        StringBuilder url = new StringBuilder();
        url.append(MyApplication.getContext().getEpgUrl()).append(MyApplication.getContext()
                .getMemcfg().getCategories().getUpgrade_url());
        // If the download below fails, parsing still reads whatever tempcfg.xml exists; a missing
        // file is only logged.
        File tmpFile = new File(UpdateConfigService.this.getFilesDir() + "/tempcfg.xml");
        URL urls = null;
        URLConnection conn = null;
        InputStream is = null;
        FileOutputStream outSteam = null;
        try {
            urls = new URL(url.toString());
            conn = urls.openConnection();
            is = conn.getInputStream();
            // Copies the response in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buff = new byte[1024];
            int readed = -1;
            outSteam = new FileOutputStream(tmpFile);
            while ((readed = is.read(buff)) != -1) {
                outSteam.write(buff, 0, readed);
            }
            outSteam.close();
            is.close();
        } catch (Exception e) {
            Logger.printException(e);
        } finally {
            // Closes whichever stream an exception left open during the copy.
            try {
                if (outSteam != null) {
                    outSteam.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Logger.printException(e);
            }
        }
        Memcfg cfg = null;
        try {
            InputStream inStream = new BufferedInputStream(new FileInputStream(tmpFile));
            // cfg stays null if the file can't be opened or read, which skips the version check
            // entirely.
            cfg = (Memcfg) XmlParser.parseXml(Memcfg.class, inStream);
            inStream.close();
        } catch (FileNotFoundException e) {
            Logger.printException(e);
        } catch (IOException e) {
            Logger.printException(e);
        }

        if (null != cfg && null != cfg.getCategories()) {
            int newVersion = 0;
            // A version that is not all digits counts as 0, so for example "12a" never beats an
            // old version of 0 or more.
            if (TextUtils.isDigitsOnly(cfg.getCategories().getVersion())) {
                newVersion = Integer.parseInt(cfg.getCategories().getVersion());
            }
            Logger.d("UpdateConfig", "new config category version : " + newVersion);
            // The loaded version is parsed without a digits check, so it must be a valid int here.
            int oldVersion = Integer.parseInt(MyApplication.getContext().getMemcfg()
                    .getCategories().getVersion());
            // For example, new 5 against old 4 broadcasts and keeps tempcfg.xml; new 4 against old
            // 4 deletes it. Passing cfg as an extra requires Memcfg to be Serializable or
            // Parcelable.
            if (newVersion > oldVersion) {
                // send broscast
                Intent intent = new Intent("com.huawei.ott.updateconfig");
                intent.putExtra("config", cfg);
                MyApplication.getContext().sendBroadcast(intent);
            } else {
                // The message is logged only when the delete succeeds.
                if (tmpFile.delete()) {
                    Logger.d("UpdateConfig", "do not need to update config...");
                }
            }
        }
    }

}
