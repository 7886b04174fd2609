/*
 * Declares playback control of one remote renderer. It covers pushing media with an optional
 * hh:mm:ss start time, queuing the next media, transport commands, seeking and volume, and it
 * answers queries for volume, position and transport state. Continuous state and progress updates
 * run between startSync and stopSync and go to the listeners given to startSync.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc;

import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PlayerStateChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFailedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.VolumeInfo;

/**
 * 对一个远端DMR的播放控制
 */
public interface IDmcTransportController
{
    /**
     * 推送媒体并从头开始播放
     */
    public boolean push(MediaInfo mediaInfo);

    /**
     * 推送媒体并从playTime（hh:mm:ss）开始播放
     */
    public boolean push(MediaInfo mediaInfo, String playTime);

    /**
     * 设置下一个播放的媒体
     */
    public boolean setNextUri(MediaInfo mediaInfo);

    public boolean play();

    public boolean pause();

    public boolean stop();

    /**
     * 定位到target（hh:mm:ss）
     */
    public boolean seek(String target);

    /**
     * 设置音量，0-100
     */
    public boolean setVolume(int volume);

    public VolumeInfo getVolume();

    public PositionInfo getPositionInfo();

    /**
     * Transport state is reported separately from the progress returned by getPositionInfo.
     */
    public TransportStateInfo getTransportStateInfo();

    /**
     * 开始同步播放状态和进度，结果交给两个监听器
     */
    public void startSync(PlayerStateChangedListener stateListener, SyncFailedListener failedListener);

    /**
     * 停止同步
     */
    public void stopSync();

    /**
     * 暂停进度同步，直到下一次定位
     */
    public void stopProcessSync();
}
