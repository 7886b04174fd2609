/*
 * Shared base for the DmpPlayer implementations, keeping one slot for each kind of listener. Its
 * notify methods forward events to whichever listener is set and do nothing, or return false, when
 * none is. A static counter shared by all instances goes up in each constructor and down in each
 * release, and is logged both times. The last error code passed to notifyError is kept for
 * subclasses to read.
 */
package com.huawei.playerinterface;

import com.huawei.PEPlayerInterface.PEBWSwitchInfo;
import com.huawei.PEPlayerInterface.PEHttpDownInfo;
import com.huawei.PEPlayerInterface.PESegDownInfo;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.playerinterface.parameter.HAGetParam;

public abstract class PlayerBase implements DmpPlayer {
    private static final String TAG = "HAPlayer_PlayerBase";

    /**
     * Protected, unlike the other listeners, so subclasses can reach the prepared and completion
     * listeners directly.
     */
    protected DmpPlayer.OnPreparedListener preparedListener;
    protected DmpPlayer.OnCompletionListener completionListener;
    private DmpPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private DmpPlayer.OnSeekListener seekListener;
    private DmpPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    private DmpPlayer.OnErrorListener errorListener;
    private DmpPlayer.OnInfoListener infoListener;

    /**
     * Starts at 0 and is overwritten by each notifyError call, even when no error listener is set.
     */
    protected int errorCode = 0;

    /**
     * Equals constructor calls minus release calls across all instances, and the public
     * increaseRef and decreaseRef also change it; every release lowers it by one, including
     * repeated calls on the same player.
     */
    private static int playerRef = 0;

    public PlayerBase() {
        increaseRef();
        PlayerLog.i(TAG, "PlayerBase create playerRef:" + playerRef);
    }

    public static void increaseRef() {
        playerRef++;
    }

    public static void decreaseRef() {
        playerRef--;
    }

    protected int getErrorCode() {
        return errorCode;
    }

    /**
     * Default for keys no override handles: logs an error and returns null.
     */
    public Object getProperties(HAGetParam key) {
        PlayerLog.e(TAG, "getProperties fail no item:" + key);
        return null;
    }

    /**
     * Only lowers the shared counter; the listeners stay set.
     */
    public void release() {
        decreaseRef();

        PlayerLog.i(TAG, "PlayerBase release playerRef:" + playerRef);
    }

    public void setOnPreparedListener(DmpPlayer.OnPreparedListener preparedListener) {
        PlayerLog.d(TAG, "setOnPreparedListener()");
        this.preparedListener = preparedListener;
    }

    public void setOnCompletionListener(DmpPlayer.OnCompletionListener completionListener) {
        PlayerLog.d(TAG, "setOnCompletionListener()");
        this.completionListener = completionListener;
    }

    public void setOnBufferingUpdateListener(DmpPlayer.OnBufferingUpdateListener bufferingUpdateListener) {
        PlayerLog.d(TAG, "setOnBufferingUpdateListener()");
        this.bufferingUpdateListener = bufferingUpdateListener;
    }

    public void setOnSeekListener(DmpPlayer.OnSeekListener seekListener) {
        PlayerLog.d(TAG, "setOnSeekCompleteListener()");
        this.seekListener = seekListener;
    }

    public void setOnVideoSizeChangedListener(
            DmpPlayer.OnVideoSizeChangedListener videoSizeChangedListener) {
        PlayerLog.d(TAG, "setOnVideoSizeChangedListener()");
        this.videoSizeChangedListener = videoSizeChangedListener;
    }

    public void setOnErrorListener(DmpPlayer.OnErrorListener errorListener) {
        PlayerLog.d(TAG, "setOnErrorListener() :" + errorListener);
        this.errorListener = errorListener;
    }

    public void setOnInfoListener(final DmpPlayer.OnInfoListener infoListener) {
        PlayerLog.d(TAG, "setOnInfoListener()");
        this.infoListener = infoListener;
    }

    public void notifyPrepared(final DmpPlayer mediaPlayer) {
        if (preparedListener != null) {
            preparedListener.onPrepared(mediaPlayer);
        }
    }

    public void notifyCompletion(final DmpPlayer mediaPlayer) {
        if (completionListener != null) {
            completionListener.onCompletion(mediaPlayer);
        }
    }

    public void notifyBufferingUpdate(final DmpPlayer mediaPlayer, int percent) {
        if (bufferingUpdateListener != null) {
            bufferingUpdateListener.onBufferingUpdate(mediaPlayer, percent);
        }
    }

    /**
     * Start of playback is reported through the buffering update listener, so it reaches nobody
     * unless one is set.
     */
    public void notifyStartPlaying(final DmpPlayer mediaPlayer) {
        if (bufferingUpdateListener != null) {
            bufferingUpdateListener.onStartPlaying(mediaPlayer);
        }
    }

    public void notifySeekComplete(final DmpPlayer mediaPlayer) {
        if (seekListener != null) {
            seekListener.onSeekComplete(mediaPlayer);
        }
    }

    /**
     * Seek start and seek complete share the one seek listener set by setOnSeekListener.
     */
    public void notifySeekStart(final DmpPlayer mediaPlayer) {
        if (seekListener != null) {
            seekListener.onSeekStart(mediaPlayer);
        }
    }

    public void notifyVideoSizeChanged(final DmpPlayer mediaPlayer, int width, int height) {
        if (videoSizeChangedListener != null) {
            videoSizeChangedListener.onVideoSizeChanged(mediaPlayer, width, height);
        }
    }

    /**
     * Stores what as errorCode first, then returns the listener's answer, or false when no
     * listener is set.
     */
    public boolean notifyError(final DmpPlayer mediaPlayer, int what, int extra, Object obj) {
        errorCode = what;

        return errorListener != null ? errorListener.onError(mediaPlayer, what, extra, obj) : false;
    }

    public boolean notifyInfo(final DmpPlayer mediaPlayer, int what, int extra, Object obj) {

        return infoListener != null ? infoListener.onInfo(mediaPlayer, what, extra, obj) : false;
    }

    /**
     * These three send their info objects through the same info listener as notifyInfo, but drop
     * its return value.
     */
    public void notifyHttpDownInfo(final DmpPlayer mp, int what, int extra,
            PEHttpDownInfo httpDownInfo) {
        if (infoListener != null) {
            infoListener.onInfo(mp, what, extra, httpDownInfo);
        }
    }

    public void notifyBandwidthSwitchInfo(final DmpPlayer mp, int what, int extra,
            PEBWSwitchInfo bwSwitchInfo) {
        if (infoListener != null) {
            infoListener.onInfo(mp, what, extra, bwSwitchInfo);
        }
    }

    public void notifySegDownInfo(final DmpPlayer mp, int what, int extra,
            PESegDownInfo segDownInfo) {
        if (infoListener != null) {
            infoListener.onInfo(mp, what, extra, segDownInfo);
        }
    }
}
