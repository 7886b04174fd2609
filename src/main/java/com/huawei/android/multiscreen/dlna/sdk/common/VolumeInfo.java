package com.huawei.android.multiscreen.dlna.sdk.common;

/**
 * 音量信息，音量范围 0-100
 * 
 */
public class VolumeInfo
{
    private int currentVolume;

    private boolean mute;

    public int getCurrentVolume()
    {
        return currentVolume;
    }

    public void setCurrentVolume(int currentVolume)
    {
        this.currentVolume = currentVolume;
    }

    public boolean isMute()
    {
        return mute;
    }

    public void setMute(boolean mute)
    {
        this.mute = mute;
    }
}
