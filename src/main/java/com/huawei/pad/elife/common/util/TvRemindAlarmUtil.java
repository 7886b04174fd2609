package com.huawei.pad.elife.common.util;

import android.content.Context;

/**
 * Remind Alarm operation tool
 */
public class TvRemindAlarmUtil {

    /**
     * setAlarm, currently does nothing
     */
    public static void setAlarm(long remindDateTime,
            int channelId, Context mContext) 
    {
    }

    /**
     * cancel Alarm, currently does nothing
     */
    public static void cancelAlarm(Context mContext, int channelId) 
    {
    }
}
