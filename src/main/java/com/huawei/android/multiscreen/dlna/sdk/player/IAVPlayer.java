/*
 * Operations shared by IAudioPlayer and IVideoPlayer, which extend it. The on-prefixed calls and
 * closeUI mirror the methods of the player UI interfaces. stop, setVolume, play, pause, seek and
 * push report success as a boolean. The notify methods carry transport and position updates.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import android.os.Bundle;

import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PlayerStateChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFailedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.VolumeInfo;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;

public interface IAVPlayer {
    void onStop();

    void onSetVolume(int newValue);

    void onSetMute(Boolean newValue);

    void onPlay();

    void onPause();

    void onSeek(int newValue);

    TransportStateInfo getTransportInfo();

    PositionInfo getPositionInfo();

    VolumeInfo getVolumeInfo();

    void closeUI();

    void onSetUri(MediaInfo media);

    void setActivityClass(String className);

    void runPlayer(Bundle bundle);

    void setDevice(IRemoteDmrDevice remoteDevice);

    void setFaildListener(SyncFailedListener listener);

    void setPlayStateChangedListener(PlayerStateChangedListener listener);

    boolean stop();

    boolean setVolume(int volume);

    boolean play();

    boolean pause();

    boolean seek(String target);

    boolean push(MediaInfo media, String target);

    void startSyncWorker();

    void stopProcessSync();

    void closeSyncWorker();

    /**
     * AudioPlayerService calls this after each successful start, pause and stop, with PLAYING,
     * PAUSED_PLAYBACK or STOPPED.
     */
    void notifyTransportInfo(TransportStateInfo stateInfo);

    void notifyPositionInfo(PositionInfo positionInfo);
}
