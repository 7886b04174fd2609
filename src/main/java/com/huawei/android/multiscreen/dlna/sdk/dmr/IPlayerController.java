/*
 * Callbacks that a local player implements to carry out remote commands; each returns whether it
 * succeeded, and onGetPositionInfo reports the current position.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmr;

import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;

/**
 * 本地DMR的播放器：远端控制点发来的命令由它执行
 */
public interface IPlayerController
{
    boolean onSetUri(MediaInfo mediaInfo);

    boolean onSetNextUri(MediaInfo mediaInfo);

    boolean onPlay();

    boolean onPause();

    boolean onStop();

    /**
     * @param timeStr 目标时间 hh:mm:ss
     */
    boolean onSeek(String timeStr);

    /**
     * @param volume 0-100
     */
    boolean onSetVolume(int volume);

    /**
     * Takes a boxed Boolean; the transport controller passes its primitive flag, which is
     * autoboxed.
     */
    boolean onSetMute(Boolean mute);

    PositionInfo onGetPositionInfo();
}
