/*
 * Drives playback of a single VOD title inside the shared media-player activity, including the
 * pre-roll, interstitial, post-roll and pause ads that are placed around it. The proxy held in
 * mediaProxy supplies the content URL, bookmark, series data and play records, and the static
 * VodBuyListUtil.sAdMap supplies the ad placements under the keys preRoll, interstitial, postRoll
 * and pause. Ad URLs arrive in mAdHandler, and mAdType records which kind of ad was last
 * requested. A background thread polls the play position and starts interstitials, while the
 * boolean flags mIsPlayingVodOrTvod, mIsPlayingBeforeAD, mIsPlayingInterstitialAD,
 * mIsPlayingPostAD and mIsPlayingPauseVideoAD say what is playing now. onCompletion, onError and
 * the switch methods decide what plays next from those flags, and endPlay saves the bookmark and
 * moves on to the next episode or closes.
 */
package com.huawei.pad.elife.player.activity;

import android.app.KeyguardManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Cast;
import com.huawei.ott.elife.facade.entity.content.Placement;
import com.huawei.ott.elife.facade.entity.content.PlacementDecision;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.ott.elife.utils.VodPlayerUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.VodBuyListUtil;
import com.huawei.pad.elife.component.DialogForParentsControl;
import com.huawei.pad.elife.player.common.PlayAuthentication;
import com.huawei.pad.elife.player.common.ShowInfoWindow;
import com.huawei.pad.elife.player.common.UrlGenerator;
import com.huawei.pad.elife.player.constants.EnumMediaType;
import com.huawei.pad.elife.player.constants.EnumVodType;
import com.huawei.pad.elife.player.event.UserEvent;
import com.huawei.pad.elife.player.proxy.VodMemProxy;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class Description VOD Player class.
 * 
 */
public class VodPlayerActivity extends MediaPlayerActivity
{

    /**
     * Mediacaller
     */
    VodMemProxy mediaProxy = null;
    
    /**
     * Vod
     */
    private Vod currentVod;
    /**
     * Start position in milliseconds that getBookMark works out. It stays 0 until the first call.
     */
    int bookTime = 0;
    /**
     * When set, getBookMark starts from 0 whatever the bookmark holds, then clears the flag so
     * this happens only once.
     */
    boolean isFromStart = false;
    
    CustomDialog mDialog;
    
    String movieName;
    
    private boolean requestPlay;
    
    String vodUrl;
    
    /**
     * Cast
     */
    Cast cast;
    
    private static final String TAG = VodPlayerActivity.class.getName();
    
    /**
     * Nothing is set up when memMediaInfo is null. Otherwise getVodUrl has to run first because it
     * fills mediaProxy, which showStyle, getBookMark and upLoginRecord all read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        isPlayingTvod = false;
        if (memMediaInfo != null)
        {
            getVodUrl();
            showStyle();
            mBookTime = getBookMark();
            upLoginRecord();
            Logger.d("VodPlayerActivity", "onCreate end");
        }
    }

    /**
     * Sends the start-of-play record with the current audio language. The audio list is read
     * first, and only then is the ISO 639-1 code taken. There is no null check, so mediaProxy must
     * already be set, as it is after getVodUrl or setMemProxy.
     */
    void upLoginRecord()
    {
        getCurrentAudioAndReturnList();
        mediaProxy.upRecord(true, getIso_639_1Code());
    }

    /**
     * Sends the end-of-play record. It does nothing when no proxy has been set, so it can be
     * called from endPlay, back or access-mode paths at any time.
     */
    void upLoginOutRecord()
    {
        if (mediaProxy != null)
        {
            getCurrentAudioAndReturnList();
            mediaProxy.upRecord(false, getIso_639_1Code());
        }
    }
    
    /**
     * When access mode closes the player, only the end-of-play record is sent. No bookmark is
     * written here.
     */
    @Override
    protected void closedDueToAccessMode()
    {
        upLoginOutRecord();
    }

    /**
     * currentVod is assigned only here. The lazy mediaProxy fills in the other methods do not set
     * it, so doPlayAuthentication and doParentControl see the VOD taken at the last call of this
     * method.
     */
    void setMemProxy()
    {
        mediaProxy = (VodMemProxy)memMediaInfo;
        currentVod = mediaProxy.getVodInfo();
    }

    /**
     * Applies the VOD control-bar layout and rebuilds the info window from the proxy's VOD.
     * switchVodPlay and switchToInterstitialAdPlay call it again, so the window is replaced on
     * each switch.
     */
    public void showStyle()
    {
        if(mediaProxy == null){
            mediaProxy = (VodMemProxy)memMediaInfo;
        }
        showVodStyle();
        infoWindow = new ShowInfoWindow(
                this,
                mediaProxy.getVodInfo(),
                mplayerCtrlBar.mInfoLayout);
    }

    /**
     * Loads the content URL into playUrl. This overwrites any ad URL a previous step left there,
     * which is why switchVodPlay calls it to return to the content.
     */
    void getVodUrl()
    {
            if(mediaProxy == null){
                mediaProxy = (VodMemProxy)memMediaInfo;
            }
            playUrl = mediaProxy.getVodUrl();
            mVideoType = 0;
            // Asks the proxy for the bookmark at the same point as the URL. getBookMark and
            // onPrepared later read it through getBookmarkTime.
            mediaProxy.requestBookmark();
            playUrl = UrlGenerator.pretreatUrl(playUrl);
            // If pretreatUrl gives null, an error dialog with a fixed code is shown and playUrl
            // stays null.
            if (null == playUrl)
            {
                String errCodeString = String.valueOf("501201");
                DialogUtil.createErrorCodeDialog(this, errCodeString, OnClickListener).show();
            }
    }

    /**
     * setMemProxy runs before startVideoPlay so that currentVod and the proxy match the media that
     * is about to play. The start record follows the start of playback.
     */
    @Override
    void play()
    {
        setMemProxy();
        startVideoPlay();
        upLoginRecord();

    }

    @Override
    void doPlayAuthentication()
    {
        if(mediaProxy == null){
            mediaProxy = (VodMemProxy)memMediaInfo;
        }
        
        // Authentication runs against currentVod, which only setMemProxy sets, and reports back
        // through baseHandle.
        PlayAuthentication buy = new PlayAuthentication(currentVod,
                this,
                baseHandle);
        buy.execute();
    }

    /**
     * A rating id of null or "0" skips the dialog, and a message goes straight to baseHandle. Any
     * other rating opens the parental-control dialog, and that dialog reports to the same handler.
     */
    @Override
    void doParentControl()
    {
        mSurface.hidePauseImgView();
        if(mediaProxy == null){
            mediaProxy = (VodMemProxy)memMediaInfo;
        }
        String ratingId = currentVod.getmStrRatingid();
        if(ratingId != null && !"0".equals(ratingId))
        {
            String totalNumber = "0";
            // totalNumber is the one-character string "0", so the format is "%01d" and a sitcom
            // number such as "7" comes out as "7" with no padding. The sitcom number must parse as
            // an int.
            String length = "%0"+ totalNumber.length() +"d";
            String childNumStr = String.format(length, Integer.parseInt(currentVod.getmStrSitcomnum()));
            String name = mediaProxy.getVodName();
            // Any dialog already open is dismissed first, so at most one parental-control dialog
            // is kept on screen.
            if(parentControl != null){
                parentControl.dismissDialog();
            }
            parentControl = new DialogForParentsControl(this,
                    baseHandle,
                    ratingId,
                    name,childNumStr);
            parentControl.showControlDialog();
        }
        else
        {
            Message msg = baseHandle.obtainMessage();
            msg.what = 1987587;
            msg.arg1 = 154555;
            baseHandle.sendMessage(msg);
        }

    }
    
    @Override
    public void startBuffering()
    {
        super.startBuffering();
        if(mediaProxy == null){
            mediaProxy = (VodMemProxy)memMediaInfo;
        }
        // The duration is in ms, as are the seek bar's positions.
        contentMaxTime = mHAPlayer.getDuration();
        // The bar's maximum becomes the duration, so a progress value in ms maps straight to a
        // play position. For example, 5,400,000 for a 90-minute film.
        mplayerCtrlBar.seekBarTime.setMax(contentMaxTime);
        mplayerCtrlBar.textEndTime.setText(VodPlayerUtil.parseSec(contentMaxTime));
        
    }
    
    /**
     * After buffering, showBusinessButtons leaves play/pause and the seek bar disabled.
     * onBufferingUpdate enables them again only when buffering reaches 100 % during content.
     */
    @Override
    public void endBuffering()
    {
     
        super.endBuffering();
        showBusinessButtons();
    }
    
    /**
     * Set when the user drags to the very end of a series episode. playADAfterVod then skips the
     * post-roll, and endPlay clears the flag before the next episode.
     */
    private boolean isSeekEnd =false;
    
    @Override
    public void seek(UserEvent event)
    {
        // While the thumb is being dragged, position updates from the player are ignored.
        // Otherwise they would move the thumb back under the finger.
        this.bIgnoreUpdateTimeFromPlayer = true;
            playerState.seek();
        this.timeProgress = Integer.parseInt(event.getSeekPosition());
        int tempTime = this.timeProgress;
        // Nothing is sought until the drag stops. A stop at the end counts as completion, and any
        // other stop seeks to the released position.
        if (event.getTrackStop())
        {
            if (event.isBend())
            {
                Logger.d("seek end ------>>" + event.isBend());
                this.bIgnoreUpdateTimeFromPlayer = false;
                mplayerCtrlBar.textBeginTime.setText(mplayerCtrlBar.textEndTime.getText());
                mplayerCtrlBar.seekBarTime.setProgress(mplayerCtrlBar.seekBarTime.getMax());
                // Series episodes mark isSeekEnd so that skipping to the end goes on without a
                // post-roll. A single film leaves it false, so its post-roll can still play.
                if(mediaProxy.isSeries())
                {
                    isSeekEnd = true;
                }
                else 
                {
                    isSeekEnd = false;
                }
                onCompletion(mHAPlayer);
            }
            else
            {
                // The target is kept in time, which onPrepared and getBookMark use as the fallback
                // start when there is no bookmark.
                time = tempTime;
                seek(time);
                this.bIgnoreUpdateTimeFromPlayer = false;
            }
        }
    }

    @Override
    public void seek(int time)
    {
        Logger.d(TAG, "---seek -> time = " + time);
        super.seek(time);
        
        // Resetting the last interstitial key lets an ad fire again at a second the user has
        // sought back to.
        nowPlayingAdKey = -1;
        mplayerCtrlBar.textBeginTime.setText(VodPlayerUtil.parseSec(time));
    }

    /**
     * Sets the control bar for VOD: title, poster, cast, hidden live-TV widgets and episode touch
     * handling. For credit media it also hides the seek bar.
     */
    public void showVodStyle()
    {
        if( mediaProxy == null)
        {
            mediaProxy = (VodMemProxy)memMediaInfo;
        }
        mplayerCtrlBar.mVodName.setVisibility(View.VISIBLE);
        mplayerCtrlBar.mVodPoster.setVisibility(View.VISIBLE);
        mplayerCtrlBar.mVodName.setText(mediaProxy.getTitle(this));
        mplayerTitle.setMediaTypeImg(0);
        String logo_url = null;
        Vod vod = null;
        if(mediaProxy != null)
        {
            vod = mediaProxy.getVodInfo();
        }
        
        // The poster image is tried first and the still image second. If both are null or empty, a
        // built-in placeholder is used, with a right-to-left variant when the app language is
        // Arabic.
        if(vod!=null&&vod.getmPicture() != null)
        {
            logo_url = vod.getmPicture().getStrPoster();
            if(logo_url == null || logo_url.isEmpty()){
                logo_url = vod.getmPicture().getStrStill();
            }
        }
        
        if(logo_url == null || logo_url.isEmpty())
        {
            if(MyApplication.getContext().isArLanguage()){
                mplayerCtrlBar.mVodPoster.setImageResource(R.drawable.poster_100_100_ar);
            }
            else{
                mplayerCtrlBar.mVodPoster.setImageResource(R.drawable.poster_100_100);
            }
        }
        else
        {
            Logger.d(TAG, "test logo url = " + logo_url);
            showChannelLogo(logo_url,mplayerCtrlBar.mVodPoster);
        }
        
        if(vod != null)
        {
            cast = vod.getmCast();
        }
        
        mplayerCtrlBar.media_logo.setVisibility(View.GONE);
        mplayerCtrlBar.mProgramName.setVisibility(View.GONE);
        mplayerCtrlBar.mButtonDrawer.setVisibility(View.GONE);
        mplayerCtrlBar.textBeginTime.setVisibility(View.GONE);
        mplayerCtrlBar.textEndTime.setVisibility(View.VISIBLE);
        mplayerCtrlBar.mProgramName.setTextSize(18.0f);
        
        // Only series VODs get the episode touch listener on the episode scroll view, layout and
        // grid.
        if (EnumVodType.SERIES_VOD_TYPE == mediaProxy.getVodType())
        {
            mplayerTitle.seriesScrollView.setOnTouchListener(eposideTouchListener);
            mplayerTitle.relativeEpisodeLayout.setOnTouchListener(eposideTouchListener);
            mplayerTitle.gridviewContent.setOnTouchListener(eposideTouchListener);
        }
        
          mplayerCtrlBar.btnPlayPre.setVisibility(View.INVISIBLE);
          mplayerCtrlBar.btnPlayNext.setVisibility(View.INVISIBLE);
        // Credit media is marked with isCreditVod and has no seek bar. onBufferingUpdate also
        // keeps seeking disabled for it.
        if(EnumMediaType.CREDIT_MEDIATYPE == mediaProxy.mediatype)
        {
            isCreditVod = true;
            mplayerCtrlBar.seekBarTime.setVisibility(View.GONE);
        }
    }
    
    /**
     * During content, the prev/pause/next group is shown but play/pause stays disabled until
     * buffering finishes. During an ad, the group is hidden and a notice names the ad kind. A
     * post-roll or pause-video ad shows no notice.
     */
    public void showBusinessButtons(){
    	if(mIsPlayingVodOrTvod){
    		mplayerCtrlBar.text_ad_notice.setVisibility(View.GONE);
    		mplayerCtrlBar.mPrePauseNextBtnLayout.setVisibility(View.VISIBLE);
    		mplayerCtrlBar.setBtnPlayPauseEnable(false);
    	}else{
    		mplayerCtrlBar.mPrePauseNextBtnLayout.setVisibility(View.INVISIBLE);
    		if(mIsPlayingBeforeAD){
    			mplayerCtrlBar.text_ad_notice.setText(R.string.vod_before_ad_notice);
    			mplayerCtrlBar.text_ad_notice.setVisibility(View.VISIBLE);
    		}else if(mIsPlayingInterstitialAD){
    			mplayerCtrlBar.text_ad_notice.setText(R.string.vod_interstitial_ad_notice);
    			mplayerCtrlBar.text_ad_notice.setVisibility(View.VISIBLE);
    			// The interstitial branch also saves the bitrate currently checked in the control
    			// bar to preferences.
    			SharedPreferenceUtil.saveBiterateSharedPreferences(mplayerCtrlBar.barCtrl.currentCheckId);
    		}else{
    			mplayerCtrlBar.text_ad_notice.setVisibility(View.GONE);
    		}
    	}
    	// The seek bar is always disabled here and gets the disabled thumb. onBufferingUpdate
    	// enables it again for content.
    	mplayerCtrlBar.setSeekBarEnable(false);
    	mplayerCtrlBar.seekBarTime.setThumb(getResources().getDrawable(R.drawable.play_bar_point_apad_no));
    }
    
    /**
     * Lets the base buttons come back and enables play/pause, which showBusinessButtons had
     * disabled.
     */
    @Override
    protected void showNormalButtons()
    {
    	super.showNormalButtons();
    	mplayerCtrlBar.setBtnPlayPauseEnable(true);
    }
    
    /**
     * Returns from any ad to the content. All ad flags are cleared, the content URL is reloaded
     * into playUrl and the player is rebuilt. onError and onCompletion call this after pre-roll,
     * interstitial and pause-video ads.
     */
    @Override
    public void switchVodPlay() {
    	mIsPlayingVodOrTvod = true;
    	isPlayingTvod = false;
    	mIsPlayingBeforeAD = false;
    	mIsPlayingInterstitialAD = false;
    	mIsPlayingPostAD = false;
    	mIsPlayingPauseVideoAD = false;
    	
        getVodUrl();
        showStyle();
        bPlayerInit = true;
        isCompletion = false;
        // Hiding and then showing the surface view is how a new player is started. When the screen
        // is off, only a log line is written and no player is created.
        if (checkScreenOn())
        {
          mSurface.msurfaceView.setVisibility(View.GONE);
          mSurface.msurfaceView.setVisibility(View.VISIBLE);
        } else
        {
            Logger.d(TAG, "MediaPlayer->vodplayeractivity->screen is off,did not create player");
        }
        showBusinessButtons();
    }

    /**
     * Starts a neighbouring episode. The start position comes from the proxy's bookmark, given in
     * seconds and turned into ms (for example 95 becomes 95,000). Then the ad steps run again for
     * the new content.
     */
    @Override
    public void switchNextOrPreVodPlay()
    {
       if (mediaProxy != null)
        {
            mBookTime = mediaProxy.getBookmarkTime() * 1000;
        }
        
        Logger.d(TAG, "switchNextOrPreVodPlay -> mBookTime = " + mBookTime);
        
        // Clearing these flags makes the new surface and the pre-roll query count as not yet done
        // for this episode.
        mHasSurfaceCreated = false;
        mHasQueryBeforeAD = false;
        
        // playAdBefore asks for the pause ad once the pre-roll is settled, so the two ad answers
        // do not cross.
        playAdBefore();
        startInterstitialAdTimer();
        
        getVodUrl();
        bPlayerInit = true;
        if (checkScreenOn())
        {
          mSurface.msurfaceView.setVisibility(View.GONE);
          mSurface.msurfaceView.setVisibility(View.VISIBLE);
        } else
        {
            Logger.d(TAG, "MediaPlayer->vodplayeractivity->screen is off,did not create player");
        }
        // The bar is reset to zero because the new episode's duration is not known until
        // startBuffering.
        mPlayerPause = false;

            mplayerCtrlBar.seekBarTime.setProgress(0);
        mplayerCtrlBar.textBeginTime.setText("00:00:00");
    }
    
    /**
     * Created on first use by whichever ad request comes first, and bound to mAdHandler. All ad
     * URL replies therefore arrive in that handler.
     */
    private VodServiceProviderR5 vodServiceProviderR5 = null;
    /**
     * Maps an interstitial start offset in seconds to that ad's content location.
     * startInterstitialAdTimer fills it and the poll thread reads it.
     */
    private HashMap<Long, String> interstitialPmMap = new HashMap<Long, String>();
    /**
     * The second at which the last interstitial was requested, or -1. It keeps the poll thread
     * from asking twice during the same second.
     */
    public long nowPlayingAdKey = -1;
    
    private static final String ADTYPE_POSTER = "poster";
    private static final String ADTYPE_MOVIE = "movie";
    
    // receives the ad play url requested for the current ad type
    private Handler mAdHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // An error reply carries an HTTP code in arg1. A dialog appears only when that
                // code has a known message.
                case -114:
                {
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (errHttpString != null)
                    {
                        DialogUtil.showErrorDialog(VodPlayerActivity.this, errHttpString, String.valueOf(msg.arg1));
                    }
                    break;
                }
                // On success, msg.obj holds the ad URL or null. Its meaning depends on mAdType,
                // which the requester sets just before the call: 1 pre-roll, 2 interstitial, 3
                // post-roll, 4 pause video.
                case 0:
                    Logger.d(TAG, "get ad playurl runback = " + msg.obj + ", mBookTime" + mBookTime);
                    if (mAdType == 1)
                    {
                        // The pre-roll is swapped in only when playback starts from 0. With a
                        // bookmark, or with no URL, the content URL stays in playUrl. Either way,
                        // playback starts and the pause ad is queried next.
                        if (mBookTime == 0 && msg.obj != null)
                        {
                            mIsPlayingVodOrTvod = false;
                            mIsPlayingBeforeAD = true;
                            showBusinessButtons();
                            playUrl = (String) msg.obj;
                        }
                        mHasQueryBeforeAD = true;
                        startVideoPlay();
                        getPauseAdUrl();
                    }
                    else if (mAdType == 2)
                    {
                        // A null interstitial or post-roll URL is ignored, so the content goes on
                        // or stays ended.
                        if (msg.obj != null)
                        {
                            switchToInterstitialAdPlay((String) msg.obj, 2);
                        }
                    }
                    else if (mAdType == 3)
                    {
                        if (msg.obj != null)
                        {
                            switchToInterstitialAdPlay((String) msg.obj, 3);
                        }
                    }
                    else if (mAdType == 4 && msg.obj != null)
                    {
                        // A pause-video URL is only stored here. pause plays it later when the
                        // user pauses.
                        mPauseVideoUrl = (String) msg.obj;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Plays a pre-roll only when starting from 0 and when the first placement of the first preRoll
     * decision is a movie ad with a location. In that case it requests the URL and returns, and
     * mAdHandler starts playback. In every other case the content starts at once.
     */
    @Override
    public void playAdBefore()
    {
        Logger.d(TAG, "playAdBefore -> mBookTime = " + mBookTime);
        
        if (mBookTime == 0)
        {
            Map<String, List<PlacementDecision>> sAdMap = VodBuyListUtil.sAdMap;
            if (sAdMap != null)
            {
                if (sAdMap.containsKey("preRoll"))
                {
                    List<PlacementDecision> pdList = sAdMap.get("preRoll");
                    // Only the first decision and its first placement are used. Any other preRoll
                    // entries are ignored.
                    PlacementDecision pd = pdList.get(0);
                    List<Placement> placementList = pd.getPlacementList();
                    if (placementList != null && placementList.size() > 0)
                    {
                        Placement p = placementList.get(0);
                        if (p != null && p.getCore_ContentLocation() != null)
                        {
                            if(ADTYPE_MOVIE.equals(p.getCore_AdType()))
                            {
                                if(vodServiceProviderR5 == null)
                                {
                                    vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(mAdHandler);
                                }
                                
                                mAdType = 1;
                                vodServiceProviderR5.getAdPlayUrl(p.getCore_ContentLocation());
                                return;
                            }
                        }
                    }
                }
            }
        }
        // no pre-roll ad, play the content directly
        mHasQueryBeforeAD = true;
        startVideoPlay();
        getPauseAdUrl();
        
    }
    
    /**
     * Requests a post-roll movie ad when one is placed and the end was not reached by seeking in a
     * series. mAdHandler then switches to it. Otherwise, or after the post-roll, endPlay runs.
     */
    @Override
    public void playADAfterVod()
    {
        Map<String, List<PlacementDecision>> sAdMap = VodBuyListUtil.sAdMap;
        if (sAdMap != null)
        {
            if (sAdMap.containsKey("postRoll") && !isSeekEnd )
            {
                List<PlacementDecision> pdList = sAdMap.get("postRoll");
                PlacementDecision pd = pdList.get(0);
                List<Placement> placementList = pd.getPlacementList();
                if (placementList != null && placementList.size() > 0)
                {
                    Placement p = placementList.get(0);
                    if (p != null && p.getCore_ContentLocation() != null)
                    {
                    	if (ADTYPE_MOVIE.equals(p.getCore_AdType()))
                    	{
                    		if (vodServiceProviderR5 == null)
                            {
                                vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(mAdHandler);
                            }
                            
                            mAdType = 3;
                            vodServiceProviderR5.getAdPlayUrl(p.getCore_ContentLocation());
                            return;
                    	}
                    }
                }
            }
        }
        endPlay();
    }
    
    /**
     * Rebuilds the interstitial schedule from every placement of every interstitial decision that
     * has a location and a duration. Keys come from the decision's start time. For example,
     * "00:12:34" becomes key 754. Two placements at the same second leave only the later one.
     */
    @Override
    public void startInterstitialAdTimer()
    {
        Logger.d(TAG, "startInterstitialAdTimer start...");
        interstitialPmMap.clear();
        nowPlayingAdKey = -1;
        Map<String, List<PlacementDecision>> sAdMap = VodBuyListUtil.sAdMap;
        if (sAdMap != null)
        {
            if (sAdMap.containsKey("interstitial"))
            {
                Logger.d(TAG, "startInterstitialAdTimer containsKey INTERSTITIAL");
                List<PlacementDecision> pdList = sAdMap.get("interstitial");
                int pd_list_size = pdList.size();
                Logger.d(TAG, "startInterstitialAdTimer -> pd_list_size = " + pd_list_size);
                for(int j = 0; j < pd_list_size; j++){
                	PlacementDecision pd = pdList.get(j);
                    List<Placement> placementList = pd.getPlacementList();
                    if (placementList != null && placementList.size() > 0)
                    {
                    	int count = placementList.size();
                        for(int i = 0; i < count; i++){
                        	Placement p = placementList.get(i);
                            if (p != null && p.getCore_ContentLocation() != null && p.getCore_Duration() != null)
                            {
                            	interstitialPmMap.put(formatTimeToLong(pd.getEffectiveStartDateTime()), p.getCore_ContentLocation());

                            }
                        }
                    }
                }
            }
        }
        // The thread is started only when at least one timed placement was collected, and only
        // once; on a later episode the running thread polls the map filled here.
        if (interstitialPmMap.size() > 0 && interstitialThread.getState() == Thread.State.NEW)
        {
            interstitialThread.start();
        }
    }
    
    // converts "HH:mm:ss" to seconds
    private long formatTimeToLong(String time){
    	Logger.d(TAG, "formatTimeToLong -> time = " + time);
    	// Fixed offsets assume exactly "HH:mm:ss". A string shorter than 8 characters, or one with
    	// non-digits in these places, throws. "01:02:03" gives 3600 + 120 + 3 = 3723.
    	long sec = Long.parseLong(time.substring(6, 8));
    	long min = Long.parseLong(time.substring(3, 5));
    	long hour = Long.parseLong(time.substring(0, 2));
    	
    	return hour * 60 * 60 + min * 60 + sec * 1;
    }
    
    /**
     * Runs until onDestroy interrupts it and checks the play position once a second. A position
     * of 754 123 ms becomes second 754 and is looked up as a Long key. Nothing is checked while an
     * ad plays, because mIsPlayingVodOrTvod is false then.
     */
    public Thread interstitialThread = new Thread(){
        public void run(){
            while(true){
            	if (mHAPlayer != null && mIsPlayingVodOrTvod)
    			{
            		// Positions are in ms, and integer division drops the fraction, so the check
            		// matches any position inside the listed second.
            		long curTime = mHAPlayer.getCurrentPosition() / 1000;
            		Logger.d(TAG, "curTime = " + curTime);
            		if(interstitialPmMap.containsKey(curTime) && nowPlayingAdKey != curTime)
            		{
            		    Logger.d(TAG, "start interstitial ad");
            		    if(vodServiceProviderR5 == null)
                        {
                            vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(mAdHandler);
                        }
            		    
            		    mAdType = 2;
            		    Logger.d(TAG, "start interstitial ad -> ContentLocation : " + interstitialPmMap.get(curTime));
                        vodServiceProviderR5.getAdPlayUrl(interstitialPmMap.get(curTime));
                        // Recording the key before the reply arrives stops the next tick in the
                        // same second from sending a second request.
                        nowPlayingAdKey = curTime;
            		}
            		
    			}
            	// An interrupt during sleep ends the thread. An interrupt that arrives between
            	// sleeps is kept as the thread's flag and makes the next sleep throw at once, so
            	// the loop still ends.
            	try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    return;
                }
            }
        }
    };
    
    private final static int SWITCH_TO_INTERSTITAL_AD = 1;
    
    /**
     * Plays an ad URL in place of the content by rebuilding the player. adtype follows mAdType: 2
     * interstitial, 3 post-roll, 4 pause video. When the screen is off, no flag changes and no
     * player is created.
     */
    public void switchToInterstitialAdPlay(String adPlayUrl, int adtype){
        playUrl = adPlayUrl;
        showStyle();
        bPlayerInit = true;
        isCompletion = false;
        if (checkScreenOn())
        {
          if(adtype == 2){
        	  // Interstitial and pause-video ads record the content position in mBookTime. While
        	  // the ad plays, addRemoveBookmark saves that value instead of the bar position.
        	  mBookTime = mHAPlayer.getCurrentPosition();
        	  Logger.d(TAG, "switchToInterstitialAdPlay -> mBookTime = " + mBookTime);
        	  mIsPlayingInterstitialAD = true;
          }else if(adtype == 3){
        	  Logger.d(TAG, "switchToInterstitialAdPlay -> playing post ad.");
        	  mIsPlayingPostAD = true;
          }else if(adtype == 4){
        	  mBookTime = mHAPlayer.getCurrentPosition();
              Logger.d(TAG, "switchToInterstitialAdPlay -> mBookTime = " + mBookTime);
              mIsPlayingPauseVideoAD = true;
          }
          // Clearing this flag stops the interstitial poll and tells onCompletion and onError that
          // an ad is playing.
          mIsPlayingVodOrTvod = false;
            mSurface.msurfaceView.setVisibility(View.GONE);
            mSurface.msurfaceView.setVisibility(View.VISIBLE);
        } else
        {
            Logger.d(TAG, "MediaPlayer->vodplayeractivity->screen is off,did not create player");
        }
        showBusinessButtons();
    }
    
    public void switchToVideoPlay(){
    }
    
    /**
     * Prepares the pause ad from the first pause placement. A poster becomes an image URL under
     * the EPG address. A movie is requested through mAdHandler with type 4 and is played by pause
     * later.
     */
    @Override
    public void getPauseAdUrl(){
    	Map<String, List<PlacementDecision>> sAdMap = VodBuyListUtil.sAdMap;
        if (sAdMap != null)
        {
            if (sAdMap.containsKey("pause"))
            {
                List<PlacementDecision> pdList = sAdMap.get("pause");
                PlacementDecision pd = pdList.get(0);
                List<Placement> placementList = pd.getPlacementList();
                
                if (placementList != null && placementList.size() > 0)
                {
                    Placement p = placementList.get(0);
                    if (p != null && p.getCore_ContentLocation() != null)
                    {
                    	if(ADTYPE_POSTER.equals(p.getCore_AdType()))
                    	{
	            	  		String epgUrl = MyApplication.getContext().getEpgUrl();
				  			String middleStr = "/EPG/jsp/";
				  			mPauseImgUrl = p.getCore_ContentLocation();
				  			
							// When the location contains "../../", its first six characters are
							// dropped. "../../ad/p.jpg" becomes "ad/p.jpg" and then epgUrl +
							// "/EPG/jsp/ad/p.jpg".
							if(mPauseImgUrl.indexOf("../../") != -1){
								mPauseImgUrl = mPauseImgUrl.substring(6,mPauseImgUrl.length());
							}
	
							mPauseImgUrl = epgUrl + middleStr + mPauseImgUrl;
							Logger.d(TAG, "getPauseAdUrl -> mPauseImgUrl = " +  mPauseImgUrl);
							
							// The image is loaded only when the control bar and its pause image
							// view exist. mPauseImgUrl is set in either case.
							if(mplayerCtrlBar != null && mplayerCtrlBar.midPauseImg != null){
								showPauseImage(mPauseImgUrl, mplayerCtrlBar.midPauseImg);
							}
                    	}else if(ADTYPE_MOVIE.equals(p.getCore_AdType())){
                    		if(vodServiceProviderR5 == null)
                            {
                                vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(mAdHandler);
                            }
                            
                            mAdType = 4;
                            vodServiceProviderR5.getAdPlayUrl(p.getCore_ContentLocation());
                    	}
                    }
                }
            }
        }
    }
    
    /**
     * A failing pre-roll, interstitial or pause-video ad falls back to the content and returns
     * false. Errors in the content or the post-roll go to the base handling.
     */
    @Override
    public boolean onError(final DmpPlayer mp, int what, final int extra, Object extraObj)
    {
    	boolean isExitOnError;
    	
    	if(mIsPlayingBeforeAD 
        		|| mIsPlayingInterstitialAD || mIsPlayingPauseVideoAD){
    		switchVodPlay();
    		isExitOnError = false;
        }else{
        	isExitOnError =  super.onError(mp, what, extra, extraObj);
        }
    	
    	return isExitOnError;
    }
    
    /**
     * Chooses the next step by what just finished. Most ads return to the content. Finished
     * content plays the post-roll unless the player is paused, in which case pause plays it on
     * resume. Anything else, including a post-roll, ends playback.
     */
    @Override
    public void onCompletion(DmpPlayer mp)
    {
        if(mIsPlayingBeforeAD){
        	switchVodPlay();
        }else if(mIsPlayingInterstitialAD){
        	switchVodPlay();
        }else if(mIsPlayingVodOrTvod){
        	isCompletion = true;
        	if(!mPlayerPause){
        		playADAfterVod();    
        	}
        }else if(mIsPlayingPauseVideoAD){
        	switchVodPlay();
        	
        	// After returning from a pause-video ad, message 102 is sent to handler one second
        	// later.
        	handler.sendEmptyMessageDelayed(102, 1000);
        }else {
        	endPlay();
        }
    }
    
    /**
     * Ends playback by media type. Credit media updates statistics, unless closed by back, and
     * finishes. Clips finish after the end record. Other media save the bookmark, then either go
     * on to the next episode or end and, for a film, show related titles and finish.
     */
    @Override
    public void endPlay()
    {
        if(mediaProxy == null){
            mediaProxy = (VodMemProxy)memMediaInfo;
        }
        if(EnumMediaType.CREDIT_MEDIATYPE == mediaProxy.mediatype){
            if(!isBackPress)
            {
                mediaProxy.updateStatContent();
            }
            finish();
        }else{
            Logger.d(TAG,"EnumMediaType.CREDIT_MEDIATYPE---->>"+mediaProxy.mediatype);
            upLoginOutRecord();
            if(EnumMediaType.CLIPS_MEDIATYPE == mediaProxy.mediatype){
                finish();
            }else{
                // onBackPressed has already saved the bookmark and set isBackPress, so it is not
                // written twice.
                if (!isBackPress)
                {
                    addRemoveBookmark();
                }

                Logger.d(TAG, "next judge start ");
                // 判断是否最后一集,进行是否下一集操作
                if (mediaProxy.isSeriesEnd())
                {
                    // When isSeriesEnd returns true, the completion flags are cleared and the next
                    // episode starts.
                    Logger.d(TAG, "" + mediaProxy.isSeriesEnd());
                    isCompletion = false;
                    isSeekEnd = false;
                    // 非最后一集，直接播放下一集
                    nextPlay();
                }
                else
                {
                    isCompletion = true;
                    
                    // The base end runs first, then a film shows its recommendations and the
                    // activity closes. A series at this point stays open after the base end.
                    super.endPlay();
                    
                    // A film that has played out gives way to its related titles.
                    if (EnumMediaType.VOD_MEDIATYPE == mediaProxy.mediatype)
                    {
                        playerCtrl.showRecommendMovies (mediaProxy.getVodId());
                    }
                   if (EnumMediaType.VOD_MEDIATYPE == mediaProxy.mediatype)
                   {
                       finish();
                   }
                }
            }
        }
    }

    @Override
    public void nextPlay()
    {
        // Clearing the static ad map means the next episode gets no ads unless the map is filled
        // again. The pause image from this episode is also hidden.
        VodBuyListUtil.sAdMap = null;
        mplayerCtrlBar.midPauseImg.setVisibility(View.GONE);
        
        mIsPlayingVodOrTvod = true;
        isPlayingTvod = false;
        mIsPlayingBeforeAD = false;
        mIsPlayingInterstitialAD = false;
        mIsPlayingPostAD = false;
        isPreOrNextChange = true;
        // Message -998 to baseHandle is what actually loads the next item.
        baseHandle.sendEmptyMessage(-998);
    }

    /**
     * Toggles the info layout. While it is shown, the controls are set never to hide.
     */
    @Override
    public void showInfo()
    {
        if (android.view.View.GONE == mplayerCtrlBar.mInfoLayout.getVisibility())
        {
            mplayerCtrlBar.mInfoLayout.setVisibility(android.view.View.VISIBLE);
            playerCtrl.setNeverhide(true);
        }
        else
        {
            mplayerCtrlBar.mInfoLayout.setVisibility(android.view.View.GONE);
            playerCtrl.setNeverhide(false);
        }

    }

    /**
     * Only puts the UI into a loading state: controls shown, buffer icon on, pause image hidden
     * and the bar disabled. No request is sent.
     */
    public void requestPlaySeries()
    {
        // 播放下一集
        showPlayerCtrl();
        mSurface.showBufferIcon();
        mSurface.hidePauseImgView();
        mplayerCtrlBar.disableForLoad();
        mplayerCtrlBar.disable();
        
    }
    
    /**
     * Same loading state as requestPlaySeries, plus the player-state buffer step. It also asks the
     * proxy for the next series item and refreshes the layout from the proxy.
     */
    @Override
    public void requestPlayer()
    {
        // 播放下一集
        Logger.d(TAG, "next series start");
        playerState.buffer();
        mSurface.showBufferIcon();
        mSurface.hidePauseImgView();
        mplayerCtrlBar.disableForLoad();
        mplayerCtrlBar.disable();
        mediaProxy.requestNextSeries();
        showStyle();
    }

    // 当显示视频信息布局的时候，显示播放控制条
    public void showPlayerCtrl()
    {
        super.showPlayerCtrl();
        
        // The base class shows the control bar, and the button drawer is then hidden again because
        // VOD does not use it.
        mplayerCtrlBar.mButtonDrawer.setVisibility(View.GONE);
    }

    // 当隐藏视频信息布局的时候，隐藏播放控制条
    public void hidePlayerCtrl()
    {
        super.hidePlayerCtrl();
    }

    // 当隐藏视频信息布局的时候，不隐藏播放控制条
    public void hidePlayerCtrlExceptPanel()
    {
        super.hidePlayerCtrlExceptPanel();
    }
    
    /**
     * Pauses the player and notes the pause, so onResume knows this is a return and not the first
     * start.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if(mHAPlayer!=null)
            mHAPlayer.pause();
        hasPauseActivity = true;
    }

    /**
     * On a return from pause, playback restarts only when the keyguard is not restricting input
     * and the app still allows session-timeout sends. If the surface was destroyed, showing it
     * again rebuilds playback and the controls are enabled. Otherwise the existing player is
     * started.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
       if(!hasPauseActivity)
       {
           hasPauseActivity = false;
       }
       else
       {
           KeyguardManager km= (KeyguardManager)this.getSystemService(KEYGUARD_SERVICE); 
           boolean locked = km.inKeyguardRestrictedInputMode();
           Logger.d(TAG, "MediaPlayer->VodPlayer->onResume->" + locked);
           if(!locked)
           {
               if(!MyApplication.getContext().isCanSendSessionTimeout()){
                   Logger.d(TAG, "MediaPlayer->VodPlayer->onResume->has session time out,do not resume player");
               }
               else{
                   if(hasDestorySurface)
                   {
                       mSurface.msurfaceView.setVisibility(View.VISIBLE);
                       mplayerCtrlBar.setSeekBarEnable(true);
                       mplayerCtrlBar.enableForLoad();
                   }
                   else
                   {
                       if(mHAPlayer != null)
                           mHAPlayer.start();
                   }
               }
           }
       }
    }
    
    @Override
    protected void onRestart()
    {

        super.onRestart();
        if (mediaProxy != null && mediaProxy.getVodInfo() != null)
        {
            // On restart, content detail for the current VOD id is requested again. The provider
            // is created with a null handler.
            TvServiceProviderR5 tvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(null);
            ContentDetailModel contentDetailModel = new ContentDetailModel();
            contentDetailModel.setVodID(mediaProxy.getVodInfo().getmStrId());
            tvServiceProvider.getContentDetail(contentDetailModel);
        }
    }
   
    /**
     * The bookmark is saved unless back was pressed, because onBackPressed already saved it. It
     * happens before super.onStop, then the control bar is disabled.
     */
    @Override
    protected void onStop()
    {
        if(!isBackPress)
        {
            addRemoveBookmark();
        }
        super.onStop();
        mplayerCtrlBar.disable();
        mplayerCtrlBar.disableForLoad();
    }
    
    @Override
    protected void onDestroy()
    {
        // The interrupt ends the poll thread, which stops it reading the player after teardown.
        // The static ad map is cleared so that a later player does not reuse these ads.
        interstitialThread.interrupt();
        super.onDestroy();
        VodBuyListUtil.sAdMap = null;
    }
    
    @Override
    public void back()
    {
        super.back();

    }

    /**
     * Order matters here. The end record and the bookmark are written before isBackPress is set,
     * and the flag then stops onStop and endPlay from writing the bookmark again.
     */
    @Override
    public void onBackPressed()
    {
        // 退出播放
        upLoginOutRecord();
        // 同时对书签进行加减操作
        addRemoveBookmark();
        isBackPress = true;
        super.onBackPressed();
    }

    // 对书签进行加减操作
    void addRemoveBookmark()
    {
        // Nothing is written until a duration is known, and clips are never bookmarked. The
        // position comes from the bar during content and is the full duration during a post-roll.
        // During other ads it is the position saved in mBookTime.
        if(contentMaxTime != 0)
        {
            if(mediaProxy.vodtype != EnumVodType.CLIPS_VOD_TYPE)
            {
            	int progressTime = 0;
            	if(mIsPlayingVodOrTvod){
            		progressTime = mplayerCtrlBar.seekBarTime.getProgress();
            	}else if(mIsPlayingPostAD){
            		progressTime = contentMaxTime;
            	}else{
            		progressTime = mBookTime;
            	}
            	
                Logger.d(TAG, "current time" + progressTime + " current contentMaxTime" + contentMaxTime);
                // During an interstitial or pause ad, the saved position is stored as it is, in
                // seconds.
                if(!mIsPlayingVodOrTvod && !mIsPlayingPostAD)
                {
                    mediaProxy.addBookmark(progressTime/1000);
                }
                else  if (progressTime < contentMaxTime - 2000)
                {
                    // During content or the post-roll, a bookmark is kept only when more than 2 s
                    // remain. With 3,600,000 ms total, 1,200,000 stores 1200, and 3,598,500
                    // removes it. A post-roll uses the full duration and so always removes it.
                    Logger.d(TAG,
                            "current addBookmark1" + (progressTime > 30 * 1000) + " : "
                                    + "current addBookmark2" + (contentMaxTime - 30 * 1000));
                    mediaProxy.addBookmark(progressTime/1000);
                }
                
                else if (contentMaxTime-2000 <= progressTime)
                {
                    // 剩余两秒移除书签
                    mediaProxy.removeBookmark();
                }
            }
        }
    }
    
    
    /**
     * When no start position is set, it is taken from the bookmark in ms, or from time when the
     * bookmark is 0. The duration is read before the base prepare step, so contentMaxTime is ready
     * for bookmark handling.
     */
    @Override
    public void onPrepared(DmpPlayer mp)
    {
        if(mBookTime == 0)
        {
            mBookTime = mediaProxy.getBookmarkTime() * 1000 == 0 ? time : mediaProxy.getBookmarkTime() * 1000;
        }
        if(mHAPlayer != null)
        {  
            contentMaxTime = mHAPlayer.getDuration();  
        }
        super.onPrepared(mp);
    }
    
    /**
     * Works out the start position in ms. A replay starts at 0 and clears the replay flag. The
     * first call uses the bookmark × 1000, or time if there is none, and later calls use time.
     * isFromStart overrides all of this with 0.
     */
    private int getBookMark()
    {
        if (playerCtrl.replay)
        {
            playerCtrl.replay = false;
            bookTime = 0;
        }
        else
        {
            if (bookTime == 0)
            {
                bookTime = mediaProxy.getBookmarkTime() * 1000 == 0 ? time : mediaProxy.getBookmarkTime() * 1000;
            }
            else
            {
                bookTime = time;
            }
        }
        if (isFromStart)
        {
            isFromStart = false;
            bookTime = 0;
        }
        return bookTime;
    }
    
    /**
     * Full buffering during content enables play/pause with an icon that matches the paused state.
     * It enables the seek bar too, except for credit media.
     */
    @Override
    public void onBufferingUpdate(DmpPlayer mp, int percent)
    {
        super.onBufferingUpdate(mp,percent);
        if(percent >= 100 && mediaProxy != null && mIsPlayingVodOrTvod)
        {
            if(mPlayerPause)
                mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.btn_play_bg);
            else
                mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.btn_pause_bg);
            mplayerCtrlBar.setBtnPlayPauseEnable(true);
            if(EnumMediaType.CREDIT_MEDIATYPE == mediaProxy.mediatype)
            {
                mplayerCtrlBar.setSeekBarEnable(false);
            }
            else
            {
                mplayerCtrlBar.setSeekBarEnable(true);
            }
        }
    }
    
    /**
     * Runs after the base toggles the pause. A user pause with a stored pause-video URL plays that
     * ad once, then clears mUserPause. Otherwise the pause image is shown, and it is not clickable
     * when there is no image URL.
     */
    @Override
    public void pause(UserEvent event)
    {
    	super.pause(event);
        if(mPlayerPause)
        {
        	Logger.d(TAG, "pause -> mPauseImgUrl = " + mPauseImgUrl);
        	if(mPauseVideoUrl != null && mUserPause){
        		mUserPause = false;
        		switchToInterstitialAdPlay(mPauseVideoUrl, 4);
        	}else{
        		mplayerCtrlBar.midPauseImg.setVisibility(View.VISIBLE);
        		
        		if(mPauseImgUrl == null || mPauseImgUrl.isEmpty()){
        			mplayerCtrlBar.midPauseImg.setClickable(false);
        		}
        	}
        }
        else
        {
            // On resume, the pause image is hidden. If the content completed while paused, the
            // skipped post-roll step runs now.
            mplayerCtrlBar.midPauseImg.setVisibility(View.GONE);
            
            if(isCompletion && mIsPlayingVodOrTvod)
            {
                playADAfterVod();
            }
        }
    }
    
    /**
     * A language switch sends a fresh start record, so the reported audio language follows the new
     * choice.
     */
    @Override
    protected void onLanguageSwitch()
    {
        upLoginRecord();
    }
}
