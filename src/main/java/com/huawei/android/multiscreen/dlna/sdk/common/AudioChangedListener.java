package com.huawei.android.multiscreen.dlna.sdk.common;

/**
 * 当前播放的音频变化监听器
 * 
 */
public interface AudioChangedListener
{
    void onAudioChanged();
}
