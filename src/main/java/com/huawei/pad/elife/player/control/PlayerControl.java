/*
 * Starts several kinds of playback and routes events between the player screens, the data proxies
 * and the media engine, all through one shared singleton. A start method stores the launching
 * activity, creates the matching BaseMemProxy and asks it for playback info. When the proxy
 * reports READY_FOR_PLAY through update, the matching player activity is launched; VOD goes
 * through PlayAD first. The running MediaPlayerActivity registers with setPlayerInstance, after
 * which user and engine events from update are forwarded to it, and a 500 ms timer counts down to
 * hide its controls. When loginMode is 2, each start is held back with its bundle and kind, and is
 * replayed from the handler after a login-mode switch.
 */
package com.huawei.pad.elife.player.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.service.r5.multiscreen.GetBookmarkHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.player.activity.ClipsPlayerActivity;
import com.huawei.pad.elife.player.activity.MediaPlayerActivity;
import com.huawei.pad.elife.player.airplay.AirPlayManager;
import com.huawei.pad.elife.player.activity.NPvrPlayerActivity;
import com.huawei.pad.elife.player.activity.PreviewPlayerActivity;
import com.huawei.pad.elife.player.activity.RelatedPlayActivity;
import com.huawei.pad.elife.player.activity.TstvPlayerActivity;
import com.huawei.pad.elife.player.activity.TvPlayerActivity;
import com.huawei.pad.elife.player.activity.TvodPlayerActivity;
import com.huawei.pad.elife.player.activity.VodPlayerActivity;
import com.huawei.pad.elife.player.common.PlayAD;
import com.huawei.pad.elife.player.common.ShowDialog;
import com.huawei.pad.elife.player.constants.EnumObservableId;
import com.huawei.pad.elife.player.constants.EnumUserEventId;
import com.huawei.pad.elife.player.event.MemProxyEvent;
import com.huawei.pad.elife.player.event.PEPlayerEvent;
import com.huawei.pad.elife.player.event.UserEvent;
import com.huawei.pad.elife.player.observer.OttObservable;
import com.huawei.pad.elife.player.proxy.BaseMemProxy;
import com.huawei.pad.elife.player.proxy.ClipsMemProxy;
import com.huawei.pad.elife.player.proxy.NPvrMemProxy;
import com.huawei.pad.elife.player.proxy.PreviewMemProxy;
import com.huawei.pad.elife.player.proxy.RelatedMemProxy;
import com.huawei.pad.elife.player.proxy.TvMemProxy;
import com.huawei.pad.elife.player.proxy.TvodMemProxy;
import com.huawei.pad.elife.player.proxy.VodMemProxy;
import com.huawei.pad.elife.player.util.PlayerInstanceUtil;
import com.huawei.uicommon.elife.util.DealSecondClickUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 播放器逻辑控制类 PlayerControl
 * 
 */
public class PlayerControl implements Observer
{
    // log标记
    private static final String TAG = PlayerControl.class.getName();

    /**
     * Countdown in milliseconds before the player controls hide; the timer removes 500 per tick,
     * so the hide message is sent about 10 s after the last reset.
     */
    final int PLAYER_CTRL_HIDE_TIME = 10000;

    /**
     * 12 hours in milliseconds (1000*60*60*12 = 43,200,000); loaded after a hide or by
     * setNeverhide(true), so the controls do not hide again until the countdown is reset.
     */
    final int PLAYER_NEVER_HIDE = 1000 * 60 * 60 * 12;
    /**
     * Created lazily by getInstance; every caller shares this one controller and its state.
     */
    private static PlayerControl playerCtrl = null;
    /**
     * Must be set by setPlayerInstance before user or engine events arrive, because their handlers
     * call it directly; only connectionTimeout and the RECORD case test it for null.
     */
    private MediaPlayerActivity playerActivity;
    /**
     * Activity passed to the latest start call; it is the context for launching players, dialogs
     * and the wait view.
     */
    private Activity instance;
    /**
     * Proxy of the current playback, replaced by each start that is not held by the login-mode
     * check; AIR_PLAY reads its channelId.
     */
    private BaseMemProxy memProxy;
    /**
     * Proxy saved by showRecommendMovies so replayLastVod can return to the title shown before the
     * recommendations.
     */
    private BaseMemProxy spareVodProxy = null;
    /**
     * Remaining milliseconds before the controls hide; decreased on the scheduler thread and reset
     * from event handling.
     */
    private int playerCtrlHide = PLAYER_CTRL_HIDE_TIME;

    /**
     * Single-thread scheduler driving the countdown; null while stopped, which lets startTimer
     * build a new one.
     */
    ScheduledExecutorService mExecutorService = null;
    public boolean showParentControl = true;// 是否显示同影片分集列表控件
    public boolean replay = false;// 是否从同影片分集列表点击播放
    protected boolean isLiveRecording; // 是否为边录边看

    /**
     * Bundle of a start held back by the login-mode check; the handler replays it after a
     * successful switch.
     */
    private Bundle startPlayBundle = null;

    /**
     * The stored flag is copied into the isLiveRecording extra of each non-VOD player intent in
     * startPlayerActivity.
     */
    public void setRecordingMode(boolean isLiveRecording) {
        this.isLiveRecording = isLiveRecording;
    }

    /**
     * Synchronized so concurrent first calls create one instance; the first call must run on a
     * Looper thread, because both Handler fields use the no-argument constructor.
     */
    public static synchronized PlayerControl getInstance()
    {
        if (playerCtrl == null)
        {
            playerCtrl = new PlayerControl();
        }

        return playerCtrl;
    }

    /**
     * Also starts the countdown; calling it again while the timer runs only swaps the activity,
     * since startTimer does nothing when a scheduler exists.
     */
    public void setPlayerInstance(MediaPlayerActivity playerInsance)
    {
        playerActivity = playerInsance;
        // 启动定时响应
        startTimer();
    }

    /**
     * 点播结束，停止定时器
     */
    public void playOver()
    {
        // Shuts the scheduler down and restores the 10 s countdown for the next player.
        stopTimer();
    }

    /**
     * 显示推荐影片。
     * 
     * @param mediaCode 影片ID
     */
    public void showRecommendMovies(String mediaCode)
    {
        // Keeps the current proxy for replayLastVod; the new RelatedMemProxy replaces it and
        // requests titles related to mediaCode.
        spareVodProxy = memProxy;
        memProxy = new RelatedMemProxy();
        memProxy.requestRelated(mediaCode);
    }

    /**
     * 同影片分集列表点击播放
     */
    public void replayLastVod()
    {
        // replay marks the restart as coming from the episode list; the saved proxy is restored
        // and VodPlayerActivity is started directly, with no new info request or ad; instance must
        // already be set by an earlier start.
        replay = true;
        memProxy = spareVodProxy;
        Intent intent = new Intent(instance, VodPlayerActivity.class);
        instance.startActivity(intent);
    }

    /** 推荐影片点击播放 */
    public void playRecommednVod(Vod vod)
    {
        // A null type counts as not a series; only the exact string "1" sets IsSeries.
        boolean isSeries = false;
        if(vod.getmStrVodtype() != null)
        {
            isSeries = (vod.getmStrVodtype().equals("1")); 
        }
        
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsSeries", isSeries);//是否分集
        bundle.putString("ChildNum", "1");
        bundle.putString("VOD_ID", vod.getmStrId()); //VOD ID,子影片ID 
        bundle.putBoolean("IsClips", false);//不是片段
        
        // The normal path of startVodPlayer clears showParentControl, so it is set back to true
        // only after the call, keeping the episode list shown for this title.
        startVodPlayer(instance, bundle);
        showParentControl = true;
    }

    /**
     * 获取代理对象
     * 
     * @return BaseMemProxy
     */
    public BaseMemProxy getMemProxyInfo()
    {
        return memProxy;

    }

    public void startTvPlayer(Activity instance, Bundle bundle)
    {
        this.instance = instance;

        // With loginMode 2 no request is sent: the bundle and kind are kept and the login-mode
        // dialog is shown; otherwise the held bundle is cleared and a new TvMemProxy fetches
        // channel info.
        if (MyApplication.getContext().loginMode == 2) {
            startPlayBundle = bundle;
            showLoginModeDialog(START_PLAY_STATE.LIVE);
        } else {
            startPlayBundle = null;
            Logger.d("player_debug", "startTvPlayer");
            memProxy = new TvMemProxy();
            memProxy.requestTvInfo(this.instance, bundle);
            // 不需要显示同影片分集列表控件
            showParentControl = false;
        }
    }

    public void startTvodPlayer(Activity instance, Bundle bundle)
    {
        this.instance = instance;
        
        if (MyApplication.getContext().loginMode == 2) {
            startPlayBundle = bundle;
            // When a MediaPlayerActivity is the caller or the top player, its limiting dialog is
            // shown instead of the login-mode dialog, and startPlayState is left unchanged.
            if ((instance instanceof MediaPlayerActivity)
                    || (PlayerInstanceUtil.peekPlayer() != null && (PlayerInstanceUtil.peekPlayer() instanceof MediaPlayerActivity))) {
                PlayerInstanceUtil.peekPlayer().showLimitingDialog();
            } else {
                showLoginModeDialog(START_PLAY_STATE.TVOD);
            }
        } else {
            startPlayBundle = null;
            memProxy = new TvodMemProxy();
            memProxy.requestTvodInfo(this.instance, bundle);
            // 不需要显示同影片分集列表控件
            showParentControl = false;
        }
    }

    public void startVodPlayer(Activity instance, Bundle bundle)
    {
        this.instance = instance;
        
        // Same held or normal split as startTvPlayer; the normal path uses a VodMemProxy and
        // requestVodInfo.
        if (MyApplication.getContext().loginMode == 2) {
            startPlayBundle = bundle;
            showLoginModeDialog(START_PLAY_STATE.VOD);
        } else {
            startPlayBundle = null;
            memProxy = new VodMemProxy();
            memProxy.requestVodInfo(instance, bundle);
            // 不需要显示同影片分集列表控件
            showParentControl = false;
        }
    }

    public void startClipsPlayer(Activity instance, Bundle bundle)
    {
        this.instance = instance;
        
        // ClipsMemProxy reuses requestVodInfo with the clip bundle.
        if (MyApplication.getContext().loginMode == 2) {
            startPlayBundle = bundle;
            showLoginModeDialog(START_PLAY_STATE.CLIP);
        } else {
            startPlayBundle = null;
            memProxy = new ClipsMemProxy();
            memProxy.requestVodInfo(instance, bundle);
            // 不需要显示同影片分集列表控件
            showParentControl = false;
        }
        
    }

    public void startPreviewPlayer(Activity instance, Bundle bundle)
    {
        this.instance = instance;
        
        // Preview info is fetched through requestTvInfo on a PreviewMemProxy.
        if (MyApplication.getContext().loginMode == 2) {
            startPlayBundle = bundle;
            showLoginModeDialog(START_PLAY_STATE.PREVIEW);
        } else {
            startPlayBundle = null;
            memProxy = new PreviewMemProxy();
            memProxy.requestTvInfo(this.instance, bundle);
            // 不需要显示同影片分集列表控件
            showParentControl = false;
        }
    }

    public void startNpvrPlayer(Activity instance, Bundle bundle)
    {
        this.instance = instance;
        
        // Recording playback is fetched with requestNPvrInfo on an NPvrMemProxy; loginMode 2 holds
        // it like the other starts.
        if (MyApplication.getContext().loginMode == 2) {
            startPlayBundle = bundle;
            showLoginModeDialog(START_PLAY_STATE.NPVR);
        } else {
            memProxy = new NPvrMemProxy();
            memProxy.requestNPvrInfo(this.instance, bundle);
            // 不需要显示同影片分集列表控件
            showParentControl = false;
        }
        
    }

    /**
     * 当可观察（被观察）对象有更新时，按被观察对象的类型分发给对应的事件处理方法。
     * 
     * @param observable 注册了观察者的对象
     * @param data 事件对象
     */
    @Override
    public void update(Observable observable, Object data)
    {
        // A null observable is ignored; any other must be an OttObservable, and data must be the
        // event type matching its id, or the casts throw ClassCastException.
        if (null == observable)
        {
            return;
        }
        final EnumObservableId id = ((OttObservable)observable).getObservableId();
        switch (id)
        {
            case PLAYER_ACTIVITY_OBSERVABLEID: // 响应窗口按键
            {
               Logger.d(TAG, "PLAYER_ACTIVITY_OBSERVABLEID update---------");
               UserEvent ue = (UserEvent) data;
               handleUserEvent(ue);
               break;
            }
            case MEM_PROXY_OBSERVABLEID: // 响应代理转发事件
            {
                MemProxyEvent mpe = (MemProxyEvent) data;
                handleMemEvent(mpe);
                break;
            }
            case PE_PLAYER_PROXY_OBSERVABLEID: // 响应播放器事件
            {
                PEPlayerEvent ppe = (PEPlayerEvent) data;
                handlePEPlayerEvent(ppe);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 处理PlayerAvtivity中的用户事件
     * 
     * @param ue
     */
    private synchronized void handleUserEvent(UserEvent ue)
    {
        // Runs under the instance lock, so user events are handled one at a time.
        EnumUserEventId eventId = ue.getId();
        
        Logger.d(TAG, "handleUserEvent eventId = " + eventId);
        // 触摸画面、拖动进度和调节音量之外的事件过滤快速重复点击
        if (eventId != EnumUserEventId.TOUCH_SURFACE_EVENT && eventId != EnumUserEventId.SEEK_EVENT
            && eventId != EnumUserEventId.VOICE_CHANGE_EVENT)
        {
            // Touch, seek and volume events arrive in streams and pass straight through; other
            // events are dropped when isFastDoubleClick(300) reports a repeat, and a dropped event
            // does not reset the countdown.
            if (DealSecondClickUtil.isFastDoubleClick(300))
            {
                Logger.d(TAG, "handleUserEvent return");
                return;
            }
        }
        Logger.d(TAG, "handleUserEvent resetTimer");
        // Each accepted event restarts the 10 s countdown, so the controls stay visible while the
        // user interacts.
        resetTimer();
        // 节目信息窗口显示时，先隐藏节目信息窗口
        if (playerActivity.isInfoShowing())
        {
            // While the info window is open, the first event only closes it and is not executed;
            // for example, a pause tap hides the info and does not pause.
            playerActivity.hideInfo();
            Logger.d(TAG, "handleUserEvent hideInfo");
            return;
        }
        else
        {
            switch (eventId)
            {
                case TOUCH_SURFACE_EVENT:
                    Logger.d(TAG, "TOUCH_SURFACE_EVENT");
                    playerActivity.showPlayerCtrl();
                    break;
                case PAUSE_EVENT:
                    // Flags the pause as user-initiated before pause(ue) runs.
                    playerActivity.mUserPause = true;
                    playerActivity.pause(ue);
                    break;

                case SEEK_EVENT:
                    playerActivity.seek(ue);
                    break;

                case PRE_PLAY_EVENT:
                    Logger.d(TAG, "PRE_PLAY_EVENT playerActivity = " + playerActivity);
                    playerActivity.prePlay();
                    break;
                case NEXT_PLAY_EVENT:
                    playerActivity.nextPlay();
                    break;
                case SUBTITLE_EVENT:
                    playerActivity.showAllSubtitles();
                    break;
                case AUDIO_EVENT:
                    playerActivity.showAllAudios();
                    break;

                case VOICE_CHANGE_EVENT:
                    playerActivity.updateSystemVolume(ue);
                    break;
                case VOICE_TOUCH_END_EVENT:
                    playerActivity.updateSQLiteChannelVoice();
                    break;
                case ACTIVITY_BACK_EVENT:
                    playerActivity.back();
                    break;
                case SHOW_CHAPTER_EVRNT:
                    // 显示分集列表
                    playerActivity.showChapterGallery();
                    break;
                case SHOW_INFO_EVENT:
                    playerActivity.showInfo();
                    break;
                case PLAY_CHAPTER_EVENT:
                    playerActivity.playChapter(ue);
                    break;
                /** 播放品质选择 **/

                case SHOW_CHANGE_BITRATE_EVENT:
                    playerActivity.showChangeBitrate(ue);
                    break;
                case CHANGE_BITRATE_EVENT:
                    playerActivity.changeBitrate(ue);
                    break;
                case SYNC_PLAY_EVENT:
                    playerActivity.syncPlay();
                    break;
                case AIR_PLAY_EVENT:
                    // 推送到机顶盒：先提示，再列出机顶盒
                    AirPlayManager.getInstance(playerActivity).show(memProxy.channelId);
                    break;
                case RECORD_EVENT:
                    // Only a TvPlayerActivity checks recording product info; for other players the
                    // event does nothing.
                    if (playerActivity != null && playerActivity instanceof TvPlayerActivity) {
                        ((TvPlayerActivity) playerActivity).checknPvrProductInfo();
                    }
                default:
                    break;
            }
        }
    }

    /**
     * 处理代理事件
     * 
     * @param mpe
     */
    private void handleMemEvent(MemProxyEvent mpe)
    {
        // READY_FOR_PLAY launches the player, timeout and network error share connectionTimeout,
        // and REPLAY_EVENT needs playerActivity to be set.
        switch (mpe.getId())
        {
            case READY_FOR_PLAY:
            {
                Logger.d("player_debug", "READY_FOR_PLAY");
                startPlayerActivity(mpe);
            }
                break;
            case CONNECTION_TIME_OUT:
            case NETWORK_ERROR:
                connectionTimeout();
                break;
            case REPLAY_EVENT:
                playerActivity.switchNextOrPreVodPlay();
                break;
            case MEM_INVALID_RUNBACK_EVENT:
                playError();
                break;
            default:
                break;
        }
    }

    private void startPlayerActivity(MemProxyEvent mpe)
    {
        Intent intent;
        // VOD returns early to play the ad first; live TV and time-shift TV both open
        // TstvPlayerActivity, and any other type falls back to VodPlayerActivity.
        switch (mpe.getMediaType()) {
            case VOD_MEDIATYPE:
                playAdBeforeVod();
                return;
            case LIVETV_MEDIATYPE:
            case TSTV_MEDIATYPE:
                intent = new Intent(instance, TstvPlayerActivity.class);
                break;
            case TVOD_MEDIATYPE:
                intent = new Intent(instance, TvodPlayerActivity.class);
                break;
            case PREVIEW_MEDIATYPE:
                intent = new Intent(instance, PreviewPlayerActivity.class);
                break;
            case CLIPS_MEDIATYPE:
                intent = new Intent(instance, ClipsPlayerActivity.class);
                break;
            case NPVR_MEDIATYPE:
                intent = new Intent(instance, NPvrPlayerActivity.class);
                break;
            case SHOW_RECOMMENDS_EVENT:
                intent = new Intent(instance, RelatedPlayActivity.class);
                break;
            default:
                intent = new Intent(instance, VodPlayerActivity.class);
                break;
        }
        // The flag from setRecordingMode travels with each launch built here.
        intent.putExtra("isLiveRecording", isLiveRecording);
        instance.startActivity(intent);
    }
    
    private void getBookmarks() {
        // Any message posted to mHandler ends in playAdBeforeVod, so the bookmark result leads
        // straight to the ad and the VOD player.
        GetBookmarkHandler gmh = new GetBookmarkHandler(mHandler);
        gmh.handle();
    }

    /**
     * handleMessage ignores the message content; it runs on the thread that first built
     * PlayerControl.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            playAdBeforeVod();
        }
    };

    void playAdBeforeVod() {
        // Passes the launching activity and VodPlayerActivity to the PlayAD singleton; no intent
        // extras such as isLiveRecording are added on this path.
        PlayAD ad = PlayAD.getInstance();
        ad.play(instance, VodPlayerActivity.class);
    }
    
    /**
     * 处理播放事件
     * 
     * @param ppe
     */
    private void handlePEPlayerEvent(PEPlayerEvent ppe)
    {
        // Engine events go straight to the current player screen; only START_PLAYING_EVENT carries
        // data, the event message.
        switch (ppe.getId())
        {
            case PLAY_ERROR_EVENT:
                playerActivity.playError();
                break;
            case START_BUFFERING_EVENT:
                playerActivity.startBuffering();
                break;
            case END_BUFFERING_EVENT:
                playerActivity.endBuffering();
                break;
            case UPDATE_BUFFERING_PERCENT_EVENT:
                playerActivity.updateBufferingPercent();
                break;
            case END_PLAY_EVENT:
                playerActivity.endPlay();
                break;
            case START_PLAYING_EVENT:
                playerActivity.startPlay(ppe.getMessage());
                break;
            case LOAD_SO_ERROR_EVENT:
                playerActivity.loadSOError();
                break;
            default:
                break;
        }
    }

    /**
     * 启动定时器
     */
    public void startTimer()
    {
        // Only one scheduler runs at a time; the first tick is immediate and each later one comes
        // 500 ms after it.
        if (mExecutorService == null)
        {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            mExecutorService.scheduleAtFixedRate(new Runnable()
            {
                @Override
                public void run()
                {
                    // 点播界面控制条显示控制
                    playerCtrlHide -= 500;
                    // Example: from 10000, tick n leaves 10000 - 500n, so the value first goes
                    // negative at tick 21, 10 s after the start; the hide is posted through the
                    // activity's handler because this runs on the scheduler thread, and the
                    // countdown is then parked at 12 hours so it does not repeat.
                    if (playerCtrlHide < 0)
                    {
                        // 通知消除菜单
                        playerActivity.getHandle().sendEmptyMessage(MediaPlayerActivity.HIDE_PLAYER_CONTROL_EVENT);
                        playerCtrlHide = PLAYER_NEVER_HIDE;
                    }
                }
            }, 0, 500, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 点播结束，停止定时器
     */
    public void stopTimer()
    {
        if (mExecutorService != null)
        {
            // The default is restored before shutdown so the next startTimer begins with a full 10
            // s.
            playerCtrlHide = PLAYER_CTRL_HIDE_TIME;
            mExecutorService.shutdown();
            // Clearing the field lets startTimer build a new scheduler.
            mExecutorService = null;
        }
    }

    /**
     * 复位
     */
    public void resetTimer()
    {
        // Restarts the countdown without touching the scheduler; the value only matters while the
        // timer runs.
        playerCtrlHide = PLAYER_CTRL_HIDE_TIME;
    }

    /**
     * 设置是否永不隐藏
     * 
     * @param bnoHide
     */
    public void setNeverhide(boolean bnoHide)
    {
        // true parks the countdown at 12 hours; false restores the 10 s countdown.
        if (bnoHide)
        {
            playerCtrlHide = PLAYER_NEVER_HIDE;
        }
        else
        {
            playerCtrlHide = PLAYER_CTRL_HIDE_TIME;
        }
    }

    private void playError()
    {
        // The launching activity is the context for the invalid_runback error dialog.
        String info = instance.getResources().getString(R.string.invalid_runback);
        DialogUtil.showErrorDialog(instance, info);
    }

    private void connectionTimeout()
    {
        // Without a registered player screen, the error goes to a ShowDialog on the launching
        // activity with code -1492.
        if (playerActivity != null)
        {
            playerActivity.connectTimeout();
        }
        else
        {
            ShowDialog dialog = new ShowDialog(instance);
            dialog.show(-1492, null);
        }
    }

    /**
     * Created on the first switch with handler passed in, then reused.
     */
    private LoginServiceProviderR5 loginProvider;
    private WaitView waitView;

    /**
     * Kind of start held by the login-mode dialog; handler reads it to replay that start.
     */
    private START_PLAY_STATE startPlayState = START_PLAY_STATE.NONE;

    /**
     * One value per start method, plus NONE before any start is held.
     */
    public enum START_PLAY_STATE {
        NONE, VOD, LIVE, TVOD, CLIP, PREVIEW, NPVR
    }

    private void showLoginModeDialog(START_PLAY_STATE state) {
        startPlayState = state;
        // The first listener does nothing and leaves the start held; the second switches the login
        // mode.
        DialogUtil.createWarningDialog(instance, R.string.login_mode_message, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switchLoginMode();
            }
        }).show();
    }

    private void switchLoginMode() {
        if (loginProvider == null) {
            // The provider and the wait view are built once and reused; the wait popup stays up
            // until handler receives a message.
            loginProvider = R5C03ServiceFactory.createLoginServiceProvider(handler);
        }
        if (waitView == null) {
            waitView = new WaitView(instance, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
        }
        waitView.showWaitPop();
        loginProvider.switchLoginMode();
    }

    private void dismissWaitView() {
        if (waitView != null && waitView.isShowing()) {
            waitView.dismiss();
        }
    }

    /**
     * Receives the login-mode switch results; the held start resumes only on message 914 and only
     * if loginMode is now 1.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 914:
                // 切换登录模式后继续之前被拦截的播放
                if (MyApplication.getContext().loginMode == 1) {
                    // Replays through the public start method with the saved activity and bundle;
                    // since loginMode is no longer 2, it takes the normal path, so a held VOD
                    // becomes a VodMemProxy request.
                    switch (startPlayState) {
                    case VOD:
                        startVodPlayer(instance, startPlayBundle);
                        break;
                    case LIVE:
                        startTvPlayer(instance, startPlayBundle);
                        break;
                    case TVOD:
                        startTvodPlayer(instance, startPlayBundle);
                        break;
                    case CLIP:
                        startClipsPlayer(instance, startPlayBundle);
                        break;
                    case PREVIEW:
                        startPreviewPlayer(instance, startPlayBundle);
                        break;
                    case NPVR:
                        startNpvrPlayer(instance, startPlayBundle);
                        break;
                    default:
                        break;
                    }
                }
                break;
            default:
                break;
            }

            // Any message, whatever its code, closes the wait popup.
            dismissWaitView();
        }
    };
}
