package com.huawei.android.multiscreen.dlna.sdk.common;

/**
 * 播放器状态变化监听器
 * 
 */
public interface PlayerStateChangedListener
{
    void onPositionChanged(PositionInfo positionInfo);

    void onTransportStateChanged(TransportStateInfo transportInfo);

    void onMediaChanged(MediaInfo mediaInfo);

    void onVolumeChanged(VolumeInfo volumeInfo);
}
