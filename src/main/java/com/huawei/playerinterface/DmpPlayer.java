/*
 * Declares the playback calls and listener callbacks the player's users work with. In the
 * implementation shown, setDataSource and setDisplay come first, then prepare, then start once
 * OnPreparedListener fires, and release at the end. Tuning and queries without their own method go
 * through setProperties and getProperties with HASetParam and HAGetParam keys. Each kind of
 * listener has its own setter and receives the player that raised the event.
 */
package com.huawei.playerinterface;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

/**
 * The media player as its users see it. Positions and durations are in ms. The listeners are
 * called on the thread that created the player.
 */
public interface DmpPlayer {

    void setDataSource(String url);

    void setDisplay(SurfaceView view);

    void setSurfaceSize(Surface surface, Rect rect);

    /**
     * Opens the media; OnPreparedListener or OnErrorListener tells the outcome.
     */
    void prepare();

    void start();

    void pause();

    /**
     * Stops output while the surface is gone; resume brings it back.
     */
    void suspend();

    /**
     * @param play 1 plays on after resuming, 0 stays paused
     */
    void resume(int play);

    void stop();

    void release();

    /**
     * PowerPlayer treats this as seekTo(msec, -1), which keeps the play state.
     */
    void seekTo(int msec);

    /**
     * @param flag -1 keeps the play state, 0 pauses, 1 plays after the seek
     */
    void seekTo(int msec, int flag);

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    int getVideoWidth();

    int getVideoHeight();

    int getVideoWidthByBitrate(int bitrate);

    int getVideoHeightByBitrate(int bitrate);

    Object getProperties(HAGetParam key);

    /**
     * Returns a status code. PowerPlayer answers HA_OK, HA_NO_SUPPORT or HA_ERR for the keys it
     * handles itself.
     */
    int setProperties(HASetParam key, Object value);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekListener(OnSeekListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    interface OnPreparedListener {
        void onPrepared(DmpPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(DmpPlayer mp);
    }

    interface OnBufferingUpdateListener {
        /**
         * @param percent below 100 while buffering, 100 when enough is buffered
         */
        void onBufferingUpdate(DmpPlayer mp, int percent);

        /**
         * PowerPlayer calls this when start() actually starts the renderer.
         */
        void onStartPlaying(DmpPlayer mp);
    }

    interface OnSeekListener {
        void onSeekStart(DmpPlayer mp);

        void onSeekComplete(DmpPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(DmpPlayer mp, int width, int height);
    }

    interface OnErrorListener {
        /**
         * @param what error type (1, 100 to 112)
         * @param extra detail, e.g. the HTTP status for 105 or the CA code for 107
         */
        boolean onError(DmpPlayer mp, int what, int extra, Object obj);
    }

    interface OnInfoListener {
        boolean onInfo(DmpPlayer mp, int what, int extra, Object obj);
    }
}
