/*
 * On a session-timeout broadcast, turns off the application's session-timeout sending flag and
 * then opens SessionTimeOutActivity.
 */
package com.huawei.pad.elife.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.common.activity.SessionTimeOutActivity;

/**
 * <br>Class desc: 广播接收器，处理会话超时事件<br>
 */
public class SessionTimeoutReciver extends BroadcastReceiver
{

    private static final String TAG = "SessionTimeout";
    
    public static int providerType = ConfigDataUtil.getInstance().getVersion();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger.d(TAG, "receive session overtime broadcast........................");
        
        MyApplication.getContext().setCanSendSessionTimeout(false);
        
        Intent mIntent = new Intent();
        // NEW_TASK is required because a receiver Context is not an Activity; CLEAR_TOP reuses an
        // existing SessionTimeOutActivity in the task and closes activities above it rather than
        // stacking another.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.setClass(context, SessionTimeOutActivity.class);
        context.startActivity(mIntent);

    }

}
