/*
 * Extends IPlayerController with callbacks that report transport state, volume, media and position
 * changes, and with accessors for the image, audio and video players, the player mode and the
 * remote DMR device. runPlayer takes its input as a Bundle.
 */
package com.huawei.android.multiscreen.dlna.sdk.playercontroller;

import android.os.Bundle;

import com.huawei.android.multiscreen.dlna.sdk.common.EPlayerMode;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.VolumeInfo;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.dmr.IPlayerController;
import com.huawei.android.multiscreen.dlna.sdk.player.IAudioPlayer;
import com.huawei.android.multiscreen.dlna.sdk.player.IImagePlayer;
import com.huawei.android.multiscreen.dlna.sdk.player.IVideoPlayer;

/**
 * Define player controller management interface.
 */
public interface IPlayerControllerManager extends IPlayerController {
    void notifyTransportStateChanged(TransportStateInfo transportStateInfo);

    /**
     * SystemVolumeBroadcast calls this on PlayerControllerManager with a volume already scaled to
     * 0 to 100.
     */
    void notifyVolumeChanged(VolumeInfo volumeInfo);

    void notifyMediaChanged(MediaInfo mediaInfo);

    void notifyPositionChanged(PositionInfo positionInfo);
    
    void setImagePlayer(IImagePlayer imagePlayer);

    void setAudioPlayer(IAudioPlayer audioPlayer);

    void setVideoPlayer(IVideoPlayer videoPlayer);
    
    IVideoPlayer getVideoPlayer();
    
    IImagePlayer getImagePlayer();
    
    IAudioPlayer getAudioPlayer();
    
    void setPlayerMode(EPlayerMode playerMode);
    
    EPlayerMode getPlayerMode();
    
    void setRemoteDmrDevice(IRemoteDmrDevice dmrDevice);
    
    IRemoteDmrDevice getRemoteDmrDevice(); 
    
    void runPlayer(Bundle bundle);
}
