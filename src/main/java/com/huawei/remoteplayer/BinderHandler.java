/*
 * Adapts one service-side player to the remote client: it serves as each of the player's listeners
 * and turns every event into one onCallBack call carrying the player's id, an event type and two
 * ints. The callback can be set or cleared at any time, and events arriving while it is null are
 * dropped. release ends the player and clears the callback, so later events go nowhere.
 */
package com.huawei.remoteplayer;

import android.os.RemoteException;

import com.huawei.dmpbase.PlayerLog;
import com.huawei.playerinterface.DmpPlayer;

/**
 * Holds one player of the service and passes its events to the client's callback, tagged with
 * the player's id.
 */
public class BinderHandler implements DmpPlayer.OnPreparedListener, DmpPlayer.OnCompletionListener,
        DmpPlayer.OnBufferingUpdateListener, DmpPlayer.OnErrorListener, DmpPlayer.OnInfoListener,
        DmpPlayer.OnSeekListener, DmpPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "BinderHandler";

    public static final int CALLBACK_TYPE_ERROR = 1004;

    public static final int CALLBACK_TYPE_INFO = 1005;

    private final int id;

    /**
     * Set to null by release; getPlayer then returns null, so callers must check.
     */
    private DmpPlayer player;

    private IMediaPlayCallBack callBack;

    public BinderHandler(int id, DmpPlayer player) {
        this.id = id;
        this.player = player;
    }

    public synchronized void setCallBack(IMediaPlayCallBack callBack) {
        this.callBack = callBack;
    }

    public synchronized DmpPlayer getPlayer() {
        return player;
    }

    public synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        callBack = null;
    }

    private int send(int type, int arg1, int arg2, Object obj) {
        IMediaPlayCallBack cb;
        // Copies the callback under the lock and calls it outside, so a slow remote call never
        // holds this lock and release can run meanwhile; that one call may still go to the old
        // callback.
        synchronized (this) {
            cb = callBack;
        }
        if (cb == null) {
            return 0;
        }
        try {
            // A non-null obj is wrapped in RemoteParameter for the binder; the return value is the
            // client's answer.
            return cb.onCallBack(id, type, arg1, arg2, obj == null ? null : new RemoteParameter(obj));
        } catch (RemoteException e) {
            PlayerLog.e(TAG, "callback of player " + id + " failed: " + e);
            // A failing client reads as 0, like a missing callback, so error and info events count
            // as not handled.
            return 0;
        }
    }

    @Override
    public void onPrepared(DmpPlayer mp) {
        send(ServiceBinder.CALLBACK_TYPE_PREPARE, 0, 0, null);
    }

    @Override
    public void onCompletion(DmpPlayer mp) {
        send(ServiceBinder.CALLBACK_TYPE_COMPLETION, 0, 0, null);
    }

    @Override
    public void onBufferingUpdate(DmpPlayer mp, int percent) {
        send(ServiceBinder.CALLBACK_TYPE_BUFFER, percent, 0, null);
    }

    @Override
    public void onStartPlaying(DmpPlayer mp) {
        send(ServiceBinder.CALLBACK_TYPE_STARTING, 0, 0, null);
    }

    @Override
    public void onSeekStart(DmpPlayer mp) {
        send(ServiceBinder.CALLBACK_TYPE_SEEK_START, 0, 0, null);
    }

    @Override
    public void onSeekComplete(DmpPlayer mp) {
        send(ServiceBinder.CALLBACK_TYPE_SEEK_COMPLETION, 0, 0, null);
    }

    @Override
    public void onVideoSizeChanged(DmpPlayer mp, int width, int height) {
        send(ServiceBinder.CALLBACK_TYPE_SIZE_CHANGE, width, height, null);
    }

    @Override
    public boolean onError(DmpPlayer mp, int what, int extra, Object obj) {
        // Handled only when the client answers exactly 1; 0, 2 or -1 give false.
        return send(CALLBACK_TYPE_ERROR, what, extra, obj) == 1;
    }

    @Override
    public boolean onInfo(DmpPlayer mp, int what, int extra, Object obj) {
        return send(CALLBACK_TYPE_INFO, what, extra, obj) == 1;
    }
}
