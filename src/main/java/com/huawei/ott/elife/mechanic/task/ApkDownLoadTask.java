/*
 * Downloads a file over HTTP into the app's private storage and then announces it by broadcast.
 * sendRequest stores the raw bytes from HttpAgent.getPicture in buf. onResponse wraps those bytes
 * in a stream and copies them into the file that createAttachPathDir opens. It then sends an
 * update-apk intent whose storeFile extra is filePath plus MyApplication.getFileName().
 * createAttachPathDir must run before the broadcast is built, because that call is what sets
 * filePath.
 */
package com.huawei.ott.elife.mechanic.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.mechanic.http.HttpAgent;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkDownLoadTask extends Task {
    /**
     * Directory prefix for the stored file. It is only assigned inside createAttachPathDir, so it
     * stays null until onResponse has opened the output.
     */
    private String filePath;
    @Override
    protected void sendRequest() {
        buf = HttpAgent.getPicture(reqMessage);
    }
    @Override
    protected void onResponse() {
        // When the downloaded bytes give no stream, nothing is written and no broadcast is sent;
        // only a warning is logged.
        InputStream responseInputStream=StringUtil.byteTOInputStream(buf);
        if (responseInputStream==null) {
            Logger.w("download apk failure");
        } else {
            FileOutputStream outStream = null;
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;

            try {
                outStream = createAttachPathDir();
                bos = new BufferedOutputStream(outStream);
                bis = new BufferedInputStream(responseInputStream);

                // Copies in 1024-byte chunks until read returns -1, flushing after every chunk so
                // each piece is pushed on to the file stream as it arrives.
                byte[] buffer = new byte[1024];
                while (true) {
                    int len = bis.read(buffer);
                    if (len == -1)
                        break;
                    bos.write(buffer, 0, len);
                    bos.flush();
                }

                Logger.i("completed download");
                Intent intent;
                // Only the exact device type "AndroidPad" gets the pad action; every other type
                // gets the phone action.
                if (MyApplication.getType().equals("AndroidPad")) {
                   intent = new Intent("com.huawei.pad.updateapk");
                } else {
                    intent = new Intent("com.huawei.phone.updateapk");
                }
                Bundle bundle = new Bundle();
                bundle.putString("BroadcastType", "downloadApk");
                bundle.putString("storeFile", filePath + MyApplication.getFileName());
                Logger.i("the　apk path is "+filePath);
                intent.putExtras(bundle);
                MyApplication.getContext().sendBroadcast(intent);
                Logger.d(" run back Method ending..............");

            } catch (Exception e) {
                Logger.printException(e);

            } finally {

                // Each close has its own try, so a failure on one stream still lets the others be
                // closed. Closing bos also closes the file stream it wraps.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        Logger.printException(e);

                    }
                }
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        Logger.printException(e);


                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        Logger.printException(e);


                    }
                }

            }
        }
    }
    private FileOutputStream createAttachPathDir() {
        FileOutputStream fileOutStream = null;
             Logger.i("this device has not sdcard");
            try {
                // Opens a file named by MyApplication.getFileName() in the app's private files
                // area; on FileNotFoundException the method returns null.
                fileOutStream = MyApplication.getContext().openFileOutput(MyApplication.getFileName(), Context.MODE_WORLD_READABLE);
            } catch (FileNotFoundException e) {
            	Logger.printException(e);
            }
            
            // filePath is set whether or not the file opened, from the configured picture address
            // with "files/" appended.
            filePath = ConfigDataUtil.getInstance().getConfig().getCacheSetting().getPicAddress() + "files/";
        return fileOutStream;
    }

}
