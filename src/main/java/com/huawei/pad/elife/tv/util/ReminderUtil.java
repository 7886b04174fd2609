/*
 * Drives the reminder flow for one play bill and formats reminder choices. reminder() opens a
 * ReminderDialog that reports back through the handler. The handler closes the wait view when
 * present, then either passes the stored play bill to the callback or shows an HTTP error dialog.
 * The static helpers keep only the reminder offsets that are no larger than a given time and turn
 * them into labels with a minute or hour unit.
 */
package com.huawei.pad.elife.tv.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.ReminderDialog;
import com.huawei.pad.elife.tv.model.ReminderCallBack;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;

/**
 * Reminder
 *
 */
public class ReminderUtil {
    private static final String TAG = ReminderUtil.class.getName();

    /**
     * The handler is bound to the looper of the thread that builds this object, and the dialog
     * posts its results here. Code 84 reports success; code -114 reports an error whose arg1 is
     * looked up under the HTTP category.
     */
    private Handler reminderParentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 84:
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                    callback.reminderSuccess(playBill);
                    break;
                case -114:
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    // When no text is found for arg1, nothing is shown and the callback is not
                    // called.
                    if (errHttpString != null) {
                        DialogUtil.showErrorDialog(context, errHttpString, String.valueOf(msg.arg1));
                    }
                    break;
                default:
                    break;
            }
        }

    };
    private Context context;
    private WaitView mWaitView;
    private PlayBill playBill;
    private ReminderCallBack callback;

    public ReminderUtil(Context context, PlayBill playBill, ReminderCallBack callback) {
        this.context = context;
        this.playBill = playBill;
        this.callback = callback;
    }

    public void reminder() {
        // 弹出对话框
        ReminderDialog reminderDialog = new ReminderDialog(context, reminderParentHandler, playBill);
        reminderDialog.show();
    }

    /**
     * Keeps, in input order, each trimmed entry that parses to an int no larger than
     * timeBeforeStart. For example, 20 with {" 5", "30", "x"} gives ["5"]: 30 is too large, and
     * "x" is logged and skipped.
     */
    public static ArrayList<String> getAvailableReminders(int timeBeforeStart, String[] orignalReminderTimeArr) {
        ArrayList<String> reminderList = new ArrayList<String>();
        if (orignalReminderTimeArr == null || orignalReminderTimeArr.length == 0) {
            return reminderList;
        }
        for (String orignalReminderTime : orignalReminderTimeArr) {
            try {
                String orignalReminderTimeStr = orignalReminderTime.trim();
                int remindValue = Integer.parseInt(orignalReminderTimeStr);
                if (timeBeforeStart >= remindValue) {
                    reminderList.add(orignalReminderTimeStr);
                    continue;
                }
            } catch (NumberFormatException e) {
                Logger.e(TAG, "getAvailableReminders invalid reminder", e);
            }
        }
        return reminderList;
    }

    /**
     * A null list gives an empty array; otherwise each entry is trimmed and formatted, keeping the
     * list's order.
     */
    public static String[] appendUnitToReminderList(Context context, ArrayList<String> availableRemindersList) {
        String[] reminderMinutes;
        if (availableRemindersList == null) {
            reminderMinutes = new String[0];
        } else {
            reminderMinutes = new String[availableRemindersList.size()];
            for (int i = 0; i < availableRemindersList.size(); i++) {
                // 分钟
                String str = availableRemindersList.get(i).trim();
                reminderMinutes[i] = getTimeWithUnit(context, str);
            }
        }
        return reminderMinutes;
    }

    public static String getTimeWithUnit(Context context, String minutesStr) {
        // Unparseable input is logged and treated as 0, which gives "0" with the singular minute
        // unit.
        int minutes = 0;
        try {
            minutes = Integer.parseInt(minutesStr);
        } catch (NumberFormatException e) {
            Logger.printException(e);
        }
        // Integer division drops leftover minutes: 45 gives "45 " plus time_minutes, 90 gives "1 "
        // plus hour, and 150 gives "2 " plus hours.
        int hours = minutes / 60;
        if (hours == 0) {

            // Zero, one and negative values all take the singular minute string.
            if (minutes <= 1) {
                return minutes + " " + context.getString(R.string.time_minute);
            } else {
                return minutes + " " + context.getString(R.string.time_minutes);
            }
        } else {
            if (hours == 1) {
                return hours + " " + context.getString(R.string.hour);

            } else {
                return hours + " " + context.getString(R.string.hours);
            }
        }

    }

}
