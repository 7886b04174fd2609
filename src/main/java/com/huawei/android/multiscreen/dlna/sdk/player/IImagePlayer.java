/*
 * Image player contract implemented by ImagePlayer. setUri, setNextUri and stop act on a remote
 * renderer chosen with setPlayerDeviceClient. The on-prefixed calls and closeUI pass media and
 * commands to the UI set with setImagePlayerUI, and runPlayer launches the screen. The notify
 * methods forward state to the shared player controller.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import android.os.Bundle;

import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PlayerStateChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;

public interface IImagePlayer {
    void onStop();

    void onSetUri(MediaInfo media);

    void onSetNextUri(MediaInfo media);

    void closeUI();

    void setActivityClass(String packageName);

    void setPlayerDeviceClient(IRemoteDmrDevice remoteDmrDevice);

    void runPlayer(Bundle bundle);

    void setImagePlayerUI(IImagePlayerUI iimagePlayerUI);

    void setPlayStateChangedListener(PlayerStateChangedListener iplayerstatelistener);

    boolean setUri(MediaInfo mediainfo);

    // Stop playing any media
    boolean stop();

    void notifyTransportInfo(TransportStateInfo stateInfo);

    void notifyPositionInfo(PositionInfo positionInfo);

    void notifyMediaChanged(MediaInfo mediaInfo);

    boolean setNextUri(MediaInfo mediainfo);

}
