/*
 * Posts a system notification for an e-bill message: it picks an intent to open the app, wraps it
 * in a PendingIntent, chooses the Arabic or English text by the app's language, and shows the text
 * in expanded form. Nothing is posted when the chosen text is null or empty.
 */
package com.huawei.pad.elife.common.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.huawei.ott.elife.MyApplication;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.tv.remind.ApplicationHelper;
import com.huawei.uicommon.elife.ebill.EbillMessage;

/**
 * The type Ebill notifier.
 */
public class EbillNotifier {
    /**
     * Builds notification
     *
     * @param context the context
     * @param msg     the msg
     */
    public static void showNotification(Context context, EbillMessage msg) {
        String packageName = "com.huawei.pad.elife";

        Intent activityToOpen = context.getPackageManager().getLaunchIntentForPackage(packageName);

        // When the app is already running, the helper's intent replaces the launch intent.
        if (ApplicationHelper.isAppRunning()) {
            activityToOpen = ApplicationHelper.getIntentforBacktoFore(context);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        activityToOpen,
                        0
                );
        String message = ""; //$NON-NLS-1$
        if (MyApplication.getContext().isArLanguage()) {
            message = msg.getMessageAR();

        } else {
            message = msg.getMessageEN();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context).setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message);
        builder.setContentIntent(resultPendingIntent);

        builder.setAutoCancel(true);
        // This check comes after the builder is set up, so null or empty text returns without
        // posting anything.
        if (message == null || message.equals(""))  //$NON-NLS-1$
            return;
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        nm.notify(0, builder.build());
    }

}
