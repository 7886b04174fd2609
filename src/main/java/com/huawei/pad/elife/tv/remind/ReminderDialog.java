/*
 * Dialog-style activity that shows a reminder's text with a watch-now button and a remind-later
 * button. initUI reads the ReminderInfoII from the intent. Remind-later hands the same reminder
 * back to ReminderNotifier after two minutes, while watch-now passes the channel id to
 * getChannelById, which logs it. Both delayed messages go through a static handler, so they still
 * run after the activity finishes. Each onStop also queues the next reminder 1.5 s later through
 * stop.
 */
package com.huawei.pad.elife.tv.remind;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.uicommon.elife.util.DebugLog;

import java.util.List;

public class ReminderDialog extends BaseActivity {
    private final static String TAG = "ReminderDialog";

    public static final String EXTRA_REMINDER_INFO = "ReminderInfo";
    private static final int MSG_START_NEXT_REMINDER = 1;
    private static final int MSG_REMIND_LATER = 2;
    /**
     * Static flag behind isShowing(). It is set in onCreate and cleared when the activity stops,
     * not when it is destroyed.
     */
    private static boolean isActivityShowing = false;

    private TextView title;
    private TextView message;
    private Button watchNow;
    private Button remindLater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug(TAG, "onCreate  .....");
        // Called before setContentView, which is where Android requires window features to be
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        initUI();
        isActivityShowing = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLog.debug(TAG, "onStop  .....");
        // Every stop, including the one that follows finish() after remind-later, queues the next
        // reminder.
        stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.debug(TAG, "onDestroy  .....");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DebugLog.debug(TAG, "onBackPressed  .....");
    }

    public static boolean isShowing() {
        return isActivityShowing;
    }

    private void initUI() {
        final ReminderInfoII reminderInfo = (ReminderInfoII) getIntent().getSerializableExtra(EXTRA_REMINDER_INFO);
        message = (TextView) findViewById(R.id.message);
        watchNow = (Button) findViewById(R.id.positiveButton);
        remindLater = (Button) findViewById(R.id.negativeButton);
        // reminderInfo is used without a null check, so the intent must carry the extra.
        message.setText(reminderInfo.getContent());
        watchNow.setText(R.string.watch_now);
        watchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getChannelById(reminderInfo.getChannelId());
            }
        });
        remindLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Posts the reminder for two minutes later. finish() then leads to onStop, which
            	// separately queues the next reminder.
            	sendMsgToRemindLater(reminderInfo);
                finish();
            }
        });
    }

    private void stop() {
        isActivityShowing = false;
        sendMsgToStartNext();
        // Finishes only if another activity is on top, so a reminder still in front is kept.
        if (!isTopActivity()) {
            finish();
        }
    }



    private void getChannelById(String channelId){
        DebugLog.debug(TAG, "getChannelById channelId:"+channelId);
    }

    public void onQueryChannelListSuccess(int counttotal, List<Channel> channelList) {
    }

    public void onQueryChannelByIdSuccess(Channel channel) {
        startPlayerActivity(channel);
    }

    public void onChannelException(int errorId) {
    }

    private void startPlayerActivity(final Channel channel) {
    }


    private void sendMsgToRemindLater(ReminderInfoII reminderInfo){
        Message message = mHandler.obtainMessage();
        message.what = MSG_REMIND_LATER;
        message.obj = reminderInfo;

        // The delay is in minutes: 2 gives 2*60*1000 = 120000 ms.
        long interval = 2;
        try {
            DebugLog.debug(TAG, "sendMsgToRemindLater interval:"+interval);
        } catch (NumberFormatException e) {
            interval = 2;
            Logger.printException(e);
        }
        mHandler.sendMessageDelayed(message, interval*60*1000);
    }

    private boolean isTopActivity() {
        boolean isTop = false;
        // Substring match of this class's simple name against the top activity's class name.
        if (getTopActivityName().contains(this.getClass().getSimpleName())) {
            isTop = true;
        }
        DebugLog.debug(TAG, "isTop = " + isTop);
        return isTop;
    }

    private String getTopActivityName() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the first running task and its top activity.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String topActivityName = cn.getClassName();
        DebugLog.debug(TAG, "topActivityName = " + topActivityName);
        return topActivityName;
    }

    /**
     * Static, so queued messages outlive the activity. MSG_REMIND_LATER carries the ReminderInfoII
     * in msg.obj.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_NEXT_REMINDER:
                    // 获得下个要提醒的节目
                    startNextReminder();
                    break;
                case MSG_REMIND_LATER:
                    // 稍后提醒
                    startReminderForLater((ReminderInfoII)msg.obj);
                    break;
                default:
                    break;
            }
        }
    };



    private void sendMsgToStartNext() {
        mHandler.sendEmptyMessageDelayed(MSG_START_NEXT_REMINDER, 1500);
    }

    private static void startNextReminder() {
        ReminderNotifier notifier = ReminderNotifier.getInstance();
        notifier.notifyUser(MyApplication.getContext(), null);
    }

    /**
     * Hands the deferred reminder back to notifyUser, whereas startNextReminder passes null.
     */
    private  static void startReminderForLater(ReminderInfoII reminderInfo) {
        ReminderNotifier notifier = ReminderNotifier.getInstance();
        notifier.notifyUser(MyApplication.getContext(), reminderInfo);
    }

    @Override
    public boolean isInitImageCache() {
        return false;
    }

}
