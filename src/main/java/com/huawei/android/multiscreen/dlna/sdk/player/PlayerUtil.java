/*
 * Two static helpers for the player. One turns a count of seconds into display text through a
 * format string resource. The other reports which device supplies the media currently selected in
 * the local play list, or -1 if none applies.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import android.content.Context;

import com.huawei.android.multiscreen.dlna.sdk.R;
import com.huawei.android.multiscreen.dlna.sdk.common.DmsMediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayListManager;

import java.util.Formatter;
import java.util.Locale;

/**
 * 根据时间长度，转换成时间字符串
 */
public class PlayerUtil
{
    /**
     * 时间字符串
     * 
     * @param context
     * @param secs
     * @return
     */
    public static String makeTimeString(Context context, long secs)
    {
        // The short format is used below one hour and the long one from 3600 seconds up. Both read
        // their values by position from the argument array built below.
        String durationFormat = context.getString(secs < 3600 ? R.string.durationformatshort : R.string.durationformatlong);
        Object[] sTimeArgs = new Object[5];
        // Each slot holds a different split of the same value. For secs = 3725 the slots are 1
        // hour, 62 total minutes, 2 minutes within the hour, 3725 total seconds and 5 seconds
        // within the minute.
        sTimeArgs[0] = secs / 3600;
        sTimeArgs[1] = secs / 60;
        sTimeArgs[2] = (secs / 60) % 60;
        sTimeArgs[3] = secs;
        sTimeArgs[4] = secs % 60;
        StringBuilder sFormatBuilder = new StringBuilder();
        sFormatBuilder.setLength(0);

        Formatter sFormatter = new Formatter(sFormatBuilder, Locale.getDefault());
        return sFormatter.format(durationFormat, sTimeArgs).toString();
    }

    /*
     * 当前正在dms视频播放的设备id
     */
    public static int getCurrentDMSDeviceId()
    {
        int deviceId = -1;
        DmsMediaInfo dmsMediaInfo = null;

        MediaInfo mediaInfo = MediaPlayListManager.getInstance().getLocalPlayList().getCurrentMedia();

        // The result stays -1 when there is no current media, when the media is not DmsMediaInfo,
        // or when it reports itself as a local file.
        if (mediaInfo != null && mediaInfo instanceof DmsMediaInfo)
        {
            dmsMediaInfo = mediaInfo.isLocalFile() ? null : (DmsMediaInfo)mediaInfo;
        }
        deviceId = dmsMediaInfo == null ? -1 : dmsMediaInfo.getDeviceId();

        return deviceId;
    }
}
