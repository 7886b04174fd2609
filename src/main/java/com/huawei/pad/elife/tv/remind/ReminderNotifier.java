/*
 * Queues program and TVMS reminders in a process-wide singleton list and decides how to show them.
 * notifyUser adds an item and then checks the foreground task's top activity. If that class name
 * does not contain com.huawei.pad.elife, it posts one status-bar notification; otherwise it walks
 * the queue and handles each live reminder. Program reminders open ReminderAlarm and are deleted
 * on the server and in the local SQLite table. TVMS text goes to the TVMSShowManager banner, and
 * URL-only TVMS items are first fetched and then completed in the handler field. Items leave the
 * queue once started or after a 15-minute lead time.
 */
package com.huawei.pad.elife.tv.remind;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.RemindInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public final class ReminderNotifier {
    private static final String TAG = "ReminderNotifier";

    private static ReminderNotifier sInstance = null;

    /**
     * Pending reminders, oldest first; saveReminderInfo appends items, and they are removed once
     * started or expired.
     */
    private List<ReminderInfoII> reminderInfos = new ArrayList<ReminderInfoII>();

    /**
     * Text of the status-bar notification, starting as "Remind". Each push message with a
     * non-empty title overwrites it, so all queued items share the latest title.
     */
    private static String notifyTitileString = "Remind";

    private ReminderNotifier() {
    }

    /**
     * get the instance of ReminderNotifier Class.
     */
    public static synchronized ReminderNotifier getInstance() {
        if (sInstance == null) {
            sInstance = new ReminderNotifier();
        }
        return sInstance;
    }

    private synchronized void saveReminderInfo(ReminderInfoII info) {
        DebugLog.info(TAG, "saveReminderInfo:" + info.getProgramId());
        reminderInfos.add(info);
    }

    private synchronized void removeReminderInfo(ReminderInfoII info) {
        DebugLog.info(TAG, "removeReminderInfo:" + info.getProgramId());
        reminderInfos.remove(info);
    }

    /**
     * notify user、when there is message come.
     * @param context
     * @param info info
     */
    public void notifyUser(Context context, ReminderInfoII info) {
        // save info
        if (info != null) {
            saveReminderInfo(info);
        }
        // A top activity from another app, or any class name without the package string, gets a
        // single notification; otherwise each queued reminder is handled in place.
        if (!(getTopActivityName().contains("com.huawei.pad.elife"))) {
            sendReminderNotification(context);
        } else {
            showReminderDialog(context);
        }
    }

    private String getTopActivityName() {
        ActivityManager am = (ActivityManager) MyApplication.getContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        // Reads only the top of the most recent task; get(0) requires at least one running task.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String topActivityName = cn.getClassName();
        DebugLog.debug(TAG, "topActivityName = " + topActivityName);
        return topActivityName;
    }

    /** after user Logined, show notifier. */
    public void notifyUserAfterLogined(Context context) {
        DebugLog.info(TAG, "notifyUserAfterLogined");
        // Cancels every notification of this app before reprocessing, so an old notification does
        // not remain next to the reprocessed queue; passing null re-runs the queue without adding
        // an item.
        clearReminderNotification(context);
        notifyUser(context, null);
    }

    /**
     * generate ReminderInfo from GCM.
     * 
     * @param intent
     *            the received push intent
     * @return ReminderInfo info, or null if the message is not recognized
     */
    public ReminderInfoII generateReminderInfoFromGCM(Intent intent) {
        Bundle bundle = intent.getExtras();
        ReminderInfoII reminderInfo = new ReminderInfoII();
        // Arrival time comes from the NTP clock, the same clock showReminderDialog compares
        // against for expiry.
        reminderInfo.setArrivedTime(NtpTimeService.queryNtpTime());
        String mode = bundle.getString("mode");
        String title = bundle.getString("title");
        if (title != null && title.length() > 0) {
            // Any non-empty title replaces the shared notification text, even when the message is
            // then rejected and null is returned.
            notifyTitileString = title;
        }
        String contentType = bundle.getString("contentType");
        // A mode of "6" (ignoring case) marks a TVMS message. With contentType "1" the content is
        // also stored as a URL and the item is flagged non-initial, so showReminderDialog fetches
        // its text instead of showing it.
        if (mode != null && mode.equalsIgnoreCase("6")) {// tvms
            reminderInfo.setContent(bundle.getString("content"));
            reminderInfo.setTVms(true);
            if (contentType != null && contentType.equalsIgnoreCase("1")) {
                reminderInfo.setInitial(false);
                reminderInfo.setUrl(bundle.getString("content"));
            }
        } else if (title != null && title.equalsIgnoreCase("Program Reminder")) {
            // content holds three comma-separated key:'value' fields;
            // the second is the channel, the third the program
            String programContent = bundle.getString("content");
            reminderInfo.setContent(programContent);
            try {
                // Exactly three fields yield ids; any other count leaves the item with only
                // content and arrival time, and it is still returned non-null.
                String[] tempStrings = programContent.split(",");
                if (tempStrings != null && tempStrings.length == 3) {
                    String[] channelString = tempStrings[1].split(":");
                    // Strips the first and last character of the value, e.g. channel:'12' gives
                    // 12.
                    reminderInfo.setChannelId(channelString[1].substring(1,
                            channelString[1].length() - 1));

                    String[] programString = tempStrings[2].split(":");
                    // Drops the first character and the last two, e.g. a value 'ab'x gives ab; a
                    // null content or a field without ':' throws, and the catch turns the result
                    // into null.
                    reminderInfo.setProgramId(programString[1].substring(1,
                            programString[1].length() - 2));
                    reminderInfo.setTVms(false);
                }
            } catch (Exception e) {
                reminderInfo = null;
            }
        } else {
            // Messages that are neither TVMS nor program reminders are rejected by returning null.
            reminderInfo = null;
        }
        return reminderInfo;
    }

    private void sendReminderNotification(Context context) {
        // An empty queue posts nothing.
        if (reminderInfos.size() == 0) {
            return;
        }
        Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(
                "com.huawei.pad.elife");
        // While the app process is running, an intent that brings it back to the foreground
        // replaces the launch intent.
        if (ApplicationHelper.isAppRunning()) {
            notificationIntent = ApplicationHelper.getIntentforBacktoFore(context);
        }
        String message = notifyTitileString;
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message);
        notification.setContentIntent(contentIntent);
        notification.setAutoCancel(true);
        if (message != null && !message.equals("")) {
            // The fixed id 0 makes each post replace the previous notification instead of
            // stacking; auto-cancel removes it when tapped.
            nm.notify(0, notification.build());
        }
    }

    private void clearReminderNotification(Context context) {
        DebugLog.info(TAG, "clearReminderNotification");
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    private synchronized void showReminderDialog(Context activity) {
        DebugLog.info(TAG, "showReminderDialog  [reminderInfos size] = " + reminderInfos.size());
        // Walks backwards so that removing index i inside the loop does not shift entries not yet
        // visited.
        for (int i = reminderInfos.size() - 1; i >= 0; i--) {
            ReminderInfoII reminderInfo = reminderInfos.get(i);
            // An item stays valid while arrival + 900000 ms is not before the NTP time: arrived at
            // t=0, it is handled until t=900000 ms and dropped after that.
            if (reminderInfo.getArrivedTime() + getLeadTimeInMillis() >= NtpTimeService
                    .queryNtpTime()) {
                if (reminderInfo.isInitial()) {
                    startReminderActivity(activity, reminderInfo);
                } else {
                    // Non-initial items hold only a URL and stay queued until the query result
                    // reaches handler.
                    fetchReminderInfoFromTVMS(reminderInfo, activity);
                }
            } else {
                removeReminderInfo(reminderInfo);
            }
        }
    }

    private long getLeadTimeInMillis() {
        String leadTimeStr = "15";
        // 15 * 60 * 1000 = 900000 ms.
        long leadTime = Long.parseLong(leadTimeStr) * 60 * 1000;
        return leadTime;
    }

    private void startReminderActivity(Context context, ReminderInfoII reminderInfo) {
        // start alarm
        if (reminderInfo != null) {
            if (reminderInfo.isTVms()) {
                // TVMS text is queued in the banner manager and message 0 starts it; 0 equals
                // TVMSShowManager.DISABLE_CLICK, so the banner opens with taps disabled.
                TVMSShowManager.getInstance(MyApplication.getContext()).saveTVMSInfo(
                        reminderInfo.getContent());
                TVMSShowManager.getInstance(MyApplication.getContext()).getStartHandler()
                        .sendEmptyMessage(0);
                removeReminderInfo(reminderInfo);
            } else {
                // While a ReminderAlarm is on screen, the item stays queued and is retried on the
                // next notifyUser pass.
                boolean isShowing = ReminderAlarm.isShowing();
                DebugLog.info(TAG, "startReminderActivity isShowing = " + isShowing);
                if (!isShowing) {
                    Intent intent = new Intent(context, ReminderAlarm.class);
                    intent.putExtra("ReminderInfo", reminderInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // The item leaves the local queue, and its server copy is deleted, only after
                    // its alarm activity has been started.
                    removeReminderInfo(reminderInfo);
                    removeReminderFromServer(reminderInfo);
                }
            }

        }
    }

    private void removeReminderFromServer(final ReminderInfoII info) {
        final ArrayList<ReminderInfo> reminderInfos = new ArrayList<ReminderInfo>();

        ReminderInfo reminderInfo = new ReminderInfo();
        // The remind time the server request needs is read from the local SQLite row; if there is
        // no row, no request is sent.
        RemindInfo sqlRemindInfo = SQLiteUtils.getInstance().queryInfoByTvProgramID(
                MyApplication.getContext(), info.getProgramId());
        if (sqlRemindInfo != null) {
            final String remindTime = sqlRemindInfo.getRemindTime();
            reminderInfo.setContentID(info.getProgramId());
            reminderInfo.setContentType(String.valueOf(300));
            reminderInfo.setReminderTime(remindTime);
            reminderInfo.setType(String.valueOf(1));
            reminderInfos.add(reminderInfo);

            // Created for each delete, so its handler holds this delete's remind time.
            mTvServiceProvider = R5C03ServiceFactory
                    .createTvServiceProvider(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            SQLiteUtils getInstance = SQLiteUtils.getInstance();
                            // On reply, deletes the local row matching the captured remind time
                            // and the id delivered in msg.arg2.
                            getInstance.deleteTvRemindInfo(MyApplication.getContext(),
                                    remindTime, String.valueOf(msg.arg2));
                        }
                    });

            mTvServiceProvider.deleteReminder(reminderInfos);
        }
    }

    /**
     * Replaced on every delete request; only the latest provider stays referenced.
     */
    private TvServiceProviderR5 mTvServiceProvider;

    private void fetchReminderInfoFromTVMS(ReminderInfoII reminderInfo, Context ctx) {
        DebugLog.info(TAG, "fetchReminderInfoFromTVMS url:" + reminderInfo.getUrl());
        // The query posts its result to handler, which completes the matching item by URL.
        QueryTVMSinfoHandler query = new QueryTVMSinfoHandler(handler, reminderInfo.getUrl());
        query.handle();
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            QueryTVMSEntity tvMessage = (QueryTVMSEntity) msg.obj;
            // Finds the first queued non-initial item whose URL equals the answered one and turns
            // it into a TVMS text item.
            for (ReminderInfoII reminderInfo : reminderInfos) {
                if (!reminderInfo.isInitial() && reminderInfo.getUrl() != null
                        && reminderInfo.getUrl().equals(tvMessage.getUrl())) {
                    String content = tvMessage.getMsg();
                    reminderInfo.setTVms(true);
                    reminderInfo.setContent(content);

                    // Started only while the app is in front; otherwise the item remains queued
                    // with its fetched content.
                    if (getTopActivityName().contains("com.huawei.pad.elife")) {
                        startReminderActivity(MyApplication.getContext(), reminderInfo);
                    }

                    // Stops at the first match, which also ends the iteration after
                    // startReminderActivity has removed the item from the list being looped over.
                    break;
                }
            }

        };
    };
}
