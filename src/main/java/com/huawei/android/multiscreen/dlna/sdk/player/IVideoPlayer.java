/*
 * Adds a UI hook and a stored seek value to IAVPlayer.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

public interface IVideoPlayer extends IAVPlayer {
    void setVideoUI(IVideoPlayerUI ivideoPlayerUI);

    int getSeekValue();

    void setSeekValue(int seekValue);

}
