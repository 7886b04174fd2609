package com.huawei.android.multiscreen.dlna.sdk.common;

/**
 * 播放器的传输状态（UPnP AVTransport TransportState）
 * 
 */
public enum ETransportState
{
    INVALID, STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, PAUSED_RECODING, RECORDING, NO_MEDIA_PRESENT
}
