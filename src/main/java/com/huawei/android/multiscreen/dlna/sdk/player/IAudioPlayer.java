/*
 * Audio additions to IAVPlayer. AudioPlayerService calls getNextAudio(true) to advance after
 * completion or errors, and calls nofityAudioChange when a track is prepared or the list ends.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import com.huawei.android.multiscreen.dlna.sdk.common.AudioChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayList;

public interface IAudioPlayer extends IAVPlayer {
    void setAudioUI(IAudioPlayerUI iaudioPlayerUI);

    boolean hasNextAudio(Boolean isAutoFlag);

    /**
     * A null result ends the list: AudioPlayerService then stops or broadcasts completion.
     */
    MediaInfo getNextAudio(Boolean isAutoFlag);

    void setAudioPlayerServiceClass(@SuppressWarnings("rawtypes") Class cls);

    void addAudioChangeListener(AudioChangedListener listener);

    void removeAudioChangeListener(AudioChangedListener listener);

    MediaPlayList getCurrnetPlayList();

    void startAudioPlayerService();

    void stopAudioPlayerService();

    void nofityAudioChange();

    int getSeekValue();

    void setSeekValue(int seekValue);

}
