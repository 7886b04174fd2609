/*
 * Runs the live and time-shift TV player screen on top of MediaPlayerActivity. onCreate takes the
 * TvMemProxy out of memMediaInfo, sets the video type, configures the controls, derives playUrl
 * and starts playback; preview channels then run a countdown and the cached network PVR list is
 * refreshed. Schedule replies arrive on Handlers and are merged into mCurPlayBillList in
 * start-time order, with "no info" filler entries for gaps, and the program covering the current
 * NTP time drives the title and seek bar. A sliding channel drawer loads its list on a worker
 * thread and requests program context for the visible rows. Recording goes through a
 * package-subscription check, then add, update or delete requests whose replies reach moreHandler,
 * with isAddingPVR and isQueryNPVR keeping one request of each kind in flight.
 */
package com.huawei.pad.elife.player.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.pvrmanage.PVRTask;
import com.huawei.ott.elife.entity.r5.querycontent.GetCustomizeConfigReqData;
import com.huawei.ott.elife.entity.r5.querycontent.GetCustomizeConfigRespData;
import com.huawei.ott.elife.entity.r5.querycontent.NamedParameterReq;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.NamedParameter;
import com.huawei.ott.elife.facade.entity.content.PPV;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.ProductService;
import com.huawei.ott.elife.facade.entity.content.SubscriptionInfo;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.ott.elife.utils.RequestAddress;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.ott.elife.utils.VodPlayerUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.buylist.BuyListUtil;
import com.huawei.pad.elife.buylist.SubscribenPvrActivity;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.DrawerTvChannelInfo;
import com.huawei.pad.elife.component.ParcelableModel;
import com.huawei.pad.elife.custom.Panel;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.player.adapter.SlidingDrawerAdapter;
import com.huawei.pad.elife.player.common.PlayAuthentication;
import com.huawei.pad.elife.player.common.ShowInfoWindow;
import com.huawei.pad.elife.player.constants.EnumMediaType;
import com.huawei.pad.elife.player.proxy.TvMemProxy;
import com.huawei.pad.elife.player.util.PPVUtil;
import com.huawei.pad.elife.tv.util.TvPreviewUtil;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.util.ActivityUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.HandlerUtil;
import com.huawei.uicommon.elife.util.PackageUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Also listens for channel-drawer panel open, close and scroll events and for drawer item clicks;
 * onItemClick has an empty body here. The static tvActivity field points at the last created
 * instance so that the static PPV callbacks can reach the player, and onDestroy clears it.
 */
public class TvPlayerActivity extends MediaPlayerActivity implements Panel.OnPanelListener,
    Panel.OnDrawerScrollListener, AdapterView.OnItemClickListener {

    private static final String TAG = TvPlayerActivity.class.getName();

    /**
     * Message codes for the `handler` field, which fills, shows or hides the channel drawer list;
     * they only need to be unique within that handler's switch.
     */
    private static final int HIDE_LISTVIEW = 2;

    private static final int SHOW_LISTVIEW = 1;

    private static final int INIT_CHANNEL_LIST = 0;

    /**
     * Codes for mHandler; they start at 1001 so they stay apart from the 0-2 drawer codes and from
     * the server codes such as -114 and 1997 that mHandler also receives.
     */
    private static final int REFRESH_PLAYBILL = 1001;

    private static final int SHOW_PLAYBILL_INFO = 1002;

    private static final int ADD_VIRTUAL_PROGRAM = 1003;

    private static final int UPDATE_SEEKBAR = 1004;

    /**
     * Posted one second after a panel open that re-requested program context, so the adapter is
     * redrawn once the new playbill names have had time to arrive.
     */
    private static final int DELAY_REFRESH_PANEL_DATA = 1394;

    /**
     * Posted 20 ms after each scroll event, with any earlier pending copy removed, so only the
     * last resting position of the drawer triggers a program context request.
     */
    private static final int GET_PRO_CONTEXT = 10086;

    /**
     * Key for the customize-config query in fetchPackages; the same key is passed to PackageUtil
     * when the returned extension info is loaded.
     */
    private static final String PACKAGE_INFO_KEY = "ET_NPVR_PACKAGE";

    /**
     * Minimum gap in milliseconds between two unforced checkRecording passes, measured against
     * preTimeStamp.
     */
    private static final long CHECK_NPVR_TIME = 3000;

    /**
     * Filter key under which getnPvrRecordings sends the current profile id with the PVR query.
     */
    private static String PROFILEID = "PROFILEID";

    /**
     * User actions that may happen while a recording is going on.
     */
    protected enum USER_ACTION_WHILE_RECORDING {
        /**
         * Records which user action led to updatePvr; when moreHandler gets a successful reply for
         * what 20 or 21, it replays this action, so a back press or channel change waits for the
         * recording request to finish first.
         */
        NONE, DEVICE_BACK_BUTTON_PRESSED, BACK_BUTTON_PRESSED, NEW_CHANNEL_SELECTED, PAUSE_BUTTON_PRESSED, PRE_BUTTON_PRESSED, NEXT_BUTTON_PRESSED,
    }

    /**
     * Typed view of memMediaInfo; several methods cast it lazily when null, so the cast throws
     * ClassCastException if memMediaInfo is not a TvMemProxy.
     */
    public TvMemProxy mediaProxy = null;

    /**
     * Set in onCreate and cleared in onDestroy; the static PPV methods and
     * fetchNowPlayingChannelId read it and treat null as "no TV playing".
     */
    public static TvPlayerActivity tvActivity = null;

    public String channelId;

    public String channelName;

    public String channelUrl;

    /**
     * Start of the schedule query window: NTP now minus TSTV_SEEK_TIME, set in getProByChannelId.
     * For video type 2 it becomes the origin of gap filling when it falls before today's midnight.
     */
    private long startTime;

    /**
     * Set to now plus four hours in getProByChannelId.
     */
    private long endTime;

    private int hasplaybillnum;

    private boolean isPreview;

    private CustomDialog mBackDialog;

    protected RelativeLayout mMediaButtonsLayout;

    protected RelativeLayout mPreviewLayout;

    protected TextView mPreviewTextView;

    private TvServiceProviderR5 mTvServiceProvider;

    protected SlidingDrawerAdapter sliderAdapter;

    protected AlertDialog previewDialog = null;

    protected boolean ispltv = false;

    /**
     * firstVisiblePosition and visibleCount come from the drawer scroll listener;
     * oldVisiblePosition is the first row last requested, and -1 makes the first request go
     * through because no real row index is -1.
     */
    private int firstVisiblePosition = 0;

    private int oldVisiblePosition = -1;// -1 means invalid;

    private int visibleCount = 10;// default visible count

    /**
     * True until the first panel open; that open fetches the drawer list, and later opens only
     * make the list visible again.
     */
    private boolean isFirstInitChannels = true;

    private boolean isFirstInitChannelDrawer = false;

    protected List<DrawerTvChannelInfo> channelDrawerList;

    private ImageFetcher mImageFetcher = null;

    boolean hasInitChannelDrawer = false;

    private String STBDEVICE = "stb_device";

    private String DEVICEID = "device_id";

    /**
     * Read by moreHandler and by the dialog callbacks in updatePvr; set only in updatePvr.
     */
    private USER_ACTION_WHILE_RECORDING currentUserAction = USER_ACTION_WHILE_RECORDING.NONE;

    /**
     * -1 makes the first unforced checkRecording pass the CHECK_NPVR_TIME test at once.
     */
    private long preTimeStamp = -1;

    /**
     * Holds the argument of the getnPvrRecordings call that started the pending query, so
     * moreQureyPVRHandler can pass it on to checkRecording.
     */
    private boolean isAddPVR = false;

    /**
     * True while a PVR list query is in flight; getnPvrRecordings ignores calls until
     * moreQureyPVRHandler clears it on any reply.
     */
    private boolean isQueryNPVR = false;

    /**
     * channelItem and nextChaPb are passed to PlayAuthentication in doPlayAuthentication; bHandle
     * case 1776 makes channelItem the current channel.
     */
    protected Channel channelItem;

    protected PlayBill nextChaPb;
    
    /**
     * False until the first onResume, so the resume that follows onCreate does not call
     * continuePreviewCountdown after startPreviewCountdown has already run; every later resume
     * continues the countdown.
     */
    private boolean wasPreviewStarted = false;
    
    private int memCode;
    

    /**
     * setView runs first so the preview views exist before anything can show them. If memMediaInfo
     * is null the method returns with only the views bound. setTVType must run before showStyle,
     * because showStyle and setmPrePauseNextBtnLayout read mVideoType and ispltv. getChannelUrl
     * fills playUrl before startVideoPlay is called. Clearing MainActivity's pvrList before
     * getnPvrRecordings makes later checkRecording passes wait for the fresh list instead of using
     * an old one.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        hasInitChannelDrawer = false;
        setView();
        tvActivity = this;
        if (memMediaInfo == null) {
            return;
        }
        setTVType();
        showStyle();
        setTitle();
        getDefaultVoice();
        mImageFetcher = getmImageFetcher();
        getChannelUrl();
        mHasQueryBeforeAD = true;
        startVideoPlay();
        startPreviewCountdown();
        MainActivity.getIns().pvrList = null;
        getnPvrRecordings(false);
    }
    
    /**
     * Does nothing unless the media is a preview. Casting is disabled and the preview layout
     * replaces the time controls. If TvPreviewUtil.startTicking returns -1, a what=0 message is
     * handled synchronously, which stops the player and shows the expired-preview dialog at once
     * instead of waiting for a tick.
     */
    protected void startPreviewCountdown() {
        if (memMediaInfo.getIsPreview()) {
            this.mplayerCtrlBar.enableCastingLayout(false); //disable casting
            ShowPreviewLayout(true);
            if(mCurChannel==null){ //may be called before mCurChannel is set
                mCurChannel =  mediaProxy.getChannelInfo();
            }
            TvPreviewUtil.initialize(this, mCurChannel.getmStrId());
            if (TvPreviewUtil.startTicking(mCurChannel.getIntPreviewCount(), mCurChannel.getIntPreviewLength(),
                    previewHandler) == -1) {
                Message m = new Message(); //If preview failed
                m.what = 0; //Preview expired
                previewHandler.handleMessage(m);
            }
        }
    }
    
    /**
     * Same steps as startPreviewCountdown except that it calls continueTicking; onResume and
     * bHandle lead here or to the start variant.
     */
    protected void continuePreviewCountdown() {
        if (memMediaInfo.getIsPreview()) {
            this.mplayerCtrlBar.enableCastingLayout(false); //disable casting
            ShowPreviewLayout(true);
            if(mCurChannel==null){ //may be called before mCurChannel is set
                mCurChannel =  mediaProxy.getChannelInfo();
            }
            TvPreviewUtil.initialize(this, mCurChannel.getmStrId());
            if (TvPreviewUtil.continueTicking(mCurChannel.getIntPreviewCount(), mCurChannel.getIntPreviewLength(),
                    previewHandler) == -1) {
                Message m = new Message(); //If preview failed
                m.what = 0; //Preview expired
                previewHandler.handleMessage(m);
            }
        }
    }
    
    /**
     * Ticking stops before the superclass pauses, so no countdown message arrives while the screen
     * is paused; onResume restarts it through continuePreviewCountdown.
     */
    @Override
    protected void onPause() {
        TvPreviewUtil.stopTicking();
    	super.onPause();
    }
    
    @Override
    protected void onStop() {
        // hasPauseActivity tells onResume that the activity was fully stopped, which is the only
        // case in which it tries to restart the player.
        super.onStop();
        hasPauseActivity = true;
    }
    
    /**
     * The preview countdown resumes on every resume except the first. The player is restarted only
     * after a stop, when the keyguard is not showing and the application still allows
     * session-timeout sending; a destroyed surface is made visible again, otherwise the existing
     * player is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(this.wasPreviewStarted) {
            this.continuePreviewCountdown();
        }
        this.wasPreviewStarted = true;
        
        if(!hasPauseActivity) {
            return;
        }else {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            boolean locked = km.inKeyguardRestrictedInputMode();
            Logger.d(TAG,"MediaPlayer->VodPlayer->onResume->"+locked);
            if(!locked) {
                if(!MyApplication.getContext().isCanSendSessionTimeout()){
                    Logger.d(TAG,"MediaPlayer->VodPlayer->onResume->has session time out,do not resume player");
                    return;
                }
                if (hasDestorySurface) {
                    mSurface.msurfaceView.setVisibility(View.VISIBLE);
                }else{
                    if (mHAPlayer != null){
                        mHAPlayer.resume(1);
                    }
                }
            }
        }
    }
    
    /**
     * On restart, asks for the content detail of the playing channel id. The provider is created
     * with a null handler, so this method does not process the reply itself.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        
            if (mediaProxy != null && mediaProxy.getChannelId() != null) {
                TvServiceProviderR5 tvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(null);
                ContentDetailModel contentDetailModel = new ContentDetailModel();
                contentDetailModel.setVodID(mediaProxy.getChannelId());
                tvServiceProvider.getContentDetail(contentDetailModel);
            }
    }
    
    /**
     * Binds the preview overlay, the centre button layout and the countdown text view used by
     * ShowPreviewLayout and previewHandler.
     */
    private void setView() {
        mPreviewLayout = (RelativeLayout) findViewById(R.id.relative_layout_preview);
        mMediaButtonsLayout = (RelativeLayout) findViewById(R.id.relative_layout_center);
        mPreviewTextView = (CustomFontTextView) findViewById(R.id.preview_static_text_view);
    }

    
    /**
     * true shows the preview overlay, hides the transport buttons, seek bar, time labels and live
     * pointer, and keeps the control bar from auto-hiding; false reverses each of these and
     * refreshes the casting view.
     */
    private void ShowPreviewLayout(boolean yes) {
        mPreviewLayout.setVisibility(yes ? View.VISIBLE : View.INVISIBLE);
        mplayerCtrlBar.showPrePauseNextBtnLayout(!yes);
        mplayerCtrlBar.showTimeSeekBar(!yes);
        playerCtrl.setNeverhide(yes);
        mplayerCtrlBar.textEndTime.setVisibility(!yes ? View.VISIBLE : View.INVISIBLE);
        mplayerCtrlBar.seekBarTime.setVisibility(!yes ? View.VISIBLE : View.INVISIBLE);
        mplayerCtrlBar.textBeginTime.setVisibility(!yes ? View.VISIBLE : View.INVISIBLE);
        mplayerCtrlBar.mLivePointerTimeTv.setVisibility(!yes ? View.VISIBLE : View.INVISIBLE);
        mplayerCtrlBar.mLivePointer.setVisibility(!yes ? View.VISIBLE : View.INVISIBLE);
        mplayerCtrlBar.seekBarTime.getImageView1().setVisibility(!yes ? View.VISIBLE : View.INVISIBLE);
        mplayerCtrlBar.livePointerImage.setVisibility((yes ? View.INVISIBLE : View.VISIBLE));
        if(!yes) {
            this.updateCastingView();
        }
    }
    
    /**
     * Creates and shows the wait popup only when none exists, then starts a channel purchase for
     * the current channel and its current playbill; the result arrives at mBuyAuthorHandler.
     */
    protected void livePlayAuthorization() {
        if (mWaitView == null) {
            mWaitView = new WaitView(this, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
            mWaitView.showWaitPop();
        }

        BuyListUtil buyListUtil = new BuyListUtil(true, this, mBuyAuthorHandler);
        buyListUtil.setPlayBill(false, mCurChannel.getmCurrentPlayBill(), mCurChannel);
        buyListUtil.authorization(mCurChannel.getmStrId(), "VIDEO_CHANNEL", 2, 2, "PURCHASE_IS_FROM_TV");
    }

    /**
     * Called on every failure path of mBuyAuthorHandler; a preview viewer keeps the screen, anyone
     * else leaves the player.
     */
    @Override
    public void localAuthorationFail() {
        if (!memMediaInfo.getIsPreview())
            this.finish();
    }

    /**
     * Restarts playback, removes the preview overlay and reloads the PVR cache for the newly
     * authorised channel.
     */
    protected void localAuthorizationSuccess() {
        resumePlay();
        ShowPreviewLayout(false);
        MainActivity.getIns().pvrList = null;
        getnPvrRecordings(false);
    }

    /**
     * Chooses the record type from the seek bar: progress below max means a time-shifted position
     * and uploads a TSTV record, progress equal to max is the live edge and uploads a TV record.
     * Example: max 100, progress 100 gives upTVRecord. The true argument marks a start record, and
     * upLoginOutRecord sends false.
     */
    protected void upLoginRecord() {
        getCurrentAudioAndReturnList();
        if (mplayerCtrlBar.seekBarTime.getMax() != mplayerCtrlBar.seekBarTime.getProgress()) {
            mediaProxy.upTSTVRecord(true, getIso_639_1Code());
        } else {
            mediaProxy.upTVRecord(true, getIso_639_1Code());
        }
    }

    void upLoginOutRecord() {
        getCurrentAudioAndReturnList();
        if (mplayerCtrlBar.seekBarTime.getMax() != mplayerCtrlBar.seekBarTime.getProgress()) {
            mediaProxy.upTSTVRecord(false, getIso_639_1Code());
        } else {
            mediaProxy.upTVRecord(false, getIso_639_1Code());
        }
    }

    /**
     * Leaving because of access mode sends the same end record as back and endPlay.
     */
    @Override
    protected void closedDueToAccessMode() {
        upLoginOutRecord();
    }

    /**
     * Also lazily casts memMediaInfo, logs and returns when the proxy is still null. The logo
     * comes from the channel poster first; the channel logo is used only when the poster URL is
     * null or blank. With neither, a default poster is shown, picked by whether the app language
     * is Arabic.
     */
    public void setTitle() {
        if (mediaProxy == null) {
            mediaProxy = (TvMemProxy) memMediaInfo;
        }
        if (mediaProxy == null) {
            Logger.e(TAG, "Proxy is null.");
            return;
        }
        String mediaName = mediaProxy.getMediaName();
        channelName = mediaProxy.getChannelName();
        mplayerCtrlBar.mChannelName.setText(channelName);
        Channel c = mediaProxy.getChannelInfo();

        String logoUrl = null;

        if (c != null && c.getPicture() != null) {
            logoUrl = c.getPicture().getStrPoster();
            Logger.d(TAG, "getPicture = " + logoUrl);
        }

        // get it from channel logo
        if (c != null && c.getChannelLogo() != null && (logoUrl == null || "".equals(logoUrl.trim()))) {
            logoUrl = c.getChannelLogo().getmStrUrl();
            Logger.d(TAG, "channelLogoUrl = " + logoUrl);
        }
        if (logoUrl != null) {
            showChannelLogo(logoUrl,mplayerCtrlBar.media_logo);
        } else {
        	if (MyApplication.getContext().isArLanguage()) {
    			mplayerCtrlBar.media_logo.setImageResource(R.drawable.poster_100_100_ar);
    		}else {
    			mplayerCtrlBar.media_logo.setImageResource(R.drawable.poster_100_100);
    		}
        }

        // Now playing in live mode so format : current channel name -
        // currently playing program name
        if (!isPauseSeek && mediaName != null && "".equals(mediaName) == false
            && mplayerCtrlBar.seekBarTime.getMax() - mplayerCtrlBar.seekBarTime.getProgress() == 0) {
            mediaName = channelName + "-" + mediaName;
        } else {
            mediaName = channelName;
        }

        // The channel's stored current playbill becomes mCurPlayBill, and UPDATE_SEEKBAR is posted
        // 50 ms later so setCurPb can run once the seek bar is initialised.
        if (c != null) {
            mCurPlayBill = c.getmCurrentPlayBill();
            Logger.d(TAG, "setTitle -> mCurPb = " + mCurPlayBill);
            mHandler.sendEmptyMessageDelayed(UPDATE_SEEKBAR, 50);
        }
    }

    /**
     * When the proxy exists, voice is replaced by the level audioService reports, then applied
     * without the system volume UI and mirrored on the control bar. Integer.parseInt throws
     * NumberFormatException if voice is null or not a whole number.
     */
    @Override
    public String getDefaultVoice() {
        if (mediaProxy == null) {
            if (memMediaInfo instanceof TvMemProxy) {
                mediaProxy = (TvMemProxy) memMediaInfo;
            }
        }
        if (mediaProxy != null) {
            Logger.d(TAG, "TvPlayerActivity getChannelId" + mediaProxy.getChannelId() + "getDefaultVoice=" + voice);
            voice = String.valueOf(audioService.getAjusetVoice());
        }
        audioService.setStreamVolumeNoUi(voice);
        mplayerCtrlBar.setVolume(Integer.parseInt(voice));
        return voice;
    }

    /**
     * After the superclass changes the level, lowVoice and upVoice both store voice under the
     * playing channel id, so each channel keeps its own volume.
     */
    @Override
    public void lowVoice() {
        super.lowVoice();
        Logger.d(TAG, "TvPlayerActivity onPause getChannelId" + mediaProxy.getChannelId() + "getDefaultVoice=" + voice);
        SharedPreferenceUtil.saveVoiceSharedPre(mediaProxy.getChannelId(), voice);
    }

    @Override
    public void upVoice() {
        super.upVoice();
        Logger.d(TAG, "TvPlayerActivity onPause getChannelId" + mediaProxy.getChannelId() + "getDefaultVoice=" + voice);
        SharedPreferenceUtil.saveVoiceSharedPre(mediaProxy.getChannelId(), voice);
    }

    /**
     * For any type other than 2, time-shift controls, seek bar and time labels are hidden, leaving
     * a live-only bar. The adapter is created only once; that first call wires the drawer list,
     * panel and touch listeners, adds the scroll listener only when the config version is 0, and
     * shows a disabled record button unless the media is a preview.
     */
    public void showStyle() {
        setmPrePauseNextBtnLayout();
        // 2 = TSTV video type
        if (mVideoType != 2) {
            mplayerCtrlBar.hideOrShow_prePauseNextBtn(View.INVISIBLE);
            mplayerCtrlBar.mSeekBarLayout.setVisibility(View.GONE);
            mplayerCtrlBar.textBeginTime.setVisibility(View.GONE);
            mplayerCtrlBar.textEndTime.setVisibility(View.GONE); // live
            mplayerCtrlBar.mLivePointer.setVisibility(View.GONE);
        }
        if (sliderAdapter != null) {
            isFirstInitChannelDrawer = false;
        } else {
            sliderAdapter = new SlidingDrawerAdapter(TvPlayerActivity.this, mImageFetcher);
            isFirstInitChannelDrawer = true;
            if (isFirstInitChannelDrawer) {
                mSurface.listViewDrawer.setOnItemClickListener(this);
                mSurface.channelPanel.setOnPanelListener(TvPlayerActivity.this);
                mSurface.channelPanel.setScrollListener(TvPlayerActivity.this);
                mSurface.listViewDrawer.setOnTouchListener(panelContentTouchListener);
                mSurface.relativePanelContent.setOnTouchListener(panelContentTouchListener);
                if (ConfigDataUtil.getInstance().getVersion() == 0) {
                    mSurface.listViewDrawer.setOnScrollListener(mOnScrollListener);
                }
            }
            if (!memMediaInfo.getIsPreview())
                mplayerCtrlBar.imgRecord.setVisibility(View.VISIBLE);
            mplayerCtrlBar.imgRecord.setEnabled(false);
            mplayerCtrlBar.imgRecording.setVisibility(View.GONE);
            mplayerCtrlBar.setRecordListeners();
        }
    }

    /**
     * playUrl comes from the channel info. Without channel info the method only toasts when
     * playUrl is empty and returns. For non-time-shift playback only the part before the first "|"
     * is kept, for example "a|b" becomes "a"; a URL without "|" is kept whole.
     */
    public void getChannelUrl() {
        if (mediaProxy == null) {
            mediaProxy = (TvMemProxy) memMediaInfo;
        }
        if (mediaProxy.getChannelInfo() != null) {
            playUrl = mediaProxy.getChannelInfo().getmStrPlayUrl();
            Logger.d(TAG, "before split: playUrl = " + playUrl);
        } else {
            Logger.d(TAG, "this.finish as mediaProxy.getChannelInfo() is null");
            if (TextUtils.isEmpty(playUrl)) {
                showMessageToast(R.string.mBaseUrl_null_not_play);
            }
            return;
        }
        if (TextUtils.isEmpty(playUrl)) {
            showMessageToast(R.string.mBaseUrl_null_not_play);
            return;
        }
        Logger.d(TAG, "before split: ispltv = " + ispltv);
        if (!ispltv) {
            int index = playUrl.indexOf("|");
            Logger.d(TAG, "getChannelUrl: index = " + index);
            if (index != -1) {
                playUrl = playUrl.substring(0, index);
            }
            Logger.d(TAG, "getChannelUrl: end playUrl = " + playUrl);
        }
    }

    /**
     * Replays through the superclass play only when the config version is 0; otherwise it only
     * ensures mediaProxy is set.
     */
    void playChangeBitrate() {
        if (mediaProxy == null) {
            mediaProxy = (TvMemProxy) memMediaInfo;
        }
        if(ConfigDataUtil.getInstance().getVersion() == 0){
            super.play();
        }
    }
    
    @Override
    void doPlayAuthentication(){
        PlayAuthentication buy=new PlayAuthentication(channelItem,this, bHandle,nextChaPb);
        buy.execute();
    }
    
    @Override
    public void startPlay(Message msg) {
        mSurface.channelPanel.setClickable(true);
        playerState.play();
        showNormalButtons();
    }

    /**
     * -998 ends preview mode: the flag is cleared, the countdown stopped, the overlay hidden and
     * casting enabled before baseHandle sees the message. 1776 switches to channelItem and plays
     * it as a preview, starting a fresh countdown and setting wasPreviewStarted so the next resume
     * continues it. 111 reports a failed mini-EPG switch; anything else goes to baseHandle.
     */
    protected Handler bHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgId = msg.what;
            switch (msgId) {
            case -998:
                memMediaInfo.setIsPreview(false);
                TvPreviewUtil.stopTicking();
                ShowPreviewLayout(false);
                baseHandle.handleMessage(msg);
                mplayerCtrlBar.enableCastingLayout(true);
                baseHandle.handleMessage(msg);
                break;
            case 1776:
                mCurChannel = channelItem;
                miniEpgPlay();
                doAfterAuther(1);
                memMediaInfo.setIsPreview(true);
                startPreviewCountdown();
                wasPreviewStarted=true;
                mplayerCtrlBar.enableCastingLayout(false);
                break;
            case 111:
                switchMiniEpgFail();
                break;
            default:
                baseHandle.handleMessage(msg);
                break;
            }
        }
    };

    /**
     * Acts only while a TV player exists with a proxy and a player, the PPV's channel id equals
     * the playing channel id and the subscribed flag is exactly 1; a null PPV channel id never
     * matches.
     */
    public static void ppvTimeOver(PPV ppv) {
        Logger.d(TAG, "ppvTimeOver -> tvActivity= " + tvActivity);
        if (tvActivity != null && tvActivity.mediaProxy != null && tvActivity.mHAPlayer != null) {
            String ppv_channelId = ppv.getmStrChannelid();
            String playingChannelId = tvActivity.mediaProxy.getChannelId();
            Logger.d(TAG, "ppv_channelId " + ppv_channelId + ", playingChannelId = " + playingChannelId);
            if (ppv_channelId != null && ppv_channelId.equals(playingChannelId)) {
                Logger.d(TAG, "IsChannelOrPbSubscribed = " + tvActivity.mediaProxy.getmIsChannelOrPbSubscribed());
                if (tvActivity.mediaProxy.getmIsChannelOrPbSubscribed() == 1) {
                    PPVUtil ppvutil = new PPVUtil(tvActivity);
                    ppvutil.startPPVTask(ppv_channelId, ppv);
                }
            }
        }
    }

    /**
     * Same checks as ppvTimeOver except that the subscribed flag is not tested.
     */
    public static void ppvChannelTimeOver(Content ppvChannel) {
        Logger.d(TAG, "ppvChannelTimeOver -> tvActivity= " + tvActivity);
        if (tvActivity != null && tvActivity.mediaProxy != null && tvActivity.mHAPlayer != null) {
            String ppv_channelId = ppvChannel.getmStrId();
            String playingChannelId = tvActivity.mediaProxy.getChannelId();
            Logger.d(TAG, "ppv_channelId " + ppv_channelId + ", playingChannelId = " + playingChannelId);
            if (ppv_channelId != null && ppv_channelId.equals(playingChannelId)) { 
                PPVUtil ppvutil = new PPVUtil(tvActivity);
                ppvutil.startPPVChannelTask(ppv_channelId, ppvChannel);
            }
        }
    }

    /**
     * Returns null when no TV player is alive, the proxy is missing or the player is null.
     */
    public static String fetchNowPlayingChannelId() {
        Logger.d(TAG, "fetchNowPlayingChannelId -> tvActivity = " + tvActivity);
        String channelId = null;
        if (tvActivity != null && tvActivity.mediaProxy != null && tvActivity.mHAPlayer != null) {
            Logger.d(TAG, "fetchNowPlayingChannelId -> is playing: " + tvActivity.mediaProxy.getChannelId());
            channelId = tvActivity.mediaProxy.getChannelId();
        }
        return channelId;
    }

    /**
     * Transport buttons are enabled only for time-shift playback. The seek bar is set to 100 of
     * 100, which the other methods read as the live edge. The schedule provider is created once
     * with downProgramHandler, so every schedule reply arrives there.
     */
    private void setmPrePauseNextBtnLayout() {
        mplayerTitle.setMediaTypeImg(1);
        if (!ispltv) {
            mplayerCtrlBar.setBtnPlayPreEnable(false);
            mplayerCtrlBar.setBtnPlayNextEnable(false);
            mplayerCtrlBar.setBtnPlayPauseEnable(false);
            mplayerCtrlBar.hideOrShow_prePauseNextBtn(View.INVISIBLE);
        } else {
            mplayerCtrlBar.setBtnPlayPreEnable(true);
            mplayerCtrlBar.setBtnPlayNextEnable(true);
            mplayerCtrlBar.setBtnPlayPauseEnable(true);
            mplayerCtrlBar.hideOrShow_prePauseNextBtn(View.VISIBLE);
        }
        mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.vod_play_pause_no);
        mSurface.channelPanel.setVisibility(View.VISIBLE);
        mplayerCtrlBar.seekBarTime.setMax(100);
        mplayerCtrlBar.seekBarTime.setProgress(100);
        mplayerCtrlBar.disable();
        mplayerCtrlBar.mChannelName.setVisibility(View.VISIBLE);
        mplayerCtrlBar.mProgramTime.setVisibility(View.GONE);
        if(mTvServiceProvider == null)
            mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(downProgramHandler);
        if (mediaProxy == null) {
            mediaProxy = (TvMemProxy) memMediaInfo;
        }
    }

    /**
     * Resets all schedule state before requesting, because addPbToList and setCurPb work only once
     * per load through mHasAddVirtualPb and mHasSetCurPb. Index 7 of mDatelist is today, so the
     * default window is today's start and end from DateUtil. downProgramIndex counts replies, and
     * gap filling waits until it reaches 2.
     */
    public void getProByChannelId() {
        downProgramIndex = 0;
        mHasAddVirtualPb = false;
        mHasSetCurPb = false;
        originalPbCount = 0;
        mCurPlayBillList.clear();
        initDates();
        Map<String,String> map = DateUtil.formatProgramReqDate(mDatelist.get(7));
        long currentTime = NtpTimeService.queryNtpTime();
        startTime = currentTime - TSTV_SEEK_TIME;
        String startDate = map.get("start");
        // For video type 2 the start is moved back to the time-shift window start, NTP now minus
        // TSTV_SEEK_TIME.
        if(mVideoType == 2){
            startDate = DateUtil.formatContextReqDate(startTime);
        }
        endTime = currentTime + 4 * 60 * 60 * 1000;
        String endDate = DateUtil.formatContextReqDate(endTime);
        if(mVideoType == 2){
            mTvServiceProvider.getProByChanId(mediaProxy.channelId, startDate,endDate,2,   -1,0);
        }
          mTvServiceProvider.getProByChanId(mediaProxy.channelId, startDate, map.get("end"),0,   -1,0);
    }
    
    /**
     * Starts eight days before NTP now and adds one day before each of the 15 entries, so the list
     * runs from now minus 7 days to now plus 7 days with today at index 7.
     */
    private void initDates() {
        mDatelist = new ArrayList<Long>();
        GregorianCalendar calendar = new GregorianCalendar();
        long queryNtpTime = NtpTimeService.queryNtpTime();
        Logger.i("queryNtpTime: " + DateUtil.formatDateMD(queryNtpTime));
        calendar.setTimeInMillis(queryNtpTime);
        calendar.add(Calendar.DAY_OF_MONTH, -8);

        for (int i = 0; i < 15; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            mDatelist.add(calendar.getTimeInMillis());
        }
    }

    /**
     * What 12 carries a playbill list: the reply is counted first, an empty or null list triggers
     * SHOW_PLAYBILL_INFO so the channel's stored playbill still shows, and the list, replaced by
     * an empty one when null, is still merged so the counters advance. What -114 carries an HTTP
     * code in arg1 and shows a dialog only when ErrorCodeStringUtil knows that code.
     */
    public Handler downProgramHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 12:
                Logger.d(TAG, "handleMessage xxxxxxxxx");
                downProgramIndex ++;
                ArrayList<PlayBill> tempPlayBillList = (ArrayList<PlayBill>) msg.obj;
                if (tempPlayBillList == null || tempPlayBillList.size() == 0) {
                    mHandler.sendEmptyMessage(SHOW_PLAYBILL_INFO);
                }
                formatPrograms(tempPlayBillList == null ? new ArrayList<PlayBill>() : tempPlayBillList);
                break;
            case -114:
                String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (errHttpString != null)
                    DialogUtil.showErrorDialog(TvPlayerActivity.this, errHttpString, String.valueOf(msg.arg1));
                break;
            }
        }
    };

    /**
     * Number of schedule replies received since the last getProByChannelId; gap filling in
     * addPbToList and addProgramsToCurList waits for 2.
     */
    private int downProgramIndex = 0;
    
    /**
     * originalPbCount grows before the entries are inserted, so addPbToList can tell when the list
     * size equals the count of real programs received.
     */
    private void formatPrograms(ArrayList<PlayBill> tempPlayBillList) {
        Logger.d(TAG, "formatPrograms tempPlayBillList =" + tempPlayBillList);
        originalPbCount += tempPlayBillList.size();
        for(int i=0;i< tempPlayBillList.size(); i++){
            Logger.d(TAG, "formatPrograms pb : " + tempPlayBillList.get(i).getmStrName() + ", " + tempPlayBillList.get(i).getmStrStartTime() + ", " + tempPlayBillList.get(i).getmStrEndTime());
        }
        Logger.d(TAG, "-----------==================-------------end");
        addProgramsToCurList(tempPlayBillList);
        Logger.d(TAG, "----"+formatLongTimeToStr(mCurPbStartTime)+", ---"+formatLongTimeToStr(mCurPbEndTime));
    }

    /**
     * Fills the begin and end labels with the first five characters of each parsed playbill time,
     * plus name and time range, then recomputes the index of the current program. With no current
     * playbill, the "no info" text is shown and the time is cleared.
     */
    private void setCurrentPlayBill() {
        if (mCurPlayBill != null) {
            mplayerCtrlBar.textBeginTime.setText(VodPlayerUtil.parsePlaybillTime(mCurPlayBill.getmStrStartTime()).substring(
                    0, 5));
            Logger.d(TAG, "formatPrograms -> set textBeginTime: " + VodPlayerUtil.parsePlaybillTime(mCurPlayBill.getmStrStartTime()));
            mplayerCtrlBar.textEndTime.setText(VodPlayerUtil.parsePlaybillTime(mCurPlayBill.getmStrEndTime())
                    .substring(0, 5));
            mplayerCtrlBar.mProgramName.setText(mCurPlayBill.getmStrName());
            mplayerCtrlBar.mProgramTime.setText(formatStrDateToShow(mCurPlayBill.getmStrStartTime(),
                    mCurPlayBill.getmStrEndTime()));
            mCurPlayBillIndex = this.getPlayBillIndex(mCurPlayBill);
            handler.sendEmptyMessage(UPDATE_SEEKBAR);
        } else {
            mplayerCtrlBar.mProgramName.setText(getResources().getString(R.string.playbill_no_info));
            mplayerCtrlBar.mProgramTime.setText(null);
        }
    }
    
    /**
     * Matches by equal start and end time strings. It returns 0 both for a match at the head and
     * for a null or missing playbill, so callers cannot tell these cases apart.
     */
    public int getPlayBillIndex(PlayBill pb){
        Logger.d(TAG, "getPlayBillIndex -> pb = " + pb);
        if(pb != null){
            int pbCount = mCurPlayBillList.size();
            for(int index = 0; index < pbCount; index++){
                PlayBill tmpPb = mCurPlayBillList.get(index);
                if(pb.getmStrStartTime().equals(tmpPb.getmStrStartTime()) && pb.getmStrEndTime().equals(tmpPb.getmStrEndTime()))
                    return index;
            }
        }
        return 0;
    }

    /**
     * Inserts each received program in order. When two replies have arrived and neither held a
     * program, ADD_VIRTUAL_PROGRAM fills the whole day with filler entries.
     */
    private void addProgramsToCurList(ArrayList<PlayBill> tempPlayBillList) {
        Logger.d(TAG, "addProgramsToCurList tempPlayBillList =" + tempPlayBillList);
        long nowTime = NtpTimeService.queryNtpTime();
        formatLongTimeToStr(nowTime);
        for (int i = 0; i < tempPlayBillList.size(); i++) {
            Logger.d(TAG, "---------addProgramsToCurList i =" + i);
            PlayBill bill = tempPlayBillList.get(i);
            this.addPbToList(tempPlayBillList.get(i));
        }
        Logger.d(TAG, "downProgramIndex = " + downProgramIndex + ", originalPbCount = " + originalPbCount);
        if(downProgramIndex == 2 && originalPbCount == 0){
            mHandler.sendEmptyMessage(ADD_VIRTUAL_PROGRAM);
        }
    }

    /**
     * Formats NTP now as a day string and appends "000000", giving today's midnight through
     * formatStrTimeToLong; the day is computed in the device's default time zone because
     * SimpleDateFormat uses it.
     */
    private long getTodayStartTime() {
        long nowTime = NtpTimeService.queryNtpTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        Date date = new Date(nowTime);
        String today = df.format(date);
        return formatStrTimeToLong(today + "000000");
    }
    
    /**
     * Same as getTodayStartTime with "235959", the last second of today.
     */
    private long getTodayEndTime() {
        long nowTime = NtpTimeService.queryNtpTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        Date date = new Date(nowTime);
        String today = df.format(date);
        return formatStrTimeToLong(today + "235959");
    }

    /**
     * Returns at once when there is no gap. The worker thread cuts the gap into slots of ten
     * minutes, or TSTV_SEEK_TIME when that is longer. Example: a 25-minute gap with 10-minute
     * slots gives two full fillers, and the 5-minute remainder, being at least 10 s, becomes a
     * third filler ending exactly at nextPbStartTime; a remainder under 10 s is dropped.
     */
    private synchronized void addVirtualPrograms(final long lastPbEndTime, final long nextPbStartTime) {
        if (lastPbEndTime >= nextPbStartTime) {
            Logger.d(TAG, "addVirtualPrograms---->>" + (nextPbStartTime - lastPbEndTime));
            return;
        }
        
        // The filler list is built on its own thread, and each entry still goes through
        // addPbToList, which is synchronized on the activity as this method is.
        new Thread("AddVirtualProgramsThread") {
            @Override
            public void run() {
                super.run();
                Logger.d(TAG, "addVirtualPrograms start-----------------------" + "lastPbEndTime = "
                        + formatLongTimeToHour(lastPbEndTime) + ", nextPbStartTime = "
                        + formatLongTimeToHour(nextPbStartTime));
                long blankTime = nextPbStartTime - lastPbEndTime;
                Logger.d(TAG, "nextPbStartTime = " + nextPbStartTime);
                Logger.d(TAG, "lastPbEndTime = " + lastPbEndTime);
                Logger.d(TAG, "blankTime = " + blankTime);
                long virtualPbLong = 10 * 60 * 1000;
                if (TSTV_SEEK_TIME >= virtualPbLong) {
                    virtualPbLong = TSTV_SEEK_TIME;
                }
                long needAddProgramsNum = blankTime / virtualPbLong;
                Logger.d(TAG, "needAddProgramsNum = " + needAddProgramsNum);
                if (needAddProgramsNum < 0)
                    return;
                for (int j = 0; j < needAddProgramsNum; j++) {
                    PlayBill addPb = new PlayBill();
                    addPb.setmStrStartTime(DateUtil.formatMinContextReqDate(lastPbEndTime + j * virtualPbLong));
                    addPb.setmStrEndTime(DateUtil.formatMinContextReqDate(lastPbEndTime + (j + 1) * virtualPbLong));
                    addPb.setCid(channelId);
                    addPb.setStrName(getResources().getString(R.string.playbill_no_info));
                    addPbToList(addPb);
                }
                // handle last blank
                if (blankTime % virtualPbLong >= 10 * 1000) {
                    PlayBill addPb = new PlayBill();
                    addPb.setmStrStartTime(DateUtil.formatMinContextReqDate(lastPbEndTime + virtualPbLong * needAddProgramsNum));
                    addPb.setmStrEndTime(DateUtil.formatMinContextReqDate(nextPbStartTime));
                    addPb.setCid(channelId);
                    addPb.setStrName(getResources().getString(R.string.playbill_no_info));
                    addPbToList(addPb);
                }
                Logger.d(TAG, "addVirtualPrograms end------" + "lastPbEndTime = " + formatLongTimeToHour(lastPbEndTime)
                        + ", nextPbStartTime = " + formatLongTimeToHour(nextPbStartTime));
            }

        }.start();
    }

    /**
     * Only the first program whose range contains NTP now, both ends inclusive, becomes current;
     * after that every call returns until getProByChannelId clears mHasSetCurPb. Choosing one also
     * moves mSeekTime to mLiveTime, stores the playbill on the channel and refreshes the labels. A
     * null playbill only refreshes the labels.
     */
    private synchronized void setCurPb(PlayBill pb) {
        if(mHasSetCurPb){
            return;
        }
        if(pb != null){
            long nowTime = NtpTimeService.queryNtpTime();
            long startTime = formatStrTimeToLong(pb.getmStrStartTime());
            long endTime = formatStrTimeToLong(pb.getmStrEndTime());
            Logger.d(TAG, "setCurPb ->  nowTime = " + formatLongTimeToStr(nowTime) + ", name =  " + pb.getmStrName() + ", startTime = " + pb.getmStrStartTime() + ", endTime = " + pb.getmStrEndTime());
            if (nowTime >= startTime && nowTime <= endTime) {
                Logger.d(TAG, "setCurPb ->  nowTime = ----" + nowTime + ", name =  " + pb.getmStrName() + ", startTime = " + startTime + ", endTime = " + endTime);
                mCurPlayBill = pb;
                mCurPbStartTime = formatStrTimeToLong(mCurPlayBill.getmStrStartTime());
                mCurPbEndTime = formatStrTimeToLong(mCurPlayBill.getmStrEndTime());
                mHasSetCurPb = true;
                mSeekTime = mLiveTime;
                if (mediaProxy != null) {
                    if (mediaProxy.getChannelInfo() != null) {
                        mediaProxy.getChannelInfo().setmCurrentPlayBill(mCurPlayBill);
                    }
                }
                mHandler.sendEmptyMessage(SHOW_PLAYBILL_INFO);
                mHandler.sendEmptyMessage(REFRESH_PLAYBILL);
                handler.sendEmptyMessage(UPDATE_SEEKBAR);
            }
        }else{
            mHandler.sendEmptyMessage(SHOW_PLAYBILL_INFO);
            mHandler.sendEmptyMessage(REFRESH_PLAYBILL);
        }
    }

    /**
     * originalPbCount counts real programs received in the current load; it is compared with the
     * list size to find the moment all of them are inserted.
     */
    int originalPbCount = 0;

    /**
     * mHasSetCurPb is set once a current program is chosen; mHasAddVirtualPb is set once gap
     * detection has run, so fillers added later do not start another gap pass.
     */
    boolean mHasSetCurPb = false;

    Object obj = new Object();

    boolean mHasAddVirtualPb = false;

    /**
     * Keeps mCurPlayBillList sorted by start-time string, inserting before the first entry that
     * starts later, so an entry with an equal start goes after the existing one. String comparison
     * orders correctly only while all times share one fixed-width format. Filler entries also pass
     * through here, so one covering now can become the current program.
     */
    private synchronized void addPbToList(PlayBill pb) {
        Logger.d(TAG, "addPbToList -> start");
            int length = mCurPlayBillList.size();
            if (length != 0) {
                boolean hasInsert = false;
                for (int i = 0; i < length; i++) {
                    PlayBill tmpPb = mCurPlayBillList.get(i);
                    if (pb.getmStrStartTime().compareTo(tmpPb.getmStrStartTime()) < 0) {
                        mCurPlayBillList.add(i, pb);
                        hasInsert = true;
                        Logger.d(TAG, "---pb : " + pb.getmStrStartTime() + ", " + pb.getmStrEndTime());
                        break;
                    }
                }
                if(!hasInsert){
                    mCurPlayBillList.add(pb);
                    Logger.d(TAG, "---pb : " + pb.getmStrStartTime() + ", " + pb.getmStrEndTime());
                }
            } else {
                mCurPlayBillList.add(pb);
                Logger.d(TAG, "---pb : " + pb.getmStrStartTime() + ", " + pb.getmStrEndTime());
            }
            // Gap detection runs once, when every real program of both replies is in the list.
            // Gaps longer than 10 s are collected from today's midnight, or the earlier time-shift
            // start for type 2, through each program and on to today's 23:59:59. Example: a single
            // program 00:30 to 23:00 gives gaps 00:00 to 00:30 and 23:00 to 23:59:59.
            if(mCurPlayBillList.size() == originalPbCount && !mHasAddVirtualPb && downProgramIndex == 2){
                mHasAddVirtualPb = true;
                Logger.d(TAG, "originalPbCount = " + originalPbCount + ", mCurPlayBillList.size() = " + mCurPlayBillList.size());
                // gaps between programs, keyed by gap start, valued by gap end
                HashMap<Long,Long> map = new HashMap<Long,Long> ();
                long lastPbEndTime = getTodayStartTime();
                if(mVideoType == 2){
                    if(startTime < getTodayStartTime()){
                        lastPbEndTime = startTime;
                    }
                }
                length = mCurPlayBillList.size();
                for(int i=0;i<length;i++){
                    PlayBill p = mCurPlayBillList.get(i);
                    Logger.d(TAG, "addPbToList -> p: " + p.getmStrStartTime() + ", " + p.getmStrEndTime());
                    if(formatStrTimeToLong(p.getmStrStartTime()) > lastPbEndTime + 10 * 1000){
                        map.put(lastPbEndTime, formatStrTimeToLong(p.getmStrStartTime()));
                    }
                    lastPbEndTime = formatStrTimeToLong(p.getmStrEndTime());
                }
                long todayEndTime = getTodayEndTime();
                if(todayEndTime > lastPbEndTime + 10 * 1000){
                    map.put(lastPbEndTime, todayEndTime);
                }
                Set<Long> set = map.keySet();
                for(Iterator<Long> iterator = set.iterator(); iterator.hasNext();){
                    Long key = iterator.next();
                    addVirtualPrograms(key, map.get(key));
                }
            }
            setCurPb(pb);
            if(mCurPlayBill!=null)
                mCurPlayBillIndex = getPlayBillIndex(mCurPlayBill);
            Logger.d(TAG, "addPbToList -> end");
    }
    
    /**
     * Uses a half-open range, start inclusive and end exclusive, so a time equal to one program's
     * end selects the next program; returns -1 when no program covers the time.
     */
    public int getPlayBillIndex(List<PlayBill> playBillList,long time){
        int count = playBillList.size();
        int i = -1;
        for(i=0;i<count;i++){
            String startTimeString = playBillList.get(i).getmStrStartTime();
            String endTimeString = playBillList.get(i).getmStrEndTime();
            long startTime = formatStrTimeToLong(startTimeString);
            long endTime = formatStrTimeToLong(endTimeString);
            if(startTime <= time) {
                if(time < endTime){
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected void resumePlay() {
        mplayerCtrlBar.setSeekBarEnable(true);
        mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.vod_play_pause_no);
        super.resumePlay();
        playerState.pause(false);
    }

    /**
     * ADD_VIRTUAL_PROGRAM fills one gap spanning the whole day, or from the time-shift start when
     * that is earlier than midnight. UPDATE_SEEKBAR polls every 50 ms until the seek bar is
     * initialised and then runs setCurPb; sendCount stops the polling after 60 handled messages,
     * about three seconds. 1997 carries a Boolean and shows the success dialog only when it is
     * true, ending the package check either way.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case REFRESH_PLAYBILL:
                setCurrentPlayBill();
                break;
            case SHOW_PLAYBILL_INFO:
                if (null != mediaProxy) {
                    Channel mChannel = mediaProxy.getChannelInfo();
                    updateCurrentPlayBill(mChannel);
                } else {
                    updateCurrentPlayBill(mCurChannel);
                }
                break;
            case GET_PRO_CONTEXT:
                getTvProCotext();
                break;
            case ADD_VIRTUAL_PROGRAM:
                long lastPbEndTime = getTodayStartTime();
                long lastPbNextTime = getTodayEndTime();
                if(mVideoType == 2){
                    if(startTime < getTodayStartTime()){
                        lastPbEndTime = startTime;
                    }
                }
                addVirtualPrograms(lastPbEndTime,lastPbNextTime);
                break;
            case UPDATE_SEEKBAR:
                sendCount++;
                if(sendCount>60){
                    Logger.d(TAG, "send message UPDATE_SEEKBAR is already timeout.");
                    break;
                }
                if(mplayerCtrlBar != null && mplayerCtrlBar.seekBarTime != null && mplayerCtrlBar.seekBarTime.isInited()){
                    Logger.d(TAG, "send message UPDATE_SEEKBAR -> update seekbar now");
                    setCurPb(mCurPlayBill);
                }else{
                    Logger.d(TAG, "send message UPDATE_SEEKBAR");
                    mHandler.sendEmptyMessageDelayed(UPDATE_SEEKBAR, 50);
                }
                
                break;
            case DELAY_REFRESH_PANEL_DATA:
                if(sliderAdapter != null){
                    Logger.d(TAG, "handle msg 1394 ,size is " + channelDrawerList.size());
                    sliderAdapter.notifyDataSetChanged();
                }
                break;
            case 1997:
                boolean isbuy = (Boolean) msg.obj;
                if (isbuy) {
                    String friendlDateContent = getResources().getString(R.string.vod_month_suscribe_success);
                    DialogUtil.showDialog(TvPlayerActivity.this, friendlDateContent, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
                nPvrCheck = nPvrCheckStatus.NONE;
                break;
            case -114:
                String errHttpString4 = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (errHttpString4 != null)
                    DialogUtil.showErrorDialog(TvPlayerActivity.this, errHttpString4, String.valueOf(msg.arg1));
                break;
            default:
                break;
            }
        }

    };

    /**
     * Counts every UPDATE_SEEKBAR handled by mHandler; once above 60, each further one is logged
     * and dropped.
     */
    private int sendCount = 0;

    // get Current Program
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 16 carries a program context map and the channel id in arg1; when the id, as a
            // string, equals the playing channel id and the map holds a current program, the title
            // is refreshed. The drawer adapter is updated for any channel id.
            switch (msg.what) {
            case 16:
                Map<String, PlayBill> playbillContext = (Map<String, PlayBill>) msg.obj;
                int channelId = msg.arg1;
                Logger.e(TAG, "TV_PLAYBILL_CONTEST_LIST...channelId is " + channelId);
                if ((String.valueOf(channelId)).equals(mediaProxy.channelId)) {
                    PlayBill curPlaybill = playbillContext.get("currentGrogram");
                    if (curPlaybill != null) {
                        // set the playing program name
                        setTitle();
                    }
                }
                sliderAdapter.updatePlaybillContextByChannelId(playbillContext, channelId);
                break;
            case -114:
                String errHttpString3 = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (errHttpString3 != null)
                    DialogUtil.showErrorDialog(TvPlayerActivity.this, errHttpString3, String.valueOf(msg.arg1));
                break;
            }
        }
    };

    /**
     * Fifteen day timestamps built by initDates; getProByChannelId reads index 7 as today.
     */
    ArrayList<Long> mDatelist = null;

    /**
     * Selects the row of the playing channel, or row 0 when its id is not in the list, and keeps
     * that index in mLastSelectIndex. Throws NullPointerException if the proxy's channel id is
     * null, because the comparison is called on it.
     */
    protected void initChannelDrawer() {
        int position = 0;
        DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime());
        for (int i = 0; i < channelDrawerList.size(); i++) {
            DrawerTvChannelInfo drawerTvChannelInfo = channelDrawerList.get(i);
            String drawerChannelId = drawerTvChannelInfo.getChannelId();
            drawerTvChannelInfo.getPlaybillName();
            if (mediaProxy.getChannelId().equals(drawerChannelId)) {
                position = i;
                break;
            }
        }
        sliderAdapter.setDataList(channelDrawerList);
        sliderAdapter.setCurrentIndex(position);
        mLastSelectIndex = position;
        sliderAdapter.notifyDataSetChanged();
        mSurface.listViewDrawer.setAdapter(sliderAdapter);
        mSurface.listViewDrawer.setSelection(position);
        Logger.d(TAG, "onPanelOpened****position = " + position);
        mplayerCtrlBar.footerView.setVisibility(View.GONE);
    }
    
    /**
     * Requests program context for rows firstVisiblePosition up to firstVisiblePosition plus
     * visibleCount, and records the position so the same screen is not requested twice.
     */
    private void getTvProCotext() {
        // computes the index of current screen.
        if (firstVisiblePosition != oldVisiblePosition) {
            Logger.d(TAG, "2222getTvProCotext -> firstVisiblePosition = " + firstVisiblePosition + ",oldVisiblePosition=" + oldVisiblePosition);
            mediaProxy.getTVProContext(firstVisiblePosition, firstVisiblePosition + visibleCount);
            oldVisiblePosition = firstVisiblePosition;
        }
    }
    
    @Override
    public boolean isInitImageCache() {
        return true;
    }

    @Override
    public void updateSQLiteChannelVoice() {
        if(ConfigDataUtil.getInstance().getVersion() == 0){
            if (mediaProxy == null) {
                mediaProxy = (TvMemProxy) memMediaInfo;
            }
            mediaProxy.updateChannelVoice(this, voice);
        }
    }
    
    @Override
    public void showInfo() {
        if (!this.mSurface.channelPanel.isOpen()) {
            infoWindow.infoView.infoRelative.setVisibility(View.GONE);
            if (View.GONE == this.mplayerCtrlBar.mInfoLayout.getVisibility()) {
                this.mplayerCtrlBar.mInfoLayout.setVisibility(View.VISIBLE);
                playerCtrl.setNeverhide(true);
            } else {
                this.mplayerCtrlBar.mInfoLayout.setVisibility(View.GONE);
                playerCtrl.setNeverhide(false);
            }
            setTitle();
            initInfoPopData();
        }
    }

    @Override
    public void setCurrentPlayBill(PlayBill pb) {
        mediaProxy.getChannelInfo().setmCurrentPlayBill(pb);
    }

    /**
     * init info show
     */
    public void initInfoPopData() {
        infoWindow.initChannelAndPlaybill(mediaProxy.getChannelInfo(), mediaProxy.getChannelInfo().getmCurrentPlayBill());
    }

    public void createInfoWindow() {
        infoWindow = new ShowInfoWindow(this, mediaProxy.getChannelInfo(), mediaProxy.getChannelInfo().getmCurrentPlayBill(),
            mplayerCtrlBar.mInfoLayout);
        this.mplayerCtrlBar.mInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Registered only when the config version is 0. A zero visible count is replaced by 10 so the
     * request range never collapses.
     */
    protected AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            firstVisiblePosition = firstVisibleItem;
            visibleCount = visibleItemCount == 0 ? 10 : visibleItemCount;
            // debounce program context requests while scrolling
            if (mHandler.hasMessages(GET_PRO_CONTEXT)) {
                mHandler.removeMessages(GET_PRO_CONTEXT);
            }
            mHandler.sendEmptyMessageDelayed(GET_PRO_CONTEXT, 20);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            Logger.d(TAG, "****onScrollStateChanged = " + scrollState);
            // Image loading pauses while the list is dragged or flung and restarts when it comes
            // to rest, so decoding does not compete with the scroll.
            if (mImageFetcher != null) {
                switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    mImageFetcher.setPauseWork(false);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    mImageFetcher.setPauseWork(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    mImageFetcher.setPauseWork(true);
                    break;
                default:
                    break;
                }
            }
        }
    };

    /**
     * NTP time of the last panel-open refresh of program names; 0 lets the first open refresh at
     * once.
     */
    private long lastOpenPanneTime = 0;

    /**
     * Hides everything but the panel while it slides and restarts the auto-hide timer.
     */
    @Override
    public void onScrollStarted() {
        hidePlayerCtrlExceptPanel();
        playerCtrl.resetTimer();
    }

    @Override
    public void onScrollEnded() {

    }

    @Override
    public void onPanelClosed(Panel panel) {
        handler.sendEmptyMessage(HIDE_LISTVIEW);
    }

    /**
     * The first open reads the drawer list on a worker thread and posts INIT_CHANNEL_LIST to build
     * the adapter on the UI thread. isFirstInitChannels is cleared even when the list is null, so
     * later opens only post SHOW_LISTVIEW and do not fetch again.
     */
    @Override
    public void onPanelOpened(Panel panel) {
        Logger.d(TAG, "onPanelOpened");
        Log.d("TvPanel", "opening side panel");
        new Thread(new Runnable() {

            @Override
            public void run() {
                Logger.i(TAG, "onPanelOpened-->");
                if (!isFirstInitChannels) {
                    handler.sendEmptyMessage(SHOW_LISTVIEW);
                } else {
                    isFirstInitChannels = false;
                    channelDrawerList = mediaProxy.getDrawInfoList();
                    if (channelDrawerList != null) {
                        handler.sendEmptyMessage(INIT_CHANNEL_LIST);
                        Logger.i(TAG, "onPanelOpened-->channelDrawerList != null");
                        Logger.i(TAG, "onPanelOpened-->channelDrawerList.size" + channelDrawerList.size());
                    } else {
                        Logger.i(TAG, "onPanelOpened-->channelDrawerList == null");
                    }
                }

            }
        }).start();
        // if firstVisiblePosition has not been changed, update the program names again,
        // but not more often than every 50s
        if (firstVisiblePosition == oldVisiblePosition
                && (NtpTimeService.queryNtpTime() - lastOpenPanneTime) > 1000 * 50) {
            mediaProxy.getTVProContext(firstVisiblePosition, firstVisiblePosition + visibleCount);
            lastOpenPanneTime = NtpTimeService.queryNtpTime();
            mHandler.sendEmptyMessageDelayed(DELAY_REFRESH_PANEL_DATA, 1000);
        }
        playerCtrl.resetTimer();
    }

    /**
     * Runs drawer list work on the UI thread: INIT_CHANNEL_LIST builds the adapter, SHOW_LISTVIEW
     * and HIDE_LISTVIEW swap the list and the footer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case INIT_CHANNEL_LIST:
                Logger.i(TAG, "onPanelOpened-->handleMessage");
                initChannelDrawer();
                break;
            case SHOW_LISTVIEW:
                mSurface.listViewDrawer.setVisibility(View.VISIBLE);
                mplayerCtrlBar.footerView.setVisibility(View.GONE);
                break;
            case HIDE_LISTVIEW:
                mSurface.listViewDrawer.setVisibility(View.GONE);
                mplayerCtrlBar.footerView.setVisibility(View.VISIBLE);
                break;
            }
        }
    };
    
   /**
    * While a finger is down or moving, isPanelContentTouchMoveing stays true and the rest of the
    * controls stay hidden; lifting the finger restarts the auto-hide timer.
    */
   public View.OnTouchListener panelContentTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A touch cancels the pending HIDE_PLAYER_CONTROL_EVENT message on baseHandle. Returning false lets the
            // list still scroll and take clicks.
            baseHandle.removeMessages(HIDE_PLAYER_CONTROL_EVENT);
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPanelContentTouchMoveing = true;
                hidePlayerCtrlExceptPanel();// To prevent background(showplllbrctrlbar) from flickering.
                break;
            case MotionEvent.ACTION_UP:
                isPanelContentTouchMoveing = false;
                playerCtrl.resetTimer();
                break;
            case MotionEvent.ACTION_MOVE:
                isPanelContentTouchMoveing = true;
                break;
            }
            return false;
        }
    };

    /**
     * Clears the static reference after the superclass teardown, so the static PPV methods and
     * fetchNowPlayingChannelId find no player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tvActivity = null;
    }
    
    /**
     * Only when the bar was hidden: the title is refreshed and, if the channel panel was
     * invisible, it is shown and the playing program name is re-requested, at most once every five
     * seconds of NTP time.
     */
    @Override
    public void showPlayerCtrl() {
        if (mplayerCtrlBar.relativePlayerCtrlBar.getVisibility() != View.VISIBLE) {
            setTitle();
            if (mSurface.channelPanel.getVisibility() == View.INVISIBLE) {
                mSurface.channelPanel.setVisibility(View.VISIBLE);
                if (NtpTimeService.queryNtpTime() - currentTouchTime > 1000 * 5) {
                    refreshPlayingbillName();
                }
            }
        }
        super.showPlayerCtrl();
    }

    @Override
    public void showPlayerCtrlVisible() {
        mplayerTitle.show();
        mplayerCtrlBar.show();
        mSurface.channelPanel.setVisibility(View.VISIBLE);
    }

    private long currentTouchTime = 0;

    /**
     * Records the request time used by the five-second throttle in showPlayerCtrl. For time-shift
     * playback it asks only at the live edge; because max equals progress there, the offset is
     * zero and both branches ask for NTP now. The reply reaches playbillContextHandler.
     */
    protected void refreshPlayingbillName() {
        currentTouchTime = NtpTimeService.queryNtpTime();

        if (playbillContextServiceProviderR5 == null) {
            playbillContextServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(playbillContextHandler);
        }
        String reqStr;
        if(ispltv) {
            if((mplayerCtrlBar.seekBarTime.getMax()-mplayerCtrlBar.seekBarTime.getProgress())!=0) {
                return;
            }
            reqStr = DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime() - mplayerCtrlBar.seekBarTime.getMax()+ mplayerCtrlBar.seekBarTime.getProgress());
        }else {
            reqStr = DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime());
        }
        if(mediaProxy!= null)
            playbillContextServiceProviderR5.getProContext(mediaProxy.channelId, reqStr, 0);
    }

    /**
     * program context (playbill including current playing playbill) handler.
     */
    protected TvServiceProviderR5 playbillContextServiceProviderR5 = null;

    /**
     * What 16: a non-empty map with a current program renames the media, and the title is
     * refreshed in every case; what -114 shows the HTTP error dialog when the code is known.
     */
    protected Handler playbillContextHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case 16:
                Map<String, PlayBill> playbillContext = (Map<String, PlayBill>) msg.obj;
                if (playbillContext != null && !playbillContext.isEmpty()) {
                    if (mediaProxy != null && playbillContext.get("currentGrogram") != null)
                        mediaProxy.setMediaName(playbillContext.get("currentGrogram").getmStrName());
                }
                setTitle();
                break;
            case -114:
                String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (errHttpString != null)
                    DialogUtil.showErrorDialog(TvPlayerActivity.this, errHttpString, String.valueOf(msg.arg1));
                break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    /**
     * Both endPlay and the system back press upload the end record, after and before the
     * superclass work respectively.
     */
    @Override
    public void endPlay() {
        super.endPlay();
        upLoginOutRecord();
    }

    @Override
    public void onBackPressed() {
        upLoginOutRecord();
        super.onBackPressed();
    }

    /**
     * The back key runs back() and then still reaches the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.back();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void back() {
        super.back();
    }

    @Override
    protected void updateVoice() {
        super.updateVoice();
        if(mediaProxy != null){
            SharedPreferenceUtil.saveVoiceSharedPre(mediaProxy.getChannelId(),Integer.toString(audioService.getAjusetVoice()));
        }
    }

    /**
     * TSTV media that is subscribed (flag 1) or a PPV channel plays as type 1 without time-shift
     * controls; other TSTV media is type 2 with ispltv. LIVETV is type 1; any other media type
     * leaves both fields unchanged.
     */
    public void setTVType() {
        // video type 1 = TV, 2 = TSTV
        if (mediaProxy.mediatype == EnumMediaType.TSTV_MEDIATYPE) {
            Logger.d(TAG, "mediaProxy.getmIsChannelOrPbSubscribed() = " + mediaProxy.getmIsChannelOrPbSubscribed());
            Logger.d(TAG, "mediaProxy.ismIsPPVChannel() = " + mediaProxy.ismIsPPVChannel());
            if (mediaProxy.getmIsChannelOrPbSubscribed() == 1 || mediaProxy.ismIsPPVChannel()) {
                mVideoType = 1;
                ispltv = false;
                Logger.d(TAG, "setTitle -> mVideoType = TV, ppv program.");
            } else {
                mVideoType = 2;
                ispltv = true;
                Logger.d(TAG, "setTVType() mVideoType = HAPlayerConstant.VideoType.TSTV");
            }
        } else if (mediaProxy.mediatype == EnumMediaType.LIVETV_MEDIATYPE) {
            mVideoType = 1;
            ispltv = false;
        } 
    }
    
    /**
     * State of the package check before recording: NONE when idle, CHECKING while the order query
     * runs, SUBSCRIBING after the user chose to subscribe.
     */
    private static enum nPvrCheckStatus {
        NONE,
        CHECKING,
        SUBSCRIBING
    }
    
    /**
     * 1997 is success: preview mode ends, the channel is stored on the proxy, and the dialog's
     * button finishes the activity. -101 shows a timeout message. 0, 4, 11, 61 and 20013 do
     * nothing, leaving the wait popup up. 1996, 1999, 2001, -114 and every other code dismiss it
     * and call localAuthorationFail.
     */
    private Handler mBuyAuthorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1997:
                    if (null != mWaitView)
                        mWaitView.dismiss();
                    memMediaInfo.setIsPreview(false);
                    mediaProxy.setChannelInfo(mCurChannel);
                    TvPreviewUtil.stopTicking();
                    mPreviewLayout.setVisibility(View.INVISIBLE);
                    Resources res = getResources();
                    String friendlDateContent = res.getString(R.string.month_suscribe_success);
                    DialogUtil.showDialog(TvPlayerActivity.this,friendlDateContent,
                        new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    break;
                case -101:
                    if (null != mWaitView) {
                        mWaitView.dismiss(); // When no network,view will be disappear
                    }
                    ActivityUtil.showMsg(R.string.time_out);
                    localAuthorationFail();
                    break;
                case 0:
                case 4:
                case 11:
                case 61:
                case 20013:
                    break;
                case 1996:
                case 1999:
                    if (null != mWaitView)
                        mWaitView.dismiss();
                    localAuthorationFail();
                    break;
                case 2001:
                    if (null != mWaitView)
                        mWaitView.dismiss();
                    localAuthorationFail();
                    break;
                case -114:
                    String errHttpStringPlayBuy = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (errHttpStringPlayBuy != null) {
                        if (mWaitView != null)
                            mWaitView.dismiss();
                        ActivityUtil.showMsg(String.valueOf(msg.arg1));
                    }
                    localAuthorationFail();
                    break;
                default:
                    Logger.d(TAG, "authentication：other return pin=" + msg.what);
                    if (null != mWaitView)
                            mWaitView.dismiss();
                    localAuthorationFail();
            }

        }
    };

    /**
     * What 0 ends the preview: the player stops and a dialog that cannot be cancelled offers to
     * subscribe through livePlayAuthorization or to leave. What 1 is a tick; the text shows
     * preview length minus arg1 seconds, for example length 60 and arg1 15 shows "45s".
     */
    private Handler previewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mHAPlayer != null)
                        mHAPlayer.stop();
                    previewDialog = DialogUtil.createNonCancelableDialog(
                            TvPlayerActivity.this, getString(R.string.subscription_expired),
                            getString(R.string.tv_live_subscribe), getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    livePlayAuthorization(); // Navigate to
                                    // subcribe part.
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).show();
                    Log.i(TAG, "Preview Expired = ");
                    break;

                case 1:
                    Log.i(TAG, "Time Remaining = " + msg.arg1);
                    mPreviewTextView.setText(String.format(
                            TvPlayerActivity.this.getString(R.string.preview_mode), (mCurChannel.getIntPreviewLength() - msg.arg1) + "s"));
                    break;
            }
        }
    };

    /**
     * Does nothing in this class; moreHandler calls it after a channel-change action is replayed.
     */
    public void getSwitchChaPb(){
    }
    
    public void setNewChannelListSelection(int lastSelection, int newSelection) {
    }

    /**
     * Created lazily with moreHandler by addPvr and updatePvr, so every add, update and delete
     * reply lands there.
     */
    private MoreServiceProviderR5 moreServiceProvider;
    
    /**
     * Handles the add, update and delete PVR results.
     */
    private Handler moreHandler = new Handler() {
        // What 19 answers an add: arg1 0 stores the channel and PVR id from arg2, shows the active
        // icon and the label, disables seeking, posts a message that hides the label after three
        // seconds and reloads the PVR cache; other arg1 codes map to error dialogs. Unmatched
        // codes show "what : message", for example "19 : text", or a generic error without message
        // text.
        @Override
        public void handleMessage(Message msg) {
            String errorMessage = null;
            if(msg.obj != null){
                errorMessage = msg.obj.toString();
            }
            switch (msg.what) {
            case 19:
                isAddingPVR = false;
                switch(msg.arg1) {
                case 0:
                    if(mCurChannel != null) {
                        currentChannelId = mCurChannel.getmStrId();
                        
                    }
                    currentPVRId = msg.arg2;
                    mplayerCtrlBar.lblRecrodMessage.setVisibility(View.VISIBLE);
                    mplayerCtrlBar.imgRecord.setBackgroundResource(R.drawable.record_player_icon_active);
                    mplayerCtrlBar.showOrHideRecordingIcon();
                    Message m = new Message();
                    m.what = R.id.lblManualRecord;
                    moreHandler.sendMessageDelayed(m,3000);
                    mplayerCtrlBar.seekBarTime.setEnabled(false);
                    //update record
                    getnPvrRecordings(false);
                    break;
                case 85983274:
                case 85983495:
                    DialogUtil.showDialog(TvPlayerActivity.this, getResources().getString(R.string.error_not_enough_space));
                    break;
                case 85983281:
                    DialogUtil.showDialog(TvPlayerActivity.this, getResources().getString(R.string.error_recording_request_already_exists));
                    break;
                case 85983282:
                    DialogUtil.showDialog(TvPlayerActivity.this, getResources().getString(R.string.error_recording_added_but_no_space));
                    break;
                case 85983287:
                    DialogUtil.showDialog(TvPlayerActivity.this, getResources().getString(R.string.error_recorder_subscribe_message));
                    break;
                default:
                    DialogUtil.showDialog(TvPlayerActivity.this, errorMessage != null ? msg.what + " : " + errorMessage : getResources().getString(R.string.genericError));
                    break;
                }
                break;
            // What 20 and 21 both end a recording request. On failure during a channel change the
            // drawer selection is put back first. On arg1 0 the recording state is cleared to -1,
            // seeking is re-enabled, the saved user action is replayed and the PVR cache reloaded.
            case 20:
                isAddingPVR = false;
                if(msg.arg1 != 0 && currentUserAction == USER_ACTION_WHILE_RECORDING.NEW_CHANNEL_SELECTED) {
                    setNewChannelListSelection(mNewSelectIndex, mLastSelectIndex);
                }
                switch(msg.arg1) {
                case 0:
                    currentPVRId = -1;
                    currentPVRStartTime = -1;
                    currentPVREndTime = -1;
                    mplayerCtrlBar.imgRecord.setBackgroundResource(R.drawable.record_player_icon);
                    mplayerCtrlBar.seekBarTime.setEnabled(true);
                    switch(currentUserAction) {
                    case NONE:
                        break;
                    case DEVICE_BACK_BUTTON_PRESSED:
                        onBackPressed();
                        break;
                    case BACK_BUTTON_PRESSED:
                        back();
                        break;
                    case NEW_CHANNEL_SELECTED:
                        getSwitchChaPb();
                        break;
                    case PAUSE_BUTTON_PRESSED:
                        pause(null);
                        break;
                    case PRE_BUTTON_PRESSED:
                        prePlay();
                        break;
                    case NEXT_BUTTON_PRESSED:
                        nextPlay();
                        break;
                    }
                    //update record
                    getnPvrRecordings(false);
                    break;
                case 85983274:
                case 85983282:
                case 85983495:
                    DialogUtil.showDialog(TvPlayerActivity.this, getResources().getString(R.string.error_not_enough_space));
                    break;
                case 85983281:
                    DialogUtil.showDialog(TvPlayerActivity.this, getResources().getString(R.string.error_recording_request_already_exists));
                    break;
                default:
                    DialogUtil.showDialog(TvPlayerActivity.this, errorMessage != null ? msg.what + " : " + errorMessage : getResources().getString(R.string.genericError));
                    break;
                }
                break;
            case 21:
                isAddingPVR = false;
                if(msg.arg1 != 0 && currentUserAction == USER_ACTION_WHILE_RECORDING.NEW_CHANNEL_SELECTED) {
                    setNewChannelListSelection(mNewSelectIndex, mLastSelectIndex);
                }
                switch(msg.arg1) {
                case 0:
                    currentPVRId = -1;
                    currentPVRStartTime = -1;
                    currentPVREndTime = -1;
                    mplayerCtrlBar.imgRecord.setBackgroundResource(R.drawable.record_player_icon);
                    mplayerCtrlBar.seekBarTime.setEnabled(true);
                    switch(currentUserAction) {
                    case NONE:
                        break;
                    case DEVICE_BACK_BUTTON_PRESSED:
                        onBackPressed();
                        break;
                    case BACK_BUTTON_PRESSED:
                        back();
                        break;
                    case NEW_CHANNEL_SELECTED:
                        getSwitchChaPb();
                        break;
                    case PAUSE_BUTTON_PRESSED:
                        pause(null);
                        break;
                    case PRE_BUTTON_PRESSED:
                        prePlay();
                        break;
                    case NEXT_BUTTON_PRESSED:
                        nextPlay();
                        break;
                    }
                    //update record
                    getnPvrRecordings(false);
                    break;
                default:
                    DialogUtil.showDialog(TvPlayerActivity.this, errorMessage != null ? msg.what + " : " + errorMessage : getResources().getString(R.string.genericError));
                    break;
                }
                break;
            // Transport failures, the label timer aside, all release isAddingPVR so a new
            // recording request can start.
            case -101:
                isAddingPVR = false;
                break;
            case -114:
                isAddingPVR = false;
                break;
            case R.id.lblManualRecord:
                mplayerCtrlBar.lblRecrodMessage.setVisibility(View.GONE);
                break;
            case 99999:
                isAddingPVR = false;
                break;
            default:
                isAddingPVR = false;
                break;
            }
        }
    };

    private MoreServiceProviderR5 moreQueryPVRProvider = null;
    /**
     * Use to get the npvr product info
     * **/
    private Handler morenPvrProductInfoHandler = new Handler() {
        // Reply to getnPvrProductInfo: an empty service or product list shows a generic error;
        // otherwise the first product is passed under key "00005" to the subscribe screen, with
        // mHandler registered in HandlerUtil so the subscribe screen can post back to mHandler.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -114) {
                nPvrCheck = nPvrCheckStatus.NONE;
                String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (errHttpString != null)
                    DialogUtil.showErrorDialog(TvPlayerActivity.this, errHttpString, String.valueOf(msg.arg1));
            } else {
                if (msg.obj != null && msg.obj instanceof ArrayList) {
                    ArrayList<ProductService> services = (ArrayList<ProductService>) msg.obj;
                    if (services == null || services.size() == 0
                            || services.get(0).getProductlist() == null || services.get(0).getProductlist().size() == 0) {
                        DialogUtil.showErrorDialog(
                                TvPlayerActivity.this,
                                TvPlayerActivity.this.getString(R.string.genericError));
                        return;
                    }
                    ArrayList<ParcelableModel> temlistParceable = new ArrayList<ParcelableModel>();
                    temlistParceable.add(new ParcelableModel((SubscriptionInfo) services.get(0).getProductlist().get(0)));
                    HandlerUtil.getHandlerInstance().setHandler(mHandler);
                    Intent intent = new Intent(TvPlayerActivity.this, SubscribenPvrActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelableArrayList("00005", temlistParceable);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                } else {
                    nPvrCheck = nPvrCheckStatus.NONE;
                    DialogUtil.showErrorDialog(TvPlayerActivity.this,
                            TvPlayerActivity.this.getString(R.string.genericError));
                }
            }
        }

    };
    /**
     * Use to get the pvr product services info
     * **/
    private MoreServiceProviderR5 moreProvider = R5C03ServiceFactory.createMoreServiceProvider(morenPvrProductInfoHandler);
    
    /**
     * Use to query the pvr package bought or not
     * **/
    private Handler moreQueryOrderHandler = new Handler(){
        // Reply to the order query of checknPvrProductInfo: any order whose price object type is 1
        // marks the package as subscribed and goes on to add or update the recording; finding none
        // falls back to the service query.
        @Override
        public void handleMessage(Message msg) {
            if(msg.what ==-114) {
                String errHttpString3 = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (errHttpString3 != null) {
                    DialogUtil.showErrorDialog(TvPlayerActivity.this, errHttpString3, String.valueOf(msg.arg1));
                }
            }else {
                boolean isnPvrPackageFound = false;
                if(msg.obj != null && msg.obj instanceof ArrayList<?>) {
                    ArrayList<SubscriptionInfo> list = (ArrayList<SubscriptionInfo>)msg.obj;
                    for(SubscriptionInfo p:list) {
                        if(p.getPriceObjectType().intValue() == 1) {
                            isnPvrPackageFound = true;
                            break;
                        }
                    }
                }
                if(isnPvrPackageFound) {
                    nPvrCheck = nPvrCheckStatus.NONE;
                    MyApplication.getContext().isnPvrPackageSubscribed = true;
                    addOrUpdatePvr();
                }else {
                    querySubscriptionService();
                }
            }
        }
    };

    private MoreServiceProviderR5 moreQueryOrderProvider = R5C03ServiceFactory.createMoreServiceProvider(moreQueryOrderHandler);
    
    private Handler subscriptionHandler = new Handler() {
        // A -114 reply shows its dialog and then still goes through the list check. A subscribed
        // product of price object type 1 goes straight to recording; otherwise products whose
        // package is unknown, not available or hidden are removed, and the first remaining one
        // opens the subscribe screen, or an error dialog is shown when none remain.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -114) {
                String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (errHttpString != null)
                    DialogUtil.showErrorDialog(TvPlayerActivity.this, errHttpString, String.valueOf(msg.arg1));
            }
            if (msg.obj != null && msg.obj instanceof ArrayList) {
                ArrayList<ProductService> services = (ArrayList<ProductService>) msg.obj;

                if (services == null
                        || services.size() == 0 || services.get(0).getProductlist() == null
                        || services.get(0).getProductlist().size() == 0) {
                    DialogUtil.showDialog(TvPlayerActivity.this, getResources().getString(R.string.no_product_available));
                    return;
                }
                boolean matchingSubscription = false;
                ArrayList<SubscriptionInfo> productList = services.get(0).getProductlist();
                for(SubscriptionInfo subscriptionInfo: productList) {
                    if(subscriptionInfo.isSubscribed() && subscriptionInfo.getPriceObjectType().intValue() == 1) {
                        matchingSubscription = true;
                        nPvrCheck = nPvrCheckStatus.NONE;
                        MyApplication.getContext().isnPvrPackageSubscribed = true;
                        addOrUpdatePvr();
                        break;
                    }
                }
                if(!matchingSubscription) {
                    List<SubscriptionInfo> modelsToRemove = new ArrayList<SubscriptionInfo>();
                    for(SubscriptionInfo pModel:productList){
                        String packageID = pModel.getId();
                        if (!(PackageUtil.isPackageFound(packageID)
                                && PackageUtil.isPackageAvaiableForSubscription(packageID)
                                && (! PackageUtil.isPackageHidden(packageID)) )){

                            modelsToRemove.add(pModel);
                        }
                    }
                    productList.removeAll(modelsToRemove);
                    final Activity context = TvPlayerActivity.this;
                    if(productList.size()>0) {
                        ArrayList<ParcelableModel> temlistParceable = new ArrayList<ParcelableModel>();
                        temlistParceable.add(new ParcelableModel((SubscriptionInfo)productList.get(0)));
                        HandlerUtil.getHandlerInstance().setHandler(mHandler);
                        Intent intent = new Intent(context,
                                SubscribenPvrActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putParcelableArrayList("00005",
                                temlistParceable);
                        intent.putExtras(mBundle);
                        context.startActivity(intent);
                    }else {
                        context.runOnUiThread(new Runnable(){

                            @Override
                            public void run() {
                                int resId = R.string.subscription_vod_not_available;
                                DialogUtil.createErrDialog(context,
                                        context.getResources().getText(resId)
                                                .toString()).show();
                            }
                            
                        });
                        
                    }
                }
            }
        }
    };

    private MoreServiceProviderR5 moreSubscriptionProvider = R5C03ServiceFactory.createMoreServiceProvider(subscriptionHandler);
    
    /**
     * Reset to NONE on every outcome except the forward to the subscribe screen and the -114
     * order-query reply.
     */
    private nPvrCheckStatus nPvrCheck = nPvrCheckStatus.NONE;

    /**
     * Cancel and dismiss reset the check state; proceed marks it SUBSCRIBING and loads package
     * info, which leads on to the service query.
     */
    private void shownPvrSubscribeError() {
        DialogUtil.showDialog(this, getResources().getString(R.string.subscribe_error_message), R.string.cancel,
                R.string.proceed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nPvrCheck = nPvrCheckStatus.NONE;
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nPvrCheck = nPvrCheckStatus.SUBSCRIBING;
                        fetchPackages();
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        nPvrCheck = nPvrCheckStatus.NONE;
                    }
                });
    }

    /**
     * Entry point for the record button: a cached subscribed flag goes straight to addOrUpdatePvr;
     * otherwise it queries orders for the stored set-top device id, empty when none is stored.
     */
    public void checknPvrProductInfo() {
        if (MyApplication.getContext().isnPvrPackageSubscribed) {
            addOrUpdatePvr();
        }else {
            nPvrCheck = nPvrCheckStatus.CHECKING;
            SharedPreferences preference = MyApplication.getContext().getSharedPreferences(STBDEVICE,0);
            String deviceId = preference.getString(DEVICEID,"");
            moreQueryOrderProvider.queryOrder("-1", null,null,deviceId );
        }
    }

    /**
     * getnPvrProductInfo replies to morenPvrProductInfoHandler and querySubscriptionService to
     * subscriptionHandler, both asking for services of type "1".
     */
    public void getnPvrProductInfo() {
        moreProvider.getServicesByType("1");
    }

    private void querySubscriptionService() {
        moreSubscriptionProvider.getServicesByType("1");
    }

    /**
     * To get the more service provider instance used to query the PVR list
     */
    public MoreServiceProviderR5 getMoreServiceProvider() {
        // Created once with moreQureyPVRHandler so all PVR list replies arrive there.
        if (moreQueryPVRProvider == null) {
            moreQueryPVRProvider = R5C03ServiceFactory.createMoreServiceProvider(moreQureyPVRHandler);
        }
        return moreQueryPVRProvider;
    }

    /**
     * While a query is in flight, further calls are ignored, including their isAddPVR argument.
     * The query is filtered by the current profile id.
     */
    public void getnPvrRecordings(boolean isAddPVR) {
        if(!isQueryNPVR) {
            isQueryNPVR = true;
            this.isAddPVR = isAddPVR;
            NamedParameterReq filterReq = new NamedParameterReq();
            HashMap<String,String>filter = new HashMap<String,String>();
            filter.put(PROFILEID, ProfileUtil.getCurrentProfile().getmStrId());
            filterReq.setFilterlist(filter);
            getMoreServiceProvider().queryPvr("-1,1", -1, 0, 2, 1, 1, false,filterReq);
        }
    }
    
    /**
     * Any reply clears the in-flight flag. What 0 caches the list, empty when obj is null, and
     * re-runs checkRecording with the remembered flag; other codes drop the cache so the next
     * check queries again.
     */
    private Handler moreQureyPVRHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isQueryNPVR = false;
            switch (msg.what) {
            case 0:
                if(msg.obj == null) {
                    MainActivity.getIns().pvrList = new ArrayList<PVRTask>();
                }else {
                    MainActivity.getIns().pvrList = (ArrayList<PVRTask>)msg.obj;
                }
                checkRecording(isAddPVR);
                break;
            default:
                MainActivity.getIns().pvrList = null;
                break;
            }
        }
    };

    /**
     * Asks the customize config for the package key with fuzzy matching; PackageListHandler
     * receives the answer.
     */
    private void fetchPackages() {
        GetCustomizeConfigReqData reqData = new GetCustomizeConfigReqData();
        reqData.setKey(PACKAGE_INFO_KEY);
        reqData.setQueryType("0");
        reqData.setIsFuzzyQuery(1);
        String url = RequestAddress.getInstance().getCustomizeConfig();
        HttpExecutor.executePostRequest(reqData, new PackageListHandler(), url);
    }

    private class PackageListHandler extends ServiceHandler {

        @Override
        public void handle() {
            // no need;
        }

        @Override
        public void onHandle(ResponseEntity entity) {
            GetCustomizeConfigRespData responseData = (GetCustomizeConfigRespData)entity;
            if("0".equals(responseData.getRetcode())){
                ArrayList<NamedParameter> extensionInfo = responseData.getExtensionInfo();
                if(extensionInfo!= null) {
                    PackageUtil.loadPackageInfoByProductID(extensionInfo, PACKAGE_INFO_KEY);
                }
            }
            querySubscriptionService();
        }

    }
    
    /**
     * A forced call always runs; an unforced one needs three seconds since the last pass and no
     * add or query in flight. With no cached list it queries, and the reply re-enters here.
     * Otherwise it looks for a task on the current channel with no period task id, no program id
     * or "-1", and a range covering now with start inclusive and end exclusive; status "1" shows
     * the active icon. Tasks whose times fail to parse are skipped.
     */
    @Override
    public void checkRecording(boolean isAddPVR){
        if(isAddPVR || ((NtpTimeService.queryNtpTime()-preTimeStamp>=CHECK_NPVR_TIME) && (!isAddingPVR) && (!isQueryNPVR))) {
        preTimeStamp = NtpTimeService.queryNtpTime();
        if(MainActivity.getIns().pvrList == null) {
            getnPvrRecordings(isAddPVR);
        }else {
            if(mCurChannel != null) {
                PVRTask pvrTask = null;
                long currentTime = NtpTimeService.queryNtpTime();
                for(PVRTask task:MainActivity.getIns().pvrList) {
                    //look for channel current playing vod pvr
                    if(task.getmStrChannelId().equals(mCurChannel.getmStrId()) &&
                            TextUtils.isEmpty(task.getmStrPeriodPVRTaskId()) &&
                            (TextUtils.isEmpty(task.getmStrProgramId()) || task.getmStrProgramId().equals("-1"))) {
                        try {
                            long startTime = sdf0.parse(task.getmStrBeginTime()).getTime();
                            long endTime = sdf0.parse(task.getmStrEndTime()).getTime();
                            if(startTime <= currentTime && currentTime < endTime) {
                                if(task.getmStrStatus().equalsIgnoreCase("1")) {
                                    mplayerCtrlBar.imgRecord.setBackgroundResource(R.drawable.record_player_icon_active);
                                }else {
                                    mplayerCtrlBar.imgRecord.setBackgroundResource(R.drawable.record_player_icon);
                                }
                                pvrTask = task;
                                break;
                            }
                        }catch(Exception e) {
                            continue;
                        }
                    }
                }
                // A match stores the PVR range, id and channel; a parse or number error leaves
                // earlier values. No match clears the state and, only for a forced call, starts
                // addPvr.
                if(pvrTask != null) {
                    try {
                        currentPVRStartTime = sdf0.parse(pvrTask.getmStrBeginTime()).getTime();
                        currentPVREndTime = sdf0.parse(pvrTask.getmStrEndTime()).getTime();
                        currentPVRId = Integer.parseInt(pvrTask.getmStrPvrId());
                        currentChannelId = pvrTask.getmStrChannelId();
                    }catch(Exception e) {
                        
                    }
                }else {
                    currentChannelId = "";
                    currentPVRId = -1;
                    currentPVRStartTime = -1;
                    currentPVREndTime = -1;
                    if(isAddPVR) {
                        addPvr();
                    }
                }
            }
        }
    }
    }
    
    /**
     * Updates the record icon and the current PVR state of the given channel from the cached PVR list.
     * **/
    protected void updateRecordImage(Channel mCurChannel){
        // Same search and state update as checkRecording, without throttling, without querying
        // when the cache is null and without ever adding a recording.
        if(mCurChannel!= null && MainActivity.getIns().pvrList != null) {
            PVRTask pvrTask = null;
            long currentTime = NtpTimeService.queryNtpTime();
            for(PVRTask task:MainActivity.getIns().pvrList) {
                //look for channel current playing vod pvr
                if(task.getmStrChannelId().equals(mCurChannel.getmStrId()) &&
                        TextUtils.isEmpty(task.getmStrPeriodPVRTaskId()) &&
                        (TextUtils.isEmpty(task.getmStrProgramId()) || task.getmStrProgramId().equals("-1"))) {
                    try {
                        long startTime = sdf0.parse(task.getmStrBeginTime()).getTime();
                        long endTime = sdf0.parse(task.getmStrEndTime()).getTime();
                        if(startTime <= currentTime && currentTime < endTime) {
                            if(task.getmStrStatus().equalsIgnoreCase("1")) {
                                mplayerCtrlBar.imgRecord.setBackgroundResource(R.drawable.record_player_icon_active);
                            }else {
                                mplayerCtrlBar.imgRecord.setBackgroundResource(R.drawable.record_player_icon);
                            }
                            pvrTask = task;
                            break;
                        }
                    }catch(Exception e) {
                        continue;
                    }
                }
            }
            if(pvrTask != null) {
                try {
                    currentPVRStartTime = sdf0.parse(pvrTask.getmStrBeginTime()).getTime();
                    currentPVREndTime = sdf0.parse(pvrTask.getmStrEndTime()).getTime();
                    currentPVRId = Integer.parseInt(pvrTask.getmStrPvrId());
                    currentChannelId = pvrTask.getmStrChannelId();
                }catch(Exception e) {
                    
                }
            }else {
                currentChannelId = "";
                currentPVRId = -1;
                currentPVRStartTime = -1;
                currentPVREndTime = -1;
            }
    }
    }

    /**
     * With no known recording, a forced check adds one if none is found on the server; with one,
     * updatePvr opens the stop or cancel dialogs.
     */
    public void addOrUpdatePvr(){
        if(currentPVRId == -1){
            checkRecording(true);
        }else{
            updatePvr(USER_ACTION_WHILE_RECORDING.NONE);
        }
    }
    
    /**
     * Runs only with a current channel, no request in flight and isCanAddPVR. Type 1 at the live
     * edge or at progress 0 records from NTP now, any other position and type 2 from mSeekTime.
     * The end is start plus three hours, cut to the program end when earlier; example: start 20:00
     * with a program ending 20:45 gives 20:45. An unparsable end keeps three hours.
     */
    public void addPvr(){
        if((mCurChannel != null) && (!isAddingPVR) && (isCanAddPVR)){
        isAddingPVR = true;
        SharedPreferences preference = MyApplication.getContext().getSharedPreferences(STBDEVICE,0);
        String deviceId = preference.getString(DEVICEID,"");
        
        if(moreServiceProvider == null)
            moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(moreHandler);
        
            long currentTime;
            // 1 = TV video type
            if(mVideoType == 1){
                if((mplayerCtrlBar.seekBarTime.getProgress() == 0) || (mplayerCtrlBar.seekBarTime.getMax() == mplayerCtrlBar.seekBarTime.getProgress()))
                    currentTime = NtpTimeService.queryNtpTime();
                else
                    currentTime = mSeekTime; 
            }else{
                currentTime = mSeekTime;
            }
            this.currentPVRStartTime = currentTime;
            if(mCurPlayBill == null || TextUtils.isEmpty(mCurPlayBill.getmStrId()))
                this.currentPVREndTime = currentPVRStartTime + 3*60*60*1000;
            else{
                this.currentPVREndTime = currentPVRStartTime + 3*60*60*1000;
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(this.currentPVREndTime);
                try{
                    Date endDate = sdf0.parse(mCurPlayBill.getmStrEndTime());
                    if(endDate.before(cal.getTime())){
                        this.currentPVREndTime =  endDate.getTime();
                    }
                }catch(ParseException e){
                    this.currentPVREndTime = currentPVRStartTime + 3*60*60*1000;
                }
            }
            // Refuses when the end is 15 s or less after NTP now and releases isAddingPVR;
            // otherwise asks the server, naming the channel by its number.
            if(currentPVREndTime-NtpTimeService.queryNtpTime() <= 15*1000) {
                showMessageToast(R.string.recordEndTimeError);
                isAddingPVR = false;
            }else {
            moreServiceProvider.addPvr(String.valueOf(mCurChannel.getIntChanno()), null, null, null, DateUtil.formatContextReqDate(currentPVRStartTime), 
                    DateUtil.formatContextReqDate(currentPVREndTime), deviceId, 2, null, null);
        }
    }
    }
    
    /**
     * Saves the action for replay, then runs only with a known recording and nothing in flight.
     * The time is chosen as in addPvr. Before the recording start it only warns; within 15 s after
     * the start it offers deletion, for example start 20:00:00 and now 20:00:10; later it offers
     * to end the recording at that time. Cancel releases isAddingPVR and restores a changed
     * channel selection; a confirmed request releases it in moreHandler.
     */
    public void updatePvr(USER_ACTION_WHILE_RECORDING type){
        this.currentUserAction = type;
        if((currentPVRId != -1) && (!isAddingPVR)){
            isAddingPVR = true;
            if(moreServiceProvider == null)
                moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(moreHandler);
            //If video source is TV and media control trigger not by user,use currenttime.
            //If video source is TSTV,we should use seektime to record time to judge the recording time.
            long currentTime;
            if(mVideoType == 1){
                if((mplayerCtrlBar.seekBarTime.getProgress() == 0) || (mplayerCtrlBar.seekBarTime.getMax() == mplayerCtrlBar.seekBarTime.getProgress()))
                    currentTime = NtpTimeService.queryNtpTime();
                else
                    currentTime = mSeekTime; 
            }else{
                currentTime = mSeekTime;
            }
            if (!ConnectManager.getManager(this).getHasNewContent()) { 
                if(currentTime < currentPVRStartTime) {
                    CustomDialog dailog = DialogUtil.createWarningDialog(this, R.string.record_end_time_error_message, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isAddingPVR = false;
                            if(currentUserAction == USER_ACTION_WHILE_RECORDING.NEW_CHANNEL_SELECTED) {
                                setNewChannelListSelection(mNewSelectIndex, mLastSelectIndex);
                            }
                        }
                    });
                    dailog.show();
                }else if((currentTime - currentPVRStartTime)<=(15*1000)) {
                    CustomDialog dailog = DialogUtil.createWarningDialog(this, R.string.cancel_started_record_message, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isAddingPVR = false;
                            if(currentUserAction == USER_ACTION_WHILE_RECORDING.NEW_CHANNEL_SELECTED) {
                                setNewChannelListSelection(mNewSelectIndex, mLastSelectIndex);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            moreServiceProvider.deletePvr(String.valueOf(currentPVRId), "-1", null, 2);
                        }
                    });
                    dailog.show();
                }else {
                    final long l = currentTime;
                    CustomDialog dailog = DialogUtil.createWarningDialog(this, R.string.stop_record_message, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isAddingPVR = false;
                            if(currentUserAction == USER_ACTION_WHILE_RECORDING.NEW_CHANNEL_SELECTED) {
                                setNewChannelListSelection(mNewSelectIndex, mLastSelectIndex);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            moreServiceProvider.updatePvr(String.valueOf(currentPVRId), null, null, DateUtil.formatContextReqDate(l), 2);
                        }
                    });
                    dailog.show();
                }

            }
        }
    }

}
