/*
 * Drives full-screen playback of VOD, TVOD, nPVR, live and time-shifted TV around a single
 * DmpPlayer. The media details come from the mem proxy that the PlayerControl singleton holds.
 * playbackInit builds each player with its URL, callbacks, display, bitrate cap and DRM data, and
 * onPrepared starts it along with a one-second ticker. Each tick goes through handler to
 * updateSeekbar, which advances the simulated live and seek clocks, moves between playbills and
 * keeps the record button, live pointer and time labels in step. Surface create and destroy
 * callbacks start, suspend and resume the player, while casting, screen and login-mode receivers,
 * volume keys and the subtitle and audio pickers change the same shared fields. Several methods
 * are empty here, and the instanceof checks for TstvPlayerActivity choose between the live-layout
 * and standard-layout controls.
 */
package com.huawei.pad.elife.player.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.huawei.PEPlayerInterface.PEOttCaConfig;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.player.PlayerSettingUtil;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.DeviceUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.ott.elife.utils.VodPlayerUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.ParentControlDialog;
import com.huawei.pad.elife.common.view.MulticastDiscoveryView;
import com.huawei.pad.elife.component.DialogForParentsControl;
import com.huawei.pad.elife.connect.BasicTVMessageAdapter;
import com.huawei.pad.elife.login.activity.UserProfileActivity;
import com.huawei.pad.elife.main.SensorActionListener;
import com.huawei.pad.elife.main.SensorActivity;
import com.huawei.pad.elife.player.activity.components.PlayerControlBar;
import com.huawei.pad.elife.player.activity.components.PlayerSurface;
import com.huawei.pad.elife.player.activity.components.PlayerTitle;
import com.huawei.pad.elife.player.common.AudioService;
import com.huawei.pad.elife.player.common.ShowDialog;
import com.huawei.pad.elife.player.common.ShowInfoWindow;
import com.huawei.pad.elife.player.control.PlayerControl;
import com.huawei.pad.elife.player.event.UserEvent;
import com.huawei.pad.elife.player.proxy.BaseMemProxy;
import com.huawei.pad.elife.player.proxy.NPvrMemProxy;
import com.huawei.pad.elife.player.proxy.PEPlayerProxy;
import com.huawei.pad.elife.player.proxy.PreviewMemProxy;
import com.huawei.pad.elife.player.proxy.TvMemProxy;
import com.huawei.pad.elife.player.proxy.TvodMemProxy;
import com.huawei.pad.elife.player.proxy.VodMemProxy;
import com.huawei.pad.elife.player.state.PlayerStateControl;
import com.huawei.pad.elife.player.util.PlayerInstanceUtil;
import com.huawei.pad.elife.tv.activity.PPVAlarmActivity;
import com.huawei.pad.elife.tv.remind.TVMSShowManager;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.DmpFactory;
import com.huawei.playerinterface.entity.DRMInfo;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.uicommon.elife.connect.ConnectListener;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.connect.DiscoveryListener;
import com.huawei.uicommon.elife.connect.actions.BaseAction;
import com.huawei.uicommon.elife.connect.actions.GetLoginStatusAction;
import com.huawei.uicommon.elife.connect.actions.OpenChannelAction;
import com.huawei.uicommon.elife.connect.actions.OpenVODAction;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.GMKProfileUtil;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.ThirdProgressSeekBar;
import com.huawei.uicommon.elife.view.WaitView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Serves as its own SurfaceHolder callback and as every DmpPlayer listener it implements, so each
 * player that playbackInit creates reports prepared, buffering, info, error, seek and size events
 * back into the fields of this one activity instance.
 */
public class MediaPlayerActivity extends SensorActivity implements
        SensorActionListener, SurfaceHolder.Callback, View.OnClickListener,
        View.OnTouchListener, DmpPlayer.OnPreparedListener,
        DmpPlayer.OnCompletionListener, DmpPlayer.OnBufferingUpdateListener,
        DmpPlayer.OnErrorListener, DmpPlayer.OnInfoListener,
        DmpPlayer.OnVideoSizeChangedListener, DmpPlayer.OnSeekListener {

    private static final String TAG = MediaPlayerActivity.class.getName();

    // 当前放送的停止
    public static final int PLAY_AFTER_AUTHENTICATION = -998;

    // 播放出现错误
    public static final int PLAY_AUTHENTICATION_ERROR = -997;
    // 放送禁止 小的详细显示禁止
    public static final int PLAY_AUTHENTICATION_ERROR_WITHCONTENT = -996;

    // 底部Title隐藏
    public static final int HIDE_PLAYER_CONTROL_EVENT = -1000;

    // 带宽切换显示
    public static final int SHOW_BAND_WIDTH_EVENT = -999;

    // tvod节目单信息更新
    public static final int SCREEN_UPDATE_CURRENT_BILL = 99;

    // 即时录制的最长时间（毫秒）
    public static final int MAX_INSTANT_RECORD_TIME = 10800000;
    // 获取登录状态的最大重试次数
    private static final int MAX_STATUS_GET_RETRY = 3;

    public static int lastVideoVideoTypeInPlayer = -1;
    public static int playerInstanceRefCount = 0;
    public static int lastPlayStopAction = 0;
    // /////////////////////////////////////////////////////////////////////////
    // 总时间
    public int time;
    // 使用者操作时间位置
    public int timeProgress;
    protected String nativeUrl = null;
    // 是否是推荐VODPlayer
    public Boolean isRelate = false;
    // 画面当前播放时间
    public int currentTime;
    // 连续取时间Service
    protected ScheduledExecutorService mExecutorService;
    /**
     * Handle of the one-second progress task scheduled in onPrepared; onDestroy cancels it with
     * interruption allowed, and onPrepared cancels any older handle before it schedules a new
     * task.
     */
    protected ScheduledFuture mScheduledFuture;
    // 网络连接失败
    public static final int CONNECT_VCAS_FAIL = 1;
    // CA一般错误（没有信息）
    public static final int CA_GENERAL_ERROR = 2;
    // 证书过期
    public static final int CLIENT_CERTIFICATE_EXPIRED = 33;
    // 延长POD检查表失败
    public static final int KEY_DECODE_FAIL = 0x3001;
    // 获取密钥失败/密钥解码失败(27/35)
    public static final int GET_KEY_FAIL_27 = 27;
    /**
     * These CA constants are only compared with the extra argument when onError receives what 107;
     * the codes 27 and 35 share one UI error code there.
     */
    public static final int GET_KEY_FAIL_35 = 35;
    // 手机锁屏
    public static final int SCREEN_UNLOCK_EVENT = 100;

    /**
     * Cached reflective handle to PowerManager.isScreenOn, looked up again on each checkScreenOn
     * call; being static, it is shared by all instances.
     */
    private static Method mReflectScreenState;
    // 播放器是否已挂起
    protected boolean playerHasSuspend;

    /**
     * Waiting popup built lazily by showWatiView and reused after that; hideWaitView does nothing
     * when it was never built.
     */
    protected WaitView mWaitView;

    /**
     * System audio service; initViews and onRestart request STREAM_MUSIC focus with a null
     * listener, and onDestroy abandons that focus and clears the field.
     */
    private AudioManager audioManager;
    /**
     * Volume wrapper over audioManager, rebuilt in onRestart; setDefaultVoice and updateVoice read
     * it to keep the control bar slider on the system level.
     */
    public AudioService audioService;
    /**
     * Assigned only in onCreate when media info exists; updateCastingView reaches it only after
     * its null-media and preview checks.
     */
    private ConnectManager castManager;
    /**
     * Checked first in the PLAY_AFTER_AUTHENTICATION branch of baseHandle; when true, miniEpgPlay
     * runs in place of the mini EPG result handling and the previous/next request.
     */
    boolean isTvodMiniEpgChange;
    DialogForParentsControl parentControl;

    /**
     * Creates the popup on first use and shows the same instance on later calls, such as the one
     * from showSwitchPlayModeDialog.
     */
    protected void showWatiView() {
        if (mWaitView == null) {
            mWaitView = new WaitView(this, true, R.layout.wait_pop,
                    R.style.login_style, R.string.net_not_connected);
        }
        mWaitView.showWaitPop();
    }

    /**
     * Does nothing when the popup was never created; loginmodeHandler calls it before handling any
     * login-mode result.
     */
    protected void hideWaitView() {
        if (mWaitView != null) {
            mWaitView.dismiss();
        }
    }

    // 时移可回退的时长（毫秒）
    public int TSTV_SEEK_TIME = 2 * 3600 * 1000;
    // 播放器的播放类型
    public int mVideoType = -1;
    // 视频总时长
    protected int miDuration = 0;
    /**
     * Toggled by pause(UserEvent); onPause copies it into mIsPausingBeforeScreenOff, and
     * surfaceDestroyed clears it so a resumed player is treated as running.
     */
    public boolean mPlayerPause = false;
    /**
     * Set in onPause from mPlayerPause; when true, surfaceCreated and startVideoPlay post
     * PAUSE_AGTER_RESUME 300 ms later so playback goes back to the paused state.
     */
    public boolean mIsPausingBeforeScreenOff = false;
    // 书签
    public boolean isHaveBookMark = false;
    /**
     * Bookmark position; beginVideoPlay passes it to the player as HISTORY_PLAY_POINT only when it
     * is greater than 0.
     */
    public int mBookTime = 0;
    // 显示層
    public PlayerSurface mSurface;
    // 控制层
    public PlayerControlBar mplayerCtrlBar;
    // 标题层
    public PlayerTitle mplayerTitle;
    // 信息窗口
    public ShowInfoWindow infoWindow = null;
    /**
     * Value that the -8004 handler message applies as MAX_PLAYER_BITRATE.
     */
    private int playBandwidth = 0;
    /**
     * When true, the -1006 tick reports miDuration as the current time, and surfaceCreated leaves
     * the old player alone instead of resuming it.
     */
    public boolean isCompletion = false;
    // 当前在面板时，触摸为滚动
    protected boolean isPanelContentTouchMoveing = false;
    // 是否来自VOD或首页
    protected boolean isComeFromVodORHome = false;
    /**
     * ScreenReceiver is registered in onCreate only when media info exists; onDestroy unregisters
     * it and nulls the field, so it is unregistered only once.
     */
    private BroadcastReceiver mReceiver;
    // 用户后退
    protected boolean isBackPress = false;
    // 播放器状态控制
    public PlayerStateControl playerState;
    /**
     * Created only by display(); playError reads its error text, and resume() checks it for null
     * before touching playerState.
     */
    public PEPlayerProxy mpeplayerProxy;
    // 媒体公用信息
    public BaseMemProxy memMediaInfo = null;
    // 控制类
    public PlayerControl playerCtrl = null;
    // 播放设置
    public ShowDialog showDialog = null;

    /**
     * Current volume as a decimal string; lowVoice and upVoice parse and rewrite it, treating null
     * as "0", and upVoice caps it at 100.
     */
    public String voice = null;
    public Config config = null;
    /**
     * True until the first bitrate decision; setDefaultBitrate and initBitrate clear it, and
     * setDefaultBitrate reuses the stored bitrate only once it is false.
     */
    public boolean isFirst = true;
    /**
     * Set in onCreate when a saved state bundle exists; the bitrate setup applies the stored
     * bitrate once and then clears the flag.
     */
    private boolean isRestore = false;
    protected boolean isChangeBitRate = false;
    /**
     * Threshold for controlBufferIcon: a BUFFER_LENTH reading of 800 or more hides the buffering
     * icon.
     */
    protected final int defaultBufferSize = 800;
    /**
     * The single player instance; playbackInit releases any previous one before it creates
     * another, and releaseHAPlayer and onError drop it.
     */
    protected DmpPlayer mHAPlayer;
    // 播放器生命周期开始是否
    protected boolean bPlayerInit = true;
    // 播放地址
    public String playUrl;
    /**
     * Content length in ms, copied from miDuration in onPrepared while it is still 0; an end drag
     * in seek(UserEvent) jumps here, and getTime subtracts it from the playbill end.
     */
    public int contentMaxTime = 0;
    /**
     * Raised at the start of a drag in seek(UserEvent) and lowered when the drag stops, whether it
     * ends in a seek or at the end.
     */
    public boolean bIgnoreUpdateTimeFromPlayer = false;
    // 为了时移的快进才暂停
    protected boolean isPauseSeek = false;
    // 按快进、快退 频道切换
    protected boolean isPreOrNextChange = false;
    /**
     * When set, the PLAY_AFTER_AUTHENTICATION, 1996 and parental-cancel paths call the mini EPG
     * methods, and onPrepared forces the adaptive bitrate icon.
     */
    protected boolean isMiniEpgChange = false;
    /**
     * Once true, updateSeekbar returns at its first line; seek(UserEvent) sets it when the user
     * drags to the end, which freezes the bar at its maximum.
     */
    public boolean bIgnoreUpdateTime = false;

    public SimpleDateFormat simpleTimeFormat;
    protected PowerManager.WakeLock wakeLock;
    private boolean isFullScreenPlaying = false;
    /**
     * Pixel width of the default display, read once in onCreate.
     */
    public int screenWidth = 0;
    protected boolean hasPauseActivity = false;
    /**
     * Set in surfaceDestroyed and cleared in surfaceCreated; onRestart and ScreenReceiver check it
     * to decide whether to make the surface visible again rather than starting the player
     * directly.
     */
    protected boolean hasDestorySurface = false;

    public boolean mSwitchByEPG = false;
    /**
     * Reset in onCreate; startVideoPlay plays only once both this flag and mHasSurfaceCreated are
     * true.
     */
    public boolean mHasQueryBeforeAD = false;
    /**
     * Together with mIsPlayingVodOrTvod, decides in onPrepared whether contentMaxTime and the VOD
     * bar are set up, and in updateSeekbar whether the pre-roll branch draws the time.
     */
    public boolean mIsPlayingBeforeAD = false;
    public boolean mIsPlayingInterstitialAD = false;
    public boolean mIsPlayingPauseVideoAD = false;
    /**
     * True by default; onPrepared applies the stored bitrate and shows a bitrate indicator only
     * while this is true, and hides both indicators otherwise.
     */
    public boolean mIsPlayingVodOrTvod = true;
    public boolean mIsPlayingPostAD = false;
    public int mAdType = 0;
    public String mPauseImgUrl = null;
    public String mPauseVideoUrl = null;
    public boolean mHasNotShowPauseImg = false;
    public boolean mHasFetchLogo = false;
    /**
     * When set, onPrepared shows the timeline views for time shift (type 2) and hides them for
     * every other type.
     */
    public boolean mHasChangeChannel = false;
    public boolean mUserPause = false;

    /**
     * Becomes true once onBufferingUpdate reports 100 percent.
     */
    public boolean isCanAddPVR = false;
    public boolean isAddingPVR = false;
    public int pvrStatus = Integer.MIN_VALUE;
    /**
     * Recording state, where currentPVRId -1 means no recording; playbackInit resets all four
     * values, and updateSeekbar clears them when mSeekTime reaches currentPVREndTime or the
     * channel no longer matches.
     */
    public String currentChannelId = "";
    public int currentPVRId = -1;
    public long currentPVRStartTime = -1;
    public long currentPVREndTime = -1;
    protected boolean isLiveRecording = false;

    /**
     * @param savedInstanceState
     *            Bundle
     *
     *            <pre>
     *            描述：播放页面初始化操作
     *
     *            <pre>
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the pre-roll and interstitial methods run and the activity registers
        // with PlayerInstanceUtil before any view exists; the views, the PlayerControl binding and
        // the media info follow, and everything after setMediaInfo is skipped when there is no mem
        // proxy.
        Logger.d(TAG, "MediaPlayer->onCreate---thread---"+Thread.currentThread());
        super.onCreate(savedInstanceState);
        // Both playback gates start false; startVideoPlay waits until surfaceCreated and the
        // pre-roll query have each opened theirs.
        mHasSurfaceCreated = false;
        mHasQueryBeforeAD = false;
        playAdBefore();
        startInterstitialAdTimer();
        // Runs only when a PPVAlarmActivity instance exists, and calls its IsPlaying method as
        // playback starts.
        if(PPVAlarmActivity.getInstance() != null){
        	PPVAlarmActivity.getInstance().IsPlaying();
        }
        mSwitchByEPG = false;
        PlayerInstanceUtil.addPlayer(this);
        // Any saved state marks this as a restore, so the bitrate setup later reapplies the stored
        // bitrate instead of starting adaptive.
        if (savedInstanceState != null) {
            isRestore = true;
        }

        // 全屏显示，布局不受屏幕边界限制
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window flags and requestWindowFeature come before setContentView because Android
        // rejects feature requests once content has been set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // 没有标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 当前页面显示
        setContentView(R.layout.media_play);
        // 设置屏幕不能锁屏
        setUnlocked();

        // Builds the title, control bar, surface, audio service and dialog helper that every later
        // step in onCreate reads.
        initViews();

        // Must run before setMediaInfo, because the mem proxy is read from the PlayerControl
        // singleton that this call binds to the activity.
        bindViewControl();

        setMediaInfo();

        // With no media info, no receivers are registered and castManager stays null; onDestroy
        // copes with that by null-checking mReceiver and catching the unregister failure for
        // loginModeReceiver.
        if (memMediaInfo != null) {
            setDefaultVoice();// 设置默认声音
            initPlayerState();
            addSensorListener(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            mReceiver = new ScreenReceiver();
            // ScreenReceiver acts only on ACTION_USER_PRESENT, although screen-on and screen-off
            // broadcasts also reach it through this filter.
            registerReceiver(mReceiver, filter);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            // Registered only on this path, which is why onDestroy wraps its unregister in a
            // try/catch.
            registerReceiver(loginModeReceiver, new IntentFilter("com.huawei.ott.elife.loginmode"));
            // cast manager
            castManager = ConnectManager.getManager(this);
            castManager.setDiscoveryListener(discoveryListener);
            // The cast button starts hidden (0), and updateCastingView then picks its state from
            // the current connection.
            mplayerCtrlBar.showCastingMenu(0);
            updateCastingView();
        }
    }

    /**
     * Chooses the cast button state from the media and the connection: 0 for no media, preview or
     * PreviewMemProxy content; 1 when connected and initialized; -1 when disconnected, not
     * connecting and devices exist; 0 otherwise. A connected but uninitialized manager leaves the
     * button as it was.
     */
    public void updateCastingView () {
        if (memMediaInfo == null) { // 没有媒体信息时不显示投射按钮
            mplayerCtrlBar.showCastingMenu(0);
        } else if (memMediaInfo.getIsPreview()) { // 预览时不显示投射按钮或者断开投射按钮
            mplayerCtrlBar.showCastingMenu(0);
        } else if (memMediaInfo instanceof PreviewMemProxy){
            mplayerCtrlBar.showCastingMenu(0);
        } else {
            if (castManager.isConnected()) {
                if (castManager.isInitialized()) {
                    mplayerCtrlBar.showCastingMenu(1);
                }
            } else if (!castManager.isConnecting() && castManager.hasAvailableDevices()) {
                mplayerCtrlBar.showCastingMenu(-1);
            } else {
                // 连接中、没有设备或其他错误时不显示按钮
                mplayerCtrlBar.showCastingMenu(0);
            }
        }
    }

    /**
     * Shows the limiting-mode message, and confirming it finishes the activity.
     */
    public void showLimitingDialog () {
        DialogUtil.showDialog(this, getString(R.string.limiting_mode_message),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    /**
     * Opens the device picker; choosing a device runs deviceSelectListener, which hands the
     * current content over and leaves the player.
     */
    public void onCastDiscoveryRequest () {
        new MulticastDiscoveryView(this, castManager, deviceSelectListener);
    }

    /**
     * Sends the current content to the connected device, then saves it and exits. VOD sends its
     * position in whole seconds, so currentTime 125,400 ms sends 125; TV and TVOD send only the
     * channel, and any other proxy type leaves action null.
     */
    public void onCastingMenu () {

        // A new cast ID is made first, so later onMovieStart and onLivePlay reports can be matched
        // against this send.
        ConnectManager.regenerateCastID();
        BaseAction action = null;
        if (memMediaInfo != null
                && memMediaInfo instanceof VodMemProxy) {
            VodMemProxy tvodMemProxy = (VodMemProxy) memMediaInfo;
            action = new OpenVODAction(tvodMemProxy.getVodId(), currentTime / 1000);
        } else if (memMediaInfo != null && memMediaInfo instanceof TvMemProxy) {
            TvMemProxy tvMemProxy = (TvMemProxy) memMediaInfo;
            action = new OpenChannelAction(tvMemProxy.getChannelId());
        } else if (memMediaInfo != null && memMediaInfo instanceof TvodMemProxy) {
            TvodMemProxy tvodMemProxy = (TvodMemProxy) memMediaInfo;
            action = new OpenChannelAction(tvodMemProxy.getChannelId());
        }
        castManager.SendAction(action, null);
        saveInfoAndExit();
    }

    /**
     * Stores the play action from mMessageListener and the content details in castManager, then
     * finishes the player.
     */
    private void saveInfoAndExit() {
        castManager.savePlayAction(mMessageListener.getPlayAction());
        saveInfo();
        finish();
        Log.d(TAG, "Request send success - don't worry about the null response :)");
    }

    /**
     * Records the content type and ID: a TV proxy gives its channel ID as Tv, while VOD, nPVR and
     * TVOD give their own IDs as Vod. Any other proxy keeps type Tv with an empty ID.
     */
    private void saveInfo () {
        ConnectManager.ContentType type = ConnectManager.ContentType.Tv;
        String contentId = "";
        if (memMediaInfo instanceof TvMemProxy) {
            contentId = ((TvMemProxy) memMediaInfo).getChannelId();
        }
        else if (memMediaInfo instanceof VodMemProxy) {
            type = ConnectManager.ContentType.Vod;
            contentId = ((VodMemProxy) memMediaInfo).getVodId();
        }
        else if (memMediaInfo instanceof NPvrMemProxy) {
            type = ConnectManager.ContentType.Vod;
            contentId = ((NPvrMemProxy) memMediaInfo).getNpvrId();
        }
        else if (memMediaInfo instanceof TvodMemProxy) {
            type = ConnectManager.ContentType.Vod;
            contentId = ((TvodMemProxy) memMediaInfo).getplaybill().getmStrId();
        }

        castManager.setContentDetail(type, contentId,
                memMediaInfo);
    }

    /**
     * Returns the player's bitrates in reverse order followed by 0 for adaptive, so [400, 800,
     * 1600] gives [1600, 800, 400, 0]. With no player the list is empty, and with no bitrate array
     * it holds only 0.
     */
    public List<Integer> getVideoBitrate() {
        List<Integer> bitratesList = new ArrayList<Integer>();
        if (mHAPlayer != null) {
            int[] bitrates = (int[]) mHAPlayer.getProperties(HAGetParam.MEDIA_BITRATES);
            if (bitrates != null) {
                // 按倒序加入码率
                for (int i = bitrates.length - 1; i >= 0; i--) {
                    bitratesList.add(bitrates[i]);
                }
            }
            // 末尾加入0（自适应）
            bitratesList.add(0);
        }
        return bitratesList;
    }

    /**
     * Receives messages from the connected device; it is built with this activity so that
     * getPlayAction reads memMediaInfo and currentTime at the moment it sends.
     */
    MessageListener mMessageListener = new MessageListener(this);

    private class MessageListener extends BasicTVMessageAdapter {
        public MessageListener(Activity activity) {
            super(activity);
        }

        @Override
        public void onLogin(int status) {
            super.onLogin(status);
            // Refreshes the stored content details after each login report, following the
            // adapter's own handling.
            saveInfo();
        }

        @Override
        public void onOpenChannel(String channelId, int status) {
            super.onOpenChannel(channelId, status);
            // A confirmed open of a channel or VOD on the device ends local playback.
            saveInfoAndExit();
        }

        @Override
        public void onOpenVod(String vodId, int status) {
            super.onOpenVod(vodId, status);
            saveInfoAndExit();
        }

        @Override
        public void onMovieStart(String contentType, String movieId, String channelId, String profileName,
                String profileId, String username, String programId, String castId) {
            super.onMovieStart(contentType, movieId, channelId, profileName, profileId, username, programId, castId);
            // Only a start report carrying the current cast ID saves and exits; a report with any
            // other ID disconnects the manager instead.
            if (castId.equals(ConnectManager.castID)) {
                saveInfoAndExit();
            } else {
                ConnectManager.getManager(mActivity).disconnect();
            }
        }

        @Override
        public void onLivePlay(String contentType, String channelId, String profileName, String profileId,
                String username, int duration, int position, double progress, String programId, String castId) {
            super.onLivePlay(contentType, channelId, profileName, profileId, username, duration, position, progress,
                    programId, castId);
            if (castId.equals(ConnectManager.castID)) {
                saveInfoAndExit();
            } else {
                ConnectManager.getManager(mActivity).disconnect();
            }
        }

        @Override
        protected BaseAction getPlayAction() {
            BaseAction action = null;
            if (memMediaInfo != null
                    && memMediaInfo instanceof VodMemProxy) {
                VodMemProxy tvodMemProxy = (VodMemProxy) memMediaInfo;
                if (memMediaInfo.getIsTrailer()) {
                    action = new OpenVODAction(tvodMemProxy.getVodId(), 0L, "6", -1);
                } else if (tvodMemProxy.isSeries) {
                    action = new OpenVODAction(tvodMemProxy.getVodId(), currentTime / 1000, "5", tvodMemProxy.getCurrentEpisodeNum());
                } else {
                    action = new OpenVODAction(tvodMemProxy.getVodId(), currentTime / 1000, "1", -1);
                }
            } else if (memMediaInfo != null && memMediaInfo instanceof TvMemProxy) {
                TvMemProxy tvMemProxy = (TvMemProxy) memMediaInfo;
                action = new OpenChannelAction(tvMemProxy.getChannelId());
            } else if (memMediaInfo != null && memMediaInfo instanceof TvodMemProxy) {
                TvodMemProxy tvodProxy = (TvodMemProxy) memMediaInfo;
                action = new OpenVODAction(tvodProxy.tvodId, tvodProxy.channelId, tvodProxy.getplaybill().getmStrStartTime(), tvodProxy.getplaybill().getmStrEndTime(), tvodProxy.getBookmarkTime(), "2");
            } else if (memMediaInfo != null && memMediaInfo instanceof NPvrMemProxy) {
                NPvrMemProxy npvrProxy = (NPvrMemProxy) memMediaInfo;
                action = new OpenVODAction(npvrProxy.getNpvrId(), npvrProxy.channelId, currentTime / 1000, "4");
            }
            return action;
        }
    }

    /**
     * Refreshes the cast button whenever the device list changes, except during preview, where the
     * button stays hidden.
     */
    private DiscoveryListener discoveryListener = new DiscoveryListener() {
        @Override
        public void onDevicesUpdated(List<ConnectableDevice> devices) {
            if (!memMediaInfo.getIsPreview()) {
                updateCastingView();
            }
        }
    };

    /**
     * Retries left for the login-status request after a connection; it goes back to
     * MAX_STATUS_GET_RETRY on success.
     */
    private int statusGetRetries = MAX_STATUS_GET_RETRY;
    /**
     * Keeps disconnect dialogs from stacking; it is cleared when the dialog that is showing gets
     * confirmed.
     */
    private boolean isShowingDialog = false;

    /**
     * On each connection change the button is refreshed first. A disconnect with a reason shows
     * one dialog, and a new connection saves the content details and asks the device for its login
     * status.
     */
    private ConnectListener castingConnectListener = new ConnectListener() {
        @Override
        public void onDeviceConnectionChanged(final ConnectableDevice device,
                final String reason) {
            Log.d("ConnectListener",
                    "ConnectionStatusChange > "
                            + ConnectManager.getManager(MediaPlayerActivity.this).getConnectionStatus());
            updateCastingView();

            if (castManager.isDisconnected() && reason != null && !isShowingDialog) {
                DialogUtil.showDialog(MediaPlayerActivity.this, reason, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isShowingDialog = false;
                    }
                });
                isShowingDialog = true;
            } else if (castManager.isConnected()) {
                saveInfo();
                castManager.SendAction(new GetLoginStatusAction(), new ResponseListener<Object>() {

                    @Override
                    public void onError(ServiceCommandError error) {
                        // The counter starts at 3, so the first two errors repeat the request
                        // through onDeviceConnectionChanged and the third disconnects; three
                        // failures in a row end the connection.
                        statusGetRetries--;
                        if (statusGetRetries > 0) {
                            onDeviceConnectionChanged(device, reason);
                        } else {
                            castManager.disconnect();
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        statusGetRetries = MAX_STATUS_GET_RETRY;
                    }

                });
            }
        }
    };

    /**
     * Selecting a device hands the current content over and closes the player.
     */
    private MulticastDiscoveryView.DeviceSelectListener deviceSelectListener = new MulticastDiscoveryView.DeviceSelectListener() {
        @Override
        public void onDeviceSelected(ConnectableDevice device) {
            // generate new castId that is different from a old one
            ConnectManager.regenerateCastID();
            saveInfoAndExit();
        }
    };

    // 触摸信息区域时控制栏不自动隐藏，抬起后恢复
    protected View.OnTouchListener eposideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                playerCtrl.setNeverhide(true);
            } else {
                playerCtrl.setNeverhide(false);
            }
            // Returning false lets the info views still receive the touch, so they keep scrolling
            // while auto-hide is held off.
            return false;
        }
    };

    /**
     * 描述：在播放器被销毁时释放资源
     */
    @Override
    protected void onDestroy() {
        // Teardown order: receivers are unregistered before super.onDestroy, and timers, the
        // player and audio focus are released after it.
        ConnectManager.getManager(this).setDismissedOnPlayer(false);
        Logger.d(TAG, "MediaPlayer->onDestroy");
        ParentControlDialog.isAuthBefore = false;

        if (null != mReceiver) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        // This receiver is registered only when media info existed, so unregistering it can throw
        // IllegalArgumentException; the catch lets the rest of teardown go on.
        if (null != loginModeReceiver) {
            try {
                unregisterReceiver(loginModeReceiver);
            } catch (IllegalArgumentException e) {
                Logger.printException(e);
            }
            loginModeReceiver = null;
        }

        super.onDestroy();

        // Shutting down the executor stops new ticks, and the scheduled future is then cancelled
        // with interruption allowed.
        if (null != mExecutorService) {
            mExecutorService.shutdown();
            mExecutorService = null;
        }
        if (null != mScheduledFuture) {
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
        // stopTimer ends the subtitle and audio auto-hide countdown, and releaseHAPlayer frees the
        // player and zeroes its duration fields.
        stopTimer();
        releaseHAPlayer();
        if (null != playerCtrl) {
            playerCtrl.stopTimer();
        }
        if (null != audioManager) {
            audioManager.abandonAudioFocus(null);
            audioManager = null;

        }
        // Sends message 56 to the TVMSShowManager reset handler as the player goes away.
        TVMSShowManager.getInstance(MyApplication.getContext()).getResetHandler().sendEmptyMessage(56);

        // 当点击的是无字幕的时候 当点再次点击的时候不去加载默认的字幕
        if (mLastSubtitle != null && mLastSubtitle.equals(getResources().getString(R.string.no_subtitle))) {
            mLastSubtitle = null;
        }
    }

    /**
     * Releases and drops the player, then zeroes miDuration and contentMaxTime so the next
     * onPrepared reads the new content's duration instead of keeping the old one. With no player
     * it does nothing.
     */
    public void releaseHAPlayer() {
        if (null != mHAPlayer) {
            mHAPlayer.release();
            mHAPlayer = null;
            miDuration = 0;
            contentMaxTime = 0;
        }
    }

    @Override
    protected void onPause() {
        Logger.d(TAG, "MediaPlayer->onPause");
        super.onPause();

        // Related-content playback (isRelate) keeps its wake lock across a pause.
        if (!isRelate && wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        // Remembers whether playback was paused when the activity left, so surfaceCreated can
        // pause the resumed player again instead of letting it run.
        if (mPlayerPause) {
            mIsPausingBeforeScreenOff = true;
        } else {
            mIsPausingBeforeScreenOff = false;
        }
    }

    @Override
    protected void onStop() {
        Logger.d(TAG, "MediaPlayer->onStop");
        super.onStop();

        // Hiding the surface view destroys the surface, which runs surfaceDestroyed and suspends
        // the player. ScreenReceiver or onRestart makes the view visible again so surfaceCreated
        // can resume it.
        mSurface.msurfaceView.setVisibility(View.GONE);
    }

    @Override
    public void sensorResponse() {
    }

    /**
     * Suspends the player while the surface is gone; playerHasSuspend is set even when there is no
     * player.
     */
    public void suspendPlay() {
        Logger.d(TAG, "MediaPlayer->suspendPlay()");
        if (null != mHAPlayer) {
            mHAPlayer.suspend();
        }
        playerHasSuspend = true;
    }

    /**
     * Takes audio focus again and rebuilds audioService. The surface is made visible here only
     * when it was destroyed, the keyguard is not up and the session can still be used; otherwise
     * ScreenReceiver does this on ACTION_USER_PRESENT. Showing the view triggers surfaceCreated,
     * which resumes the player.
     */
    @Override
    protected void onRestart() {
        Logger.d(TAG, "MediaPlayer->onRestart");
        super.onRestart();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        audioService = new AudioService(audioManager);
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (hasDestorySurface && !keyguardManager.inKeyguardRestrictedInputMode()
                && MyApplication.getContext().isCanSendSessionTimeout()) {
            mSurface.msurfaceView.setVisibility(View.VISIBLE);
        }
        // The buffering icon stays on until controlBufferIcon or onBufferingUpdate see enough
        // data.
        mSurface.showBufferIcon();
    }

    @Override
    protected void onResume() {
        Logger.d(TAG, "MediaPlayer->onResume");
        super.onResume();
        // Not reapplied for related-content playback.
        if (!isRelate) {
            setUnlocked();//Keep the screen on when playing videos
        }
        // Resyncs the slider with the system volume, which may have changed while the activity was
        // away.
        updateVoice();
        mSurface.hidePauseImgView();

    }

    /**
     * 描述：播放器将直接关闭时被调用
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; memMediaInfo.releaseImg then runs unless this
        // is related-content playback.
        Logger.d(TAG, "MediaPlayer->onBackPressed");
        super.onBackPressed();
        if (!isRelate) {
            memMediaInfo.releaseImg();
        }

    }

    /**
     * 描述：播放时保持屏幕常亮
     */
    protected void setUnlocked() {
        //Keep the screen always on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * 描述：给默认通用播放的界面赋值
     */
    protected void initViews() {

        // Builds the title, control bar and surface against this activity and holds off auto-hide
        // while the info area is touched. It also takes STREAM_MUSIC audio focus and loads the
        // config, all of which the later lifecycle steps read.
        mplayerTitle = new PlayerTitle(this);
        mplayerCtrlBar = new PlayerControlBar(this);
        mplayerCtrlBar.mInfoLayout.setOnTouchListener(eposideTouchListener);
        mplayerCtrlBar.mScrollViewInfo
                .setOnTouchListener(eposideTouchListener);
        mSurface = new PlayerSurface(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        audioService = new AudioService(audioManager);
        config = ConfigDataUtil.getInstance().getConfig();
        showDialog = new ShowDialog(this);
        simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");
    }

    /**
     * Points the PlayerControl singleton at this activity; setMediaInfo then reads the mem proxy
     * from it.
     */
    public void bindViewControl() {
        playerCtrl = PlayerControl.getInstance();
        playerCtrl.setPlayerInstance(this);
    }

    /**
     * 描述：从playCtrl得到公用的播放信息
     */
    public void setMediaInfo() {
        // May be null, in which case onCreate skips the receiver, sensor and casting setup.
        memMediaInfo = playerCtrl.getMemProxyInfo();
    }

    /**
     * Creates the proxy around the surface; playError and resume() rely on it having been created.
     */
    public void display() {
        mpeplayerProxy = new PEPlayerProxy(this.getPackageName(), mSurface.getSurface(), this.getResources());

    }

    /**
     * 描述： 播放器状态初始化
     */
    private void initPlayerState() {
        // A fresh PlayerStateControl for each activity; the play, pause, seek and buffering calls
        // below report into it.
        playerState = new PlayerStateControl();
        playerState.initPlayerState();
    }

    /**
     * Does nothing here; baseHandle and the parental-pass branch call it to play the chosen mini
     * EPG item.
     */
    void miniEpgPlay() {

    }

    /**
     * Does nothing here; baseHandle calls it after authorization for a previous/next switch.
     */
    public void requestPlayer() {
    }

    /**
     * Does nothing here; baseHandle passes it the authorization result from msg.arg1.
     */
    void doAfterAuther(int ischannelorpbsubscribed) {

    }

    /**
     * Does nothing here; it is called when a mini EPG switch is cancelled or rejected, or ends
     * with a monthly subscription.
     */
    public void switchMiniEpgFail() {

    }

    /**
     * Pauses non-live playback again after the surface comes back. pause(null) toggles
     * mPlayerPause, which surfaceCreated has cleared, so the toggle ends on paused. If the player
     * is not playing yet, it retries every 100 ms through PAUSE_AGTER_RESUME until it is.
     */
    void pauseAfterScreenOn() {
        // 直播不暂停
        if (mVideoType != 1 && mHAPlayer != null) {
            if (mHAPlayer.isPlaying()) {
                Logger.d(TAG, "pauseAfterScreenOn pause");
                pause(null);
            } else {
                Logger.d(TAG, "pauseAfterScreenOn sendmessage delay 100ms");
                handler.sendEmptyMessageDelayed(PAUSE_AGTER_RESUME, 100);
            }
        }
        playerCtrl.resetTimer();
    }

    /**
     * Stores the channel and sets the record button from its npvr flag: a value of 1 enables it
     * outside preview, and anything else disables and greys it. Icons tied to an active recording
     * are left alone while currentPVRId is set, and a null channel only logs.
     */
    protected void updateCurrentPlayBill(Channel channel) {
        if (channel == null) {
            Logger.d("wf", "updateCurrentPlayBill, channel is null.");
        } else {
            mCurChannel = channel;
            if (mCurChannel.getIsnpvr() == 1) {
                if (!memMediaInfo.getIsPreview()) {
                    mplayerCtrlBar.imgRecord.setEnabled(true);
                }
                if (currentPVRId == -1) {
                    mplayerCtrlBar.imgRecord.setBackgroundResource(R.drawable.record_player_icon);
                }
            } else {
                mplayerCtrlBar.imgRecord.setEnabled(false);
                mplayerCtrlBar.imgRecord
                        .setBackgroundResource(R.drawable.record_player_icon_disabled);
            }
            if (currentPVRId == -1) {
                mplayerCtrlBar.imgRecording.setVisibility(View.GONE);
            }
            PlayBill bill = channel.getmCurrentPlayBill();
            if (infoWindow != null) {
                infoWindow.infoView.setData(channel, bill);
            }

            if (bill == null) {
                Logger.d("wf", "updateCurrentPlayBill, PlayBill is null.");
            }
        }
    }

    void play() {
        playerState.buffer();
    }

    private List<String> listVideo;
    private int[] videoBandWidthList;

    /**
     * Lists the player's bitrates as strings plus "auto", but only when there are at least two, so
     * [500000, 1000000] gives ["500000", "1000000", "auto"] and a single bitrate gives an empty
     * list. It reads mHAPlayer directly, so a player must exist.
     */
    List<String> getBitrate() {

        listVideo = new ArrayList<String>();

        videoBandWidthList = (int[]) mHAPlayer
                .getProperties(HAGetParam.MEDIA_BITRATES);
        if (videoBandWidthList.length > 1) {
            for (int i = 0; i < videoBandWidthList.length; i++) {
                listVideo.add(videoBandWidthList[i] + "");

            }

            listVideo.add("auto");
        }
        return listVideo;

    }

    /**
     * Scratch state for the nearest-bitrate search: biterate holds the smallest distance found so
     * far and selectBitrateValue the rate chosen.
     */
    int biterate = 0;
    int selectBitrateValue = 0;

    /**
     * Chooses the starting MAX_PLAYER_BITRATE. A single-bitrate stream disables seeking and
     * returns false. After the first call, with a stored bitrate, the closest offered rate is
     * picked; otherwise the stored value is used on restore, or 0 (adaptive) on a fresh start.
     */
    boolean setDefaultBitrate() {
        ArrayList<Integer> bitrateArraylist = new ArrayList<Integer>();
        int bitrate[] = (int[]) mHAPlayer
                .getProperties(HAGetParam.MEDIA_BITRATES);
        for (int i = 0; i < bitrate.length; i++) {
            bitrateArraylist.add(bitrate[i]);
        }
        // 只有一个码率
        if (bitrateArraylist.size() == 1) {
            mSurface.playBackground.setBackgroundDrawable(null);
            surfaceNotCreateTag = true;
            mSurface.hideBufferIcon();
            mplayerCtrlBar.enableForLoad();
            mplayerCtrlBar.seekBarTime.setProgress(0);
            mplayerCtrlBar.seekBarTime.setSecondaryProgress(0);

            mplayerCtrlBar.setSeekBarEnable(false);
            return false;
        }
        selectBitrateValue = SharedPreferenceUtil.getBiterateSharedPre();
        // 非第一次进入且本地存有码率时，选取最接近本地存储的码率
        if (selectBitrateValue != 0 && !isFirst) {
            if (bitrateArraylist != null && bitrateArraylist.size() > 0) {
                // Nearest match: a stored 1,000,000 against [500000, 1200000, 2000000] gives
                // distances 500000, 200000 and 1000000, so 1200000 wins. On a tie the earlier
                // entry stays, because the test is strictly less than.
                biterate = Math.abs(SharedPreferenceUtil
                        .getBiterateSharedPre()
                        - bitrateArraylist.get(0).intValue());
                selectBitrateValue = bitrateArraylist.get(0);
                for (int i = 0; i < bitrateArraylist.size(); i++) {
                    int bitereatevalue = bitrateArraylist.get(i);
                    int absBitrate = Math.abs(SharedPreferenceUtil
                            .getBiterateSharedPre() - bitereatevalue);
                    if (absBitrate < biterate) {
                        biterate = absBitrate;
                        selectBitrateValue = bitereatevalue;
                    }
                }
                mHAPlayer.setProperties(HASetParam.MAX_PLAYER_BITRATE,
                        selectBitrateValue);
                mplayerCtrlBar.barCtrl.currentCheckId = selectBitrateValue;
                if (this instanceof TstvPlayerActivity) {
                    mplayerCtrlBar.textBitrateSelectLive
                            .setBackgroundResource(R.drawable.play_left_ic_auto);
                } else {
                    mplayerCtrlBar.getTextBitrateSelect()
                            .setBackgroundResource(R.drawable.play_left_ic_auto);

                }
            }
            return true;
        }
        // 如果是第一次进入播放器不需要读取本地存储的码率
        isFirst = false;
        // On restore the stored value is applied as it is, without matching it to the offered
        // list.
        if (isRestore) {
            mHAPlayer.setProperties(HASetParam.MAX_PLAYER_BITRATE,
                    selectBitrateValue);
            if (this instanceof TstvPlayerActivity) {
                mplayerCtrlBar.media_auto_bitrate1_live
                        .setVisibility(View.GONE);
                mplayerCtrlBar.textBitrateSelectLive
                        .setVisibility(View.VISIBLE);
                mplayerCtrlBar.textBitrateSelectLive
                        .setBackgroundResource(R.drawable.play_left_ic_auto);
            } else {
                mplayerCtrlBar.getTextBitrateSelect1().setVisibility(
                        View.GONE);
                mplayerCtrlBar.getTextBitrateSelect().setVisibility(
                        View.VISIBLE);
                mplayerCtrlBar.getTextBitrateSelect()
                        .setBackgroundResource(R.drawable.play_left_ic_auto);
            }
            mplayerCtrlBar.barCtrl.currentCheckId = selectBitrateValue;
            isRestore = false;
        } else {
            // A fresh start caps at 0, the adaptive value, which matches the auto icon and
            // currentCheckId 0.
            mHAPlayer.setProperties(HASetParam.MAX_PLAYER_BITRATE, 0);
            if (this instanceof TstvPlayerActivity) {
                mplayerCtrlBar.media_auto_bitrate1_live
                        .setVisibility(View.GONE);
                mplayerCtrlBar.textBitrateSelectLive
                        .setVisibility(View.VISIBLE);
                mplayerCtrlBar.textBitrateSelectLive
                        .setBackgroundResource(R.drawable.play_left_ic_auto);
            } else {
                mplayerCtrlBar.getTextBitrateSelect1().setVisibility(View.GONE);
                mplayerCtrlBar.getTextBitrateSelect().setVisibility(View.VISIBLE);
                mplayerCtrlBar.getTextBitrateSelect()
                        .setBackgroundResource(R.drawable.play_left_ic_auto);
            }
            mplayerCtrlBar.barCtrl.currentCheckId = 0;
        }
        return true;
    }

    /**
     * Applies the offered rate closest to the stored preference. With a stored value of 0, the
     * choice starts at 0 and moves only if a later entry is strictly nearer to 0 than the first
     * one; an empty bitrate array sets nothing.
     */
    void setCurrentBitrate() {
        ArrayList<Integer> bitrateArraylist = new ArrayList<Integer>();
        int bitrate[] = (int[]) mHAPlayer
                .getProperties(HAGetParam.MEDIA_BITRATES);
        for (int i = 0; i < bitrate.length; i++) {
            bitrateArraylist.add(bitrate[i]);
        }

        selectBitrateValue = SharedPreferenceUtil.getBiterateSharedPre();

        if (bitrateArraylist != null && bitrateArraylist.size() > 0) {
            biterate = Math.abs(SharedPreferenceUtil
                    .getBiterateSharedPre()
                    - bitrateArraylist.get(0).intValue());
            if (selectBitrateValue != 0) {
                selectBitrateValue = bitrateArraylist.get(0);
            }
            for (int i = 0; i < bitrateArraylist.size(); i++) {
                int bitereatevalue = bitrateArraylist.get(i);
                int absBitrate = Math.abs(SharedPreferenceUtil
                        .getBiterateSharedPre() - bitereatevalue);
                if (absBitrate < biterate) {
                    biterate = absBitrate;
                    selectBitrateValue = bitereatevalue;
                }
            }
            mHAPlayer.setProperties(HASetParam.MAX_PLAYER_BITRATE,
                    selectBitrateValue);
            mplayerCtrlBar.barCtrl.currentCheckId = selectBitrateValue;
            if (this instanceof TstvPlayerActivity) {
                mplayerCtrlBar.media_auto_bitrate1_live.setVisibility(View.GONE);
                mplayerCtrlBar.textBitrateSelectLive.setVisibility(View.VISIBLE);
                mplayerCtrlBar.textBitrateSelectLive
                        .setBackgroundResource(R.drawable.play_left_ic_auto);
            } else {
                mplayerCtrlBar.getTextBitrateSelect1().setVisibility(View.GONE);
                mplayerCtrlBar.getTextBitrateSelect().setVisibility(View.VISIBLE);
                mplayerCtrlBar.getTextBitrateSelect()
                        .setBackgroundResource(R.drawable.play_left_ic_auto);

            }

        }
    }

    // 初始化码率信息
    void initBitrate() {
        // Runs once per activity through isFirst, and changes anything only on restore: it applies
        // the stored bitrate unmatched and clears isRestore. Player or view exceptions are logged,
        // so currentCheckId is still set afterwards.
        if (isFirst) {
            isFirst = false;
            if (isRestore) {
                if (mHAPlayer != null && mplayerCtrlBar != null) {
                    selectBitrateValue = SharedPreferenceUtil.getBiterateSharedPre();
                    try {
                        mHAPlayer.setProperties(HASetParam.MAX_PLAYER_BITRATE, selectBitrateValue);
                        if (this instanceof TstvPlayerActivity) {
                            mplayerCtrlBar.media_auto_bitrate1_live.setVisibility(View.GONE);
                            mplayerCtrlBar.textBitrateSelectLive.setVisibility(View.VISIBLE);
                            mplayerCtrlBar.textBitrateSelectLive.setBackgroundResource(R.drawable.play_left_ic_auto);
                        } else {
                            mplayerCtrlBar.getTextBitrateSelect1().setVisibility(View.GONE);
                            mplayerCtrlBar.getTextBitrateSelect().setVisibility(View.VISIBLE);
                            mplayerCtrlBar.getTextBitrateSelect().setBackgroundResource(R.drawable.play_left_ic_auto);
                        }
                    } catch (Exception e) {
                        Logger.printException(e);
                    }
                    mplayerCtrlBar.barCtrl.currentCheckId = selectBitrateValue;
                }
                isRestore = false;
            }
        }

    }

    /**
     * 描述：播放鉴权失败时被调用
     */
    void authenticationFail() {
        showMessageToast(R.string.no_purchase);
    }

    /**
     * Dispatches the parental-control result in msg.arg1. On cancel it restores the pause image to
     * match mPlayerPause, hides the episode info and undoes a pending mini EPG switch; on pass it
     * plays the mini EPG item. Any other code is ignored.
     */
    private void handleParentCtrlRunback(Message msg) {
        Logger.d(TAG, "MediaPlayer->handleParentCtrlRunback msg.arg1 = "
                + msg.arg1);
        switch (msg.arg1) {
            // 家长控制取消
            case 219558:
                if (mPlayerPause) {
                    mSurface.showPauseImgView(mPauseImgUrl);
                } else {
                    mSurface.hidePauseImgView();
                }
                mplayerTitle.relativeEpisodeLayout.setVisibility(View.GONE);
                Logger.d(TAG, "PARENTSCONTROL_CANCEL isMiniEpgChange ="+isMiniEpgChange);
            	if(isMiniEpgChange)
                {
                	switchMiniEpgFail();
                }
            	break;
            // 家长控制通过
            case 154555:
                miniEpgPlay();
                break;
            default:
                break;
        }
    }

    /**
     * 描述： 做parental control
     */
    void doParentControl() {
    }

    /**
     * 描述：播放权限获取
     */
    void doPlayAuthentication() {
    }

    /**
     * Exposes baseHandle so other components can post authentication, parental, playbill and error
     * messages to this activity.
     */
    public Handler getHandle() {
        return baseHandle;
    }

    /**
     * Ends the loading state and shows dialog -1498 with the proxy's error text; nothing is shown
     * while the activity is finishing.
     */
    public void playError() {
        mSurface.hideBufferIcon();
        mplayerCtrlBar.enableForLoad();
        Bundle bundle = new Bundle();
        bundle.putString("ERROR_MSG", mpeplayerProxy.getErrorMsg());
        if (!isFinishing()) {
            showDialog.show(-1498, bundle);
        }
    }

    public void startPlay(Message msg) {

    }

    public void startBuffering() {
        mplayerCtrlBar.disable();
        mplayerCtrlBar.disableForLoad();
        mSurface.showBufferIcon();
        playerState.buffer();

    }

    public void endBuffering() {
        showNormalButtons();
    }

    protected void showNormalButtons() {
        mplayerCtrlBar.enableForLoad();
        mSurface.hideBufferIcon();

    }

    public void updateBufferingPercent() {
    }

    /**
     * Tells the state tracker that playback is over, clears the total time and closes the screen.
     */
    public void endPlay() {
        if (playerState != null) {
            playerState.playOver();
        }
        time = 0;

        finish();
    }

    public void loadSOError() {
        if (!isFinishing()) {
            showDialog.show(-1495, null);
        }
    }

    // 链接网路超时
    public void connectTimeout() {
        if (!isFinishing()) {
            showDialog.show(-1492, null);
        }
    }

    /**
     * Toggles on the control bar's visibility: when it is visible, everything but the panel is
     * hidden and the panel is then closed and hidden; when it is hidden, the title and bar are
     * shown with the channel panel closed.
     */
    public void showPlayerCtrl() {
        if (mplayerCtrlBar.relativePlayerCtrlBar.getVisibility() == View.VISIBLE) {
        	// 隐藏控制栏的同时关闭并隐藏频道面板
        	hidePlayerCtrlExceptPanel();
        	mSurface.channelPanel.setOpen(false, false);
        	mSurface.channelPanel.setVisibility(View.INVISIBLE);
        } else {
            mplayerTitle.show();
            mplayerCtrlBar.show();
            mSurface.channelPanel.setOpen(false, false);
        }
    }

    /**
     * Shows the controls without toggling, as the volume keys need; casting is enabled outside
     * preview.
     */
    public void showPlayerCtrlVisible() {
        mplayerTitle.show();
        mplayerCtrlBar.show();
        mSurface.channelPanel.setOpen(false, false);
        if(!memMediaInfo.getIsPreview()) {
            mplayerCtrlBar.enableCastingLayout(true);
        }
    }

    /**
     * Hides the title, bar, bitrate list, info area and channel panel, except during preview, when
     * the controls stay up.
     */
    public void hidePlayerCtrl() {
        if(!memMediaInfo.getIsPreview()) {
            Logger.d(TAG,"hidePlayerCtrl start");
            mplayerTitle.hide();
            mplayerCtrlBar.hide();
            hideBitRate();
            if (infoWindow != null) {
                mplayerCtrlBar.mInfoLayout.setVisibility(View.GONE);
            }
            mSurface.channelPanel.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Same as hidePlayerCtrl, but leaves the channel panel's visibility to the caller.
     */
    public void hidePlayerCtrlExceptPanel() {
        if(!memMediaInfo.getIsPreview()) {
            Logger.d(TAG,"hidePlayerCtrlExceptPanel start");
            mplayerTitle.hide();
            mplayerCtrlBar.hide();
            hideBitRate();
            if (infoWindow != null) {
                mplayerCtrlBar.mInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    public void hideInfo() {
        mplayerCtrlBar.mInfoLayout.setVisibility(View.GONE);

    }

    public boolean isInfoShowing() {
        return mplayerCtrlBar.mInfoLayout.getVisibility() == View.VISIBLE;
    }

    private boolean mIsOpenLog = false;// 是否需要打印Log
    public long mLastWatchTime = -1;
    public boolean isCreditVod = false;
    public boolean isPlayingTvod = true; // 是否播放回看,默认是播回看

    public void setDefaultVoice() {
        voice = getDefaultVoice();
        mplayerCtrlBar.setVolume(Integer.parseInt(voice));
    }

    public String getDefaultVoice() {
        return String.valueOf(audioService.getAjusetVoice());

    }

    /**
     * Applies the volume string from the user event to the system stream and keeps it in voice for
     * later key steps.
     */
    public void updateSystemVolume(UserEvent uEvent) {
        voice = uEvent.getVoice();
        audioService.setStreamVolume(voice);

    }

    public void updateSQLiteChannelVoice() {

    }

    /**
     * Toggles between pause and resume on mPlayerPause; the event is not read, which is why
     * pauseAfterScreenOn can pass null.
     */
    public void pause(UserEvent uEvent) {

        if (!mPlayerPause) {

            mPlayerPause = true;
            pause();
        } else {
            mPlayerPause = false;
            resumePlay();
        }
    }

    /**
     * Shows the play icon and pause image even with no player, but tells the state tracker only
     * when a player exists.
     */
    protected void pause() {

        hideBitRate();
        mplayerCtrlBar.btnPlayPause
                .setImageResource(R.drawable.btn_play_bg);
        mSurface.showPauseImgView(mPauseImgUrl);
        if (null != mHAPlayer) {
            mHAPlayer.pause();
            playerState.pause(true);
        }
    }

    /**
     * Restarts playback and restores the controls: seeking stays off for credit VOD, VOD disables
     * next, and TVOD sets next from isNextEnable but only ever enables previous. bufferTime is
     * sampled before start.
     */
    protected void resumePlay() {
        Logger.d(TAG, "MediaPlayerActivity -> resumePlay()");

        if (mHAPlayer != null) {
            bufferTime = (Integer) mHAPlayer
                    .getProperties(HAGetParam.BUFFER_LENTH);
            Logger.d(TAG, "MediaPlayerActivity -> resumePlay()->bufferTime="
                    + bufferTime);
        }
        if (isCreditVod) {
            mplayerCtrlBar.setSeekBarEnable(false);
        } else {
            mplayerCtrlBar.setSeekBarEnable(true);
        }

        mplayerCtrlBar.btnPlayPause
                .setImageResource(R.drawable.btn_pause_bg);

        if (memMediaInfo != null && memMediaInfo instanceof VodMemProxy) {
            mplayerCtrlBar.setBtnPlayNextEnable(false);
        } else if (memMediaInfo != null
                && memMediaInfo instanceof TvodMemProxy) {
            TvodMemProxy tvodMemProxy = (TvodMemProxy) memMediaInfo;
            if (tvodMemProxy.isPreviousEnable()) {
                mplayerCtrlBar.setBtnPlayPreEnable(true);
            }
            if (tvodMemProxy.isNextEnable()) {
                mplayerCtrlBar.setBtnPlayNextEnable(true);
            } else {
                mplayerCtrlBar.setBtnPlayNextEnable(false);
            }
        }
        mSurface.hidePauseImgView();
        if (null != mHAPlayer) {
            mHAPlayer.start();
            hideBitRate();
            Logger.d(TAG, "resumePlay -> mHAPlayer.start()");
        }
        playerState.pause(false);
    }

    /**
     * Like resumePlay, but calls resume(1) on a suspended player instead of start and leaves the
     * previous/next buttons alone.
     */
    protected void resumePlayFormSuspend() {

        if (isCreditVod) {
            mplayerCtrlBar.setSeekBarEnable(false);
        } else {
            mplayerCtrlBar.setSeekBarEnable(true);
        }

        mplayerCtrlBar.btnPlayPause
                .setImageResource(R.drawable.btn_pause_bg);

        mSurface.hidePauseImgView();
        if (null != mHAPlayer) {
            mHAPlayer.resume(1);
        }
        playerState.pause(false);
    }

    protected void resume() {
        if (null != mpeplayerProxy) {
            playerState.pause(false);
        }
    }

    public void prePlay() {
    }

    /**
     * 描述：切换到下一部VOD--提供给子类重写
     */
    public void nextPlay() {

    }

    /**
     * 描述：切到VOD的切集，系列播放--提供给子类重写
     */
    public void switchVodPlay() {

    }

    public void switchNextOrPreVodPlay() {

    }

    /**
     * Handles a seek-bar drag. While it moves, only the time label follows the thumb and player
     * time updates are ignored; on release it either seeks or, for an end drag, treats the content
     * as finished. The position string is read as milliseconds, so "65500" shows 00:01:06.
     */
    public void seek(UserEvent uEvent) {
        bIgnoreUpdateTimeFromPlayer = true;
        playerState.seek();

        timeProgress = Integer.parseInt(uEvent.getSeekPosition());
        // UI用做显示移动的phase数据
        int tempTime = timeProgress;
        if (isPlayingTvod) {
            mplayerCtrlBar.textBeginTime
                    .setText(parseSec(tempTime));
        } else {
            mplayerCtrlBar.textBeginTime
                    .setText(parseSec(tempTime));
        }

        // Only a track stop commits the position.
        if (uEvent.getTrackStop()) {
            if (uEvent.isBend()) {
                // An end drag pins the bar at its maximum and sets bIgnoreUpdateTime, which from
                // then on makes updateSeekbar return early, and then calls onCompletion.
                time = contentMaxTime;
                bIgnoreUpdateTimeFromPlayer = false;
                bIgnoreUpdateTime = true;
                mplayerCtrlBar.textBeginTime.setText(mplayerCtrlBar.textEndTime.getText());
                mplayerCtrlBar.seekBarTime.setProgress(mplayerCtrlBar.seekBarTime.getMax());
                onCompletion(mHAPlayer);
            } else {
                // time is kept so that onSeekComplete can copy it into currentTime.
                time = tempTime;
                seek(time);
                bIgnoreUpdateTimeFromPlayer = false;
            }

        }
    }

    /**
     * Toggles the subtitle list. Opening it closes the audio list and sorts the track codes.
     * Two-letter codes go through the iso_639_1 maps and three-letter codes through the iso_639_2
     * maps into name-to-code entries, with Arabic or English names by UI language, and other
     * lengths are dropped. The auto-hide countdown then starts.
     */
    public void showAllSubtitles() {
        hideBitRate();
        if (mHasShowSubtitleInfo) {
            mplayerCtrlBar.showOrHideSubtitleInfo(false);
        } else {
            if (mHasShowAudioInfo) {
                mplayerCtrlBar.showOrHideAudioInfo(false);
            }
            if (this instanceof TstvPlayerActivity) {
                mplayerCtrlBar.setSubtitleLayoutLocationLive(true);
            } else {
                mplayerCtrlBar.setSubtitleLayoutLocation(true);
            }
            ArrayList<HashMap<String, String>> subList = new ArrayList<HashMap<String, String>>();
            String[] textInfo;
            String firstSubTitle = "";
            if (mHAPlayer != null) {
                textInfo = (String[]) mHAPlayer
                        .getProperties(HAGetParam.SUBTITLES_TRACK_INFO);
                if (textInfo != null) {
                    // The first track is taken before sorting, so the default stays the player's
                    // first track rather than the alphabetically first.
                    if (textInfo.length > 0 && textInfo[0] != null) {
                        firstSubTitle = textInfo[0];
                    }
                    Arrays.sort(textInfo);
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < textInfo.length; i++) {
                        sb.append(textInfo[i]);
                        boolean isAr = MyApplication.getContext().isArLanguage();
                        HashMap<String, String> subtitleItem = new HashMap<String, String>();
                        if (textInfo[i] != null && textInfo[i].length() == 2) {
                            if (isAr) {
                                subtitleItem.put(UserProfileActivity.iso_639_1_ar_map.get(textInfo[i]), textInfo[i]);
                            } else {
                                subtitleItem.put(UserProfileActivity.iso_639_1_en_map.get(textInfo[i]), textInfo[i]);
                            }
                            subList.add(subtitleItem);
                        } else if (textInfo[i] != null && textInfo[i].length() == 3) {

                            if (isAr) {
                                subtitleItem.put(UserProfileActivity.iso_639_2_ar_map.get(textInfo[i]), textInfo[i]);
                            } else {
                                subtitleItem.put(UserProfileActivity.iso_639_2_en_map.get(textInfo[i]), textInfo[i]);
                            }
                            subList.add(subtitleItem);
                        }
                    }
                    // The no-subtitle entry goes to the front only when the player reported at
                    // least one entry; an empty array leaves the list empty.
                    if (!sb.toString().isEmpty()) {
                        // Keeps the previous choice if it is still offered, and otherwise falls
                        // back as getAudioOrSub decides.
                        mLastSubtitle = getAudioOrSub(subList, mLastSubtitle, firstSubTitle);
                        //处理"no subtitle"的情况
                        HashMap<String, String> nosubtitle = new HashMap<String, String>();
                        nosubtitle.put(getString(R.string.no_subtitle), getString(R.string.no_subtitle));
                        subList.add(0, nosubtitle);
                    }
                }
            }
            if (this instanceof TstvPlayerActivity) {
                mplayerCtrlBar.showSubtitleOrAudioInfoLive(subList, true, mLastSubtitle);
            } else {
                mplayerCtrlBar.showSubtitleOrAudioInfo(subList, true, mLastSubtitle);
            }
            mHasShowSubtitleInfo = true;
            startTimer();
            resetTimer();
        }
    }

    /**
     * Returns the track to mark: "" for an empty list, and the first track when nothing was
     * chosen. The previous code is returned when some entry's value equals it, so a previous "fr"
     * against en and fr gives "fr". A previous no-subtitle choice comes back as soon as the list
     * has an entry, and no match gives "".
     */
    public String getAudioOrSub(ArrayList<HashMap<String, String>> SubOrAudioList, String SubOrAudio, String firstSubOrAudio) {
        if (SubOrAudioList == null || SubOrAudioList.size() <= 0) {
            SubOrAudio = "";
        } else if (SubOrAudio == null || SubOrAudio.isEmpty()) {
            SubOrAudio = firstSubOrAudio;
        } else {
            for (int i = 0; i < SubOrAudioList.size(); i++) {
                HashMap<String, String> subTitle = SubOrAudioList.get(i);
                Set<String> keyset = subTitle.keySet();
                Iterator<String> iterator = keyset.iterator();
                String s = "";
                String subStr = "";
                if (iterator.hasNext()) {
                    s = iterator.next();
                    subStr = subTitle.get(s);
                }
                if (SubOrAudio.equals(subStr)) {
                    // 上次选择的字幕仍存在，则继续使用
                    return subStr;
                } else if (SubOrAudio.equals(getString(R.string.no_subtitle))) {
                    return SubOrAudio;
                }
            }
            SubOrAudio = "";
        }
        return SubOrAudio;
    }

    /**
     * Toggles the audio list the way showAllSubtitles toggles subtitles, without a "none" entry.
     * The list shown comes from getCurrentAudioAndReturnList, which is evaluated before mLastAudio
     * in the call, so the selection passed is already refreshed.
     */
    public void showAllAudios() {
        hideBitRate();
        if (mHasShowAudioInfo) {
            mplayerCtrlBar.showOrHideAudioInfo(false);
        } else {
            if (mHasShowSubtitleInfo) {
                mplayerCtrlBar.showOrHideSubtitleInfo(false);
            }
            if (this instanceof TstvPlayerActivity) {
                mplayerCtrlBar.setSubtitleLayoutLocationLive(false);
            } else {
                mplayerCtrlBar.setSubtitleLayoutLocation(false);
            }
            ArrayList<HashMap<String, String>> audioList = new ArrayList<HashMap<String, String>>();
            String[] textInfo;
            if (mHAPlayer != null) {
                textInfo = (String[]) mHAPlayer
                        .getProperties(HAGetParam.AUDIO_TRACK_INFO);
                if (textInfo != null) {
                    if (textInfo.length > 0 && textInfo[0] != null) {
                        String firstAudio = textInfo[0];
                    }
                    Arrays.sort(textInfo);
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < textInfo.length; i++) {
                        sb.append(textInfo[i] + ", ");
                        boolean isAr = MyApplication.getContext().isArLanguage();
                        HashMap<String, String> audioItem = new HashMap<String, String>();
                        if (textInfo[i] != null && textInfo[i].length() == 2) {

                            if (isAr) {
                                audioItem.put(UserProfileActivity.iso_639_1_ar_map.get(textInfo[i]), textInfo[i]);
                            } else {
                                audioItem.put(UserProfileActivity.iso_639_1_en_map.get(textInfo[i]), textInfo[i]);
                            }
                            audioList.add(audioItem);
                        } else if (textInfo[i] != null && textInfo[i].length() == 3) {
                            if (isAr) {
                                audioItem.put(UserProfileActivity.iso_639_2_ar_map.get(textInfo[i]), textInfo[i]);
                            } else {
                                audioItem.put(UserProfileActivity.iso_639_2_en_map.get(textInfo[i]), textInfo[i]);
                            }
                            audioList.add(audioItem);
                        }

                    }
                }
            }

            // Get audio list
            if (this instanceof TstvPlayerActivity) {
                mplayerCtrlBar.showSubtitleOrAudioInfoLive(getCurrentAudioAndReturnList(), false, mLastAudio);
            } else {
                mplayerCtrlBar.showSubtitleOrAudioInfo(getCurrentAudioAndReturnList(), false, mLastAudio);
            }
            mHasShowAudioInfo = true;
            startTimer();
            resetTimer();
        }

    }

    /**
     * Restarts both countdowns: the local subtitle and audio one at 5000 ms, and PlayerControl's
     * own.
     */
    public void resetTimer() {
        Logger.d(TAG, "***resetTimer = 5000");
        playerCtrlHide = 5000;
        playerCtrl.resetTimer();
    }

    public void stopTimer() {
        if (mHideAudioSubExecutorService != null) {
            playerCtrlHide = 5000;
            mHideAudioSubExecutorService.shutdown();
            mHideAudioSubExecutorService = null;
        }
    }

    /**
     * Starts at most one countdown thread. Every 500 ms it subtracts 500 from playerCtrlHide; from
     * 5000, the eleventh tick, about 5 s after start, goes negative, posts message 0 to
     * subAudioHandler and parks the counter at PLAYER_NEVER_HIDE. Views are touched only in the
     * handler because the ticks run off the main thread.
     */
    public void startTimer() {
        if (mHideAudioSubExecutorService == null) {
            mHideAudioSubExecutorService = Executors
                    .newSingleThreadScheduledExecutor();
            mHideAudioSubExecutorService.scheduleAtFixedRate(new Runnable() {
                public void run() {
                    playerCtrlHide -= 500;
                    Logger.d(TAG, "***playerCtrlHide = " + playerCtrlHide);
                    if (playerCtrlHide < 0) {
                        subAudioHandler.sendEmptyMessage(0);
                        playerCtrlHide = PLAYER_NEVER_HIDE;
                    }
                }
            }, 0, 500, TimeUnit.MILLISECONDS);
        }
    }

    final int PLAYER_CTRL_HIDE_TIME = 5000;
    /**
     * 3600 * 12 * 1000 = 43,200,000 ms, so a parked counter would need 12 hours of ticks to fire
     * again; resetTimer brings it back to 5000.
     */
    final int PLAYER_NEVER_HIDE = 3600 * 12 * 1000;
    private int playerCtrlHide = PLAYER_CTRL_HIDE_TIME;
    private ScheduledExecutorService mHideAudioSubExecutorService;

    /**
     * Created with the activity on the main thread, so message 0 from the timer thread hides
     * whichever list is open there; the subtitle list wins if both flags are set.
     */
    private Handler subAudioHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // 隐藏字幕或语言选项
                    if (mHasShowSubtitleInfo) {
                        mplayerCtrlBar.showOrHideSubtitleInfo(false);
                    } else if (mHasShowAudioInfo) {
                        mplayerCtrlBar.showOrHideAudioInfo(false);
                    }

                    break;
            }
        }
    };

    /**
     * Applies a picked track to whichever list is open. For subtitles, a null track switches to an
     * empty track and records the no-subtitle string; an audio switch also calls onLanguageSwitch.
     * With no player nothing happens.
     */
    public void setSelectedSubtitleOrAudio(Object track) {
        if (null != mHAPlayer) {
            if (mHasShowSubtitleInfo) {
                if (track == null) {
                    mHAPlayer.setProperties(HASetParam.SWITCH_SUBTITLES_TRACK, "");
                    mLastSubtitle = getString(R.string.no_subtitle);
                } else {
                    mHAPlayer.setProperties(
                            HASetParam.SWITCH_SUBTITLES_TRACK, track);
                    mLastSubtitle = (String) track;
                }
                mplayerCtrlBar.showOrHideSubtitleInfo(false);
            } else if (mHasShowAudioInfo) {
                mHAPlayer.setProperties(HASetParam.SWITCH_AUDIO_TRACK, track);
                mLastAudio = (String) track;
                onLanguageSwitch();
                mplayerCtrlBar.showOrHideAudioInfo(false);
            }
        }
    }

    /**
     * Starts an absolute seek in ms and shows the loading state; onSeekComplete later copies time
     * into currentTime.
     */
    public void seek(int tempTime) {

        Logger.d(TAG, "---seek -> tempTime = " + tempTime);
        mplayerCtrlBar.disableForLoad();
        mSurface.showBufferIcon();

        if (null != mHAPlayer) {
            mHAPlayer.seekTo(tempTime, -1);
        }
    }

    /**
     * 描述：后退
     */
    public void back() {
        Logger.d(TAG, "MediaPlayer->back");
        try {
            onBackPressed();
            finish();
        } catch (IllegalStateException e) {
            Logger.printException(e);
        }
    }

    public void showChapterGallery() {
    }

    public void playChapter(UserEvent uEvent) {
    }

    /**
     * Builds the bitrate choices only when the config version is 0: 0 (adaptive) first, then each
     * offered rate of at least 130 * 1024 = 133,120, so [100000, 200000] gives [0, 200000].
     */
    public void showChangeBitrate(UserEvent uEvent) {
        mplayerCtrlBar.showOrHideAudioInfo(false);
        mplayerCtrlBar.showOrHideSubtitleInfo(false);
        if (ConfigDataUtil.getInstance().getVersion() == 0) {
            if (mHAPlayer != null) {
                int tmp[] = (int[]) mHAPlayer
                        .getProperties(HAGetParam.MEDIA_BITRATES);
                ArrayList<Integer> bitrateArraylist = new ArrayList<Integer>();
                if (tmp != null) {
                    bitrateArraylist.add(0);
                    for (int i = 0; i < tmp.length; ++i) {
                        // 只显示不低于130K的码率
                        if (tmp[i] >= 130 * 1024) {
                            bitrateArraylist.add(tmp[i]);
                            DebugLog.d(TAG, "jw==>showChangeBitrate==>tmp[i]" + tmp[i]);
                        }
                    }
                    if (this instanceof TstvPlayerActivity) {
                        mplayerCtrlBar
                                .productBitrateRadioButtonLive(bitrateArraylist);
                    } else {
                        mplayerCtrlBar
                                .productBitrateRadioButton(bitrateArraylist);
                    }
                }
            }
        }
    }

    /**
     * Fixes the chosen rate with DESIGNATED_BITRATE, unlike the MAX_PLAYER_BITRATE cap that the
     * startup paths set.
     */
    public void changeBitrate(UserEvent uEvent) {
        int newBitrate = uEvent.getBitrate();
        if (mHAPlayer != null) {
            Logger.i("UI call MediaPlayer set newBitrate=" + newBitrate);
            mHAPlayer.setProperties(HASetParam.DESIGNATED_BITRATE, newBitrate);
            hideBitRate();
        }
    }

    public void showInfo() {
    }

    /**
     * 描述：切换全屏/原始比例显示
     */
    public void syncPlay() {
        // Sends SCALE_MODE 1 when the last mode was 0 and 0 when it was 1, then flips the flag.
        if (null != mHAPlayer) {
            mHAPlayer.setProperties(HASetParam.SCALE_MODE,
                    isFullScreenPlaying ? 0 : 1);
            isFullScreenPlaying = !isFullScreenPlaying ? true : false;
        }
    }

    @Override
    public void onSeekStart(DmpPlayer arg0) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Logger.d(TAG, "MediaPlayer->surfaceChanged->" + width + " " + height);
    }

    /**
     * Playback gate set by surfaceCreated and checked by startVideoPlay.
     */
    public boolean mHasSurfaceCreated = false;
    /**
     * Set by setDefaultBitrate for single-bitrate streams.
     */
    boolean surfaceNotCreateTag = false;

    /**
     * On the first creation with a network, a player is started; later creations resume the
     * suspended one and then either pause it again or jump back into the time-shift window.
     * Without a network, a dialog whose OK closes the player appears and nothing plays.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.d(TAG, "MediaPlayer->surfaceCreated");

        hasDestorySurface = false;
        mHasSurfaceCreated = true;
        // 获取网络连接状态
        if (!NetUtil.getNetWorkStatus()) {
            showCustDialog(getResources().getString(R.string.not_net));
        } else {
            if (bPlayerInit) {
                Logger.d(TAG, "MediaPlayer->surfaceCreated->create new player");
                // Cleared before startVideoPlay, so a later surface is treated as a resume even
                // when startVideoPlay returned early while waiting for the pre-roll gate.
                bPlayerInit = false;
                startVideoPlay();
                // 从surfaceDestroyed回来时恢复原播放器
            } else if (!bPlayerInit) {
                // Finished content is left as it is.
                if (isCompletion) {
                    return;
                }

                Logger.d(TAG, "MediaPlayer->surfaceCreated->resume old player");
                if (null != mHAPlayer) {
                    // resume(1) restarts the suspended player, and mPlayerPause is cleared because
                    // the player is running again.
                    mHAPlayer.resume(1);

                    mPlayerPause = false;
                    if (mIsPausingBeforeScreenOff) {
                        handler.sendEmptyMessageDelayed(PAUSE_AGTER_RESUME, 300);
                    } else {
                        Logger.d(TAG, "surfaceCreated -> mLastWatchTime = "
                                + mLastWatchTime);
                        if (mLastWatchTime != -1) {
                            // Time-shift catch-up: after 30 minutes away the delay is 1,800,000,
                            // so 300 ms later the player seeks to 7,200,000 - 1,800,000 =
                            // 5,400,000; a delay of TSTV_SEEK_TIME or more skips the seek.
                            long delay = NtpTimeService.queryNtpTime()
                                    - mLastWatchTime;
                            Logger.d(TAG, "surfaceCreated -> delay = " + delay
                                    + ", TSTV_SEEK_TIME =" + TSTV_SEEK_TIME);
                            if (delay < TSTV_SEEK_TIME) {
                                Message msg = handler.obtainMessage();
                                msg.arg1 = (int) (TSTV_SEEK_TIME - delay);
                                msg.what = SEEK_AFTER_RESUME;
                                handler.sendMessageDelayed(msg, 300);
                            }
                        }
                    }
                }
            }
            // The surface size goes to the player on every creation, and mLastWatchTime is
            // consumed here so the catch-up seek happens only once.
            setDisplaySettings();
            mLastWatchTime = -1;
        }

    }

    /**
     * The player is suspended rather than released so that surfaceCreated can resume it;
     * mPlayerPause is cleared so that pauseAfterScreenOn's toggle ends on paused.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.d(TAG, "MediaPlayer->surfaceDestroyed");
        mPlayerPause = false;

        hasDestorySurface = true;
        suspendPlay();
        playerHasSuspend = true;
    }

    protected Channel mCurChannel = null;

    /**
     * Plays only when both the surface gate and the pre-roll gate are open, so whichever opens
     * last must call it again. Exceptions from player setup are logged, and initBitrate still
     * runs.
     */
    public void startVideoPlay() {
        Logger.d(TAG, "mHasSurfaceCreated = " + mHasSurfaceCreated
                + ", mHasQueryBeforeAD = " + mHasQueryBeforeAD);
        if (mHasSurfaceCreated && mHasQueryBeforeAD) {
            try {
                beginVideoPlay(mVideoType, TSTV_SEEK_TIME);
                // The player starts in scale mode 0, and isFullScreenPlaying mirrors that so
                // syncPlay's first toggle sends 1.
                mHAPlayer.setProperties(HASetParam.SCALE_MODE, 0);
                isFullScreenPlaying = false;
                if (mIsPausingBeforeScreenOff) {
                    handler.sendEmptyMessageDelayed(PAUSE_AGTER_RESUME, 300);
                }
            } catch (IllegalArgumentException e) {
                Logger.printException(e);
            } catch (SecurityException e) {
                Logger.printException(e);
            } catch (IllegalStateException e) {
                Logger.printException(e);
            } catch (IOException e) {
                Logger.printException(e);
            }
            initBitrate();
        }
    }

    /**
     * Returning true for keys 24 and 25 keeps the default volume-key handling from running; those
     * keys show the controls and step voice, and every other key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == 25) {// 声音减少
            showPlayerCtrlVisible();
            mplayerCtrlBar.barCtrl.handleEnterKeyVoicePressEvent();
            lowVoice();
        } else if (keyCode == 24) {// 声音增大
            showPlayerCtrlVisible();
            mplayerCtrlBar.barCtrl.handleEnterKeyVoicePressEvent();
            upVoice();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Steps the volume down: values from 1 to 9 drop by 2 and values of 10 or more by 10, so 6
     * gives 4 and 50 gives 40, while a negative value becomes 0. The result goes to the audio
     * stream and the slider.
     */
    public void lowVoice() {
        int currentVoice = 0;
        if (null == voice) {
            voice = "0";
        }
        // 大于0小于10减2
        if (Integer.valueOf(voice) < 0) {
            currentVoice = 0;
        } else if (Integer.valueOf(voice) < 10 && Integer.valueOf(voice) > 0) {
            currentVoice = Integer.valueOf(voice) - 2;
        } else {
            currentVoice = Integer.valueOf(voice) - 10;
        }
        voice = String.valueOf(currentVoice);

        if (null != audioService) {
            audioService.setStreamVolume(voice);
        }
        if (null != mplayerCtrlBar) {
            mplayerCtrlBar.setVolume(Integer.parseInt(voice));
        }

    }

    /**
     * Steps the volume up by 10 with a cap of 100, so 95 gives 100.
     */
    public void upVoice() {
        if (null == voice) {
            voice = "0";
        }
        int currentVoice = Integer.valueOf(voice) + 10;
        if (currentVoice > 100) {
            currentVoice = 100;
        }
        voice = String.valueOf(currentVoice);
        if (null != audioService) {
            audioService.setStreamVolume(voice);
        }
        if (null != mplayerCtrlBar) {

            mplayerCtrlBar.setVolume(Integer.parseInt(voice));
        }
    }

    protected void updateVoice() {
        if (null != audioService && null != mplayerCtrlBar) {
            mplayerCtrlBar.setVolume(audioService.getAjusetVoice());
        }
    }

    public interface MediaPlayCallBack {
        void IsPlaying();
    }

    /**
     * Builds the player through playbackInit, sets the bookmark as HISTORY_PLAY_POINT when it is
     * positive, and prepares the player; onPrepared then starts playback.
     */
    public void beginVideoPlay(int type, int seekTime)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        playbackInit(type, seekTime);
        if (null != mHAPlayer) {
            Logger.d("PlayerTrace", "mHAPlayer.prepareAsync()");
            if (mBookTime > 0) {
                mHAPlayer.setProperties(HASetParam.HISTORY_PLAY_POINT,
                        mBookTime);
            }
            mHAPlayer.prepare();
        }
    }

    /**
     * Configures a fresh player for the given type with the URL, callbacks, display, CA/DRM data
     * and, for type 2, a time-shift window of seekTime ms.
     */
    private void playbackInit(int type, int seekTime)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {

        // Only one player instance is kept. Any previous one is released before a new one is
        // created, and its duration and content length with it (a film after its advert reads its
        // own).
        if (null != mHAPlayer) {
            mHAPlayer.release();
            mHAPlayer = null;
            miDuration = 0;
            contentMaxTime = 0;
        }

        Logger.d(TAG, "before split: type == " + type);
        // 直播地址只取"|"之前的部分
        if (type == 1 && playUrl != null) {
            // Live URLs keep only the part before the first '|', so "a|b|c" becomes "a".
            int index = playUrl.indexOf("|");
            Logger.d(TAG, "getChannelUrl: index = " + index);
            if (index != -1) {
                playUrl = playUrl.substring(0, index);
            }
            Logger.d(TAG, "getChannelUrl: end playUrl = " + playUrl);
        }

        if (playUrl == null || "".equals(playUrl)) {
            // A missing or empty URL is replaced with a loopback address, so the factory and
            // setDataSource still receive a URL.
            playUrl = "http://127.0.0.1";
            Logger.d(TAG, "playUrl == null, so set playUrl = http://127.0.0.1");
        }

        mHAPlayer = DmpFactory.createInner(this, 0, playUrl);
        if (null != mHAPlayer) {
            // The recording state belonged to the previous player, so it is reset with each new
            // one.
            currentChannelId = "";
            currentPVRId = -1;
            currentPVRStartTime = -1;
            currentPVREndTime = -1;

            // Set callback
            mHAPlayer.setOnPreparedListener(this);
            mHAPlayer.setOnBufferingUpdateListener(this);
            mHAPlayer.setOnCompletionListener(this);
            mHAPlayer.setOnInfoListener(this);
            mHAPlayer.setOnErrorListener(this);

            mHAPlayer.setOnSeekListener(this);
            mHAPlayer.setOnVideoSizeChangedListener(this);

            mHAPlayer.setDataSource(playUrl);
            Logger.d(TAG, "set playurl: playUrl = " + playUrl);
            mHAPlayer.setProperties(HASetParam.MIN_BITRATE, 200000);
            mHAPlayer.setDisplay(mSurface.msurfaceView);

            mHAPlayer.setProperties(HASetParam.VIDEO_TYPE, type);
            mHAPlayer.setProperties(HASetParam.SET_CC_ONOFF, 0);
            // 时移
            if (type == 2) {
                // For time shift, the window length (TSTV_SEEK_TIME from startVideoPlay) and the
                // UTC offset go to the player.
                mHAPlayer.setProperties(HASetParam.TSTV_LENGTH, seekTime);
                mHAPlayer.setProperties(HASetParam.TIME_DIFF_UTC,
                        DateUtil.getUtcDiff());
            }

            // On every player created, the CA settings from PlayerSettingUtil become the player's
            // DRM info.
            PEOttCaConfig mCaConfig = PlayerSettingUtil.getCAInfo();
            DRMInfo mDRMConfig = new DRMInfo(mCaConfig.server,
                    mCaConfig.companyName, mCaConfig.deviceId,
                    mCaConfig.storePath);
            mHAPlayer.setProperties(HASetParam.DRM, mDRMConfig);
        }
    }

    /**
     * Advert methods that do nothing here; onCreate calls playAdBefore and
     * startInterstitialAdTimer before any view exists.
     */
    public void playAdBefore(){};
    
    public void startInterstitialAdTimer(){};
    
    public void playADAfterVod(){};
    
    public void getPauseAdUrl(){};

    /**
     * Copies the target recorded by seek(UserEvent) into currentTime, so the next tick starts from
     * it.
     */
    @Override
    public void onSeekComplete(DmpPlayer mp) {
        Logger.d(TAG, "MediaPlayer: onSeekComplete");
        currentTime = time;
    }

    @Override
    public void onVideoSizeChanged(DmpPlayer mp, int width, int height) {
        Logger.d(TAG, "video width = " + width + "video height = " + height);
    }

    /**
     * Only info 801 gets a toast, and returning true reports every info as handled.
     */
    @Override
    public boolean onInfo(DmpPlayer mp, int what, int extra, Object arg3) {
        Logger.d(TAG, "MediaPlayer: onInfo(),what = " + what);
        switch (what) {
            // 不支持seek
            case 801:
                Toast.makeText(this, "not support seek", Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Maps the player's what/extra pair to a UI code, releases the player and shows an error
     * dialog whose button closes the activity. HTTP (105) and CA (107) codes look at extra, so
     * what 105 with extra 404 gives 107404; unmatched CA extras pass through as the code, and so
     * do unmatched what values.
     */
    @Override
    public boolean onError(DmpPlayer mp, int what, int extra, Object arg3) {
        // 播放失败
        Logger.d(TAG, "MediaPlayer ->onError:what--> = " + what + "-->extra= "
                + extra);
        mSurface.hideBufferIcon();
        mplayerCtrlBar.disableForLoad();

        // 将播放器错误码转换为界面错误码
        int errcode;
        switch (what) {

            case 1:
                errcode = 107009;
                break;

            case 100:
                errcode = 107003;
                break;

            case 101:
                errcode = 107004;
                break;

            case 102:
                errcode = 107005;
                break;

            case 103:
                errcode = 107002;
                break;

            case 104:
                errcode = 107001;
                break;

            // HTTP错误
            case 105:
                switch (extra) {
                    case 400:
                        errcode = 107400;
                        break;
                    case 403:
                        errcode = 107403;
                        break;
                    case 404:
                        errcode = 107404;
                        break;
                    case 500:
                        errcode = 107500;
                        break;
                    case 503:
                        errcode = 107503;
                        break;
                    default:
                        errcode = 107000;
                        break;
                }
                break;

            case 106:
                errcode = 107006;
                break;

            // CA错误
            case 107:
                switch (extra) {

                    case CONNECT_VCAS_FAIL:
                        errcode = 105405;
                        break;

                    case CA_GENERAL_ERROR:
                        errcode = 105401;
                        break;

                    case CLIENT_CERTIFICATE_EXPIRED:
                        errcode = 105402;
                        break;

                    case KEY_DECODE_FAIL:
                        errcode = 105404;
                        break;

                    case GET_KEY_FAIL_27:
                    case GET_KEY_FAIL_35:
                        errcode = 105403;
                        break;

                    default:
                        errcode = extra;
                        break;
                }
                break;

            case 108:
                errcode = 107007;
                break;

            case 109:
                errcode = 107008;
                break;

            default:
                errcode = what;

                break;

        }
        releaseHAPlayer();
        // The message is looked up by code under "IHAPlayer"; when none exists, a generic
        // switch-failed text is shown with the code.
        String errString = ErrorCodeStringUtil.getErrCodeString("IHAPlayer", errcode + "");
        if (null != errString) {
            DialogUtil.createErrorCodeDialog(MediaPlayerActivity.this, errString, errcode + "",
                    OnClickListener).show();
        } else {
            DialogUtil.createErrorCodeDialog(MediaPlayerActivity.this,
                    getResources().getString(R.string.PE_ERROR_SWITCH_FAILED), errcode + "",
                    OnClickListener).show();
        }
        return false;
    }

    /**
     * Shared by the error dialogs; its button closes the player.
     */
    protected DialogInterface.OnClickListener OnClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Logger.d(TAG, "MediaPlayer ->DialogInterface.OnClickListener,player error,leave off player");
            MediaPlayerActivity.this.finish();
        }
    };

    @Override
    public void onBufferingUpdate(DmpPlayer mp, int percent) {
        Logger.d(TAG, "MediaPlayer -> onBufferingUpdate(),percent = " + percent);
        if (percent < 100) {
            mSurface.showBufferIcon();
            if (mSurface.channelPanel.isOpen()) {
                // While the channel panel is open, buffering also swaps the drawer button's
                // background.
                mplayerCtrlBar.mButtonDrawer.setBackgroundResource(R.drawable.transparent_inside_no);
            }
        } else {
            // Recording is allowed only after a full buffer.
            isCanAddPVR = true;
            mSurface.hideBufferIcon();
        }
    }

    /**
     * Only a toast here; seek(UserEvent) also calls it directly for an end drag.
     */
    @Override
    public void onCompletion(DmpPlayer mp) {
        Logger.d(TAG, "MediaPlayer: onCompletion()");
        Toast.makeText(this, "player completion.", Toast.LENGTH_LONG).show();
    }

    /**
     * Last BUFFER_LENTH reading; it can be null when the player returns none, which
     * controlBufferIcon checks for.
     */
    protected Integer bufferTime;
    public int mLastSelectIndex = 0;// 用于记录上次的频道号
    public int mNewSelectIndex = 0;

    /**
     * Runs once the player is prepared. It sets the bitrate and its indicator, fixes the duration,
     * sets up the VOD bar and starts the progress ticker if none exists. It then starts playback
     * and enables the audio and subtitle buttons from the tracks.
     */
    @Override
    public void onPrepared(DmpPlayer mp) {
        Logger.d(TAG, "MediaPlayer -> onPrepared");
        Logger.d("PlayerTrace", "onPrepared");
        // 非时移或处于直播点时重置码率
        if (mVideoType != 2 || mplayerCtrlBar.seekBarTime.getMax() - mplayerCtrlBar.seekBarTime.getProgress() == 0) {
            // Skipped only for time shift away from the live point, where the bar's maximum minus
            // its progress is non-zero and the current cap stays.
            resetBitrate();
        }
        if (mIsPlayingVodOrTvod) {
            selectBitrateValue = SharedPreferenceUtil.getBiterateSharedPre();
            // The stored preference is applied and then reset to 0, so the next read returns 0
            // unless a new value is stored in between.
            SharedPreferenceUtil.saveBiterateSharedPreferences(0);
            mHAPlayer.setProperties(HASetParam.MAX_PLAYER_BITRATE, selectBitrateValue);
            mplayerCtrlBar.barCtrl.currentCheckId = selectBitrateValue;
            // 0 means adaptive and shows the auto icon; any other value shows its text form from
            // GMKProfileUtil.
            if (mplayerCtrlBar.barCtrl.currentCheckId == 0) {
                // 自适应：显示自适应图标
                if (this instanceof TstvPlayerActivity) {
                    mplayerCtrlBar.media_auto_bitrate1_live.setVisibility(View.GONE);
                    mplayerCtrlBar.textBitrateSelectLive.setVisibility(View.VISIBLE);
                } else {
                    mplayerCtrlBar.getTextBitrateSelect1().setVisibility(View.GONE);
                    mplayerCtrlBar.getTextBitrateSelect().setVisibility(View.VISIBLE);
                }
            } else {
                // 固定码率：显示码率文字
                if (this instanceof TstvPlayerActivity) {
                    mplayerCtrlBar.media_auto_bitrate1_live.setVisibility(View.VISIBLE);
                    mplayerCtrlBar.textBitrateSelectLive.setVisibility(View.GONE);
                    mplayerCtrlBar.media_auto_bitrate1_live.setText(GMKProfileUtil.getShowBitrateWithK(mplayerCtrlBar.barCtrl.currentCheckId));
                } else {
                    mplayerCtrlBar.getTextBitrateSelect1().setVisibility(View.VISIBLE);
                    mplayerCtrlBar.getTextBitrateSelect().setVisibility(View.GONE);
                    mplayerCtrlBar.getTextBitrateSelect1().setText(GMKProfileUtil.getShowBitrateWithK(mplayerCtrlBar.barCtrl.currentCheckId));
                }
            }
        } else {
            // For content other than VOD or TVOD, both bitrate indicators are hidden.
            if (this instanceof TstvPlayerActivity) {
                mplayerCtrlBar.media_auto_bitrate1_live.setVisibility(View.GONE);
                mplayerCtrlBar.textBitrateSelectLive.setVisibility(View.GONE);
            } else {
                mplayerCtrlBar.getTextBitrateSelect1().setVisibility(View.GONE);
                mplayerCtrlBar.getTextBitrateSelect().setVisibility(View.GONE);
            }
        }
        // A mini EPG switch overrides the indicator with the auto icon while keeping
        // selectBitrateValue as currentCheckId.
        if (isMiniEpgChange) {
            if (this instanceof TstvPlayerActivity) {
                mplayerCtrlBar.media_auto_bitrate1_live.setVisibility(View.GONE);
                mplayerCtrlBar.textBitrateSelectLive.setVisibility(View.VISIBLE);
                mplayerCtrlBar.textBitrateSelectLive.setBackgroundResource(R.drawable.play_left_ic_auto);
            } else {
                mplayerCtrlBar.getTextBitrateSelect1().setVisibility(View.GONE);
                mplayerCtrlBar.getTextBitrateSelect().setVisibility(View.VISIBLE);
                mplayerCtrlBar.getTextBitrateSelect().setBackgroundResource(R.drawable.play_left_ic_auto);
            }
            mplayerCtrlBar.barCtrl.currentCheckId = selectBitrateValue;
        }

        // The duration is read once per player, since releaseHAPlayer and playbackInit zero
        // miDuration.
        if (miDuration == 0) {
            miDuration = mHAPlayer.getDuration();
        }
        // 广告内也显示时间
        if ((mIsPlayingVodOrTvod || mIsPlayingBeforeAD)
                && contentMaxTime == 0) {
            // contentMaxTime is also set during a pre-roll, and once set it is kept.
            contentMaxTime = miDuration;
        }

        // Only VOD type 0 content or a pre-roll gets a duration-sized bar; the live pointer is
        // hidden for credit VOD.
        if (mVideoType == 0 && (mIsPlayingVodOrTvod || mIsPlayingBeforeAD)) {
            // 当前播放的是credit进度条不需要了
            if (this.isCreditVod) {
                mplayerCtrlBar.mLivePointer.setVisibility(View.GONE);
            } else {
                mplayerCtrlBar.mLivePointer.setVisibility(View.VISIBLE);
            }
            mplayerCtrlBar.seekBarTime.setMax(miDuration);

            if (isPlayingTvod) {
                mplayerCtrlBar.textEndTime.setText(parseSec(miDuration));
            } else {
                mplayerCtrlBar.textEndTime.setText(parseSec(miDuration));
            }

        }

        // 每秒刷新一次播放进度
        if (mExecutorService == null) {
            // The ticker is created once per activity and survives player replacement; each tick
            // posts -1006 unless the activity is finishing.
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            if (mScheduledFuture != null) {
                mScheduledFuture.cancel(true);
            }
            mScheduledFuture = mExecutorService.scheduleAtFixedRate(new Runnable() {

                public void run() {
                    if (!isFinishing()) {
                        handler.sendEmptyMessage(-1006);
                    }
                }

            }, 0, 1000, TimeUnit.MILLISECONDS);
        }
        if (mHAPlayer != null) {
            // Playback starts only after the bitrate and the bar are set.
            mHAPlayer.start();
            Logger.d(TAG, "onPrepared -> mHAPlayer.start() -> mBookTime = " + mBookTime);
        }

        // After a channel change, time shift shows its timeline views and other types hide them.
        if (mHasChangeChannel) {
            if (mVideoType == 2) {
                mplayerCtrlBar.seekBarTime.setProgressModel(0);
                mplayerCtrlBar.mLivePointer.setVisibility(View.VISIBLE);
                mplayerCtrlBar.mSeekBarLayout.setVisibility(View.VISIBLE);
                mplayerCtrlBar.textBeginTime.setVisibility(View.VISIBLE);
                mplayerCtrlBar.textEndTime.setVisibility(View.VISIBLE);
            } else {
                mplayerCtrlBar.textBeginTime.setVisibility(View.GONE);
                mplayerCtrlBar.textEndTime.setVisibility(View.GONE);
                mplayerCtrlBar.mLivePointer.setVisibility(View.GONE);
                mplayerCtrlBar.mSeekBarLayout.setVisibility(View.GONE);
            }
        }
        if (mVideoType == 2) {
            mplayerCtrlBar.seekBarTime
                    .setProgressModel(0);
        } else {
            mplayerCtrlBar.seekBarTime
                    .setProgressModel(2);

        }

        // 准备完成后获取音轨和字幕信息
        initAudioSubtitleBtn();
    }

    /**
     * Enables the audio buttons when at least one track code has 2 or 3 characters, and the
     * subtitle buttons when any subtitle entry exists; otherwise both variants of each are greyed
     * and made unclickable. It reads track info, so it runs at the end of onPrepared.
     */
    private void initAudioSubtitleBtn() {
        String[] textAudioInfo = (String[]) mHAPlayer.getProperties(HAGetParam.AUDIO_TRACK_INFO);
        String[] textSubtitleInfo = (String[]) mHAPlayer.getProperties(HAGetParam.SUBTITLES_TRACK_INFO);
        if (textAudioInfo != null && textAudioInfo.length > 0) {
            boolean isLegal = false;
            for (int i = 0; i < textAudioInfo.length; i++) {
                if (textAudioInfo[i] != null && (textAudioInfo[i].length() == 2 || textAudioInfo[i].length() == 3)) {
                    isLegal = true;
                }
            }
            if (isLegal) {
                mplayerCtrlBar.btn_audio.setBackgroundResource(R.drawable.audio_btn);
                mplayerCtrlBar.btn_audio.setClickable(true);
                mplayerCtrlBar.btn_audio_live.setBackgroundResource(R.drawable.audio_btn);
                mplayerCtrlBar.btn_audio_live.setClickable(true);
                mplayerCtrlBar.setAudioListeners();
            } else {
                mplayerCtrlBar.btn_audio.setBackgroundResource(R.drawable.audio_btn_gray);
                mplayerCtrlBar.btn_audio.setClickable(false);
                mplayerCtrlBar.btn_audio_live.setBackgroundResource(R.drawable.audio_btn_gray);
                mplayerCtrlBar.btn_audio_live.setClickable(false);
            }
        } else {
            mplayerCtrlBar.btn_audio.setBackgroundResource(R.drawable.audio_btn_gray);
            mplayerCtrlBar.btn_audio.setClickable(false);
            mplayerCtrlBar.btn_audio_live.setBackgroundResource(R.drawable.audio_btn_gray);
            mplayerCtrlBar.btn_audio_live.setClickable(false);
        }
        if (textSubtitleInfo != null && textSubtitleInfo.length > 0) {
            mplayerCtrlBar.btn_subtitle.setBackgroundResource(R.drawable.subtitle_btn);
            mplayerCtrlBar.btn_subtitle.setClickable(true);
            mplayerCtrlBar.btn_subtitle_live.setBackgroundResource(R.drawable.subtitle_btn);
            mplayerCtrlBar.btn_subtitle_live.setClickable(true);
            mplayerCtrlBar.setSubtitleListeners();
        } else {
            mplayerCtrlBar.btn_subtitle.setBackgroundResource(R.drawable.subtitle_btn_gray);
            mplayerCtrlBar.btn_subtitle.setClickable(false);
            mplayerCtrlBar.btn_subtitle_live.setBackgroundResource(R.drawable.subtitle_btn_gray);
            mplayerCtrlBar.btn_subtitle_live.setClickable(false);
        }
    }

    /**
     * Applies the stored bitrate as the cap without matching it and shows the auto icon.
     */
    private void resetBitrate() {
        selectBitrateValue = SharedPreferenceUtil.getBiterateSharedPre();
        mHAPlayer.setProperties(HASetParam.MAX_PLAYER_BITRATE, selectBitrateValue);
        if (this instanceof TstvPlayerActivity) {
            mplayerCtrlBar.media_auto_bitrate1_live.setVisibility(View.GONE);
            mplayerCtrlBar.textBitrateSelectLive.setVisibility(View.VISIBLE);
            mplayerCtrlBar.textBitrateSelectLive.setBackgroundResource(R.drawable.play_left_ic_auto);
        } else {
            mplayerCtrlBar.getTextBitrateSelect1().setVisibility(View.GONE);
            mplayerCtrlBar.getTextBitrateSelect().setVisibility(View.VISIBLE);
            mplayerCtrlBar.getTextBitrateSelect().setBackgroundResource(R.drawable.play_left_ic_auto);
        }
        mplayerCtrlBar.barCtrl.currentCheckId = selectBitrateValue;
    }

    /**
     * Main-thread handler for the authentication, parental, playbill and error messages that other
     * components post through getHandle.
     */
    Handler baseHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgId = msg.what;
            Logger.d("", "MediaPlayer->baseHandle->msgId = " + msgId);
            switch (msgId) {
                case PLAY_AUTHENTICATION_ERROR:
                    Logger.d(TAG, "MediaPlayer->PLAY_AUTHENTICATION_ERROR");
                    authenticationFail();
                    break;
                case PLAY_AFTER_AUTHENTICATION:
                    Logger.d(TAG, "MediaPlayer->PLAY_AFTER_AUTHENTICATION");
                    // Authorization passed, so the total time restarts at 0. A TVOD mini EPG
                    // change plays at once, a mini EPG change acts on the result, and a
                    // previous/next change requests the player again.
                    time = 0;

                    if (isTvodMiniEpgChange) {
                        miniEpgPlay();
                    } else {
                        Logger.d("", "MediaPlayer->EPG->isMiniEpgChange=" + isMiniEpgChange);
                        if (isMiniEpgChange) {
                            isPauseSeek = false;
                            isChangeBitRate = true;

                            Logger.d(TAG, "msg.arg2 = " + msg.arg2 + ", msg.arg1 = " + msg.arg1);
                            // msg.obj must hold a Boolean on this path; arg2 0 together with
                            // success counts as a monthly subscription, which shows a dialog and
                            // reverts the switch instead of playing.
                            boolean authensuccess = (Boolean) msg.obj;
                            // 包月订购成功
                            if (msg.arg2 == 0 && authensuccess) {
                                DialogUtil.showErrorDialog(MediaPlayerActivity.this, getResources().getString(R.string.month_suscribe_success), null);
                                Logger.d(TAG, "SUBSCRIBE_MONTH");
                                switchMiniEpgFail();
                            } else {
                                doAfterAuther(msg.arg1);

                            }
                            // Leaves the switch, so the previous/next check below is skipped.
                            break;
                        }

                        if (isPreOrNextChange) {
                            isPreOrNextChange = false;
                            isChangeBitRate = true;
                            requestPlayer();
                        }
                    }

                    break;

                case HIDE_PLAYER_CONTROL_EVENT:
                    // The controls stay up while the panel content is being scrolled.
                    if (!isPanelContentTouchMoveing) {
                        hidePlayerCtrlExceptPanel();
                        mSurface.channelPanel.setVisibility(View.INVISIBLE);
                    }
                    break;
                // HTTP错误提示
                case -114: {
                    // HTTP errors show a dialog only when a message exists for the code in arg1.
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (errHttpString != null) {
                        DialogUtil.showErrorDialog(MediaPlayerActivity.this, errHttpString, String.valueOf(msg.arg1));
                    }
                    break;
                }
                case SCREEN_UPDATE_CURRENT_BILL: {
                    Channel channel = (Channel) msg.obj;
                    // Updates the record button and info window for the channel carried in
                    // msg.obj.
                    updateCurrentPlayBill(channel);
                    break;
                }
                // miniEPG切换失败
                case 1996:
                    if (isMiniEpgChange) {
                        switchMiniEpgFail();
                    }
                    break;
                // 家长控制结果
                case 1987587:
                    handleParentCtrlRunback(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns false so the view still receives the touch; the -8002 it posts is left to the
     * default case of handler's switch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.d(TAG, "MediaPlayerActivity -> onTouch()");
        handler.sendEmptyMessage(-8002);
        return false;
    }

    public void onClick(View arg0) {
        switch (arg0.getId()) {

            default:
                break;
        }
    }

    // ************************************************************************
    private final int LAND_PORTRAINT_SWITCH = 101;
    /**
     * Message codes for handler; -1006 and -8004 are used there as literals.
     */
    public final int PAUSE_AGTER_RESUME = 102;
    private final int TSTV_LIVE_POINTER = 103;
    private final int SEEK_AFTER_RESUME = 104;
    protected final int UPDATE_SEEKBAR = 105;
    public long mCurPbStartTime = 0;
    public long mCurPbEndTime = 0;
    /**
     * Wall-clock time-shift position in ms, taken from NTP at construction; updateSeekbar adds
     * 1000 per tick while playing and clamps it to the window start otherwise.
     */
    public long mSeekTime = NtpTimeService.queryNtpTime();
    /**
     * Wall-clock live point from NTP, advanced by 1000 ms per tick in time shift and live
     * playback.
     */
    public long mLiveTime = NtpTimeService.queryNtpTime();
    public int mCurPlayBillIndex = 0;// 0 means the first playbill is the
    // now play, otherwise,11,than 11 playbill
    // is now play
    private int mLastLiveProgress = 100;
    /**
     * Last percentages drawn by updateSeekbar; the live pointer is moved only when the live
     * percent changes or equals the seek percent, and a rotation reuses their difference.
     */
    private int mLastSeekProgress = 100;
    int i = 0;

    /**
     * Runs on the main thread, so the ticker's -1006 and the time-shift helper messages can update
     * views.
     */
    protected final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.d(TAG, "MediaPlayer -> handler ->handleMessage: msg.what = " + msg.what);
            switch (msg.what) {
                // 设置最大码率
                case -8004:
                    mHAPlayer.setProperties(HASetParam.MAX_PLAYER_BITRATE, playBandwidth);
                    break;
                // 播放中，刷新进度
                case -1006:
                    if (null != mHAPlayer) {
                        // After completion the duration stands in for the position, so the bar
                        // stays at the end.
                        if (isCompletion) {
                            currentTime = miDuration;
                        } else {
                            currentTime = mHAPlayer.getCurrentPosition();
                        }
                        Logger.d(TAG,
                                "MediaPlayer -> handler ->PlayerConstant.PLAYING_WHAT:currentTime ="
                                        + currentTime);
                    }
                    // Runs every second: the bar and clocks are updated first, then the buffer
                    // icon.
                    updateSeekbar();
                    controlBufferIcon();
                    break;
                case LAND_PORTRAINT_SWITCH:
                    // Drops any queued copies before moving the live pointer by the last
                    // live-minus-seek difference.
                    handler.removeMessages(LAND_PORTRAINT_SWITCH);
                    loadSeekBarPostionWithPosition(
                            mplayerCtrlBar.mLivePointer,
                            mLastLiveProgress - mLastSeekProgress);
                    break;

                case PAUSE_AGTER_RESUME:
                    pauseAfterScreenOn();
                    break;
                case TSTV_LIVE_POINTER:
                    getSeekBarThumbLocation(mplayerCtrlBar.mLivePointer, msg.arg1);
                    break;
                case SEEK_AFTER_RESUME:
                    // Seeks to arg1 and sets mSeekTime to now minus the distance behind the window
                    // end, so arg1 5,400,000 puts it 1,800,000 ms before now.
                    mHAPlayer.seekTo(msg.arg1, -1);
                    mSeekTime = NtpTimeService.queryNtpTime()
                            - (TSTV_SEEK_TIME - msg.arg1);
                    Logger.d(TAG, "---mSeekTime = " + mSeekTime);
                    Logger.d(TAG, "---mLiveTime = " + mLiveTime);
                    Logger.d(TAG, "mHAPlayer.seekTo =" + msg.arg1);
                    break;
                case UPDATE_SEEKBAR:
                    updateSeekbar();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hides the loading icon when 800 or more is buffered or playback is paused, and shows it
     * otherwise; a null reading shows it unless paused.
     */
    private void controlBufferIcon() {
        if (mHAPlayer != null) {
            bufferTime = (Integer) mHAPlayer.getProperties(HAGetParam.BUFFER_LENTH);
            Logger.d(TAG, "MediaPlayerActivity -> controlBufferIcon()->bufferTime=" + bufferTime);
            if ((bufferTime != null && bufferTime.intValue() >= defaultBufferSize) || mPlayerPause) {
                Logger.d(TAG, "MediaPlayerActivity -> controlBufferIcon()->hideBufferIcon");
                mSurface.hideBufferIcon();
            } else if (!mPlayerPause) {
                Logger.d(TAG, "MediaPlayerActivity -> controlBufferIcon()->showBufferIcon");
                mSurface.showBufferIcon();
            }
        }
    }

    /**
     * Static builder reused by parseSec, which clears it before each format and returns a copied
     * string.
     */
    private static StringBuilder mFormatBuilder = new StringBuilder();
    private static Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    SimpleDateFormat sdf0 = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 描述：更新播放进度
     */
    protected void updateSeekbar() {
        // Once-per-second refresh driven by -1006. It first handles the recording state and record
        // button, then the bar by type: VOD sets progress from currentTime, time shift computes
        // percentages inside the current playbill and moves the simulated clocks, and live only
        // advances the clock and switches playbills.
        if (bIgnoreUpdateTime) {
            return;
        }

        // 检查录制状态
        if (currentPVRId != -1) {
            // A recording ends when the time-shift position passes its end time; the state is
            // cleared and checkRecording is told.
            if (mSeekTime >= currentPVREndTime) {
                currentChannelId = "";
                currentPVRId = -1;
                currentPVRStartTime = -1;
                currentPVREndTime = -1;
                mplayerCtrlBar.imgRecord
                        .setBackgroundResource(R.drawable.record_player_icon);
                mplayerCtrlBar.imgRecording.setVisibility(View.GONE);
                mplayerCtrlBar.seekBarTime.setEnabled(true);
                checkRecording(false);
            } else {
                // While the current channel is recording, the bar is locked; recording state left
                // over from another channel is dropped.
                if (mCurChannel != null
                        && currentChannelId.equals(mCurChannel.getmStrId())) {
                    mplayerCtrlBar.seekBarTime.setEnabled(false);
                    mplayerCtrlBar.imgRecord
                            .setBackgroundResource(R.drawable.record_player_icon_active);
                    mplayerCtrlBar.showOrHideRecordingIcon();
                } else {
                    currentChannelId = "";
                    currentPVRId = -1;
                    currentPVRStartTime = -1;
                    currentPVREndTime = -1;
                    mplayerCtrlBar.imgRecord
                            .setBackgroundResource(R.drawable.record_player_icon);
                    mplayerCtrlBar.imgRecording.setVisibility(View.GONE);
                    mplayerCtrlBar.seekBarTime.setEnabled(true);

                }
            }
        } else {
            if (mCurChannel != null) {
                // Without a recording, the record button follows the channel's npvr flag and is
                // enabled only outside preview.
                if (mCurChannel.getIsnpvr() == 1) {
                    if (!memMediaInfo.getIsPreview()) {
                        mplayerCtrlBar.imgRecord.setEnabled(true);
                    }
                    checkRecording(false);
                } else {
                    mplayerCtrlBar.imgRecord.setEnabled(false);
                    mplayerCtrlBar.imgRecord
                            .setBackgroundResource(R.drawable.record_player_icon_disabled);
                }
            }
            mplayerCtrlBar.imgRecording.setVisibility(View.GONE);
            mplayerCtrlBar.seekBarTime.setEnabled(true);
        }
        Logger.d(TAG, "Vod credit vod isCreditVod---->>"+isCreditVod);

        // 点播
        if (mVideoType == 0) {
            if (mIsPlayingVodOrTvod) {
                mplayerCtrlBar.seekBarTime.setProgress(currentTime);
                if (isPlayingTvod) {
                    mplayerCtrlBar.textBeginTime.setVisibility(View.INVISIBLE);
                    mplayerCtrlBar.textBeginTime.setText(parseSec(currentTime));
                    getSeekBarThumbLocationForVOD(mplayerCtrlBar.mLivePointer, 0);
                } else {
                    mplayerCtrlBar.textBeginTime.setText(parseSec(currentTime));
                    getSeekBarThumbLocationForVOD1(mplayerCtrlBar.mLivePointer, 0);
                }

                mplayerCtrlBar.mLivePointerTimeTv
                        .setText(mplayerCtrlBar.textBeginTime.getText()
                                .toString());

            } else if (mIsPlayingBeforeAD) {

                mplayerCtrlBar.textBeginTime.setVisibility(View.INVISIBLE);
                mplayerCtrlBar.mLivePointerTimeTv
                        .setText(mplayerCtrlBar.textBeginTime.getText()
                                .toString());
                getSeekBarThumbLocationForVOD1(mplayerCtrlBar.mLivePointer, 0);
                if (isPlayingTvod) {
                    mplayerCtrlBar.textBeginTime.setText(parseSec(currentTime));
                } else {
                    mplayerCtrlBar.textBeginTime.setText(parseSec(currentTime));
                }
                mplayerCtrlBar.seekBarTime.setProgress(0);
            }

        // 时移
        } else if (mVideoType == 2) {
            // Nothing is drawn until the playbill bounds are known.
            if (mCurPbStartTime == 0 && mCurPbEndTime == 0) {
                return;
            }
            // Moves to the next playbill once playback passes the end of the current one.
            if (mSeekTime >= mCurPbEndTime && mCurPbEndTime != 0) {
                updateCtrlBarPlayBill();
            }

            if (mplayerCtrlBar.relativePlayerCtrlBar != null && mplayerCtrlBar.relativePlayerCtrlBar.getVisibility() == View.VISIBLE) {
                boolean isShowTvod = false;
                // The top progress marks where the rewind window starts, as a percent of the
                // playbill, with a floor of 0.
                long l = mCurPbEndTime == mCurPbStartTime ? 0 : 100L * (mLiveTime - TSTV_SEEK_TIME - mCurPbStartTime) / (mCurPbEndTime - mCurPbStartTime);
                mplayerCtrlBar.seekBarTime.setTopProgress(l > 0 ? (int) l : 0);
                Logger.d(TAG, "updateSeekbar -> mSeekTime = "
                        + formatLongTimeToHour(mSeekTime) + ", mLiveTime = "
                        + formatLongTimeToHour(mLiveTime));
                int seekProgress = 100;
                int liveProgress = 100;
                try {
                    // Percent inside the playbill: for 10:00 to 11:00, a seek at 10:30 gives 50
                    // and live at 10:45 gives 75, while a live point past the playbill end keeps
                    // 100. A zero-length playbill throws ArithmeticException, which is caught here
                    // and leaves both values at 100.
                    seekProgress = (int) (100L * (mSeekTime - mCurPbStartTime) / (mCurPbEndTime - mCurPbStartTime));
                    if (mLiveTime <= mCurPbEndTime) {
                        liveProgress = (int) (100L * (mLiveTime - mCurPbStartTime) / (mCurPbEndTime - mCurPbStartTime));
                    }
                } catch (Exception e) {
                    Logger.printException(e);
                }

                // Positions that are equal or one percent apart show as live with the live label;
                // otherwise the thumb shows the first five characters of the seek time.
                if (liveProgress == seekProgress) {
                    mplayerCtrlBar.seekBarTime.getThumbView().setText(R.string.play_live);
                    mplayerCtrlBar.seekBarTime.setFirstAndSecondProgress(liveProgress);
                } else if (liveProgress - seekProgress == 1) {
                    mplayerCtrlBar.seekBarTime.getThumbView().setText(R.string.play_live);
                    mplayerCtrlBar.seekBarTime.setFirstAndSecondProgress(liveProgress);
                } else {
                    mplayerCtrlBar.seekBarTime.getThumbView().setText(formatLongTimeToHour(mSeekTime).substring(0, 5));
                    mplayerCtrlBar.seekBarTime.setSecondaryProgress(liveProgress);
                    // While paused, the clock does not move the thumb.
                    if (!mPlayerPause) {
                        mplayerCtrlBar.seekBarTime.setProgress(seekProgress);
                    }
                    // 解决暂停状态后拖动直播点到时移开头位置为0时 走滑动条
                    if (mPlayerPause && seekProgress == 0) {
                        mplayerCtrlBar.seekBarTime.setProgress(seekProgress);
                        mplayerCtrlBar.seekBarTime.getThumbView().setText(mplayerCtrlBar.textBeginTime.getText().toString());
                    }
                }
                mplayerCtrlBar.mMaxLiveProgress = liveProgress;
                // The live pointer moves only while live lies inside this playbill; once live is
                // past the playbill end, the pointer is hidden and, when not paused, the label
                // follows the seek time.
                if (mLiveTime <= mCurPbEndTime) {
                    if (mLastLiveProgress != liveProgress
                            || liveProgress == seekProgress) {
                        loadSeekBarPostionWithPosition(
                                mplayerCtrlBar.mLivePointer, liveProgress
                                        - seekProgress);
                    }

                } else {
                    isShowTvod = true;
                    if (!mPlayerPause) {
                        getSeekBarThumbLocationForVOD(
                                mplayerCtrlBar.mLivePointer, 0);
                        mplayerCtrlBar.mLivePointerTimeTv
                                .setText(formatLongTimeToHour(mSeekTime)
                                        .substring(0, 5));
                    }
                    mplayerCtrlBar.mLivePointer.setVisibility(View.INVISIBLE);
                }
                if (!isShowTvod) {
                    mplayerCtrlBar.mLivePointerTimeTv
                            .setText(formatLongTimeToHour(mLiveTime)
                                    .substring(0, 5));
                }
                mLastLiveProgress = liveProgress;
                mLastSeekProgress = seekProgress;
                setTsTvBtnClickable();
            }
            // Seek clock: it gains 1000 per tick while playing with no catch-up pending; otherwise
            // it is pulled up to the window start, so with live at 12:00 the earliest value is
            // 10:00.
            if (!(mPlayerPause) && mLastWatchTime == -1) {
                mSeekTime += 1000;
            } else {
                if (mSeekTime < mLiveTime - TSTV_SEEK_TIME) {
                    mSeekTime = mLiveTime - TSTV_SEEK_TIME;
                }
            }
            mLiveTime += 1000;
        // 直播
        } else if (mVideoType == 1) {
            Logger.d(TAG, "TV updateseekbar ->mLiveTime = " + mLiveTime
                    + ", mCurPbEndTime = " + mCurPbEndTime);
            // Live playback needs only the playbill switch; the bar itself is not updated here.
            if (mLiveTime >= mCurPbEndTime && mCurPbEndTime != 0) {
                updateCtrlBarPlayBill();
            }
            mLiveTime += 1000;
        }
        if (mVideoType != 1) {
            mplayerCtrlBar.mSeekBarLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 描述：更新节目单信息
     */
    public void refreshPlayBillInfo() {
        // Shows the current playbill's name and HH:mm-HH:mm range, and sets the bar's begin and
        // end labels to the first five characters of the formatted mCurPbStartTime and
        // mCurPbEndTime.
        Logger.d(TAG, "refreshPlayBillInfo start");
        if (mCurPlayBill != null) {
            mplayerCtrlBar.mProgramName.setText(mCurPlayBill.getmStrName());
            String tv_time_info = formatStrDateToShow(
                    mCurPlayBill.getmStrStartTime(),
                    mCurPlayBill.getmStrEndTime());
            mplayerCtrlBar.mProgramTime.setText(tv_time_info);
            infoWindow.infoView.tv_time_info.setText(tv_time_info);

        }
        mplayerCtrlBar.textBeginTime.setText(formatLongTimeToHour(mCurPbStartTime)
                .substring(0, 5));
        Logger.d(TAG, "refreshPlayBillInfo -> set textBeginTime: " + formatLongTimeToHour(mCurPbStartTime));
        mplayerCtrlBar.textEndTime.setText(formatLongTimeToHour(mCurPbEndTime)
                .substring(0, 5));

        if (mCurPlayBill != null) {
            setCurrentPlayBill(mCurPlayBill);
        }
    }

    /**
     * Does nothing here; refreshPlayBillInfo calls it after the labels change.
     */
    public void setCurrentPlayBill(PlayBill pb) {

    }


    /**
     * 描述：时移播放中，若直播点消失，则FW/NEXT按钮灰化，
     *            若播放位置=直播点-TSTV_SEEK_TIME,则REW按钮灰化
     */
    private void setTsTvBtnClickable() {
        // Next is off within 1 s of live, so a seek at 11:59:59.5 with live at 12:00 disables it;
        // previous is on only while the position is more than 1 s after the window start, live
        // minus TSTV_SEEK_TIME.
        try {
            if (mLiveTime < mSeekTime + 1000) {
                mplayerCtrlBar.setBtnPlayNextEnable(false);
            } else {
                mplayerCtrlBar.setBtnPlayNextEnable(true);
            }
            if (mLiveTime - TSTV_SEEK_TIME < mSeekTime - 1000) {
                mplayerCtrlBar.setBtnPlayPreEnable(true);
            } else {
                mplayerCtrlBar.setBtnPlayPreEnable(false);
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    // 通知定位直播点
    public void loadSeekBarPostionWithPosition(LinearLayout mCurrentTV,
                                               int liveSeekProgress) {
        // Posts TSTV_LIVE_POINTER instead of positioning at once, so the move runs on a later
        // main-loop pass; the handler moves mplayerCtrlBar.mLivePointer whatever view is passed
        // here.
        Message msg = handler.obtainMessage();
        msg.what = TSTV_LIVE_POINTER;
        msg.arg1 = liveSeekProgress;
        handler.sendMessage(msg);
    }

    /**
     * Places the view at the thumb's left margin plus 185 dp, converted as 185 * dpi / 160, so 370
     * px at 320 dpi. Nothing happens while the thumb reports the screen position (0, 0).
     */
    private void getSeekBarThumbLocationForVOD1(
            LinearLayout mCurrentTV, int liveSeekProgress) {
        int[] seekPostion;
        ThirdProgressSeekBar mSeekBar = mplayerCtrlBar.seekBarTime;
        TextView imageView1 = mSeekBar.getThumbView();
        seekPostion = new int[2];
        imageView1.getLocationOnScreen(seekPostion);
        if (!(seekPostion[0] == 0 && seekPostion[1] == 0)) {
            int dpi = DeviceUtil.getDPI();
            int mLeftMargin = mSeekBar.getThumbViewLeftMargin()
                    + ((185) * dpi) / 160;
            Logger.d(TAG, "loadSeekBarPostionWithPosition -> mLeftMargin = " + mLeftMargin);
            locationCurrTimeTextLabel(mLeftMargin, mCurrentTV);
        }
    }

    /**
     * Aligns the view with the thumb's right edge, pulled back 38 dp for an eight-character time
     * such as 01:02:03 and 34 dp otherwise, so at 240 dpi it moves back 38 * 240 / 160 = 57 px. An
     * empty label leaves the margin at 0.
     */
    private void getSeekBarThumbLocationForVOD(LinearLayout mCurrentTV, int liveSeekProgress) {
        int[] seekPostion;
        ThirdProgressSeekBar mSeekBar = mplayerCtrlBar.seekBarTime;
        TextView imageView1 = mSeekBar.getThumbView();
        seekPostion = new int[2];
        imageView1.getLocationOnScreen(seekPostion);
        if (seekPostion[0] == 0 && seekPostion[1] == 0) {

        } else {
            int dpi = DeviceUtil.getDPI();
            String time = mplayerCtrlBar.textBeginTime.getText().toString();
            int mLeftMargin = 0;
            if (time != null && !time.equals("")) {
                if (time.length() == 8) {

                    mLeftMargin = seekPostion[0] + imageView1.getWidth() - (38 * dpi)
                            / 160;
                } else {

                    mLeftMargin = seekPostion[0] + imageView1.getWidth() - (34 * dpi)
                            / 160;
                }
            }
            locationCurrTimeTextLabel(mLeftMargin, mCurrentTV);
        }
    }

    /**
     * Uses the right edge of the seek bar's image view minus 12 dp as the margin; the time-shift
     * live pointer is placed this way.
     */
    private void getSeekBarThumbLocation(LinearLayout mCurrentTV, int liveSeekProgress) {
        int[] seekPostion;
        ThirdProgressSeekBar mSeekBar = mplayerCtrlBar.seekBarTime;
        ImageView imageView1 = mSeekBar.getImageView1();
        seekPostion = new int[2];
        imageView1.getLocationOnScreen(seekPostion);
        if (seekPostion[0] == 0 && seekPostion[1] == 0) {

        } else {
            int dpi = DeviceUtil.getDPI();
            int mLeftMargin = seekPostion[0] + imageView1.getWidth()
                    - (dpi * 12) / 160;
            Logger.d(TAG, "loadSeekBarPostionWithPosition -> mLeftMargin = " + mLeftMargin);
            locationCurrTimeTextLabel(mLeftMargin, mCurrentTV);
        }
    }

    /**
     * Expects RelativeLayout params on the view; it sets the margin and hides the view for credit
     * VOD.
     */
    private void locationCurrTimeTextLabel(int leftMargin,
                                           LinearLayout mCurrentTV) {
        Logger.d(TAG, "locationCurrTimeTextLabel mCurrentTV= " + mCurrentTV + ", leftMargin = " + leftMargin);
        if (null != mCurrentTV) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCurrentTV
                    .getLayoutParams();
            lp.leftMargin = leftMargin;
            mCurrentTV.setLayoutParams(lp);
            if (this.isCreditVod) {
                mCurrentTV.setVisibility(View.GONE);
            } else {
                mCurrentTV.setVisibility(View.VISIBLE);
            }
        }
    }

    // 直播点到达下一个节目时切换到下一个节目单
    public boolean updateCtrlBarPlayBill() {
        // Advances at most one playbill per call, and only if the next one has started by
        // mLiveTime, returning whether it moved. With one playbill, or at the last one, it returns
        // false.
        boolean bGoon = false;
        int pbCount = mCurPlayBillList.size();
        if (pbCount > 1 && mCurPlayBillIndex < pbCount - 1) {
            PlayBill pb = mCurPlayBillList.get(mCurPlayBillIndex + 1);
            Logger.d(TAG, "updateCtrlBarPlayBill -> NEW pb startTime = " + formatStringTimeToHour(pb.getmStrStartTime()) +
                    ", mLiveTime = " + formatLongTimeToHour(mLiveTime));
            if (formatStrTimeToLong(pb.getmStrStartTime()) > mLiveTime) {
                return bGoon;
            }
            mCurPlayBillIndex++;
            mCurPbStartTime = formatStrTimeToLong(pb.getmStrStartTime());
            mCurPbEndTime = formatStrTimeToLong(pb.getmStrEndTime());
            mCurPlayBill = pb;
            refreshPlayBillInfo();
            bGoon = true;
        }
        return bGoon;
    }

    /**
     * Takes the characters after the first eight of each 14-digit time, the HHmmss part, and
     * returns HH:mm-HH:mm, so parts 093000 and 101500 give 09:30-10:15; a null side shows 00:00.
     */
    protected String formatStrDateToShow(String beginTime, String endTime) {

        String tmpBegin = null;
        String tmpEnd = null;

        if (beginTime == null) {
            tmpBegin = "0000";
        } else {
            tmpBegin = beginTime.substring(8);
        }
        if (endTime == null) {
            tmpEnd = "0000";
        } else {
            tmpEnd = endTime.substring(8);
        }

        return tmpBegin.substring(0, 2) + ":" + tmpBegin.substring(2, 4) + "-"
                + tmpEnd.substring(0, 2) + ":" + tmpEnd.substring(2, 4);
    }

    public String formatStringTimeToHour(String strTime) {
        return VodPlayerUtil.parsePlaybillTime(strTime);
    }

    public String formatLongTimeToHour(long longTime) {
        String strTime = formatLongTimeToStr(longTime);
        return formatStringTimeToHour(strTime);
    }

    /**
     * Parses yyyyMMddHHmmss in the default time zone; a string that does not parse returns 0 after
     * logging.
     */
    public long formatStrTimeToLong(String strTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        long time = 0L;
        try {
            Date date = df.parse(strTime);
            time = date.getTime();
        } catch (Exception e) {
            Logger.printException(e);
        }
        return time;
    }

    /**
     * Formats ms as yyyyMMddHHmmss in the default zone, returning the preset fallback string if
     * formatting throws.
     */
    public String formatLongTimeToStr(long longTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = "19700101000000";
        try {
            Date date = new Date(longTime);
            str = df.format(date);
        } catch (Exception e) {
            Logger.printException(e);
        }
        return str;
    }

    /**
     * Returns begin and end labels from the current playbill's end and the content length. The end
     * label is converted by computeTimeToSec and treated as seconds, and the length is subtracted;
     * a result at or below 0 wraps by 86,400, so an end of 1,800 with 3,600,000 ms of content
     * gives -1,800 and then 84,600.
     */
    @SuppressLint("SimpleDateFormat")
    public List<String> getTime() {
        List<String> timeStr = new ArrayList<String>();
        String endTimeStr = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(Long.valueOf(mCurPbEndTime));

        // 时间转化
        endTimeStr = VodPlayerUtil.parsePlaybillTime(endTimeStr);
        int endTime = VodPlayerUtil.computeTimeToSec(endTimeStr);

        int beginTime = endTime - contentMaxTime / 1000;
        if (beginTime <= 0) {
            beginTime = beginTime + 24 * 60 * 60;
        }
        String beginTimeStr = VodPlayerUtil.parseSec(beginTime * 1000);
        timeStr.add(beginTimeStr);
        timeStr.add(endTimeStr);
        return timeStr;
    }

    /**
     * 描述：将进度条解析成显示时间
     */
    private String parseSec(int timeMs) {
        // Rounds half a second up before splitting into hours, minutes and seconds, so 61,500 ms
        // gives 62 s or 00:01:02, and 3,599,499 ms gives 00:59:59.
        int totalSeconds;
        if (timeMs % 1000 >= 500) {
            totalSeconds = (timeMs / 1000) + 1;
        } else {
            totalSeconds = timeMs / 1000;
        }
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds)
                .toString();
    }

    /**
     * Builds the audio name-to-code list as showAllAudios does, and updates mLastAudio through
     * getAudioOrSub with the player's first track as fallback. With no player or no track info it
     * returns an empty list and sets mLastAudio to "".
     */
    public ArrayList<HashMap<String, String>> getCurrentAudioAndReturnList() {
        String[] textInfo;
        ArrayList<HashMap<String, String>> audioList = new ArrayList<HashMap<String, String>>();
        String firstAudio = "";
        if (mHAPlayer != null) {
            textInfo = (String[]) mHAPlayer
                    .getProperties(HAGetParam.AUDIO_TRACK_INFO);
            if (textInfo == null) {
                Logger.d(TAG, "textInfo == null");
            } else {
                if (textInfo.length > 0 && textInfo[0] != null) {
                    firstAudio = textInfo[0];
                }
                Arrays.sort(textInfo);
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < textInfo.length; i++) {
                    sb.append(textInfo[i] + ", ");
                    boolean isAr = MyApplication.getContext().isArLanguage();
                    HashMap<String, String> audioItem = new HashMap<String, String>();
                    if (textInfo[i] != null && textInfo[i].length() == 2) {
                        if (isAr) {
                            audioItem.put(UserProfileActivity.iso_639_1_ar_map.get(textInfo[i]), textInfo[i]);
                        } else {
                            audioItem.put(UserProfileActivity.iso_639_1_en_map.get(textInfo[i]), textInfo[i]);
                        }
                        audioList.add(audioItem);
                    } else if (textInfo[i] != null && textInfo[i].length() == 3) {
                        // 有些是三位
                        if (isAr) {
                            audioItem.put(UserProfileActivity.iso_639_2_ar_map.get(textInfo[i]), textInfo[i]);
                        } else {
                            audioItem.put(UserProfileActivity.iso_639_2_en_map.get(textInfo[i]), textInfo[i]);
                        }
                        audioList.add(audioItem);
                    }
                }
            }
        }
        String newAudio = getAudioOrSub(audioList, mLastAudio, firstAudio);
        mLastAudio = newAudio;
        return audioList;
    }

    /**
     * Playbill whose bounds are held in mCurPbStartTime and mCurPbEndTime; updateCtrlBarPlayBill
     * replaces it with the next entry of mCurPlayBillList.
     */
    public PlayBill mCurPlayBill = null;
    /**
     * 当前频道的节目单列表
     */
    public ArrayList<PlayBill> mCurPlayBillList = new ArrayList<PlayBill>();

    public void hideBitRate() {

        mplayerCtrlBar.getRadioGroupBitRate().setVisibility(View.GONE);
        mplayerCtrlBar.bitrate_linear_live.setVisibility(View.GONE);

    }

    public void hideEpisodeInfo() {
        mplayerTitle.relativeEpisodeLayout.setVisibility(View.GONE);
    }

    /**
     * 描述：check the screen is on return:true and off return:false
     */
    protected boolean checkScreenOn() {
        // Looks up PowerManager.isScreenOn by reflection and calls it; if the method is missing or
        // the call fails it answers true, so callers assume the screen is on.
        try {
            mReflectScreenState = PowerManager.class.getMethod("isScreenOn");
        } catch (NoSuchMethodException nsme) {
            Logger.printException(nsme);
            return true;
        }
        PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        Boolean isScreenOn;
        try {
            isScreenOn = (Boolean) mReflectScreenState.invoke(manager);
            return isScreenOn.booleanValue();
        } catch (Exception e) {
            Logger.printException(e);
        }
        return true;
    }

    /**
     * Codes of the chosen subtitle and audio tracks; the no-subtitle string records that subtitles
     * were switched off.
     */
    public String mLastSubtitle;
    public String mLastAudio;
    /**
     * Which selection list is open; setSelectedSubtitleOrAudio and the auto-hide handler use these
     * to pick the list to act on.
     */
    public boolean mHasShowSubtitleInfo = false;
    public boolean mHasShowAudioInfo = false;

    /**
     * 描述：提示网络错误，点击确定后退出播放
     */
    private void showCustDialog(String errStr) {
        // Shows a message whose OK button closes the player; taps outside do not dismiss it.
        CustomDialog mCustomDialog = new CustomDialog.Builder(this)
                .setMessage(errStr)
                .setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        }).create();
        mCustomDialog.setCanceledOnTouchOutside(false);
        mCustomDialog.show();
    }

    /**
     * Reports a play record through a new TV service provider; usid 55 to 59 each place chooseType
     * and fixed values in different argument positions, and any other usid sends nothing.
     */
    public void UpdatePlayRecord(int usid, String channel,
                                 String nextchannel, String chooseType) {
        TvServiceProviderR5 mTvServiceProvider = R5C03ServiceFactory
                .createTvServiceProvider(null);
        switch (usid) {
            case 55:
                mTvServiceProvider.playRecord("3", channel,
                        chooseType, nextchannel);
                break;
            case 56:
                mTvServiceProvider.playRecord(chooseType, channel,
                        "3", "");
                break;
            case 57:
                mTvServiceProvider.playRecord(chooseType, "channel",
                        "4", "");
                break;
            case 58:
                mTvServiceProvider.playRecord("2", channel,
                        chooseType, "");
                break;
            case 59:
                mTvServiceProvider.playRecord(chooseType, channel,
                        "1", "");
                break;

            default:
                break;
        }

    }


    /**
     * Gives the player the surface and its current frame; with no player it does nothing.
     */
    public void setDisplaySettings() {
        if (null == mHAPlayer) {
            return;
        }
        mHAPlayer.setSurfaceSize(mSurface.msurfaceView.getHolder()
                .getSurface(), mSurface.msurfaceView.getHolder()
                .getSurfaceFrame());
    }

    /**
     * Queues the live pointer move for 1 s and 3 s later; the handler drops queued copies whenever
     * one runs.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mplayerCtrlBar.mLivePointer != null) {
            handler.sendEmptyMessageDelayed(LAND_PORTRAINT_SWITCH, 1000);
            handler.sendEmptyMessageDelayed(LAND_PORTRAINT_SWITCH, 3000);
        }

    }

    /**
     * Does nothing here; updateSeekbar calls it with false on ticks without a recording on an npvr
     * channel, and when a recording ends.
     */
    public void checkRecording(boolean isAdd) {

    }

    /**
     * Loads the logo URL into the view through UrlImageViewHelper with the default VOD image; the
     * fetcher's placeholder follows the Arabic-language flag, and nothing happens while the
     * activity is finishing.
     */
    public void showChannelLogo(String logo_url, ImageView imgV) {
        if (!isFinishing()) {
            {
                ImageFetcher mImageFetcher = ImageCacheUtil.getImageFetcher(this);
                mImageFetcher.setImageFadeIn(true);
                if (MyApplication.getContext().isArLanguage()) {
                    mImageFetcher.setLoadingImage(R.drawable.poster_100_100_ar);
                } else {
                    mImageFetcher.setLoadingImage(R.drawable.poster_100_100);
                }
                // 显示Logo
                Logger.d(TAG, "test logo url = " + logo_url);
                UrlImageViewHelper.setUrlDrawable(imgV, logo_url, VodCommonUI.getDefaultImage());


            }

        }
    }

    /**
     * Same loading path as showChannelLogo, but with no fetcher placeholder.
     */
    public void showPauseImage(String logo_url, ImageView imgV) {
        if (!isFinishing()) {
            {
                ImageFetcher mImageFetcher = ImageCacheUtil.getImageFetcher(this);
                mImageFetcher.setImageFadeIn(true);
                Logger.d(TAG, "test logo url = " + logo_url);
                mImageFetcher.setLoadingImage(null);
                UrlImageViewHelper.setUrlDrawable(imgV, logo_url, VodCommonUI.getDefaultImage());
            }
        }
    }

    @Override
    public void onStartPlaying(DmpPlayer mp) {

    }

    /**
     * Acts only on ACTION_USER_PRESENT. After a session timeout the player is left alone; if the
     * surface was destroyed, showing the view lets surfaceCreated resume it, and otherwise the
     * existing player is started directly.
     */
    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(TAG, "MediaPlayer->ScreenReceiver->onReceive");
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                if (!MyApplication.getContext().isCanSendSessionTimeout()) {
                    Logger.d(TAG, "MediaPlayer->VodPlayer->onResume->has session time out,do not resume player");
                    return;
                }

                if (hasDestorySurface) {
                    mSurface.msurfaceView.setVisibility(View.VISIBLE);
                } else if (null != mHAPlayer) {

                    mHAPlayer.start();
                    Logger.d(TAG, "ScreenReceiver -> mHAPlayer.start()");

                }
            }
        }
    }

    /**
     * Does nothing here; the OK button of loginModeReceiver's prompt calls it just before finish.
     */
    protected void closedDueToAccessMode() {
    }

    /**
     * Any login-mode broadcast, or a failed mode switch, brings up a prompt that access is
     * limited, and confirming it closes the player. The intent is not read, which is why
     * loginmodeHandler can pass null.
     */
    protected BroadcastReceiver loginModeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            DialogUtil.createPromptDialog(MediaPlayerActivity.this,
                    R.string.login_mode_access, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closedDueToAccessMode();
                            finish();
                        }
                    }).show();
        }
    };

    /**
     * Does nothing here; it is called after an audio track switch.
     */
    protected void onLanguageSwitch(){}

    /**
     * Offers to leave or to switch login mode. Switching creates the login provider on first use,
     * shows the wait popup and requests the switch; the answer arrives in loginmodeHandler.
     */
    protected void showSwitchPlayModeDialog() {
        DialogUtil.createWarningDialog(this, R.string.login_mode_message,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (loginProvider == null) {
                            loginProvider = R5C03ServiceFactory.createLoginServiceProvider(loginmodeHandler);
                        }
                        showWatiView();
                        loginProvider.switchLoginMode();
                    }
                }).show();
    }

    private LoginServiceProviderR5 loginProvider;

    /**
     * Hides the wait popup first; 914 then calls onSwitchToPlaymode, and every other result shows
     * the login-mode prompt.
     */
    private Handler loginmodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideWaitView();
            switch (msg.what) {
                // 切换到播放模式成功
                case 914:
                    onSwitchToPlaymode();
                    break;
                default:
                    loginModeReceiver.onReceive(MediaPlayerActivity.this, null);
            }
        }
    };

    /**
     * Does nothing here; it runs when the switch reports 914.
     */
    protected void onSwitchToPlaymode() {
    }

    /**
     * Turns a three-letter mLastAudio into the two-letter code whose name contains the
     * three-letter code's name, searching the maps for the UI language. Codes of other lengths
     * come back unchanged, and an unmatched code gives null.
     */
    public String getIso_639_1Code() {
        boolean isAr = MyApplication.getContext().isArLanguage();
        if (mLastAudio.length() != 3) {
            return mLastAudio;
        }
        HashMap<String, String> langMap = isAr ? UserProfileActivity.iso_639_2_ar_map : UserProfileActivity.iso_639_2_en_map;
        HashMap<String, String> targetLangMap = isAr ? UserProfileActivity.iso_639_1_ar_map : UserProfileActivity.iso_639_1_en_map;
        String country = langMap.get(mLastAudio);
        for (Map.Entry<String, String> aMapping : targetLangMap.entrySet()) {
            if (country != null && aMapping.getValue().contains(country)) {
                return aMapping.getKey();
            }
        }
        return null;
    }

}
