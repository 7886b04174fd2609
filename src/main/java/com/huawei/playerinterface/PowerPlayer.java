/*
 * Drives the PE renderer behind the DmpPlayer calls, with PlayerLogic as the base. The constructor
 * hooks the renderer's events, starts the logic thread and the ticking, and leaves the player
 * idle. setDataSource stores the converted URL and, for http URLs, a proxy. prepare opens the
 * proxy and the renderer, and the OPENED event later moves playerStatus to PREPARED so that start
 * can play. Renderer events become numbered messages through sendMessage, and every notify
 * override reposts its call to callbackHandler. The state shared across methods is playerStatus,
 * playerPara and the playing flag.
 */
package com.huawei.playerinterface;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.PEPlayerInterface.PEBWSwitchInfo;
import com.huawei.PEPlayerInterface.PEHttpDownInfo;
import com.huawei.PEPlayerInterface.PEOttCaConfig;
import com.huawei.PEPlayerInterface.PEPlayer;
import com.huawei.PEPlayerInterface.PESegDownInfo;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.ott.eop.OTTEop;
import com.huawei.playerinterface.entity.DRMInfo;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

/**
 * The player on the PE renderer. Renderer events go to the logic thread, which keeps the state
 * and passes them on to the listeners; the listeners are called on the thread that created the
 * player.
 */
public class PowerPlayer extends PlayerLogic {
    private static final String TAG = "HAPlayer_PowerPlayer";

    /**
     * playerStatus below PREPARED: the media is not open yet.
     */
    protected static final int STATUS_IDLE = 0;

    protected static final int STATUS_PREPARING = 1;

    protected static final int STATUS_PREPARED = 100;

    /**
     * This is below every other state, so the order checks against PREPARING and PREPARED also
     * turn away a released player.
     */
    protected static final int STATUS_RELEASED = -1;

    protected PEPlayer pePlayer;

    /**
     * Only prepare, the OPENED event and release change this. start, seekTo, getCurrentPosition
     * and onTimerTick compare it by order, so the constants must stay in that order.
     */
    protected int playerStatus = STATUS_IDLE;

    /**
     * render and peDemux are stored here, and this class only logs them.
     */
    protected final int render;

    protected final int peDemux;

    private String url;

    private SurfaceView surfaceView;

    /**
     * start, pause, suspend, stop and completion set this. isPlaying also asks the renderer, and
     * both must agree.
     */
    private boolean playing = false;

    private final Handler callbackHandler;

    public PowerPlayer(Context context, int render, int peDemux) {
        super();
        this.context = context;
        this.render = render;
        this.peDemux = peDemux;
        Looper looper = Looper.myLooper();
        // The handler uses the creating thread's Looper, or the main Looper when that thread has
        // none, so listener calls land on that thread.
        callbackHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        pePlayer = new PEPlayer();
        // Renderer events are not acted on where they arrive; onRendererEvent only turns them into
        // messages.
        pePlayer.pePlayer_SetListener(new PEPlayer.PEEventListener() {
            @Override
            public void onPEEvent(int event, int arg1, int arg2, Object obj) {
                onRendererEvent(event, arg1, arg2, obj);
            }
        });
        // Ticking starts before any media is set; onTimerTick ignores ticks until the media is
        // prepared and playing.
        startLogicThread();
        startTicking();
        PlayerLog.i(TAG, "create PowerPlayer render:" + render + " demux:" + peDemux);
    }

    /**
     * Resolves an offline content to its local URL and cuts the suffix after '|'.
     */
    protected String convertUrl(String url) {
        if (url == null) {
            return null;
        }
        final String offline = "offline://";
        if (url.startsWith(offline)) {
            url = OTTEop.eopGetPlayUrl(url.substring(offline.length()));
        }
        return stripUrlSuffix(url);
    }

    @Override
    public void setDataSource(String url) {
        if (!checkAlive(TAG, "setDataSource()")) {
            return;
        }
        this.url = convertUrl(url);
        // file: and vfile: URLs are marked as local media. Only URLs starting with http, https
        // included, get a PlayerProxy.
        playerPara.setMediaFile(this.url.startsWith("file:") || this.url.startsWith("vfile:"));
        if (this.url.startsWith("http")) {
            proxy = new PlayerProxy(this.url);
        }
    }

    @Override
    public void setDisplay(SurfaceView view) {
        surfaceView = view;
        if (view != null) {
            // setSurface stores the surface in the base class; resume later reads it again from
            // the same holder.
            setSurface(view.getHolder().getSurface());
            pePlayer.pePlayer_SetSurface(getSurface());
        }
    }

    @Override
    public void setSurfaceSize(Surface surface, Rect rect) {
        setSurface(surface);
        pePlayer.pePlayer_SetSurface(surface);
        redrawSurface(rect);
    }

    public void redrawSurface(Rect rect) {
        // This only stores the rectangle and logs it; nothing here passes it to the renderer.
        displayRect = rect;
        PlayerLog.d(TAG, "redrawSurface " + rect);
    }

    @Override
    public void prepare() {
        // Only an idle player prepares; a second call, or one after release, does nothing.
        if (!checkAlive(TAG, "prepare()") || playerStatus != STATUS_IDLE) {
            return;
        }
        DmpBase.writeDiagTrace(1003, "|");
        initRouterCallback(context);
        playerStatus = STATUS_PREPARING;
        playerPara.setMediaStatus(1);
        // The start point is the history play point, which seekTo also sets when called before the
        // media is open.
        pePlayer.pePlayer_SetParam(PEPlayer.PE_CONFIG_START_POSITION, playerPara.getHistoryPlayPoint());
        // For time-shift (content type 2) the renderer gets the window length, which is kept as
        // the duration.
        if (playerPara.getContentType() == 2) {
            pePlayer.pePlayer_SetParam(PEPlayer.PE_CONFIG_TSTV_LENGTH, playerPara.getDuration());
        }
        // If the proxy fails to open, it stays set but network events are not enabled; the
        // renderer opens url either way.
        if (proxy != null && proxy.open(playerPara.getContentType())) {
            setNetworkEventEnabled(true);
        }
        // A missing URL or a nonzero open result is sent as message 100 with code 103, the message
        // the renderer's error event also uses. playerStatus stays at PREPARING.
        if (url == null || pePlayer.pePlayer_Open(url) != 0) {
            sendMessage(100, 103, 0, null);
        }
    }

    private void onRendererEvent(int event, int arg1, int arg2, Object obj) {
        switch (event) {
            case PEPlayer.PE_EVENT_BUFFERING:
                sendMessage(3, arg1, 0, null);
                break;
            case PEPlayer.PE_EVENT_ERROR:
                sendMessage(100, arg1, arg2, null);
                break;
            case PEPlayer.PE_EVENT_VIDEO_SIZE:
                sendMessage(5, arg1, arg2, null);
                break;
            case PEPlayer.PE_EVENT_BW_SWITCH:
                // obj must be a PEBWSwitchInfo. Its target bitrate goes in the third argument, and
                // the object itself rides along.
                sendMessage(8, 0, ((PEBWSwitchInfo) obj).toBitrate, obj);
                break;
            case PEPlayer.PE_EVENT_HTTP_DOWN:
                sendMessage(7, 0, ((PEHttpDownInfo) obj).httpCode, obj);
                break;
            case PEPlayer.PE_EVENT_SEEK_DONE:
                sendMessage(4, 0, 0, null);
                break;
            default:
                // opened and complete change the state on the logic thread
                sendMessage(13, event, 0, null);
                break;
        }
    }

    @Override
    protected void processPEPlayerEvent(int opcode) {
        switch (opcode) {
            case PEPlayer.PE_EVENT_OPENED:
                // An OPENED event outside PREPARING, for example after release, changes nothing.
                if (playerStatus != STATUS_PREPARING) {
                    return;
                }
                playerPara.setMediaStatus(2);
                // the duration of a time-shift is its window, set with TSTV_LENGTH
                if (playerPara.getContentType() != 2) {
                    // Other content types take their duration from the renderer.
                    playerPara.setDuration((Integer) pePlayer.pePlayer_GetInfo(PEPlayer.PE_INFO_DURATION));
                }
                // At this point the status is still PREPARING, so getCurrentPosition reads the
                // renderer only if the renderer is already ready.
                playerPara.setPlayPosition(getCurrentPosition());
                playerStatus = STATUS_PREPARED;
                setInternalState(true);
                sendMessage(1, 0, 0, null);
                break;
            case PEPlayer.PE_EVENT_COMPLETE:
                // The playing flag is cleared before the message goes out, so isPlaying is already
                // false when the listeners hear of completion.
                setPlaying(false);
                sendMessage(2, 0, 0, null);
                break;
            default:
                PlayerLog.d(TAG, "processPEPlayerEvent ignores " + opcode);
                break;
        }
    }

    @Override
    public void start() {
        if (!checkAlive(TAG, "start()")) {
            return;
        }
        // started is recorded even when the media is not ready yet.
        playerPara.setStarted(true);
        // Before PREPARED, or while the renderer already plays, nothing more happens, so no second
        // start-playing notice goes out.
        if (playerStatus < STATUS_PREPARED || PEPlayer.PE_STATE_PLAYING == pePlayer.pePlayer_GetState()) {
            return;
        }
        pePlayer.pePlayer_Play();
        playerPara.setPaused(false);
        setPlaying(true);
        notifyStartPlaying(this);
    }

    @Override
    public void pause() {
        if (!checkAlive(TAG, "pause()")) {
            return;
        }
        pePlayer.pePlayer_Pause();
        playerPara.setPaused(true);
        setPlaying(false);
    }

    @Override
    public void suspend() {
        if (!checkAlive(TAG, "suspend()")) {
            return;
        }
        pePlayer.pePlayer_Pause();
        // Clearing the renderer's surface lets the display surface go away while suspended; resume
        // sets it again.
        pePlayer.pePlayer_SetSurface(null);
        setPlaying(false);
    }

    @Override
    public void resume(int play) {
        if (!checkAlive(TAG, "resume()")) {
            return;
        }
        // The surface is read again from the SurfaceView's holder, so one recreated while
        // suspended is used. Without a SurfaceView, the last stored surface is set again.
        if (surfaceView != null) {
            setSurface(surfaceView.getHolder().getSurface());
        }
        pePlayer.pePlayer_SetSurface(getSurface());
        // Any value other than 1 leaves playback paused.
        if (play == 1) {
            start();
        }
    }

    @Override
    public void stop() {
        PlayerLog.d(TAG, "stop()");
        pePlayer.pePlayer_Stop();
        setPlaying(false);
        onStop();
    }

    @Override
    public void release() {
        // A second release returns at once, so the renderer and proxy are closed only once.
        if (playerStatus == STATUS_RELEASED) {
            return;
        }
        // The status is set first so that calls arriving during teardown see a released player.
        playerStatus = STATUS_RELEASED;
        pePlayer.pePlayer_Close();
        if (proxy != null) {
            proxy.close();
            proxy = null;
        }
        releaseLogic();
    }

    @Override
    public void seekTo(int msec) {
        seekTo(msec, -1);
    }

    @Override
    public void seekTo(int msec, int flag) {
        if (!checkAlive(TAG, "seekTo()")) {
            return;
        }
        if (playerStatus < STATUS_PREPARED) {
            // before the media is open the target becomes its start point
            playerPara.setHistoryPlayPoint(msec);
            return;
        }
        seekToOnly(msec);
        // A flag of -1, or any value other than 0 and 1, leaves the play state as the seek left
        // it.
        if (flag == 0) {
            pause();
        } else if (flag == 1) {
            start();
        }
    }

    /**
     * VOD seeks to the position; time-shift counts from the oldest point of its window (0) to
     * live (the window length). Live and adverts do not seek (info 801).
     */
    protected void seekToOnly(int timestamp) {
        int type = playerPara.getContentType();
        if (type == 1 || type == 3) {
            sendInfo(801);
            return;
        }
        notifySeekStart(this);
        if (type == 2) {
            int window = playerPara.getDuration();
            // Example: a window of 3600000 and a timestamp of 3000000 give an offset of 600000, so
            // the renderer seeks 600000 ms before its live position. A timestamp above the window
            // is clamped to live, and one below 0 to the oldest point.
            int target = Math.max(0, Math.min(timestamp, window));
            int edge = (Integer) pePlayer.pePlayer_GetInfo(PEPlayer.PE_INFO_LIVE_POSITION);
            // A failed time-shift seek is sent as info type 3, code 100, and leaves the seek time
            // and offset as they were.
            if (pePlayer.pePlayer_SeekTo(edge - (window - target)) == 0) {
                playerPara.setSeekTime(target);
                setTimeShiftOffset(window - target);
            } else {
                sendInfoMessage(3, 100, 0, null);
            }
        } else {
            // The VOD seek result is not checked; the seek time is recorded either way.
            pePlayer.pePlayer_SeekTo(timestamp);
            playerPara.setSeekTime(timestamp);
        }
    }

    protected void setTimeShiftOffset(int offset) {
        playerPara.setTimeShiftOffset(offset);
    }

    protected void setTimeZoneSecond(int timezone) {
        pePlayer.pePlayer_SetParam(PEPlayer.PE_CONFIG_SET_TIME_ZONE_SECOND, timezone);
    }

    /**
     * Sends an info to the info listener, after delay ms when delay is above 0.
     */
    protected void sendInfoMessage(int infoType, int infoCode, int delay, Object obj) {
        if (delay > 0) {
            // Infos travel as message 200, optionally delayed.
            sendDelayedMessage(200, infoType, infoCode, obj, delay);
        } else {
            sendMessage(200, infoType, infoCode, obj);
        }
    }

    protected int getPlayPosition() {
        return playerPara.getPlayPosition();
    }

    protected void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public boolean isPlaying() {
        // Both the flag and the renderer's state must say playing.
        return playing && pePlayer.pePlayer_GetState() == PEPlayer.PE_STATE_PLAYING;
    }

    @Override
    public int getCurrentPosition() {
        // Before PREPARING, which includes after release, or while the renderer is not ready, the
        // last stored position is returned.
        if (playerStatus < STATUS_PREPARING || pePlayer.pePlayer_GetState() < PEPlayer.PE_STATE_READY) {
            return playerPara.getPlayPosition();
        }
        int pos = (Integer) pePlayer.pePlayer_GetInfo(PEPlayer.PE_INFO_POSITION);
        if (playerPara.getContentType() == 2) {
            int edge = (Integer) pePlayer.pePlayer_GetInfo(PEPlayer.PE_INFO_LIVE_POSITION);
            // Time-shift positions are turned back into window time. A window of 3600000, live at
            // 5000000 and the renderer at 4400000 give 3600000 - 600000 = 3000000, the inverse of
            // seekToOnly, and the result is never below 0.
            return Math.max(0, playerPara.getDuration() - (edge - pos));
        }
        return pos;
    }

    @Override
    public int getDuration() {
        return playerPara.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return (Integer) pePlayer.pePlayer_GetInfo(PEPlayer.PE_INFO_WIDTH);
    }

    @Override
    public int getVideoHeight() {
        return (Integer) pePlayer.pePlayer_GetInfo(PEPlayer.PE_INFO_HEIGHT);
    }

    @Override
    public int getVideoWidthByBitrate(int bitrate) {
        // The array holds the width at index 0 and the height at index 1 for the given bitrate.
        return pePlayer.pePlayer_GetResolution(bitrate)[0];
    }

    @Override
    public int getVideoHeightByBitrate(int bitrate) {
        return pePlayer.pePlayer_GetResolution(bitrate)[1];
    }

    @Override
    public Object getProperties(HAGetParam key) {
        switch (key) {
            case IS_PLAYING:
                return isPlaying();
            case CURRENT_POSITION:
                return getCurrentPosition();
            case MEDIA_DURATION:
                return getDuration();
            case MEDIA_WIDTH:
                return getVideoWidth();
            case MEDIA_HEIGHT:
                return getVideoHeight();
            case MEDIA_BITRATES:
                return pePlayer.pePlayer_GetInfo(PEPlayer.PE_INFO_BITRATES);
            case BUFFER_LENTH:
                return pePlayer.pePlayer_GetInfo(PEPlayer.PE_INFO_BUFFER_LENGTH);
            case AUDIO_TRACK_INFO:
                // Track lists pass through removeDuplicates before they are returned.
                return removeDuplicates((String[]) pePlayer.pePlayer_GetInfo(PEPlayer.PE_INFO_AUDIO_TRACKS));
            case SUBTITLES_TRACK_INFO:
                return removeDuplicates((String[]) pePlayer.pePlayer_GetInfo(PEPlayer.PE_INFO_SUBTITLE_TRACKS));
            default:
                return super.getProperties(key);
        }
    }

    @Override
    public int setProperties(HASetParam key, Object value) {
        // A key is handled here only when the base class returns 1; any other result from the base
        // class is returned unchanged.
        int flag = super.setProperties(key, value);
        if (flag != 1) {
            return flag;
        }
        int ret = DmpFactory.HA_OK;
        switch (key) {
            case VIDEO_TYPE:
                playerPara.setContentType((Integer) value);
                break;
            case MAX_PLAYER_BITRATE:
                playerPara.setMaxBitrate((Integer) value);
                ret = pePlayer.pePlayer_SetParam(PEPlayer.PE_CONFIG_MAX_BITRATE, value);
                break;
            case MIN_BITRATE:
                playerPara.setMinBitrate((Integer) value);
                ret = pePlayer.pePlayer_SetParam(PEPlayer.PE_CONFIG_MIN_BITRATE, value);
                break;
            case DESIGNATED_BITRATE:
                playerPara.setDesignatedBitrate((Integer) value);
                ret = pePlayer.pePlayer_SetParam(PEPlayer.PE_CONFIG_DESIGNATED_BITRATE, value);
                break;
            case SCALE_MODE:
                playerPara.setScaleMode((Integer) value);
                ret = pePlayer.pePlayer_SetParam(PEPlayer.PE_CONFIG_SCALE_MODE, value);
                break;
            case HISTORY_PLAY_POINT:
                playerPara.setHistoryPlayPoint((Integer) value);
                break;
            // SET_CC_ONOFF is accepted with no effect and returns HA_OK.
            case SET_CC_ONOFF:
                break;
            case TSTV_LENGTH:
                // This sets the duration, which for time-shift is the window that seekToOnly and
                // getCurrentPosition work with. prepare sends it to the renderer as TSTV_LENGTH.
                playerPara.setDuration((Integer) value);
                break;
            case TIME_DIFF_UTC:
                // Any Number is accepted and cut to an int.
                setTimeZoneSecond(((Number) value).intValue());
                break;
            case DRM:
                DRMInfo drm = (DRMInfo) value;
                PEOttCaConfig ca = new PEOttCaConfig();
                ca.server = drm.getServer();
                ca.companyName = drm.getCompanyName();
                ca.deviceId = drm.getDeviceId();
                ca.storePath = drm.getStorePath();
                ret = pePlayer.pePlayer_SetParam(PEPlayer.PE_CONFIG_CA, ca);
                break;
            case SWITCH_AUDIO_TRACK:
                ret = pePlayer.pePlayer_SetParam(PEPlayer.PE_CONFIG_AUDIO_TRACK, value);
                break;
            case SWITCH_SUBTITLES_TRACK:
                ret = pePlayer.pePlayer_SetParam(PEPlayer.PE_CONFIG_SUBTITLE_TRACK, value);
                break;
            default:
                ret = DmpFactory.HA_NO_SUPPORT;
                break;
        }
        // A renderer result of 0 becomes HA_OK, HA_NO_SUPPORT passes through, and any other code
        // becomes HA_ERR.
        return ret == 0 ? DmpFactory.HA_OK : ret == DmpFactory.HA_NO_SUPPORT ? ret : DmpFactory.HA_ERR;
    }

    @Override
    public void setOnErrorListener(DmpPlayer.OnErrorListener errorListener) {
        super.setOnErrorListener(errorListener);
        // The listener is also kept in playerPara, which notifyError reads to report whether one
        // is set.
        playerPara.setErrorListener(errorListener);
    }

    @Override
    protected int fetchCurrentPosition() {
        return getCurrentPosition();
    }

    @Override
    protected void onTimerTick() {
        // Message 6 goes out on a tick only while the media is prepared and playing.
        if (playerStatus >= STATUS_PREPARED && isPlaying()) {
            sendMessage(6, 0, 0, null);
        }
    }

    @Override
    protected void onRootDetected() {
        PlayerLog.w(TAG, "rooted device, playback stopped");
        // Only the renderer is closed here; the status and proxy are left for release.
        pePlayer.pePlayer_Close();
    }

    /*
     * The listeners run on the thread that created the player, never on the logic thread, and
     * not after release.
     */

    private void onCallbackThread(Runnable r) {
        // post always defers, even on the callback thread itself, so a listener never runs inside
        // the call that raised its event.
        callbackHandler.post(r);
    }

    @Override
    public void notifyPrepared(final DmpPlayer mp) {
        onCallbackThread(new Runnable() {
            @Override
            public void run() {
                // active is read when the runnable runs, not when it is posted, so a queued event
                // is dropped if active has become false by then.
                if (active) {
                    PowerPlayer.super.notifyPrepared(mp);
                }
            }
        });
    }

    @Override
    public void notifyCompletion(final DmpPlayer mp) {
        onCallbackThread(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    PowerPlayer.super.notifyCompletion(mp);
                }
            }
        });
    }

    @Override
    public void notifyBufferingUpdate(final DmpPlayer mp, final int percent) {
        onCallbackThread(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    PowerPlayer.super.notifyBufferingUpdate(mp, percent);
                }
            }
        });
    }

    @Override
    public void notifyStartPlaying(final DmpPlayer mp) {
        onCallbackThread(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    PowerPlayer.super.notifyStartPlaying(mp);
                }
            }
        });
    }

    @Override
    public void notifySeekComplete(final DmpPlayer mp) {
        onCallbackThread(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    PowerPlayer.super.notifySeekComplete(mp);
                }
            }
        });
    }

    @Override
    public void notifySeekStart(final DmpPlayer mp) {
        onCallbackThread(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    PowerPlayer.super.notifySeekStart(mp);
                }
            }
        });
    }

    @Override
    public void notifyVideoSizeChanged(final DmpPlayer mp, final int width, final int height) {
        onCallbackThread(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    PowerPlayer.super.notifyVideoSizeChanged(mp, width, height);
                }
            }
        });
    }

    @Override
    public boolean notifyError(final DmpPlayer mp, final int what, final int extra, final Object obj) {
        // The error code is stored at once, before the listener runs on the callback thread.
        errorCode = what;
        setLastErrorCode(what);
        onCallbackThread(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    PowerPlayer.super.notifyError(mp, what, extra, obj);
                }
            }
        });
        // The result only tells whether an error listener is set; the listener's own return value
        // is not waited for.
        return playerPara.getErrorListener() != null;
    }

    @Override
    public boolean notifyInfo(final DmpPlayer mp, final int what, final int extra, final Object obj) {
        onCallbackThread(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    PowerPlayer.super.notifyInfo(mp, what, extra, obj);
                }
            }
        });
        // The info is always reported as handled, whatever the listener later returns.
        return true;
    }

    @Override
    public void notifyHttpDownInfo(final DmpPlayer mp, final int what, final int extra, final PEHttpDownInfo info) {
        onCallbackThread(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    PowerPlayer.super.notifyHttpDownInfo(mp, what, extra, info);
                }
            }
        });
    }

    @Override
    public void notifyBandwidthSwitchInfo(final DmpPlayer mp, final int what, final int extra,
            final PEBWSwitchInfo info) {
        onCallbackThread(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    PowerPlayer.super.notifyBandwidthSwitchInfo(mp, what, extra, info);
                }
            }
        });
    }

    @Override
    public void notifySegDownInfo(final DmpPlayer mp, final int what, final int extra, final PESegDownInfo info) {
        onCallbackThread(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    PowerPlayer.super.notifySegDownInfo(mp, what, extra, info);
                }
            }
        });
    }
}
