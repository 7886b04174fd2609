/*
 * Singleton queue of TVMS message strings that launches TVMSDialog activities for them. notifyUser
 * stores a non-null message and then runs showReminderDialog, which starts a dialog for a queued
 * entry only while TVMSDialog reports none showing.
 */
package com.huawei.pad.elife.tv.remind;

import android.content.Context;
import android.content.Intent;

import com.huawei.ott.elife.utils.StringUtil;
import com.huawei.uicommon.elife.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class TVMSNotifier {
    private static final String TAG = "TVMSNotifier";

    private static TVMSNotifier sInstance = null;

    /**
     * Started entries are removed; the others remain for the next notifyUser call.
     */
    private List<String> msgList = new ArrayList<String>();
    
    private boolean isMsgShowing = false;

    /**
     * get the instance of TVMSNotifier Class.
     */
    public static synchronized TVMSNotifier getInstance() {
        if (sInstance == null) {
            sInstance = new TVMSNotifier();
        }
        return sInstance;
    }

    public void notifyUser(Context context, String info) {
        // save info
        if (info != null) {
            saveTVMSInfo(info);
        }
        showReminderDialog(context);
    }

    private synchronized void showReminderDialog(Context activity) {
        DebugLog.info(TAG, "showReminderDialog  [reminderInfos size] = " + msgList.size());
        // Starts one dialog per queued entry, newest first. Each start is gated by
        // TVMSDialog.isShowing(); an entry leaves the queue only when its dialog is started.
        for (int i = msgList.size() - 1; i >= 0; i--) {
            startTVMSActivity(activity, msgList.get(i));
        }
    }
    
    private void startTVMSActivity(Context context, String info) {
       boolean isShowing = TVMSDialog.isShowing();
       DebugLog.info(TAG, "startReminderActivity isShowing = " + isShowing);
        if (!isShowing) {
           Intent intent = new Intent(context, TVMSDialog.class);
           intent.putExtra("ReminderInfo", info);
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           context.startActivity(intent);
           // Removes the first entry equal to info, so with duplicate copies only one copy goes
           // per start.
           msgList.remove(info);
       }
   }

    public synchronized void saveTVMSInfo(String info) {
        // Null or empty input is stored as an empty string; any other text passes through
        // StringUtil.untranslation.
        String transInfo = "";
        if (info != null && !info.isEmpty()) {
            transInfo = StringUtil.untranslation(info);
        }
        // Each message is queued three times in a row.
        msgList.add(transInfo);
        msgList.add(transInfo);
        msgList.add(transInfo);
    }
}
