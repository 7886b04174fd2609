/*
 * Contract between the local renderer and its player: the player is registered here, and state and
 * volume changes are pushed through the notify methods toward remote control points.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmr;

import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.VolumeInfo;

/**
 * 本地DMR的传输控制：设置执行命令的播放器，并把播放器的状态通知远端控制点
 */
public interface IDmrTransportController
{
    void setPlayerController(IPlayerController playerController);

    IPlayerController getPlayerController();

    void notifyTransportStateChanged(TransportStateInfo transportStateInfo);

    void notifyVolumeChanged(VolumeInfo volumeInfo);
}
