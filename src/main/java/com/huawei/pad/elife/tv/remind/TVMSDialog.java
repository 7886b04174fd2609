/*
 * Full-screen activity without a title bar that shows tvms_layout and keeps a static flag
 * TVMSNotifier reads to avoid stacking dialogs. The flag is set in onCreate and cleared in
 * onDestroy or stop(). stop() also schedules a ReminderNotifier.notifyUser(null) pass 1500 ms
 * later on a static handler, so queued reminders get processed. It then finishes the activity only
 * when the top activity's name lacks this class's simple name.
 */
package com.huawei.pad.elife.tv.remind;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.huawei.ott.elife.MyApplication;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.uicommon.elife.util.DebugLog;

public class TVMSDialog extends BaseActivity {

    private static final String TAG = "TVMSDialog";

    /**
     * Set in onCreate and cleared in stop() or onDestroy().
     */
    private static boolean isTVMSDialogShowing = false;

    /**
     * The what value mHandler handles to start the next reminder pass.
     */
    private static final int MSG_START_NEXT_TVMS = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug(TAG, "onCreate  .....");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tvms_layout);
        isTVMSDialogShowing = true;
    }

    /**
     * Static, so the value is shared by all instances and readable before any dialog exists.
     */
    public static boolean isShowing() {
        return isTVMSDialogShowing;
    }
    
    private static void startNextTVMS() {
    	ReminderNotifier remind = ReminderNotifier.getInstance();
    	remind.notifyUser(MyApplication.getContext(), null);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DebugLog.debug(TAG, "onBackPressed  .....");
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLog.debug(TAG, "onStop  .....");
    }

    private void stop() {
        isTVMSDialogShowing = false;
        sendMsgToStartNext();
        // A dialog that is currently in front is left open; only one that is not on top is
        // finished.
        if (!isTopActivity()) {
            finish();
        }
    }

    private boolean isTopActivity() {
        boolean isTop = false;
        if (getTopActivityName().contains(this.getClass().getSimpleName())) {
            isTop = true;
        }
        DebugLog.debug(TAG, "isTop = " + isTop);
        return isTop;
    }

    private String getTopActivityName() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String topActivityName = cn.getClassName();
        DebugLog.debug(TAG, "topActivityName = " + topActivityName);
        return topActivityName;
    }

    private void sendMsgToStartNext(){
        // The next pass runs 1500 ms after stop().
        mHandler.sendEmptyMessageDelayed(MSG_START_NEXT_TVMS, 1500);
    }
    
    /**
     * Static handler, so a pending message still runs after this activity is gone; startNextTVMS
     * uses the application context for the same reason.
     */
    private static Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case MSG_START_NEXT_TVMS:
                startNextTVMS();
                break;
            default:
                break;
            }
        };
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.debug(TAG, "onDestroy  .....");
        isTVMSDialogShowing = false;
    }

    @Override
    public boolean isInitImageCache() {
        return false;
    }

}
