/*
 * Drives a mini player panel that controls content being cast to a TV through ConnectManager and
 * mirrors what the device reports back. The constructor inflates the panel and fills it; showView
 * and HideView add it to and remove it from the activity's root overlay. Button and seek-bar
 * listeners send actions to the device. The public on* callbacks feed speed, volume, progress and
 * stop or exit events back into shared fields such as mCurrentSpeedIndex, contentId and
 * isSeekbarBusy. When the reported content changes, details are fetched through service providers,
 * and their handlers fill the VOD or TV layout.
 */
package com.huawei.pad.elife.more.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.DeviceUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.view.MulticastDiscoveryView;
import com.huawei.pad.elife.player.proxy.BaseMemProxy;
import com.huawei.pad.elife.player.proxy.ClipsMemProxy;
import com.huawei.pad.elife.player.proxy.NPvrMemProxy;
import com.huawei.pad.elife.player.proxy.TvodMemProxy;
import com.huawei.pad.elife.player.proxy.VodMemProxy;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.connect.ConnectManager.ContentType;
import com.huawei.uicommon.elife.connect.actions.BaseAction;
import com.huawei.uicommon.elife.connect.actions.GetLoginStatusAction;
import com.huawei.uicommon.elife.connect.actions.GetProgressAction;
import com.huawei.uicommon.elife.connect.actions.GetSpeedAction;
import com.huawei.uicommon.elife.connect.actions.GetVolumeAction;
import com.huawei.uicommon.elife.connect.actions.OpenVODAction;
import com.huawei.uicommon.elife.connect.actions.SetProgressAction;
import com.huawei.uicommon.elife.connect.actions.SetSpeedAction;
import com.huawei.uicommon.elife.connect.actions.SetVolumeAction;
import com.huawei.uicommon.elife.connect.actions.TogglePlayAction;
import com.huawei.uicommon.elife.connect.actions.VolDownAction;
import com.huawei.uicommon.elife.connect.actions.VolUpAction;
import com.huawei.uicommon.elife.connect.communicator.WebOSTVCommunicator;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.util.SharedPrefUtil;
import com.huawei.uicommon.elife.util.SharedPrefUtil.WriteMode;
import com.huawei.uicommon.elife.view.VerticalSeekBar;

import java.util.ArrayList;
import java.util.Date;

public class CastMiniPlayerView {

    private static final String TAG = CastMiniPlayerView.class.getName();
    protected static final String TUTORIAL_PREF = "TUTORIAL_PREF";
    protected static final String TUTORIAL_REMEMBER_KEY = "TUTORIAL_PREF_REMEMBER";
    /**
     * Speeds are ordered from fastest rewind to fastest forward. Index 5 holds 0 and index 6 holds
     * normal speed 1, which is why SPEED_ZERO_INDEX is 5 and SPEED_NORMAL_INDEX is 6.
     */
    protected static final int[] SPEEDS = new int[] {-32, -16, -8, -4, -2, 0, 1, 2, 4, 8, 16, 32};
    protected static final int[] SPEEDSFORWARD = new int[] {1, 2, 4, 8, 16, 32};
    protected static final int[] SPEEDSREWIND = new int[] {-32, -16, -8, -4, -2, 1};
    public static final int MAX_SPEED_EXPONENT = 5;
    protected static final int SPEED_ZERO_INDEX = 5;
    protected static final int SPEED_NORMAL_INDEX = 6;

    protected Activity mActivity;
    protected MinimizeListener minimizeListener;
    
    protected BaseMemProxy memProxy;

    protected View playerView;
    protected RelativeLayout rootView;
    protected RelativeLayout tutorialLayout;
    protected ImageView tutorialImageView;

    protected TextView mTVName;
    protected TextView mChannelNameTV;
    protected TextView mProgrameNameTV;
    protected TextView mProgrameDurationTV;
    protected TextView mProgramEndTime;
    protected TextView mProgramStartTime;
    protected ImageView mChannelImage;
    protected TextView tvSpeedForward;
    protected TextView tvSpeedRewind;

    protected ImageButton mPlayButton;
    protected ImageButton mPauseButton;
    protected ImageButton mNextButton;
    protected ImageButton mPrevButton;
    protected ImageButton mMenuButton;
    protected ImageButton mAudioButton;
    protected ImageButton mSubtitleButton;
    protected ImageButton mVolumeButton;
    protected SeekBar contentProgressSeekBar;

    protected ConnectManager castManager;
    protected MulticastDiscoveryView mDiscoveryView;
    /**
     * Both the progress bar and the volume bar set this while a finger is on them, and
     * onMovieProgress skips its UI updates while it is true. Dragging either bar therefore freezes
     * the progress display until the touch ends.
     */
    protected boolean isSeekbarBusy = false;

    protected RelativeLayout volumeParentLayout;
    protected VerticalSeekBar volumeSeekBar;
    protected ImageView plusVolButton;
    protected ImageView minusVolButton;
    protected RelativeLayout volumePlusMinusLayout;
    protected ImageView transparentBackground;

    protected TextView currentTimeMargin;
    protected TextView currentTimeTV;
    /**
     * Guards rootView so playerView is added at most once; adding a view that already has a parent
     * throws IllegalStateException.
     */
    protected boolean mIsShowing = false;
    protected float mVolume = 0.0f;

    /**
     * Index into SPEEDS, not a speed value. The speed callbacks update it, and onPlayButton resets
     * it; the next and previous buttons only read it.
     */
    protected int mCurrentSpeedIndex = SPEED_NORMAL_INDEX;

    /**
     * Id whose details were last requested. Comparing against it keeps repeated progress callbacks
     * for the same content from asking the service again.
     */
    protected String contentId = "";
    protected ContentType contentType;
    /**
     * Content id the manager held when this view was created. prepareCastContent prefers it until
     * the device reports that same id, and then sets it to null.
     */
    protected String castedContentId = "";
    protected ContentType castedContentType;
    boolean showView;

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the
     * constructing thread and runs replies there. This view must therefore be built on a thread
     * with a Looper.
     */
    protected Handler mVodHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.i(TAG, "msg.what"+msg.what);
            switch (msg.what) {
            case 1256:
                // For the one message code handled, only a non-empty list fills the panel, and
                // only its first Vod is used.
                if ((ArrayList<Vod>) msg.obj != null) {
                    ArrayList<Vod> vodList = (ArrayList<Vod>) msg.obj;
                    if (vodList != null && vodList.size() > 0) {
                        setVODView();
                        populateVODView(vodList.get(0));
                    }
                }
                break;
            // Any other message code clears contentId, so the next progress callback for the same
            // id requests the details again.
            default:
                contentId = "";
                break;
            }
        }
    };

    /**
     * Field initializers run in textual order, so mVodHandler is already assigned when it is
     * passed here.
     */
    VodServiceProviderR5 mVodServiceProvider = R5C03ServiceFactory.createVodServiceProvider(mVodHandler);

    /**
     * Same pattern as mVodHandler but for a single Channel. A null channel leaves the view
     * unchanged and does not clear contentId.
     */
    protected Handler mTVHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 13:
                Channel channel = (Channel) msg.obj;
                if (channel != null) {
                    setTVView();
                    populateTVView(channel);
                }
                break;
            default:
                contentId = "";
                break;
            }
        }
    };

    /**
     * Declared after mTVHandler so the handler exists when the provider is created.
     */
    TvServiceProviderR5 tvServiceProvider = R5C03ServiceFactory
            .createTvServiceProvider(mTVHandler);

    /**
     * The activity's layout must contain root_overlay, because showView and HideView attach the
     * panel there.
     */
    public CastMiniPlayerView(Activity activity) {
        mActivity = activity;
        rootView = (RelativeLayout) this.mActivity
                .findViewById(R.id.root_overlay);
        castManager = ConnectManager.getManager(mActivity);
        contentId = "";
        contentType = null;
        castedContentId = castManager.getContentId();
        castedContentType = castManager.getContentType();
        // Captured once here. Later switches of the manager's proxy are seen by onMovieStop and
        // onMovieProgress, which read it again, but not by populateVODView or getContentForType.
        memProxy = (BaseMemProxy) ConnectManager.getManager(mActivity).getProxy();

        // loadView must run first, because populateView, setPausePlayButtonState and showTutorial
        // all use the views it looks up.
        loadView();
        populateView();
        setPausePlayButtonState();
        showTutorial();
    }

    /**
     * The preference key joins the current user name, the profile name and TUTORIAL_REMEMBER_KEY.
     * The tutorial is therefore shown until dismissed once per user and profile.
     */
    private void showTutorial() {
        if(!SharedPrefUtil.getBoolean(mActivity, TUTORIAL_PREF, MyApplication.getContext().getCurrentUserName()+ ProfileUtil.getCurrentProfileName() +TUTORIAL_REMEMBER_KEY, false)){
            tutorialLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onLogout(int status) {
        castManager.disconnect();
    }

    /**
     * A speed not found in SPEEDS maps to normal speed through getSpeedIndex, so the buttons fall
     * back to the playing state.
     */
    public void onSetSpeed(int status, int speedexp) {
        mCurrentSpeedIndex = getSpeedIndex(speedexp);
        setPausePlayButtonState();
    }

    public void onGetSpeed(int status, int speedexp) {
        mCurrentSpeedIndex = getSpeedIndex(speedexp);
        setPausePlayButtonState();
    }

    /**
     * The reported value is shown as-is on a bar whose max onVolumeButton sets to 100.
     */
    public void onSetVolume(int status, int volumme) {
        mVolume = volumme;
        volumeSeekBar.setProgress(volumme);
    }

    public void onGetVolume(int status, int volumme) {
        mVolume = volumme;
        volumeSeekBar.setProgress(volumme);
    }

    /**
     * Unlike onMovieProgress, this applies the values even while the user is dragging.
     */
    public void onSetProgress(double location, int value, int valueMax, int status) {
        contentProgressSeekBar.setMax(valueMax);
        contentProgressSeekBar.setProgress(value);
    }

    /**
     * Hides every content control and then calls HideView, which also removes the panel and
     * notifies the minimize listener.
     */
    private void hideAllControl(){
        mChannelNameTV.setVisibility(View.GONE);
        mProgrameNameTV.setVisibility( View.GONE);
        mProgramEndTime.setVisibility(View.GONE);
        mProgramStartTime.setVisibility( View.GONE);
        mProgrameDurationTV.setVisibility(View.GONE);
        tvSpeedForward.setVisibility(View.GONE);
        tvSpeedRewind.setVisibility(View.GONE);
        mChannelImage.setVisibility(View.GONE);
        mPlayButton.setVisibility(View.GONE);
        mPauseButton.setVisibility( View.GONE);
        volumeSeekBar.setVisibility(View.GONE);
        tvSpeedForward.setVisibility(View.GONE);
        tvSpeedRewind.setVisibility(View.GONE);
        contentProgressSeekBar.setVisibility(View.GONE);
        mNextButton.setVisibility( View.GONE);
        mPrevButton.setVisibility(View.GONE);
        currentTimeTV.setVisibility(View.GONE);
        mVolumeButton.setVisibility(View.GONE);
        HideView();
    }

    private void showAllControl(){
    }

    /**
     * Reacts to the end of playback according to the manager's current proxy. For a catch-up with
     * a next item it offers to cast that item. A VOD or nPVR stop closes the panel. Any other
     * proxy disconnects only if the event belongs to the current cast.
     */
    public void onMovieStop(String castType, String castName, String userProfileName, String userProfileId, String userLoginName, String channelId, String programId, String castId) {
        // Read fresh from the manager and shadows the field, because the proxy may have changed
        // since construction.
        final BaseMemProxy memProxy = (BaseMemProxy) ConnectManager.getManager(mActivity).getProxy();;
        if (memProxy instanceof TvodMemProxy){
            final TvodMemProxy tvodProxy = (TvodMemProxy) memProxy;
            // When a catch-up has no next item, nothing happens, and the panel stays open.
            if (tvodProxy.isNextEnable()){
                tvodProxy.requestNextTvod();
                DialogInterface.OnClickListener positivelistener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag and bookmark request are set on the proxy before
                        // sendCatchupAction reads its bookmark time.
                        tvodProxy.forCasting = true;
                        tvodProxy.requestBookmark();
                        sendCatchupAction(tvodProxy);
                    }
                };
                DialogInterface.OnClickListener negativeListner = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	// Declining the next catch-up closes the panel as if playback ended.
                    	hideAllControl();
                    }
                };
                // The message text is filled with the playbill name read from the proxy right
                // after requestNextTvod. Labels and listeners are passed as cancel then ok,
                // negative then positive.
                DialogUtil
                        .showDialog(
                                mActivity,
                                String.format(mActivity.getString(R.string.cast_next_catchup), tvodProxy.getplaybill().getStrName()),
                                R.string.cancel,
                                R.string.ok, negativeListner, positivelistener, null);
            }
        }
        else if((memProxy instanceof NPvrMemProxy) || (memProxy instanceof VodMemProxy)){
        	// VOD and nPVR stops just close the panel without disconnecting.
        	hideAllControl();
        }
        else if(castId.equals(ConnectManager.castID)) {
            // A stop event tagged with an older cast ID is ignored.
            castManager.disconnect();
        }
    }

    /**
     * Opens the proxy's catch-up item on the device. The playbill's start and end times and the
     * bookmark time are packed into one OpenVODAction. The action is sent, stored as the manager's
     * play action, and recorded as Vod content for this id and proxy.
     */
    public void sendCatchupAction(TvodMemProxy tvodProxy) {
        ConnectManager connManager = ConnectManager.getManager(mActivity);
        // Regenerated before sending, so events from the previous cast no longer match
        // ConnectManager.castID in the castId checks here.
        ConnectManager.regenerateCastID();
        BaseAction action = new OpenVODAction(tvodProxy.tvodId, tvodProxy.channelId, tvodProxy.getplaybill().getmStrStartTime(), tvodProxy.getplaybill().getmStrEndTime(), tvodProxy.getBookmarkTime(), "2");
        connManager.SendAction(action, null);
        // onMovieProgress later reads the manager's play action and moves its start time forward
        // as playback advances.
        connManager.savePlayAction(action);
        connManager.setContentDetail(ConnectManager.ContentType.Vod, tvodProxy.tvodId, tvodProxy);
    }

    /**
     * Disconnects only when the exit belongs to the current cast ID; exits of other casts are
     * ignored.
     */
    public void onExitCast(String castName, String userProfileId, String userLoginName, String castId) {
        if(castId.equals(ConnectManager.castID)) {
            castManager.disconnect();
        }
    }

    /**
     * Handles VOD progress for the current cast only. It loads details if the id changed, then
     * updates the bar, the time labels and the saved play position. currentValue and maxValue are
     * treated as seconds, since both are multiplied by 1000 before formatting.
     */
    public void onMovieProgress(String castType, String movieId, String channelId, String programId, String userProfileName, String userProfileId, String userLoginName, double percent, int maxValue, double currentValue, String castId) {
        if (castId.equals(ConnectManager.castID)) {
            contentType = ContentType.Vod;
            prepareCastContent(movieId);

            // Skipped while a bar is being dragged, so device reports do not move the thumb under
            // the user's finger. Bookmarks are also not written during that time.
            if (!isSeekbarBusy) {
                contentProgressSeekBar.setMax(maxValue);
                contentProgressSeekBar.setProgress((int) currentValue);
                // Width in dp of the spacer that places the current-time label along the bar. For
                // percent 0.5 this is 24 + 81 = 105 dp, which at density 2.0 becomes 210 px.
                double startDP = 24 + 162*percent;
                int marginPoint= (int)(startDP*DeviceUtil.getDensity());
                currentTimeMargin.getLayoutParams().width = marginPoint;
                // For currentValue 3725.0 this formats 3,725,000 ms as 01:02:05.
                currentTimeTV.setText(getDurationString((long)(1000.0*currentValue)));
                mProgramEndTime.setText(getDurationString(maxValue));
                BaseAction action = ConnectManager.getManager(mActivity).getPlayAction();
                if (action != null){
                    if (action instanceof OpenVODAction){
                        OpenVODAction vodAction = (OpenVODAction) action;
                        // Keeps the stored action's start time current, so the action resumes near
                        // the latest position if it is reused.
                        if (movieId.equals(vodAction.getVODID())){
                            vodAction.setStartTime((long) currentValue);
                        }
                        if (ConnectManager.getManager(mActivity).getProxy() instanceof VodMemProxy ){
                        	VodMemProxy memProxy = (VodMemProxy)ConnectManager.getManager(mActivity).getProxy();
                        	// Clips get no bookmark; other VOD, nPVR and catch-up proxies each
                        	// record the position in whole seconds.
                        	if (!(memProxy instanceof ClipsMemProxy))
                        		((VodMemProxy)ConnectManager.getManager(mActivity).getProxy()).addBookmark((int) currentValue);
                        } else if (ConnectManager.getManager(mActivity).getProxy() instanceof NPvrMemProxy ){
                            ((NPvrMemProxy)ConnectManager.getManager(mActivity).getProxy()).addBookmark((int)currentValue);
                        } else if (ConnectManager.getManager(mActivity).getProxy() instanceof TvodMemProxy ){
                            ((TvodMemProxy)ConnectManager.getManager(mActivity).getProxy()).addBookmark((int)currentValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * The speed change is accepted without a cast ID check, unlike the progress and stop events.
     */
    public void onMovieSpeedChange(String castType, String castName, String userProfileName, String userProfileId, String userLoginName, String channelId, String programId, int speed) {
        mCurrentSpeedIndex = getSpeedIndex(speed);
        setPausePlayButtonState();
    }

    /**
     * Live progress only sets the type to Tv and resolves the channel. Position and duration are
     * not shown, since setTVView hides the progress controls.
     */
    public void onLiveProgress(String castType, String channelId, String userProfileName, String userProfileId, String userLoginName, int duration, int position, double progress, String programId, String castId) {
        if (castId.equals(ConnectManager.castID)) {
            contentType = ContentType.Tv;
            prepareCastContent(channelId);
        }
    }

    public void onTerminated() {
        castManager.disconnect();
    }

    /**
     * Chooses which id to load. While a saved id from construction differs from the reported one,
     * the saved id and type are loaded once. When the device reports the saved id, or none was
     * saved, the saved values are dropped and each new reported id is loaded once. For example,
     * with saved id A and reports B, B, A, C, the loads go to A and then C.
     */
    private void prepareCastContent(String aContentId){
        if (castedContentId != null && !castedContentId.equals(aContentId)){
            if (!contentId.equals(castedContentId)) {
                contentId = castedContentId;
                contentType = castedContentType;
                getContentForType();
                return;
            }
        } else {
            // Once the device reports the saved id, or none was saved, the saved pair is cleared
            // for good. From then on the caller's contentType and reported id drive every load.
            castedContentId = null;
            castedContentType = null;
        }
        // An unchanged id issues no new request, so repeated progress callbacks cost one lookup.
        if ((castedContentId == null) && !contentId.equals(aContentId)) {
            contentId = aContentId;
            getContentForType();
        }
    }

    /**
     * The Tv type asks for the channel, and replies arrive on mTVHandler. Otherwise VOD details
     * are requested only when the proxy captured at construction is a VodMemProxy, with replies on
     * mVodHandler. The nPVR and catch-up branches issue no request.
     */
    private void getContentForType(){
        if (contentType == ContentType.Tv){
            tvServiceProvider.getChannelById(contentId);
        } else if (memProxy instanceof VodMemProxy){
            mVodServiceProvider.getVodDetail(contentId);
        } else if (memProxy instanceof NPvrMemProxy){

        } else if (memProxy instanceof TvodMemProxy){
            TvodMemProxy tvodProxy = (TvodMemProxy) memProxy;
        }
    }

    /**
     * Linear search. For example, speed 4 gives index 8, while an unlisted speed such as 3 gives
     * SPEED_NORMAL_INDEX, that is 6.
     */
    private int getSpeedIndex(int speed){
        for (int i = 0; i < SPEEDS.length; i++){
            if (SPEEDS[i] == speed) return i;
        }
        return SPEED_NORMAL_INDEX;
    }

    /**
     * Calling this twice adds the panel only once.
     */
    public void showView() {
        if (!mIsShowing) {
            rootView.addView(playerView);
        }
        mIsShowing = true;
    }

    public boolean isShowing(){
        return mIsShowing;
    }

    /**
     * Sends four queries with no callback object, asking the device for login status, speed,
     * volume and progress.
     */
    public void reloadFromTVPlayer() {
        castManager.SendAction(new GetLoginStatusAction(), null);
        castManager.SendAction(new GetSpeedAction(), null);
        castManager.SendAction(new GetVolumeAction(), null);
        castManager.SendAction(new GetProgressAction(), null);
    }

    /**
     * Removes the panel only if it was added, and closes any discovery view opened from the menu
     * button. The minimize listener is notified on every call, even when the panel was not
     * showing.
     */
    public void HideView(){
        if (playerView != null && mIsShowing){
            rootView.removeView(playerView);
        }
        if (mDiscoveryView != null){
            mDiscoveryView.dismiss();
        }
        mIsShowing = false;
        // Fires on every hide path, including background taps, stop events and a declined next
        // catch-up.
        if(minimizeListener != null){
            minimizeListener.onMinimize();
        }
    }

    /**
     * Inflated without a parent, so the panel is only attached when showView adds it to rootView.
     */
    private void loadView() {
        playerView =  LayoutInflater.from(
                mActivity).inflate(R.layout.mini_media_player, null);
        mTVName = (TextView) playerView.findViewById(R.id.tv_friendly_name);
        mChannelNameTV = (TextView) playerView.findViewById(R.id.channel_name);
        mProgrameNameTV = (TextView) playerView.findViewById(R.id.program_name);
        mProgramEndTime = (TextView) playerView.findViewById(R.id.programe_time_end);
        mProgramStartTime = (TextView) playerView.findViewById(R.id.programe_time_start);
        mProgrameDurationTV = (TextView) playerView.findViewById(R.id.programe_duration);
        tvSpeedForward = (TextView) playerView.findViewById(R.id.tvSpeedForward);
        tvSpeedRewind = (TextView) playerView.findViewById(R.id.tvSpeedRewind);
        mChannelImage = (ImageView) playerView.findViewById(R.id.channel_icon);
        mPlayButton = (ImageButton) playerView.findViewById(R.id.media_play_button);
        mPlayButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onPlayButton();
            }
        });
        mPauseButton = (ImageButton) playerView.findViewById(R.id.media_pause_button);
        mPauseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onPauseButton();
            }
        });
        mNextButton = (ImageButton) playerView.findViewById(R.id.media_play_next);
        mNextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onNextButton();
            }
        });
        mPrevButton = (ImageButton) playerView.findViewById(R.id.media_play_pre);
        mPrevButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onPreviousButton();
            }
        });
        mMenuButton = (ImageButton) playerView.findViewById(R.id.menu_button);
        mMenuButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onMenuButton();
            }
        });
        mAudioButton = (ImageButton) playerView.findViewById(R.id.audio_btn);
        mAudioButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onAudioButton();
            }
        });
        mSubtitleButton = (ImageButton) playerView.findViewById(R.id.subtitle_button);
        mSubtitleButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onSubtitleButton();
            }
        });
        mVolumeButton = (ImageButton) playerView.findViewById(R.id.volume_button);
        mVolumeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onVolumeButton();
            }
        });

        tutorialLayout = (RelativeLayout) playerView.findViewById(R.id.tutorial_layout);
        tutorialImageView = (ImageView) playerView.findViewById(R.id.tutorial_overlay);
        tutorialImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Written synchronously before hiding, so showTutorial sees the flag on the next
                // construction.
                SharedPrefUtil.setBoolean(mActivity, TUTORIAL_PREF, MyApplication.getContext().getCurrentUserName() + ProfileUtil.getCurrentProfileName() + TUTORIAL_REMEMBER_KEY, true, WriteMode.Synchronous);
                tutorialLayout.setVisibility(View.GONE);
            }
        });

        volumeParentLayout = (RelativeLayout) playerView.findViewById(R.id.media_voice_laytout);
        volumeSeekBar = (VerticalSeekBar) playerView.findViewById(R.id.media_voice_seekbar);
        volumeSeekBar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(VerticalSeekBar seekBar) {
            	// Shares the busy flag with the progress bar. This pauses progress updates while
            	// the volume is dragged.
            	isSeekbarBusy = true;
            }

            @Override
            public void onStopTrackingTouch(VerticalSeekBar seekBar) {
                // Volume is sent once on release, not on every change, so dragging issues one
                // SetVolumeAction.
                castManager.SendAction(new SetVolumeAction(seekBar.getProgress()), null);
                isSeekbarBusy = false;
            }

            @Override
            public void onProgressChanged(VerticalSeekBar seekBar, int progress,
                    boolean fromUser) {
            }
        });
        volumePlusMinusLayout = (RelativeLayout) playerView.findViewById(R.id.media_audio_plus_minus_laytout);
        plusVolButton = (ImageView) playerView.findViewById(R.id.plus_vol);
        plusVolButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onPlusVolButton();
            }
        });

        minusVolButton = (ImageView) playerView.findViewById(R.id.minus_vol);
        minusVolButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onMinusVolButton();
            }
        });
        // Starts hidden, and onVolumeButton toggles it.
        volumeParentLayout.setVisibility(View.INVISIBLE);
        contentProgressSeekBar = (SeekBar) playerView.findViewById(R.id.programe_time_bar);
        contentProgressSeekBar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends position as a fraction of the bar's max; for example, 300 of 1200 sends
                // 0.25. A max of 0 gives NaN from the float division.
                castManager.SendAction(new SetProgressAction((float) seekBar.getProgress() / (float) seekBar.getMax()), null);
                isSeekbarBusy = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekbarBusy = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        transparentBackground = (ImageView) playerView.findViewById(R.id.transparent_background);
        // Taps on the dimmed area outside the player close it.
        transparentBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	HideView();
            }
        });
        ImageView miniPlayerBG = (ImageView) playerView.findViewById(R.id.image_bg);
        // An empty listener still makes the player background clickable, so taps on it are
        // consumed and do not reach the transparent background that hides the panel.
        miniPlayerBG.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        currentTimeMargin = (TextView)playerView.findViewById(R.id.current_margin);
        currentTimeTV = (TextView)playerView.findViewById(R.id.current_time);

        // Overrides the null set in the constructor, so populateView uses the manager's current
        // content type.
        contentType = castManager.getContentType();
    }

    /**
     * Assumes normal speed locally right away. It resets the index and hides both speed labels
     * without waiting for a speed callback.
     */
    private void onPlayButton(){
        castManager.SendAction(new TogglePlayAction(), null);
        mCurrentSpeedIndex = SPEED_NORMAL_INDEX;
        tvSpeedForward.setVisibility(View.GONE);
        tvSpeedRewind.setVisibility(View.GONE);
    }

    /**
     * Only toggles. The play and pause buttons change when the device's speed callback calls
     * setPausePlayButtonState.
     */
    private void onPauseButton(){
        castManager.SendAction(new TogglePlayAction(), null);
    }

    int next = SPEED_ZERO_INDEX;
    int previous = SPEED_ZERO_INDEX;

    /**
     * Steps one entry up SPEEDS toward faster forward play. The stored index is not advanced here,
     * so a later press only goes further after a speed callback has reported the new speed.
     */
    private void onNextButton(){

        int speed;
        // Any rewind or paused state first jumps to normal speed, so the first press after
        // rewinding sends 2x.
        if (mCurrentSpeedIndex < SPEED_NORMAL_INDEX) mCurrentSpeedIndex = SPEED_NORMAL_INDEX ;
        if (mCurrentSpeedIndex < SPEEDS.length - 1){
            // From normal (index 6) the next entry is index 7, so 2 is sent. At index 11 (32x) the
            // guard above stops any further step.
            speed = SPEEDS[mCurrentSpeedIndex == SPEED_ZERO_INDEX - 1 ? mCurrentSpeedIndex + 2 : mCurrentSpeedIndex + 1];
            setSpeed(speed);
            tvSpeedRewind.setVisibility(View.GONE);
            if (speed == 1){
                tvSpeedForward.setVisibility(View.GONE);
            } else {
                tvSpeedForward.setVisibility(View.VISIBLE);
            }
            // Shows the sent speed, for example 4x, while the rewind label is hidden.
            tvSpeedForward.setText(speed + "x");
        }
    }

    /**
     * Steps toward faster rewind. From normal, index 6 jumps to index 4, so -2 is sent. From index
     * 4, -4 is sent. At index 0 (-32x), nothing is sent. As with onNextButton, the index itself
     * changes only through speed callbacks.
     */
    private void onPreviousButton(){
        int speed;
        // Any forward speed first falls back to normal, so the first press after fast-forward
        // sends -2x.
        if (mCurrentSpeedIndex > SPEED_NORMAL_INDEX) mCurrentSpeedIndex = SPEED_NORMAL_INDEX;
        if (mCurrentSpeedIndex >= 1) {
            // the zero speed entry is skipped when stepping down from normal speed
            speed = SPEEDS[mCurrentSpeedIndex == SPEED_ZERO_INDEX + 1 ? mCurrentSpeedIndex - 2 : mCurrentSpeedIndex - 1];
            setSpeed(speed);
            tvSpeedForward.setVisibility(View.GONE);
            if (speed == 1){
                tvSpeedRewind.setVisibility(View.GONE);
            } else {
                tvSpeedRewind.setVisibility(View.VISIBLE);
            }
            // Rewind speeds keep their sign, so the label reads, for example, -8x.
            tvSpeedRewind.setText(speed + "x");
        }
    }

    /**
     * After any trick-play speed, the play button is shown so the user can return to normal
     * playback, and pause is hidden.
     */
    private void setSpeed(int speed){
        castManager.SendAction(new SetSpeedAction(speed), null);
        mPlayButton.setVisibility(View.VISIBLE);
        mPauseButton.setVisibility(View.GONE);    	
    }

    /**
     * Each press creates a new discovery view and keeps only the latest one, which HideView
     * dismisses.
     */
    private void onMenuButton(){
        mDiscoveryView = new MulticastDiscoveryView(mActivity, castManager);
    }

    private void onAudioButton(){

    }

    private void onSubtitleButton(){

    }

    private void onPlusVolButton(){
        castManager.SendAction(new VolUpAction(), null);
    }

    private void onMinusVolButton(){
        castManager.SendAction(new VolDownAction(), null);
    }

    /**
     * Shows one of two volume controls and always hides the other first. The plus and minus
     * buttons are used for the communicator class compared here; every other device gets the
     * slider.
     */
    private void onVolumeButton(){
        // That communicator gets step buttons sending VolUpAction or VolDownAction instead of an
        // absolute level.
        if (castManager.getCommunicatorClass() == WebOSTVCommunicator.class){
            volumeParentLayout.setVisibility(View.INVISIBLE);
            if (volumePlusMinusLayout.getVisibility() != View.VISIBLE){
                volumePlusMinusLayout.setVisibility(View.VISIBLE);
            } else {
                volumePlusMinusLayout.setVisibility(View.INVISIBLE);
            }
        }
        else {
            volumePlusMinusLayout.setVisibility(View.INVISIBLE);
            if (volumeParentLayout.getVisibility() != View.VISIBLE){
                volumeParentLayout.setVisibility(View.VISIBLE);
                // The device is asked for its volume each time the slider opens, and onGetVolume
                // then moves the slider.
                castManager.SendAction(new GetVolumeAction(), null);
            } else {
                volumeParentLayout.setVisibility(View.INVISIBLE);
            }
            // The slider's max and progress are set on every press, from the last volume the
            // device reported.
            volumeSeekBar.setMax(100);
            volumeSeekBar.setProgress((int)mVolume);
        }
    }

    public void setShowView(boolean showView) {
        this.showView = showView;
    }

    /**
     * Shows the connected device's name when there is one. It then requests details for contentId
     * and switches the layout by type; a type that is neither Vod nor Tv leaves the layout
     * untouched.
     */
    public void populateView() {
        if (castManager.getConnectedDevice() != null){
            mTVName.setText(castManager.getConnectedDevice().getFriendlyName());
        }
        if (contentType == ContentType.Vod){
            mVodServiceProvider.getVodDetail(contentId);
            setVODView();
        } else if (contentType == ContentType.Tv){
            tvServiceProvider.getChannelById(contentId);
            setTVView();
        }
    }

    /**
     * Shows the time bar and labels used for on-demand content, then fills what the proxy alone
     * provides through populateVODView(null).
     */
    private void setVODView(){
        mProgrameNameTV.setVisibility(View.INVISIBLE);
        mProgramStartTime.setVisibility(View.INVISIBLE);
        currentTimeTV.setVisibility(View.VISIBLE);
        mProgramEndTime.setVisibility(View.VISIBLE);
        currentTimeMargin.setVisibility(View.VISIBLE);
        contentProgressSeekBar.setVisibility(View.VISIBLE);
        // With null, only the nPVR and catch-up branches of populateVODView can apply; VOD title
        // and image wait for the service reply.
        populateVODView(null);
        setPausePlayButtonState();
    }

    /**
     * The VOD branch needs both a fetched Vod and a VodMemProxy. nPVR and catch-up take their name
     * and logo from the proxy captured at construction, and a catch-up also gets its programme
     * name and time range.
     */
    private void populateVODView(Vod vod){
        ImageFetcher imageFetcher = ImageCacheUtil.getImageFetcher(mActivity);
        if (vod != null && memProxy instanceof VodMemProxy){
            mChannelNameTV.setText(vod.getmStrName());
            String channelLogoURL = "";
            // The poster URL is preferred, and the still is used only when the poster is empty.
            // Without a picture, the URL stays empty.
            if(vod.getmPicture()!=null)
                channelLogoURL = vod.getmPicture().getStrPoster();
            if(vod.getmPicture()!=null&& TextUtils.isEmpty(channelLogoURL))
                channelLogoURL = vod.getmPicture().getStrStill();
            setPausePlayButtonState();
            imageFetcher.loadImage(channelLogoURL, mChannelImage);
        } else if (memProxy instanceof NPvrMemProxy){
            // The nPVR entry shows the recording name with its channel's logo.
            NPvrMemProxy npvrProxy = (NPvrMemProxy) memProxy;
            mChannelNameTV.setText(npvrProxy.getName());
            imageFetcher.loadImage(npvrProxy.mChannel.getChannelLogo().getmStrUrl(), mChannelImage);
        } else if (memProxy instanceof TvodMemProxy){
            TvodMemProxy tvodProxy = (TvodMemProxy) memProxy;
            mChannelNameTV.setText(tvodProxy.mChannel.getmStrName());
            mProgrameNameTV.setText(tvodProxy.getplaybill().getStrName());
            mProgrameNameTV.setVisibility(View.VISIBLE);
            // The duration label reads, for example, 08:30-09:15, built by formatStrDateToShow
            // from the playbill's start and end strings.
            mProgrameDurationTV.setText(formatStrDateToShow(tvodProxy.getplaybill().getmStrStartTime(), tvodProxy.getplaybill().getmStrEndTime()));
            imageFetcher.loadImage(tvodProxy.mChannel.getChannelLogo().getmStrUrl(), mChannelImage);
        }
    }

    /**
     * Takes the characters from index 8 on and reads the first four as hours and minutes. If those
     * read 0830 for start and 0915 for end, the result is 08:30-09:15; a null side shows 00:00. A
     * string shorter than 12 characters throws StringIndexOutOfBoundsException.
     */
    protected String formatStrDateToShow(String startDate, String endDate){
        String tmpStartDate = (startDate == null)?"0000":startDate.substring(8);
        String tmpEndDate = (endDate == null)?"0000":endDate.substring(8);
        return tmpStartDate.substring(0, 2) + ":" + tmpStartDate.substring(2, 4) + "-"
                + tmpEndDate.substring(0, 2) + ":" + tmpEndDate.substring(2, 4);
    }

    /**
     * Live TV hides every playback control, including the play and pause, step and time-bar
     * controls, leaving only the name, logo and volume.
     */
    private void setTVView(){
        mProgrameNameTV.setVisibility(View.INVISIBLE);
        mProgramStartTime.setVisibility(View.INVISIBLE);
        mProgramEndTime.setVisibility(View.INVISIBLE);
        mPauseButton.setVisibility(View.INVISIBLE);
        mPlayButton.setVisibility(View.INVISIBLE);
        mNextButton.setVisibility(View.INVISIBLE);
        mPrevButton.setVisibility(View.INVISIBLE);
        currentTimeTV.setVisibility(View.INVISIBLE);
        currentTimeMargin.setVisibility(View.INVISIBLE);
        contentProgressSeekBar.setVisibility(View.INVISIBLE);
        setPausePlayButtonState();
    }

    /**
     * Fills the name and logo from the channel returned to mTVHandler.
     */
    private void populateTVView(Channel channel){
        mChannelNameTV.setText(channel.getmStrName());
        setPausePlayButtonState();
        ImageFetcher imageFetcher = ImageCacheUtil.getImageFetcher(mActivity);
        imageFetcher.loadImage(channel.getChannelLogo().getmStrUrl(), mChannelImage);
    }

    /**
     * Play and pause are shown only for Vod. At normal speed pause is shown; at any other index,
     * including paused (index 5) or a trick speed, play is shown.
     */
    private void setPausePlayButtonState(){
        if (contentType != ContentType.Vod){
            mPlayButton.setVisibility(View.INVISIBLE);
            mPauseButton.setVisibility(View.INVISIBLE);
        } else{
            mPlayButton.setVisibility(mCurrentSpeedIndex == SPEED_NORMAL_INDEX ? View.INVISIBLE : View.VISIBLE);
            mPauseButton.setVisibility(mCurrentSpeedIndex == SPEED_NORMAL_INDEX ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Takes seconds. The multiplication is done in int before widening, so values above 2,147,483
     * seconds wrap.
     */
    private CharSequence getDurationString(int time) {
        return getDurationString((long) (time * 1000));
    }

    /**
     * Takes milliseconds. Subtracting Date(0) leaves the value unchanged, so the result is the
     * plain duration split into h:m:s.
     */
    private CharSequence getDurationString(long duration) {

        Date d1 = new Date(0);
        Date d2 = new Date(duration);

        long diff = d2.getTime() - d1.getTime();

        long s = (diff / 1000) % 60;
        long m = (diff / (60 * 1000)) % 60;
        // Hours are not wrapped at 24, so 90,000,000 ms prints as 25:00:00.
        long h = diff / (60 * 60 * 1000);

        return String.format("%02d:%02d:%02d", (int) h, (int) m, (int) s);
    }

    public void setMinimizeListener(MinimizeListener minimizeListener) {
        this.minimizeListener = minimizeListener;
    }

    /**
     * Called from HideView every time the panel is hidden.
     */
    public interface MinimizeListener {
        public void onMinimize();
    }
}
