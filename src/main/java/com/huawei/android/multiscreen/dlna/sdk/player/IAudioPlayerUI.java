/*
 * Callbacks an audio player screen implements to receive commands, a new url, or a close request.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;

public interface IAudioPlayerUI {
    void onStop();

    void onSetVolume(int newValue);

    void onSetMute(Boolean newValue);

    void onPlay();

    void onPause();

    void onSeek(int newValue);

    void onSetUrl(MediaInfo media);

    void closeUI();
}
