/*
 * Implements IPlayerController by logging each request and reporting success, keeping only the
 * MediaInfo from the latest onSetUri. onGetPositionInfo builds its answer from that saved media,
 * with fixed elapsed and duration strings, and returns null until a URI has been set.
 */
package com.huawei.pad.elife.player.airplay;

import android.content.Context;

import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.dmr.IPlayerController;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

public class PlayerControllerDemo implements IPlayerController {
    Context context;
    /**
     * Written only by onSetUri and read only by onGetPositionInfo; null until the first onSetUri.
     */
    MediaInfo mediaInfo;
    private static final String TAG = "PlayerControllerDemo";

    public PlayerControllerDemo(Context context) {
        this.context = context;
    }

    @Override
    public boolean onPause() {
        DebugLog.d(TAG, "received onPause action!");
        return true;
    }

    @Override
    public boolean onPlay() {
        DebugLog.d(TAG, "received onPlay action!");
        return true;
    }

    @Override
    public boolean onSetMute(Boolean arg0) {
        DebugLog.d(TAG, "received onSetMute action!");
        return true;
    }

    @Override
    public boolean onSetVolume(int arg0) {
        DebugLog.d(TAG, "received onSetVolume action!");
        return true;
    }

    @Override
    public PositionInfo onGetPositionInfo() {
        DebugLog.d(TAG, "received onGetPositionInfo action!");
        PositionInfo positionInfo = null;
        // Once media is saved, URI and metadata come from it while relative time and duration are
        // fixed, so every track reports 00:00:10 of 3:00:00.
        if (mediaInfo != null) {
            positionInfo = new PositionInfo();
            positionInfo.setRelTime("00:00:10");
            positionInfo.setTrackDur("3:00:00");
            positionInfo.setTrackMetaData(mediaInfo.getMetaData());
            positionInfo.setTrackURI(mediaInfo.getUrl());
        }
        return positionInfo;
    }

    @Override
    public boolean onSetNextUri(MediaInfo arg0) {
        // Returns true without storing arg0, so position info keeps describing the current URI.
        DebugLog.d(TAG, "received onSetNextUri action!");
        return true;
    }

    @Override
    public boolean onSetUri(MediaInfo arg0) {
        DebugLog.d(TAG, "received MediaInfo action!");
        // Each call replaces the previously saved media.
        mediaInfo = arg0;
        return true;
    }

    @Override
    public boolean onSeek(String arg0) {
        DebugLog.d(TAG, "received onSeek action!");
        return true;
    }

    @Override
    public boolean onStop() {
        DebugLog.d(TAG, "received onStop action!");
        return true;
    }

}
