/*
 * Drives a remote DLNA renderer for audio and relays its events to a UI. setDevice stores the
 * device with PlayerControllerManager and caches its transport controller. Every play, pause,
 * seek, volume, push and sync call then passes straight to that controller. startSyncWorker
 * registers this object as both state and failure listener, and it forwards those callbacks to the
 * listeners given through setPlayStateChangedListener and setFaildListener. The on* callbacks
 * reach the registered IAudioPlayerUI, and startUI launches the activity named by className.
 * Next-track choice reads the static mAudioPlayeMode, which is shared by every instance.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.multiscreen.dlna.sdk.common.AudioChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.EPlayerMode;
import com.huawei.android.multiscreen.dlna.sdk.common.ESyncFailedType;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PlayerStateChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFaildMessage;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFailedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.VolumeInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IDmcTransportController;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayList;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayListManager;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.PlayerControllerManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AudioPlayer implements IAudioPlayer, PlayerStateChangedListener, SyncFailedListener {

    private static final String TAG = "AudioPlayer";

    // The Audio Player play mode
    public static AudioPlayeMode mAudioPlayeMode = AudioPlayeMode.Orderly;

    public static int playMode = 0;

    // Whether activity is active
    public static boolean isAudioActivityUp = false;

    private PlayerStateChangedListener playerStateListener;

    private SyncFailedListener syncFailedListener;

    /**
     * -1 until onSeek or setSeekValue stores a position. getSeekValue returns whatever was stored
     * last.
     */
    private int onSeekValue = -1;

    /**
     * AudioChangeListener list
     */
    private List<AudioChangedListener> audioChangedListenerList = new ArrayList<AudioChangedListener>();

    /**
     * Audio UI class name
     */
    private String className = AudioPlayerActivity.class.getName();

    /**
     * Audio interface
     */
    private IAudioPlayerUI audioUI;

    /**
     * Audio service class
     */
    private Class audioServiceClass = AudioPlayerService.class;

    /**
     * getNextAudio and hasNextAudio branch on these modes. The declaration order gives ordinals 0
     * to 3, matching the AudioPlayeMode_ ints in AVConstant.
     */
    public enum AudioPlayeMode {
        Orderly, RepeatPlaylist, Shuffle, RepeatSingleSong
    }

    /**
     * Builds an explicit intent for className inside the DlnaManager context.
     * FLAG_ACTIVITY_NEW_TASK is needed because Android rejects startActivity from a non-Activity
     * context without it. With a null bundle the activity gets no extras.
     */
    private void startUI(Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(DlnaManager.getInstance().getContext(), className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DlnaManager.getInstance().getContext().startActivity(intent);
    }
    /**
     * Set by setDevice. Every transport method dereferences it without a null check, so it has to
     * hold a controller before any of them runs.
     */
    public IDmcTransportController dmcTransportController;
    
    /**
     * Uses the DMR playlist when the controller manager reports DmrPlayer mode and the local
     * playlist in every other mode. The result can change between calls if that mode changes.
     */
    @Override
    public MediaPlayList getCurrnetPlayList() {
        MediaPlayList list;
        if (PlayerControllerManager.getInstance().getPlayerMode() == EPlayerMode.DmrPlayer) {
            list = MediaPlayListManager.getInstance().getDmrPlayList();
        } else {
            list = MediaPlayListManager.getInstance().getLocalPlayList();
        }
        return list;
    }

    @Override
    public void addAudioChangeListener(AudioChangedListener listener) {
        synchronized (audioChangedListenerList) {
            audioChangedListenerList.add(listener);
        }
    }

    @Override
    public void removeAudioChangeListener(AudioChangedListener listener) {
        synchronized (audioChangedListenerList) {
            audioChangedListenerList.remove(listener);
        }
    }
    
    @Override
    public void nofityAudioChange() {
        synchronized (audioChangedListenerList) {
            // Null entries are dropped during the walk. Listeners run under the lock, and the lock
            // is reentrant, so the walk goes over a copy and a listener may add or remove
            // listeners inside onAudioChanged.
            Iterator<AudioChangedListener> iter =
                new ArrayList<AudioChangedListener>(audioChangedListenerList).iterator();
            while (iter.hasNext()) {
                AudioChangedListener changeListerner = iter.next();
                if (null == changeListerner) {
                    // remove(null) deletes the first null in the live list. Because the walk runs
                    // over a copy, each null met removes one null from the live list.
                    audioChangedListenerList.remove(changeListerner);
                    continue;
                }
                changeListerner.onAudioChanged();
            }
        }
    }

    /**
     * Forwards sync failures reported by the controller after startSyncWorker. setFaildListener
     * has to be called first, since there is no null check.
     */
    @Override
    public void OnFaild(ESyncFailedType type, SyncFaildMessage faildMessage) {
        syncFailedListener.OnFaild(type, faildMessage);
    }

    /**
     * Like the other state callbacks, this passes straight to the listener from
     * setPlayStateChangedListener, which must be set before sync starts.
     */
    @Override
    public void onPositionChanged(PositionInfo positionInfo) {
        playerStateListener.onPositionChanged(positionInfo);
    }

    @Override
    public void onTransportStateChanged(TransportStateInfo transportinfo) {
        playerStateListener.onTransportStateChanged(transportinfo);
    }

    @Override
    public void onMediaChanged(MediaInfo mediaInfo) {
        playerStateListener.onMediaChanged(mediaInfo);
    }

    @Override
    public void onVolumeChanged(VolumeInfo volumeInfo) {
        playerStateListener.onVolumeChanged(volumeInfo);
    }

    /**
     * Changes both the activity startUI launches and the name onSetUri compares with the top
     * activity.
     */
    @Override
    public void setActivityClass(String className) {
        this.className = className;
    }

    @Override
    public void setAudioUI(IAudioPlayerUI audioUI) {
        this.audioUI = audioUI;
    }

    @Override
    public void setAudioPlayerServiceClass(Class cls) {
        audioServiceClass = cls;
    }

    @Override
    public void startAudioPlayerService() {
        DlnaManager.getInstance().getContext()
            .startService(new Intent(DlnaManager.getInstance().getContext(), audioServiceClass));
    }

    @Override
    public void stopAudioPlayerService() {
        DlnaManager.getInstance().getContext()
            .stopService(new Intent(DlnaManager.getInstance().getContext(), audioServiceClass));
    }

    @Override
    public void runPlayer(Bundle bundle) {
        startUI(bundle);
    }

    /**
     * Clearing audioUI makes the later on* callbacks do nothing, and makes the next onSetUri
     * launch a fresh UI.
     */
    @Override
    public void closeUI() {
        if (audioUI != null) {
            audioUI.closeUI();
            audioUI = null;
        }
    }

    @Override
    public void setPlayStateChangedListener(PlayerStateChangedListener audioListener) {
        playerStateListener = audioListener;
    }

    @Override
    public void setFaildListener(SyncFailedListener faildListener) {
        syncFailedListener = faildListener;
    }

    /**
     * A null device throws at getTransportController after the manager has already been given
     * null.
     */
    @Override
    public void setDevice(IRemoteDmrDevice device) {
        PlayerControllerManager.getInstance().setRemoteDmrDevice(device);
        dmcTransportController = device.getTransportController();
    }

    /**
     * Passing this twice routes sync events back through onPositionChanged,
     * onTransportStateChanged, onMediaChanged, onVolumeChanged and OnFaild.
     */
    @Override
    public void startSyncWorker() {
    	dmcTransportController.startSync(this, this);
    }
    
    @Override
    public void stopProcessSync() {
    	dmcTransportController.stopProcessSync();
    }
    
    @Override
    public void closeSyncWorker() {
    	dmcTransportController.stopSync();
    }
    
    /**
     * The transport methods from here on return the controller's own result without changing it.
     */
    @Override
    public boolean push(MediaInfo info, String metaData) {
    	return dmcTransportController.push(info, metaData);
    }
    
    @Override
    public boolean play() {
    	return dmcTransportController.play();
    }

    @Override
    public boolean pause() {
    	return dmcTransportController.pause();
    }

    @Override
    public boolean stop() {
    	return dmcTransportController.stop();
    }

    @Override
    public boolean setVolume(int desiredVolume) {
    	return dmcTransportController.setVolume(desiredVolume);
    }

    @Override
    public boolean seek(String target) {
    	return dmcTransportController.seek(target);
    }

    @Override
    public TransportStateInfo getTransportInfo() {
    	return dmcTransportController.getTransportStateInfo();
    }

    @Override
    public PositionInfo getPositionInfo() {
    	return dmcTransportController.getPositionInfo();
    }

    @Override
    public VolumeInfo getVolumeInfo() {
    	return dmcTransportController.getVolume();
    }

    @Override
    public void onPlay() {
        if (audioUI != null) {
            audioUI.onPlay();
        }
    }

    @Override
    public void onStop() {
        if (audioUI != null) {
            audioUI.onStop();
        }
    }

    @Override
    public void onPause() {
        if (audioUI != null) {
            audioUI.onPause();
        }
    }

    /**
     * Stores the position before the UI check, so getSeekValue reflects the seek even when no UI
     * is registered.
     */
    @Override
    public void onSeek(int position) {
        setSeekValue(position);
        if (audioUI != null) {
            audioUI.onSeek(position);
        }
    }

    @Override
    public void onSetVolume(int volume) {
        if (audioUI != null) {
            audioUI.onSetVolume(volume);
        }
    }

    @Override
    public void onSetMute(Boolean value) {
        if (audioUI != null) {
            audioUI.onSetMute(value);
        }
    }

    /**
     * With no UI registered it launches one and drops mediaInfo. Otherwise it asks for the single
     * most recent task. Only if that task's top activity is className does the UI receive the
     * media. Any other top activity causes a relaunch, again without mediaInfo. get(0) expects the
     * task list to be non-empty.
     */
    @Override
    public void onSetUri(MediaInfo mediaInfo) {
        if (audioUI == null) {
            startUI(null);
            return;
        }

        // Judge whether there is activity that plays the component
        ActivityManager localActivityManager = (ActivityManager) DlnaManager.getInstance()
            .getContext()
            .getSystemService(Context.ACTIVITY_SERVICE);
        String top = localActivityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        if (className.equals(top)) {
            audioUI.onSetUrl(mediaInfo);
        } else {
            startUI(null);
        }
    }

    @Override
    public void notifyTransportInfo(TransportStateInfo transportStateInfo) {
        PlayerControllerManager.getInstance().notifyTransportStateChanged(transportStateInfo);
    }

    @Override
    public void notifyPositionInfo(PositionInfo positionInfo) {
        PlayerControllerManager.getInstance().notifyPositionChanged(positionInfo);
    }

    @Override
    public void setSeekValue(int positon) {
        onSeekValue = positon;
    }

    @Override
    public int getSeekValue() {
        return onSeekValue;
    }
    
    /**
     * Get next media
     * 
     * @param isAuto
     * @return MediaInfo
     */
    @Override
    public MediaInfo getNextAudio(Boolean isAuto) {
        MediaInfo playerItem = null;
        MediaPlayList playlist = getCurrnetPlayList();

        // Single repeat mode
        if (mAudioPlayeMode == AudioPlayeMode.RepeatSingleSong && isAuto) {
            playerItem = playlist.getCurrentMedia();
        } else if (mAudioPlayeMode == AudioPlayeMode.RepeatPlaylist) {
            playerItem = playlist.moveToNext();
            if (playerItem == null) {
                playerItem = playlist.getMedia(0);
                playlist.setCurrentIndex(0);
            }
        } else if (mAudioPlayeMode == AudioPlayeMode.Shuffle) {
            // Picks a uniform index in 0 to size-1 and makes it current. For example, size 5 and
            // random 0.73 give 3.65, which truncates to 3. The pick can equal the current index.
            int index = (int) (Math.random() * playlist.size());
            playerItem = playlist.getMedia(index);
            playlist.setCurrentIndex(index);
        } else {
            playerItem = playlist.moveToNext();
        }
        return playerItem;
    }

    /**
     * Mirrors the branches of getNextAudio. RepeatPlaylist reports true whenever the list has any
     * item. Shuffle draws its own random index, separate from the one getNextAudio will later
     * draw, and reports whether that slot held media.
     */
    @Override
    public boolean hasNextAudio(Boolean isAuto) {

        boolean ishas;
        MediaPlayList playlist = getCurrnetPlayList();
        
        if (mAudioPlayeMode == AudioPlayeMode.RepeatSingleSong && isAuto) {
            ishas = true;
        } else if (mAudioPlayeMode == AudioPlayeMode.RepeatPlaylist) {
            ishas = playlist.hasNext() || playlist.size() > 0;
        } else if (mAudioPlayeMode == AudioPlayeMode.Shuffle) {
            int index = (int) (Math.random() * playlist.size());
            // Looks the playlist up again instead of reusing playlist. The two agree unless the
            // player mode changed in between.
            MediaInfo playerItem = getCurrnetPlayList().getMedia(index);
            ishas = playerItem == null ? false : true;
        } else {
            ishas = playlist.hasNext();
        }

        return ishas;

    }
}
