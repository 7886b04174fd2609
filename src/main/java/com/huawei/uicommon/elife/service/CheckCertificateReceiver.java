/*
 * Opens CheckCertificateDialog in a new task when a certificate-check broadcast arrives, and
 * passes the broadcast's "httpCode" extra on as "error". While the app is in the background, the
 * broadcast is only logged.
 */
package com.huawei.uicommon.elife.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.uicommon.elife.activity.CheckCertificateDialog;

public class CheckCertificateReceiver extends BroadcastReceiver {
    private static final String TAG = "CheckCertificateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "CheckCertificate BroadcastReceiver");

        String httpCode = "";
        // With a null intent, httpCode stays empty; an intent without the extra gives null from
        // getStringExtra.
        if (null != intent) {
            httpCode = intent.getStringExtra("httpCode");
        }

        if (MyApplication.isAppOnForeground()) {
            Logger.d(TAG, "App is run in foreground UI.");

            Intent startIntent = new Intent(context, CheckCertificateDialog.class);
            // The flag is required because a receiver's context is not an Activity.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent.putExtra("error", httpCode);
            context.startActivity(startIntent);
        } else {
            Logger.d(TAG, "App is run in background UI.");
        }
    }
}
