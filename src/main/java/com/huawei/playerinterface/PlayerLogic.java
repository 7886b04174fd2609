/*
 * Shares the playback logic that concrete players extend: messages posted from any thread through
 * sendMessage and its variants are queued to a handler on a dedicated looper thread, and
 * dispatchMessage turns them into listener notifications, error reports or a quit. A single-thread
 * scheduled executor fires every 100 ms to advance the play clock, poll the native proxy for
 * network, CA, seek and connection events, and run the subclass hooks switched on by the boolean
 * flags. startLogicThread must run before messages can be delivered, because every send is logged
 * and dropped while eventHandler is null. releaseLogic clears active, stops the ticker and posts
 * the quit message. The lock guards internalState and tsPlayPosition, which the ticker, the logic
 * thread and outside callers all touch.
 */
package com.huawei.playerinterface;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.huawei.PEPlayerInterface.PEBWSwitchInfo;
import com.huawei.PEPlayerInterface.PEHttpDownInfo;
import com.huawei.PEPlayerInterface.PESegDownInfo;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.DmpLock;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.playerinterface.outputblocking.MediaRouterCallback;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.playerinterface.parameter.LicenseType;
import com.huawei.playerinterface.parameter.PlayerPara;
import com.huawei.so.OTTProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Common logic of the media player: message dispatch, time tick and proxy event handling.
 */
public abstract class PlayerLogic extends PlayerBase {
    /**
     * Text placed in obj of any message whose arg1 is 107, and passed to notifyError when an error
     * of that type is handled.
     */
    protected static final String DRM_ERROR = "DRM Error";

    /**
     * Unknown decode.
     */
    public static final int UNKNOWN_DECODE = -1;

    /**
     * Software OpenGL decode.
     */
    public static final int SOFTWARE_OPENGL_DECODE = 0;

    /**
     * Hardware decode.
     */
    public static final int HARDWARE_DECODE = 1;

    private static final String TAG = "HAPlayer_PlayerLogic";

    /**
     * Tick period in milliseconds. It is used as the scheduler period, as the step advancePlayTime
     * adds to playTimeMs and subtracts from tsPlayPosition, and as the number of ticks between
     * diagnostic checks.
     */
    private static final int TICK = 100;

    /**
     * Shared by all instances; each startLogicThread call takes the next value for its thread
     * name, so threads are named LogicThread :0, LogicThread :1 and so on.
     */
    private static int threadId = 0;

    /**
     * Error text chosen in dispatchMessage when internalState is true at handling time; otherwise
     * MEDIA_START_ERROR is used.
     */
    protected static final String MEDIA_INTERRUPTION_ERROR = "Media Interruption";

    protected static final String MEDIA_START_ERROR = "Media Start Error";

    /**
     * display rectangle.
     */
    protected Rect displayRect = null;

    protected NetMedia mediaType = NetMedia.HLS;

    /**
     * save the parameters of mediaplayer setting.
     */
    protected PlayerPara playerPara = new PlayerPara();

    /**
     * Native proxy wrapper; while it is null, the first processProxyEvent call in a tick turns
     * network event polling off.
     */
    protected PlayerProxy proxy = null;

    protected Context context;

    private Surface surface;

    /**
     * Used to save last error code.
     */
    private int lastErrorCode = 0;

    /**
     * Created at most once by attachRouterCallback; when present it decides the result of every
     * setProperties call.
     */
    private MediaRouterCallback routerCallback = null;

    /**
     * When true, an error handled in dispatchMessage is reported with MEDIA_INTERRUPTION_ERROR
     * instead of MEDIA_START_ERROR; read and written under lock.
     */
    protected boolean internalState = false;

    /**
     * Set in the constructor and cleared by releaseLogic; once false, checkAlive fails and
     * dispatchMessage drops every message except the quit message.
     */
    protected boolean active = false;

    /**
     * Monitor for internalState and tsPlayPosition.
     */
    private DmpLock lock = new DmpLock();

    /**
     * Gates tickDiagnostics on each tick.
     */
    private boolean diagEnabled = true;

    /**
     * Starts at TICK so the very first tick already reaches the threshold.
     */
    private int diagTickCount = TICK;

    /**
     * Bound to the logic thread's looper; assigned on that thread inside startLogicThread, so it
     * stays null until the new thread has run.
     */
    private Handler eventHandler = null;

    /**
     * Milliseconds counted by the ticker; reset to 0 when the ticker starts or stops.
     */
    private long playTimeMs = 0;

    /**
     * Non-null while the tick runs; startTimeTick does nothing while it is set.
     */
    private ScheduledExecutorService tickExecutor = null;

    /**
     * When true, each tick calls advancePlayTime.
     */
    private boolean playTimeEnabled = false;

    /**
     * Countdown in milliseconds for local ts live playback; setTsPlayPosition keeps it at 0 or
     * above.
     */
    private int tsPlayPosition = 0;

    /**
     * Gates onPeriodicUpdate on each tick.
     */
    private boolean updateEnabled = false;

    /**
     * When true, each tick polls the proxy for four event slots; processProxyEvent clears it when
     * proxy is null.
     */
    private boolean networkEventEnabled = false;

    /**
     * Flag for stats processing enabled.
     */
    private boolean statsEnabled = false;

    /**
     * When true, each tick calls onParentRun.
     */
    private boolean blackOutReportEnabled = false;

    /**
     * PlayerLogic construction method.
     */
    public PlayerLogic() {
        // Marks the instance alive until releaseLogic clears the flag.
        active = true;
    }

    /**
     * get the surface instance.
     *
     * @return Surface the player surface
     */
    public Surface getSurface() {
        return surface;
    }

    /**
     * set the surface instance.
     *
     * @param surface player surface
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * get the internal state of the player.
     *
     * @return boolean the internal state
     */
    protected boolean getInternalState() {
        // Locked so the logic thread, which reads this while handling errors, sees writes made on
        // other threads.
        synchronized (lock) {
            return internalState;
        }
    }

    /**
     * set the internal state of the player.
     *
     * @param state the internal state
     */
    protected void setInternalState(boolean state) {
        synchronized (lock) {
            internalState = state;
        }
    }

    /**
     * get request url, the part before '|'.
     *
     * @param url media url
     * @return request url
     */
    protected String stripUrlSuffix(String url) {
        // Example: "abc|def|g" becomes "abc", cut at the first '|'; a URL without '|' is returned
        // unchanged, and a null url throws NullPointerException.
        if (url.indexOf('|') != -1) {
            String url_src = url;
            url = url.substring(0, url.indexOf('|'));
            PlayerLog.i(TAG, "deal url_src:" + url_src + " dest_url:" + url);
        }
        return url;
    }

    /**
     * Prints out the function name and if the player has been freed if it have
     * been freed,then it will send an error message.
     *
     * @param tag   TAG
     * @param funcN the name of func
     * @return True,still alive
     */
    protected boolean checkAlive(String tag, String funcN) {
        // Returns true while active. After release it logs, posts an error message of type 1 and
        // writes a diagnostic trace, so callers should skip their work when it returns false.
        boolean bRet = false;
        PlayerLog.d(tag, funcN);
        if (!active) {
            PlayerLog.e(tag, funcN + " : PlayerLogic is released");
            sendMessage(100, 1, 0, null);
            DmpBase.writeDiagTrace(1113, "|");
        } else {
            bRet = true;
        }
        return bRet;
    }

    /**
     * The working interface HAplayer property method.
     *
     * @param key   to set the parameters of the object
     * @param value the value corresponding to the parameter object(s)
     * @return int
     */
    @Override
    public int setProperties(HASetParam key, Object value) {
        // Result is 1 without a router callback; otherwise it is whatever the callback returns, so
        // callers cannot tell the callback's 1 from the default.
        PlayerLog.d(TAG, "super setProperties() : key = " + key + ",value :" + value);
        int flag = 1;
        if (routerCallback != null) {
            PlayerLog.i(TAG, "routerCallback  is not null");
            flag = routerCallback.setProperties(key, value);
            if (flag != 1) {
                return flag;
            }
        }
        return flag;
    }

    /**
     * Creates the media router callback if none exists yet.
     *
     * @param handler 处理消息
     */
    protected void attachRouterCallback(Context context, Handler handler) {
        // Only the first call creates the callback; later calls with another context or handler
        // are ignored and only logged.
        if (null == routerCallback) {
            routerCallback = new MediaRouterCallback(context, handler);
        } else {
            PlayerLog.i(TAG, "the  MediaRouterCallback dont is null");
        }
    }

    private static int getThreadId() {
        // Post-increment: returns the current value, then advances the shared counter.
        return threadId++;
    }

    /**
     * Starts the player logic thread with its own looper and event handler.
     */

    protected void startLogicThread() {
        // The handler is created after Looper.prepare on the new thread, so it is bound to that
        // thread's looper and every message it receives runs dispatchMessage there, one at a time
        // in queue order.
        Runnable logicRunnable = new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                eventHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        PlayerLogic.this.dispatchMessage(msg);
                    }
                };
                Looper.loop();
            }
        };
        // start returns at once, while eventHandler is set only once the new thread runs; until
        // then sends are logged and dropped.
        Thread infoThread = new Thread(logicRunnable, "LogicThread :" + getThreadId());
        infoThread.start();
    }

    /**
     * 起系统定时器，关键信息定时处理.
     */
    protected void startTicking() {
        // Delegates to startTimeTick, which ignores the call if the ticker is already running.
        startTimeTick();
    }

    /**
     * Hook for subclasses; empty by default.
     */
    protected void onStart() {
    }

    /**
     * Hook for subclasses; empty by default.
     */
    protected void onStop() {
    }

    /**
     * 逻辑层释放时回调.
     */
    protected void onReleased() {
    }

    /**
     * Marks the logic released, stops the time tick and quits the logic thread.
     */
    protected void releaseLogic() {
        // Cleared first so that messages already queued are dropped by dispatchMessage and
        // checkAlive fails from here on.
        active = false;
        super.release();
        // Shutting down the executor ends the periodic runs, so proxy polling and the tick hooks
        // stop; a run already in progress may still finish.
        stopTimeTick();
        onReleased();
        // quit the logic thread
        sendMessage(-100, 0, 0, null);
    }

    /**
     * 初始化播放器输出设备变化监听.
     */
    protected void initRouterCallback(Context context) {
        // Output device monitoring is attached only on API 17 (JELLY_BEAN_MR1) or newer; on older
        // versions routerCallback stays null and setProperties returns 1. The current eventHandler
        // is passed, so this must follow startLogicThread to hand over a non-null handler.
        final int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            attachRouterCallback(context, eventHandler);
        } else {
            PlayerLog.i(TAG, "the sdk version small to " + Build.VERSION_CODES.JELLY_BEAN_MR1
                    + ",the sdk version code is :" + currentVersion);
        }
    }

    /**
     * 定时器定时间隔，当前是100ms.
     *
     * @return int tick interval in ms
     */
    public static int getPlayerSysTick() {
        // Lets other classes line up their timing with the 100 ms tick.
        return TICK;
    }

    protected void setPlayTimeEnabled(boolean playTimeEnabled) {
        this.playTimeEnabled = playTimeEnabled;
    }

    /**
     * 获取ts本地直播播放位置.
     *
     * @return TsPlayPosition
     */
    public int getTsPlayPosition() {
        synchronized (lock) {
            return tsPlayPosition;
        }
    }

    /**
     * 设置ts本地直播播放位置.
     *
     * @param position 位置参数
     */
    public void setTsPlayPosition(final int position) {
        synchronized (lock) {
            PlayerLog.d(TAG, "setTsPlayPosition :" + position);
            // Negative positions clamp to 0, e.g. -300 stores 0.
            if (position < 0) {
                tsPlayPosition = 0;
            } else {
                tsPlayPosition = position;
            }
        }
    }

    /**
     * Advances the play time by one tick and moves the ts play position back by
     * one tick while playing.
     */
    protected void advancePlayTime() {
        // playTimeMs grows on every call. tsPlayPosition only moves when media status is 2 and the
        // media is not paused or is a media file. Example: starting at 5000, ten such ticks bring
        // it to 4000, and it never goes below 0.
        playTimeMs += TICK;
        if (playerPara.getMediaStatus() == 2) {
            if (!playerPara.isPaused() || playerPara.isMediaFile()) {
                setTsPlayPosition(tsPlayPosition - TICK);
            }
        }

    }

    protected void onPeriodicUpdate() {
    }

    protected void setNetworkEventEnabled(boolean networkEventEnabled) {
        this.networkEventEnabled = networkEventEnabled;
    }

    /**
     * open report black out info.
     *
     * @param isStartReport switch stat
     */
    protected void setBlackOutReportEnabled(final boolean isStartReport) {
        PlayerLog.i(TAG, "set report black out switch stat is :" + isStartReport);
        this.blackOutReportEnabled = isStartReport;
    }

    protected void onStatsTick() {
    }

    /**
     * Default action for the black-out report switch only logs; subclasses override it.
     */
    protected void onParentRun() {
        PlayerLog.i(TAG, "run int parent");
    }

    /**
     * the call of the function is will invoke onTimerTick every interval of
     * 100ms.
     */
    protected void startTimeTick() {
        PlayerLog.i(TAG, "player start time tick");
        // A second call while the ticker runs is ignored, so it does not reset playTimeMs.
        if (tickExecutor == null) {
            playTimeMs = 0;
            PlayerLog.d("PlayerPara", "startPlayTime:" + playTimeMs);
            tickExecutor = Executors.newSingleThreadScheduledExecutor();
            // Initial delay and period are both TICK, so the first run happens 100 ms after
            // scheduling, and runs never overlap on the single executor thread.
            tickExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // Exceptions are caught inside the task because an exception escaping a
                    // scheduleAtFixedRate task cancels all later runs.
                    try {
                        if (playTimeEnabled) {
                            advancePlayTime();
                        }
                        onTimerTick();
                        if (networkEventEnabled) {
                            // Polls four fixed message slots in turn; each call may post info or
                            // error messages or move tsPlayPosition.
                            processProxyEvent(1);
                            processProxyEvent(11);
                            processProxyEvent(2);
                            processProxyEvent(20);
                        }
                        if (updateEnabled) {
                            onPeriodicUpdate();
                        }
                        if (statsEnabled) {
                            onStatsTick();
                        }

                        if (blackOutReportEnabled) {
                            onParentRun();
                        }

                        if (diagEnabled) {
                            tickDiagnostics();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, TICK, TICK, TimeUnit.MILLISECONDS);
        }
    }

    private void tickDiagnostics() {
        // Example: diagTickCount starts at 100, so the first tick makes it 101, resets it to 0 and
        // checks; after that a check happens every 100 ticks, which is every 10 s at a 100 ms
        // tick.
        diagTickCount += 1;
        if (diagTickCount >= TICK) {
            diagTickCount = 0;
            // Only when a debugger is detected and the check is enabled in playerPara does this
            // post error type 111, which dispatchMessage handles like root detection.
            if (DmpBase.isUnderDebug() && playerPara.isDebugCheckEnabled()) {
                PlayerLog.i(TAG, "DmpBase.isUnderDebug():" + DmpBase.isUnderDebug());
                sendMessage(100, 111, 0, null);
            }
        }
    }

    /**
     * stop timer.
     */
    protected void stopTimeTick() {
        // The null check makes repeated stops do nothing; nulling the field lets a later
        // startTimeTick create a fresh executor.
        if (tickExecutor != null) {
            PlayerLog.i(TAG, "stop time tick");
            tickExecutor.shutdown();
            tickExecutor = null;
            playTimeMs = 0;
            PlayerLog.d("PlayerPara", "stopPlayTime:" + playTimeMs);
        }
    }

    /**
     * Sends a message after a delay unless one of the same type is pending.
     *
     * @param message type
     * @param arg1    arg1
     * @param arg2    arg2
     * @param obj     Object
     * @param delay   delay in ms
     */
    protected void sendDelayedMessage(int message, int arg1, int arg2, Object obj, int delay) {
        if (null == eventHandler) {
            PlayerLog.e(TAG, "sendMessageAtPeriod fail eventHandler is null");
        } else {
            Message msg = eventHandler.obtainMessage(message, arg1, arg2, obj);
            // An arg1 of 107 always gets DRM_ERROR as obj, replacing whatever the caller passed.
            if (msg.arg1 == 107) {
                msg.obj = DRM_ERROR;
            }
            // If a message with the same what is already queued, nothing is sent, so repeated
            // calls within the delay produce a single message.
            if (!eventHandler.hasMessages(message)) {
                eventHandler.sendMessageDelayed(msg, delay);
            }
        }
    }

    /**
     * handle Message in queue.
     *
     * @param message type
     * @param arg1    arg1
     * @param arg2    arg2
     * @param obj     Object
     */
    protected void sendMessage(int message, int arg1, int arg2, Object obj) {
        if (null == eventHandler) {
            PlayerLog.e(TAG, "handleSendMessage fail eventHandler is null");
        } else {
            Message msg = eventHandler.obtainMessage(message, arg1, arg2, obj);
            if (msg.arg1 == 107) {
                msg.obj = DRM_ERROR;
            }
            // Unlike sendDelayedMessage, this posts even when a message with the same what is
            // pending.
            eventHandler.sendMessage(msg);
        }
    }

    /**
     * handle Message in queue.
     *
     * @param message type
     * @param obj     Object
     */
    protected void sendWhatMessage(int message, Object obj) {
        if (null == eventHandler) {
            PlayerLog.e(TAG, "handleSendMessage fail eventHandler is null");
        } else {
            // Sets only what and obj; arg1 and arg2 stay 0 and no DRM text is substituted.
            Message msg = eventHandler.obtainMessage();
            msg.what = message;
            msg.obj = obj;
            eventHandler.sendMessage(msg);
        }
    }

    /**
     * Send INFO message.
     *
     * @param infoType info type
     */
    protected void sendInfo(int infoType) {
        // The info type goes in arg1; dispatchMessage case 200 hands it to notifyInfo with code 0.
        sendMessage(200, infoType, 0, null);
    }

    /**
     * Runs only on the logic thread. The checks come in order: the quit message first, then a
     * recorded error, which mutes every later message, then the released state, which drops
     * everything else.
     */
    private void dispatchMessage(Message msg) {
        // quit message
        if (msg.what == -100) {
            // This quits the looper of the logic thread. The check sits before the error count and
            // the active test so it still works after an error and after releaseLogic.
            Looper.myLooper().quit();
            return;
        }
        // Once an error has been counted, every later message, including info and completion, is
        // dropped, so after the first notified error the listener hears nothing more unless the
        // count is reset.
        if ((null != playerPara) && (playerPara.getErrorCount() > 0)) {
            PlayerLog.i(TAG,
                    "handleMessage but errcnt > 0 so needn't send msg.what:" + msg.what + " arg1:" + msg.arg1
                            + "arg2: " + msg.arg2);
            return;
        }
        if (!active) {
            return;
        }
        switch (msg.what) {
            case 1:
                // prepareNotified stops a second prepared notification when message 1 arrives
                // again.
                if ((null != playerPara) && !playerPara.isPrepareNotified()) {
                    PlayerLog.d(TAG, "handleMessage HAInternalMessage.HA_MESSAGE_PREPARED");
                    notifyPrepared(this);
                    playerPara.setPrepareNotified(true);
                } else {
                    PlayerLog.d(TAG, "handleMessage HAInternalMessage.HA_MESSAGE_PREPARED but internal state,"
                            + " needn't send msg");
                }
                break;
            case 2:
                notifyCompletion(this);
                PlayerLog.d(TAG, "handleMessage HAInternalMessage.HA_MESSAGE_PLAYBACK_COMPLETE");
                break;
            case 3:
                PlayerLog.i(TAG, "handleMessage HAInternalMessage.HA_MESSAGE_BUFFERING_UPDATE, buffering:" + msg.arg1);
                notifyBufferingUpdate(this, msg.arg1);
                break;
            case 4:
                notifySeekComplete(this);
                PlayerLog.d(TAG, "handleMessage seek complete");
                break;
            case 5:
                PlayerLog.d(TAG, "videoSizeChange width = " +
                        msg.arg1 + ", height = " + msg.arg2);
                notifyVideoSizeChanged(this, msg.arg1, msg.arg2);
                break;
            case 6:
                if (active) {
                    final int updatePosition = fetchCurrentPosition();
                    // Positions of 0 or below are ignored, so playerPara keeps its last positive
                    // position.
                    if (updatePosition > 0) {
                        playerPara.setPlayPosition(updatePosition);
                    }
                }

                break;
            case 7:
                PlayerLog.d(TAG, "handleMessage HAInternalMessage.HA_MESSAGE_PLAYBACK_COMPLETE before");
                // Message 7 must carry a PEHttpDownInfo in obj, or the cast throws
                // ClassCastException on the logic thread.
                notifyHttpDownInfo(this, 808, msg.arg2, (PEHttpDownInfo) msg.obj);
                PlayerLog.d(TAG, "handleMessage HAInternalMessage.HA_MESSAGE_PLAYBACK_COMPLETE end");
                break;
            case 8:
                PlayerLog.d(TAG, "handleMessage HAInternalMessage.HA_MESSAGE_BWSWITCH_INFO before");
                // Message 8 must carry a PEBWSwitchInfo in obj; it is forwarded with code 810.
                notifyBandwidthSwitchInfo(this, 810, msg.arg2, (PEBWSwitchInfo) msg.obj);
                PlayerLog.d(TAG, "handleMessage HAInternalMessage.HA_MESSAGE_BWSWITCH_INFO end");
                break;
            case 9:
                PlayerLog.d(TAG, "handleMessage HAInternalMessage.HA_MESSAGE_SEGMENT_DOWN_INFO before");
                // Message 9 must carry a PESegDownInfo in obj; it is forwarded with code 809.
                notifySegDownInfo(this, 809, msg.arg2, (PESegDownInfo) msg.obj);
                PlayerLog.d(TAG, "handleMessage HAInternalMessage.HA_MESSAGE_SEGMENT_DOWN_INFO end");
                break;
            case 100:
                if (0 == playerPara.getErrorCount()) {
                    DmpBase.writeDiagTrace(1105, "|");
                    // The text depends on internalState when the message is handled, not when it
                    // was posted.
                    String internalError = PlayerLogic.MEDIA_START_ERROR;
                    if (getInternalState()) {
                        internalError = PlayerLogic.MEDIA_INTERRUPTION_ERROR;
                    }
                    // Logged before the count is set, so the report number in the log is always 0
                    // here.
                    reportError(msg.arg1, msg.arg2, playerPara.getErrorCount(), internalError);
                    switch (msg.arg1) {
                        case 107:
                            playerPara.setErrorCount(1);
                            notifyError(this, msg.arg1, msg.arg2, DRM_ERROR);
                            break;
                        case 111:
                            // Root errors stop playback and reach the listener only when the
                            // root-check license flag is on (default true); otherwise the error is
                            // only logged, the count stays 0 and a later error can still be
                            // reported.
                            if (DmpBase.getLicenseBool(LicenseType.ROOT_CHECK.getValue(), true)) {
                                stop();
                                onRootDetected();
                                playerPara.setErrorCount(1);
                                notifyError(this, msg.arg1, msg.arg2, internalError);
                            }
                            break;
                        default:
                            playerPara.setErrorCount(1);
                            notifyError(this, msg.arg1, msg.arg2, internalError);
                            break;

                    }
                }
                break;
            case 200:
                PlayerLog.d(TAG, "handleMessage HAInternalMessage.HA_MESSAGE_INFO, InfoType = " + msg.arg1
                        + ", InfoCode = " + msg.arg2);
                notifyInfo(this, msg.arg1, msg.arg2, msg.obj);
                break;
            case 14:
                // Re-posts as info type 805 with the same obj, so it passes through the queue and
                // the error-count check again.
                sendMessage(200, 805, 0, msg.obj);
                break;
            case 13:
                // Subclasses that post message 13 must override processPEPlayerEvent; the base
                // version only logs.
                processPEPlayerEvent(msg.arg1);
                break;
            default:
                break;
        }
    }

    /**
     * run pe player call back event.
     *
     * @param opcode op code
     */
    protected void processPEPlayerEvent(int opcode) {
        PlayerLog.e(TAG, "processPEPlayerEvent: it should not go to here");
    }

    /**
     * Called on the ticker thread with one message slot; asks the native proxy for a pending event
     * code for that slot and reacts to it.
     */
    protected void processProxyEvent(int playerMsgCode) {
        // With no proxy, polling is switched off; the other calls already started in the same tick
        // still come here and return.
        if (proxy == null) {
            setNetworkEventEnabled(false);
            return;
        }
        int proxyCode = OTTProxy.native_proxy_get_event_code(playerMsgCode);
        // Network error codes and code 0 are only logged.
        switch (proxyCode) {
            // network errors
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 203:
                PlayerLog.d(TAG, "getProxyCodeThread rcv code " + proxyCode + " is network error,do nothing");
                break;
            case 0:
                PlayerLog.i(TAG, "getProxyCodeThread rcv code 0will return");
                break;
            // CA errors
            case 10:
            case 23:
                // CA errors set the CA flag in playerPara; on a rooted device they also post error
                // type 111 and write a diagnostic trace.
                PlayerLog.w(TAG, "getProxyCodeThread Ca:" + proxyCode);
                playerPara.setCaError(true);
                if (DmpBase.isRooted()) {
                    sendMessage(100, 111, 0, null);
                    DmpBase.writeDiagTrace(1117, "|");
                }
                break;
            // seek finished
            case 17:
                PlayerLog.d(TAG, "getProxyCodeThread rcv code EVENT_SEEK_FINSH , proxyGetNewQuickSeek = " +
                        proxy.getNewQuickSeek());
                // The quick-seek value is multiplied by 1000 to match the duration. Example:
                // duration 3,600,000 and quick-seek 600 give 3,600,000 - 600,000 = 3,000,000; a
                // negative result clamps to 0.
                setTsPlayPosition(getDuration() - (proxy.getNewQuickSeek() * 1000));
                break;
            case 200:
                PlayerLog.d(TAG, "KPI Info : = CONNECTION_DNS_OK");
                // Connection milestones from the proxy become info messages 901, 902 and 903,
                // delivered on the logic thread.
                sendMessage(200, 901, 0, null);
                break;
            case 201:
                PlayerLog.d(TAG, "KPI Info : = CONNECTION_REDIRECT_OK");
                sendMessage(200, 902, 0, null);
                break;
            case 202:
                PlayerLog.d(TAG, "KPI Info : = CONNECTION_RECEIVED_HMS_DATA_OK");
                sendMessage(200, 903, 0, null);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the first occurrence of each string in its original order, e.g. {"a","b","a"} gives
     * {"a","b"}; null input is returned as null. Each contains call scans the list, so the cost
     * grows with the square of the length.
     */
    protected Object removeDuplicates(String[] arr) {
        final List<String> lst = new ArrayList<String>();
        lst.clear();
        if (null != arr) {
            for (int i = 0; i < arr.length; i++) {
                if (!lst.contains(arr[i])) {
                    lst.add(arr[i]);
                }
            }
            arr = lst.toArray(new String[lst.size()]);
        }
        return arr;
    }

    /**
     * encode error code and error msg.
     *
     * @param errmsg err message String
     * @return output err message
     */
    protected String encodeField(String errmsg) {
        // Null becomes empty, so the result is never null.
        if (null == errmsg) {
            errmsg = "";
        }
        // Values containing the '|' separator are URL-encoded, which turns '|' into %7C, and then
        // wrapped in '$', e.g. "a|b" becomes "$a%7Cb$". Values without '|' pass through unchanged.
        if (errmsg.contains("|")) {// 分隔符转义
            try {
                errmsg = URLEncoder.encode(errmsg, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Java guarantees UTF-8 support, so this branch is not expected; if it did run,
                // the raw text would still be wrapped in '$'.
                PlayerLog.e(TAG, "UnsupportedEncodingException : " + e.getMessage());
            }
            errmsg = "$" + errmsg + "$";
        }
        return errmsg;
    }

    /**
     * 获取最后一次设置的错误码.
     *
     * @return lastErrorCode
     */
    public int getLastErrorCode() {
        // Reports 0 whenever no error listener is registered, whatever code is stored.
        if (null == this.playerPara.getErrorListener()) {
            return 0;
        } else {
            return lastErrorCode;
        }
    }

    /**
     * 设置回调接口错误码.
     *
     * @param lastErrorCode the last error code
     */
    public void setLastErrorCode(int lastErrorCode) {
        this.lastErrorCode = lastErrorCode;
    }

    /**
     * get context.
     *
     * @return context
     */
    public Context getContext() {
        return context;
    }

    /**
     * set context.
     *
     * @param context context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * format errorType basic function.
     *
     * @param errorType   errorType
     * @param errorCode   errorCode
     * @param errCount    errCount
     * @param internalErr internalErr
     */
    private void reportError(int errorType, int errorCode, int errCount, Object internalErr) {

        // Only logs: it neither notifies the listener nor changes the error count. An unknown type
        // leaves errorMsg empty, so just "Unknown error" is logged.
        String errorMsg = "";
        String errorDetail =
                "Error type is:" + errorType + ", error code is:" + errorCode + " ,report number is:" + errCount
                        + " ,The cause of the error is :";

        switch (errorType) {
            case 1:
                errorMsg = "Media unknown error";
                break;
            case 100:
                errorMsg =
                        "Broadcast service is terminated, at this time the client must release players "
                                + "and re create the ability to use";
                break;
            case 101:
                errorMsg = "Do not support coding format";
                break;
            case 102:
                errorMsg = "File package format not supported";
                break;
            case 103:
                errorMsg = "Open the media failure, is to take the initiative to close the end";
                break;
            case 104:
                errorMsg = "Open the media timeout";
                break;
            case 105:
                errorMsg = "Received standard protocol error, such as network 404,500";
                break;
            case 106:
                errorMsg =
                        "File parsing failure, such as a HLS player, m3u8 file content do not meet standards, "
                                + "will report this error";
                break;
            case 107:
                errorMsg =
                        "CA failed to play. Possible reasons: CA failed to register, get the key decryption failure "
                                + "failure, etc...";
                break;
            case 108:
                errorMsg = "Player internal error";
                break;
            case 109:
                errorMsg = "The other players external error";
                break;
            case 110:
                errorMsg = "Limit video output";
                break;
            case 111:
                errorMsg = "The equipment has been ROOt";
                break;
            case 112:
                errorMsg = "Dont support bitrate";
                break;
            default:
                break;
        }
        if (errorMsg.equals("")) {
            PlayerLog.e(TAG, "Unknown error");
        } else {
            PlayerLog.e(TAG, errorDetail + errorMsg);
        }
        // internalErr is the start or interruption text chosen in dispatchMessage, so the detail
        // line is logged a second time with that text appended.
        if (null != internalErr) {
            PlayerLog.e(TAG, errorDetail + errorMsg + ",error type is :" + internalErr.toString());
        }
    }

    /**
     * Current playback position; message 6 stores it only when it is positive.
     */
    protected abstract int fetchCurrentPosition();

    /**
     * Called on the ticker thread on every tick, before proxy polling and the optional hooks; a
     * slow implementation delays the following ticks.
     */
    protected abstract void onTimerTick();

    /**
     * Called on the logic thread after stop, when a root error is handled with the root-check
     * license flag on.
     */
    protected abstract void onRootDetected();
}
