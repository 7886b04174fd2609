/*
 * Plays the main stream described by an NPvrMemProxy on top of MediaPlayerActivity, and surrounds
 * it with pre-roll, interstitial, post-roll and pause ads. onCreate casts memMediaInfo to the
 * proxy, builds the play URL and start position, and for a live recording takes the length from
 * the scheduled start and end times. Ad decisions are read from the static TvAuthUtil.sAdMap, and
 * every ad URL is requested through one lazily created provider whose answers reach mAdHandler,
 * which tells them apart by mAdType. The flags mIsPlayingVodOrTvod, mIsPlayingBeforeAD,
 * mIsPlayingInterstitialAD, mIsPlayingPostAD and mIsPlayingPauseVideoAD record what is on screen,
 * and they decide what onCompletion, onError, showBusinessButtons and addRemoveBookmark do.
 * switchVodPlay returns from an ad to the main stream, and endPlay saves the bookmark and closes.
 */
package com.huawei.pad.elife.player.activity;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.Placement;
import com.huawei.ott.elife.facade.entity.content.PlacementDecision;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.VodPlayerUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.component.DialogForParentsControl;
import com.huawei.pad.elife.custom.Panel;
import com.huawei.pad.elife.player.common.ShowInfoWindow;
import com.huawei.pad.elife.player.common.UrlGenerator;
import com.huawei.pad.elife.player.event.UserEvent;
import com.huawei.pad.elife.player.proxy.NPvrMemProxy;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.playerinterface.DmpPlayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also listens for panel and drawer events, but only onScrollStarted acts, by hiding the player
 * controls.
 */
public class NPvrPlayerActivity extends MediaPlayerActivity implements Panel.OnPanelListener, Panel.OnDrawerScrollListener
{
    private static final String TAG = NPvrPlayerActivity.class.getName();

    /**
     * The same object as memMediaInfo, cast in onCreate; it stays null when memMediaInfo is null,
     * and then none of the proxy setup runs.
     */
    NPvrMemProxy mediaProxy = null;

    String channelName;

    int tvodChildIndex;

    String tvodUrl;

    private boolean nextPlay;

    private boolean prePlay;
    
    /**
     * The channel of the current item, taken from the proxy by updateSeekbar or onBufferingUpdate;
     * doParentControl and fetchChannelLogo read it.
     */
    private Channel channelItem;
    
    /**
     * Set when the seek bar is dropped at its end; playADAfterVod then skips the post-roll and
     * goes straight to endPlay.
     */
    private boolean isSeekEnd = false;

    /**
     * Parses the proxy's fourteen-digit start and end strings; onCreate subtracts the two parsed
     * values to get the length in milliseconds.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    
    //vod
    private VodServiceProviderR5 vodServiceProviderR5 = null;
    
    private static final int SWITCH_TO_INTERSTITAL_AD = 1;
    
    //interstitial
    private HashMap<Long, String> interstitialPmMap = new HashMap<Long, String>();
    
    //暂存当前正在播放的广告id
    public long nowPlayingAdKey = -1;
    
    /**
     * Compared with a placement's ad type: a movie ad is fetched as a play URL, and a poster
     * (pause ads only) is shown as an image.
     */
    private static final String ADTYPE_MOVIE = "movie";
    private static final String ADTYPE_POSTER = "poster";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// The flag is read before super.onCreate, so the base setup already sees the value from
    	// the intent; without the extra it keeps its field value.
    	Bundle bundle = getIntent().getExtras();
    	if(bundle != null && bundle.containsKey("isLiveRecording"))
    	{
    		isLiveRecording = bundle.getBoolean("isLiveRecording");
    	}
    	
        super.onCreate(savedInstanceState);
        isPlayingTvod = false;
        if (memMediaInfo != null)
        {
            mediaProxy = (NPvrMemProxy) memMediaInfo;
            showStyle();

            // Reports the start of viewing to the proxy; endPlay and onBackPressed report the end
            // through upLoginOutRecord.
            upLoginRecord();

            getTvodUrl();
            // The start position in milliseconds; playAdBefore requests a pre-roll only when it is
            // 0.
            mBookTime = getBookMark();
            Logger.d(TAG, "onCreate -> mBookTime = " + mBookTime);
            showBusinessButtons();
            // For a live recording on a channel whose istvod value is not 1, the stream length is
            // the scheduled span. For example, start 200000 and end 213000 on the same day give
            // 5,400,000 ms, which is used as both contentMaxTime and miDuration.
            if(isLiveRecording)
        	{
        		try {
        			if(mediaProxy.getChannel().getmIntIstvod() != 1)
					{
						contentMaxTime = (int)(sdf.parse(mediaProxy.getEndTime()).getTime()-sdf.parse(mediaProxy.getStartTime()).getTime());
						miDuration = contentMaxTime;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if(mplayerCtrlBar != null)
				{
					mplayerCtrlBar.mProgramTime.setVisibility(View.GONE);
				}
        	}
        }

    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // A pause from the activity pauses the player, and hasPauseActivity tells onResume to try
        // resuming.
        if(mHAPlayer!=null){
	        if(isLiveRecording)
	        {
	        	mHAPlayer.pause();
	        }
	        else{

	        	mHAPlayer.pause();}}
        hasPauseActivity = true;

    }
    
    @Override
    protected void onDestroy() 
    {
    	// The interrupt ends the interstitial poll loop through its InterruptedException return.
    	// sAdMap is set to null afterwards, so any later reader of the static map finds no ad
    	// decisions.
    	if(interstitialThread != null) {
    		interstitialThread.interrupt();
    	}
    	super.onDestroy();
    	
    	TvAuthUtil.sAdMap = null;
    }

    @Override
    protected void onResume()
    {

        super.onResume();

        // Only a resume that follows onPause acts. When the keyguard is not up and the session has
        // not timed out, it either shows the surface again, if the surface was destroyed, or
        // restarts the existing player.
        if (!hasPauseActivity)
        {
            hasPauseActivity = false;
        }

        // 当手机解锁回来的时候继续播放
        else
        {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            boolean locked = km.inKeyguardRestrictedInputMode();
            Logger.d("MediaPlayer->VodPlayer->onResume->" + locked);
            if (!locked)
            {
                if (!MyApplication.getContext().isCanSendSessionTimeout())
                {
                    Logger.d(TAG, "MediaPlayer->VodPlayer->onResume->has session time out,do not resume player");
                }
                else
                {
                    if (hasDestorySurface)
                    {
                        mSurface.msurfaceView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        if (mHAPlayer != null)
                        {
                            mHAPlayer.start();
                        }
                    }
                }
            }
        }

    }

    void upLoginRecord()
    {
        mediaProxy.upRecord(true);
    }

    void upLoginOutRecord()
    {
        mediaProxy.upRecord(false);
    }

    /**
     * Run again on each switch between an ad and the main stream, so the info window is rebuilt
     * from the proxy's pvr task; previous and next stay hidden.
     */
    public void showStyle()
    {
        showNpvrStyle();
        mplayerCtrlBar.btnPlayNext.setVisibility(View.INVISIBLE);
        mplayerCtrlBar.btnPlayPre.setVisibility(View.INVISIBLE);
        infoWindow = new ShowInfoWindow(this, mediaProxy.getPvrTask(), mplayerCtrlBar.mInfoLayout);
    }

    void AutherPlay()
    {

        getTvodUrl();
        startVideoPlay();
        showBusinessButtons();
    }

    /**
     * The URL comes from the proxy's NPvr URL after UrlGenerator pretreatment. Ad switches
     * overwrite playUrl, so switchVodPlay and switchNextOrPreVodPlay call this to restore it.
     */
    private void getTvodUrl()
    {
        mVideoType = 0;
        playUrl = mediaProxy.getNPvrUrl();
        playUrl = UrlGenerator.pretreatUrl(playUrl);
        Logger.d(TAG, "getTvodUrl -> playUrl = " + playUrl);
    }

    @Override
    void doParentControl()
    {
        // Acts only after a mini EPG change, using channelItem's rating id and name for the
        // parental dialog.
        if (isMiniEpgChange)
        {
            String ratingId = String.valueOf(channelItem.getIntRatingid());

            parentControl = new DialogForParentsControl(this, baseHandle, ratingId, channelItem.getmStrName());
            parentControl.showTvControlDialog();
        }
    }

    /**
     * Scans the proxy's lock list for a content id equal to channelid; a null list counts as not
     * locked.
     */
    boolean isLock(String channelid)
    {

        ArrayList<Content> mLockList = mediaProxy.getLockList();

        boolean isChannelLocked = false;
        if (mLockList != null)
        {
            for (Content content : mLockList)
            {
                if (content.getmStrId().equals(channelid))
                {
                	isChannelLocked = true;
                }
            }
            return isChannelLocked;
        }
        else
        {
            return isChannelLocked;
        }
    }

    /**
     * Left empty, so this activity adds no play authentication of its own.
     */
    @Override
    void doPlayAuthentication()
    {
    }
    

    /**
     * For live recordings, after the base update, the record icons are hidden. For a channel that
     * is not tvod, the seek bar and times are swapped for the recording-now label. Once
     * currentTime reaches miDuration, the scheduled length from onCreate, the activity finishes.
     */
    @Override
    protected void updateSeekbar() {
    	super.updateSeekbar();
    	if(isLiveRecording && mplayerCtrlBar != null)
    	{
    		mplayerCtrlBar.imgRecord.setVisibility(View.GONE);
            mplayerCtrlBar.imgRecording.setVisibility(View.GONE);
    		if(channelItem == null)
    		{
    			channelItem = mediaProxy.getChannel();
    					
    		}
    		if(channelItem != null && channelItem.getmIntIstvod() != 1)
    		{
    			mplayerCtrlBar.seekBarTime.setVisibility(View.GONE);
    			mplayerCtrlBar.mLivePointer.setVisibility(View.GONE);
    			mplayerCtrlBar.mProgramTime.setVisibility(View.GONE);
    			mplayerCtrlBar.textEndTime.setVisibility(View.INVISIBLE);
    			mplayerCtrlBar.textRecordingNow.setVisibility(View.VISIBLE);
    		}
    		if(currentTime >= miDuration)
	    	{
	    		finish();
	    	}
    	}
    }
    

    @Override
    public void seek(UserEvent event)
    {

        // While this flag is set, startPlay skips player time updates, so the bar follows the drag
        // and not the player.
        bIgnoreUpdateTimeFromPlayer = true;
        playerState.seek();
        // The seek position must be numeric text; any other value throws NumberFormatException.
        timeProgress = Integer.parseInt(event.getSeekPosition());

        int tempTime = timeProgress;
        if (event.getTrackStop())
        {
            // Dropped at the very end: isSeekEnd is set before onCompletion. When the main stream
            // is playing, onCompletion calls playADAfterVod, which then skips the post-roll and
            // calls endPlay.
            if (event.isBend())
            {
                bIgnoreUpdateTimeFromPlayer = false;
                mplayerCtrlBar.textBeginTime.setText(mplayerCtrlBar.textEndTime.getText().toString());
                mplayerCtrlBar.seekBarTime.setProgress(mplayerCtrlBar.seekBarTime.getMax());
                //倒计时进度条到底部时
    			isSeekEnd = true;
                onCompletion(mHAPlayer);
            }
            else
            {
                time = tempTime;
                seek(time);
                bIgnoreUpdateTimeFromPlayer = false;
            }

        }
    }

    @Override
    public void seek(int time)
    {
        super.seek(time);
        // Resetting the key lets an interstitial at a second that has already played trigger again
        // when playback returns to that second.
        nowPlayingAdKey = -1;
        mplayerCtrlBar.textBeginTime.setText(VodPlayerUtil.parseSec(time));
    }

    @Override
    public void onPrepared(DmpPlayer mp) {
    		super.onPrepared(mp);
    }
    
    @Override
    public void switchVodPlay(){
    	// Returns from any ad to the main stream. All ad flags are cleared, the stream URL and
    	// style are restored, and the surface is hidden and shown again with bPlayerInit set.
    	// mBookTime keeps the position stored when an interstitial or pause ad began.
    	mIsPlayingVodOrTvod = true;
    	isPlayingTvod = false;
    	mIsPlayingBeforeAD = false;
    	mIsPlayingInterstitialAD = false;
    	mIsPlayingPostAD = false;
    	mIsPlayingPauseVideoAD = false;
    	getTvodUrl();
    	showStyle();
    	bPlayerInit = true;
        mSurface.msurfaceView.setVisibility(View.GONE);
        mSurface.msurfaceView.setVisibility(View.VISIBLE);
    	showBusinessButtons();
        mPlayerPause = false;
    }
    
    @Override
    public void switchNextOrPreVodPlay(){
    	if(mediaProxy != null){
            	// The proxy bookmark is in seconds and is scaled to milliseconds; for example, 90
            	// becomes 90000, which rules out a pre-roll.
            	mBookTime = mediaProxy.getBookmarkTime()*1000 ;
            	}
    	Logger.d(TAG, "switchNextOrPreVodPlay -> mBookTime = " + mBookTime);
    	mHasSurfaceCreated = false;
		mHasQueryBeforeAD = false;
		// playAdBefore asks for the pause ad once the pre-roll is settled, so the two ad answers
		// do not cross.
    	playAdBefore();
    	// Rebuilds the interstitial map for the new item; an existing poll thread goes on reading
    	// it.
    	startInterstitialAdTimer();
    	getTvodUrl();
    	bPlayerInit = true;
    	// With the screen off, the surface is not cycled, so no player is set up until later.
    	if(checkScreenOn()){
              mSurface.msurfaceView.setVisibility(View.GONE);
              mSurface.msurfaceView.setVisibility(View.VISIBLE);
          }else
          {
              Logger.d(TAG, "MediaPlayer->vodplayeractivity->screen is off,did not create player");
          }
    	mPlayerPause = false;
    	// Resets the bar to zero for the new item before the player reports a time.
    	mplayerCtrlBar.seekBarTime.setProgress(0);
    	mplayerCtrlBar.textBeginTime.setText("00:00:00");
    	}
    
    /******vod play ad***********************************************************************************/
	@Override
	public void playAdBefore(){
		Logger.d(TAG, "playAdBefore -> mBookTime = " + mBookTime);
		// A pre-roll is requested only when playback starts at 0. It must be the first placement
		// of the first preRoll decision, be a movie ad and have a location. In that case the
		// method returns, and mAdHandler starts playback when mAdType is 1. In every other case
		// playback starts here, and the pause ad is fetched.
		if(mBookTime == 0) {
		Map<String, List<PlacementDecision>> mAdMap = TvAuthUtil.sAdMap;
		if(mAdMap != null && mAdMap.containsKey("preRoll")) {
			PlacementDecision pd = mAdMap.get("preRoll").get(0);
			List<Placement> plist = pd.getPlacementList();
			if(plist != null && plist.size() > 0) {
				Placement p = plist.get(0);
				if(p != null && p.getCore_ContentLocation() != null) {
					if(ADTYPE_MOVIE.equals(p.getCore_AdType())) {
						if(vodServiceProviderR5 == null) {
							// One provider, created on first need with mAdHandler, serves every ad
							// kind; its answers are told apart only by the mAdType set just before
							// each request.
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
		// Marks the pre-roll step as done, just as the handler does after a pre-roll answer.
		mHasQueryBeforeAD = true;
        startVideoPlay();
        showBusinessButtons();
        getPauseAdUrl();
	}
	
	@Override
	public void playADAfterVod() {
		Map<String, List<PlacementDecision>> mAdMap = TvAuthUtil.sAdMap;
		// A post-roll is skipped when the user seeked to the end. With a movie post-roll, type 3
		// is requested, and endPlay is left to the handler (on a null URL) or to onCompletion.
		// When the post-roll ends, no branch of onCompletion checks mIsPlayingPostAD, so its final
		// else calls endPlay.
		if(mAdMap != null && mAdMap.containsKey("postRoll") && !isSeekEnd) {
			PlacementDecision pd = mAdMap.get("postRoll").get(0);
			List<Placement> plist = pd.getPlacementList();
			if(plist != null && plist.size() > 0) {
				Placement p = plist.get(0);
				if(p != null && p.getCore_ContentLocation() != null) {
					if(ADTYPE_MOVIE.equals(p.getCore_AdType())) {
						if(vodServiceProviderR5 == null) {
							vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(mAdHandler);
						}
						mAdType = 3;
						vodServiceProviderR5.getAdPlayUrl(p.getCore_ContentLocation());
						return;
					}
				}
			}

		}
		endPlay();
		
    }
	
	@Override
	public void startInterstitialAdTimer() {
		Logger.d(TAG, "startInterstitialAdTimer start...");
		// The map and the key are reset so that entries from the previous item cannot trigger.
		interstitialPmMap.clear();
		nowPlayingAdKey = -1;
		Map<String, List<PlacementDecision>> mInterStitialAdMap = TvAuthUtil.sAdMap;
		if(mInterStitialAdMap != null && mInterStitialAdMap.containsKey("interstitial")) {
			Logger.d(TAG, "startInterstitialAdTimer containsKey INTERSTITIAL");
			List<PlacementDecision> pdList = mInterStitialAdMap.get("interstitial");
			int pdListSize = pdList.size();
			Logger.d(TAG, "startInterstitialAdTimer -> pdList_size = " + pdListSize);
			for(int j=0; j<pdListSize; j++) {
				PlacementDecision pd = pdList.get(j);
				List<Placement> pmList = pd.getPlacementList();
				if(pmList != null && pmList.size() > 0) {
					int count = pmList.size();
					for(int i=0; i<count; i++) {
						Placement p = pmList.get(i);
						// Only placements that have both a location and a duration are scheduled.
						if(p != null && (p.getCore_ContentLocation() != null) && (p.getCore_Duration() != null)) {
							// Keyed by the decision's start time in seconds, not by placement.
							// Several placements in one decision overwrite each other, and the
							// last one with a location and a duration wins. The map holds only the
							// current item's entries.
							interstitialPmMap.put(formatTimeToLong(pd.getEffectiveStartDateTime()), p.getCore_ContentLocation());
						}
					}
				}
			}
		}
		// Started once; on a later item the running thread polls the map filled here.
		if(interstitialPmMap.size() > 0 && interstitialThread == null) {
			interstitialThread = new InterstitialThread();
			interstitialThread.start();
		}
	}
	
	/**
	 * Assigned only when the first item with interstitials arrives and never cleared here, so
	 * later calls do not start a second thread.
	 */
	private InterstitialThread interstitialThread = null;

	/**
	 * Polls the playback position once a second and requests the interstitial whose start second
	 * matches, until onDestroy interrupts it.
	 */
	public class InterstitialThread extends Thread {
		
		@Override
		public void run() {
			while(true) {
				// Positions are matched only while the main stream plays; during any ad
				// mIsPlayingVodOrTvod is false.
				if((mHAPlayer != null) && (mIsPlayingVodOrTvod)) {
					// Milliseconds are cut to whole seconds to match the map keys; for example,
					// 3,723,400 ms gives 3723, the key for a decision starting at 01:02:03.
					long curTime = mHAPlayer.getCurrentPosition() / 1000;
					Logger.d(TAG, "curTime = " + curTime);
					// nowPlayingAdKey stops a second that has already triggered from requesting
					// the same ad again on a later poll.
					if((interstitialPmMap.containsKey(curTime)) && (!(nowPlayingAdKey == curTime))) {
						Logger.d(TAG, "start interstitial ad");
						if(vodServiceProviderR5 == null) {
							vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(mAdHandler);
						}
						mAdType = 2;
						Logger.d(TAG, "start interstitial ad -> ContentLocation : " + interstitialPmMap.get(curTime));
						vodServiceProviderR5.getAdPlayUrl(interstitialPmMap.get(curTime));
						nowPlayingAdKey = curTime;
					}
				}
				try {
					// An interrupt that arrives outside the sleep sets the thread's flag, so the
					// next sleep throws at once and the loop still ends.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
	
	private long formatTimeToLong(String time) {
		Logger.d(TAG, "formatTimeToLong -> time = " + time);
		// The hours, minutes and seconds are read from fixed positions 0–2, 3–5 and 6–8, so the
		// text must start with a two-digit time with one separator between fields; anything after
		// position 8 is ignored. For example, 01:02:03 gives 3600×1 + 60×2 + 3 = 3723. A shorter
		// string throws StringIndexOutOfBoundsException, and non-digits throw
		// NumberFormatException.
		long sec=Long.parseLong(time.substring(6, 8));
		long min=Long.parseLong(time.substring(3, 5));
		long hour=Long.parseLong(time.substring(0, 2));
		return 3600*hour+60*min+1*sec;
	}
	
	public void switchToInterstitialAdPlay(String adPlayUrl, int adtype) {
		// The ad URL replaces playUrl, and switchVodPlay later restores the stream URL through
		// getTvodUrl.
		playUrl = adPlayUrl;
		showStyle();
		bPlayerInit = true;
		isCompletion = false;
		if(checkScreenOn()){
            	// Interstitial (2) and pause-video (4) ads store the current position as
            	// mBookTime. addRemoveBookmark falls back to that position while such an ad plays.
            	// A post-roll (3) stores nothing, because the stream has ended.
            	if (adtype == 2) {
            		mBookTime = mHAPlayer.getCurrentPosition();
            		Logger.d(TAG, "switchToInterstitialAdPlay -> mBookTime = " + mBookTime);
            		mIsPlayingInterstitialAD = true;
            	} else if (adtype == 3) {
            		Logger.d(TAG, "switchToInterstitialAdPlay -> playing post ad.");
            		mIsPlayingPostAD = true;
            	} else if (adtype == 4) {
            		mBookTime = mHAPlayer.getCurrentPosition();
            		Logger.d(TAG, "switchToInterstitialAdPlay -> mBookTime = " + mBookTime);
            		mIsPlayingPauseVideoAD = true;
            	}
                mIsPlayingVodOrTvod = false;
                isPlayingTvod = false;
                mSurface.msurfaceView.setVisibility(View.GONE);
                mSurface.msurfaceView.setVisibility(View.VISIBLE);
            }else
            {
                Logger.d(TAG, "MediaPlayer->vodplayeractivity->screen is off,did not create player");
            }
		showBusinessButtons();
	}
	
	/**
	 * Created in a field initializer, so it handles messages on the thread that builds the
	 * activity. The ad provider posts what 0 with the play URL, or null, in obj.
	 */
	private Handler mAdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch ((msg.what)) {
				case 0:
					Logger.d(TAG, "get ad playurl runback = " + msg.obj + ",  -> mBookTime = " + mBookTime);
					// Pre-roll: the ad plays only if the start position is still 0 and a URL came
					// back. Playback and the pause-ad query go ahead either way, so without an ad
					// the stream starts directly.
					if (mAdType == 1) {
						if (mBookTime == 0 && (msg.obj != null)) {
							mIsPlayingVodOrTvod = false;
							isPlayingTvod = false;
							mIsPlayingBeforeAD = true;
							showBusinessButtons();
							playUrl = (String)msg.obj;
						}
						mHasQueryBeforeAD = true;
		                startVideoPlay();
						getPauseAdUrl();
					} else if (mAdType == 2) {
						if (msg.obj != null) {
		            		switchToInterstitialAdPlay((String)msg.obj, 2);
		            	}
					} else if (mAdType == 3) {//vod play ad
						// A post-roll with no URL has nothing to play, so the item ends at once.
						if(msg.obj!=null){
						switchToInterstitialAdPlay((String)msg.obj, 3);
						}
						else{
						endPlay();
						}
					} else if (mAdType == 4) {
						// A pause-video URL is only stored here; pause() plays it on the next user
						// pause.
						if (msg.obj != null) {
							mPauseVideoUrl = (String)msg.obj;
                    	}
					}
					break;
				default:
					break;
			}
		}
	};
	    
	/******vod play ad***********************************************************************************/
	
	public void switchToVideoPlay(){
		
	}
	
	/******pause Image ad***********************************************************************************/
	@Override
	public void getPauseAdUrl(){
		Map<String, List<PlacementDecision>> mPauseAdMap = TvAuthUtil.sAdMap;
		// Only the first placement of the first pause decision is used. A poster becomes an image
		// URL; a movie ad is requested as type 4 and stored by the handler.
		if(mPauseAdMap != null && mPauseAdMap.containsKey("pause")) {
			PlacementDecision pd = mPauseAdMap.get("pause").get(0);
			List<Placement> plist = pd.getPlacementList();
			if(plist != null && plist.size() > 0) {
				Placement p = plist.get(0);
				if(p != null && p.getCore_ContentLocation() != null) {
					if(ADTYPE_POSTER.equals(p.getCore_AdType())) {
						String epgUrl = MyApplication.getContext().getEpgUrl();
						String middleStr = "/EPG/jsp/";
						mPauseImgUrl = p.getCore_ContentLocation();
						// When the location contains ../../, its first six characters are dropped,
						// which removes a leading ../../. For example, ../../img/a.jpg becomes
						// img/a.jpg, which is then put after the EPG URL and /EPG/jsp/.
						if(mPauseImgUrl.indexOf("../../") != -1) {
							mPauseImgUrl = mPauseImgUrl.substring(6, mPauseImgUrl.length());
						} 
						mPauseImgUrl = epgUrl + middleStr + mPauseImgUrl;
						Logger.d(TAG, "getPauseAdUrl -> mPauseImgUrl = " + mPauseImgUrl);
						// The image is shown now only if the view exists; mPauseImgUrl is kept in
						// any case for pause().
						if(mplayerCtrlBar != null && mplayerCtrlBar.midPauseImg != null) {
							showPauseImage(mPauseImgUrl,mplayerCtrlBar.midPauseImg);
						}
					} else if(ADTYPE_MOVIE.equals(p.getCore_AdType())) {
						if(vodServiceProviderR5 == null) {
							vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(mAdHandler);
						}
						mAdType = 4;
						vodServiceProviderR5.getAdPlayUrl(p.getCore_ContentLocation());
					}
				}
			}
		}
	}
	/*******pause Image ad***********************************************************************************/
	
    @Override
    public boolean onError(DmpPlayer mp, int what, int extra, Object obj)
    {
    	// An error during a pre-roll, interstitial or pause-video ad falls back to the main stream
    	// and reports false; errors in the stream or in a post-roll go to the base handler.
    	boolean res = false;
    		if(mIsPlayingBeforeAD) {
    			switchVodPlay();
    		} else if(mIsPlayingInterstitialAD) {
    			switchVodPlay();
    		}else if(mIsPlayingPauseVideoAD) {
    			switchVodPlay();
    		} else {
    			res = super.onError(mp, what, extra, obj);
    		}
    	return res;
    }

    @Override
    public void onCompletion(DmpPlayer mp)
    {
    	// The branches are checked in order, and only one flag should be set. Pre-roll and
    	// interstitial ends return to the stream. The stream's end goes through the post-roll
    	// check. A pause-video end returns to the stream and then queues message 102 one second
    	// later. Everything else, including a post-roll, ends playback.
    	if(mIsPlayingBeforeAD) {
    		switchVodPlay();
    	} else if(mIsPlayingInterstitialAD) {
			switchVodPlay();
		} else if(mIsPlayingVodOrTvod) {
    		isCompletion = true;
    		//before endPlay() should play postroll ad
    		playADAfterVod();
    	} else if(mIsPlayingPauseVideoAD) {

    		switchVodPlay();
    		handler.sendEmptyMessageDelayed(102, 1000);
    	} else {
    		endPlay();
    	}
    }

    @Override
    public void endPlay()
    {
        Logger.d(TAG, "endPlay start");
        // Writes the end of viewing and the bookmark, using the current state flags, before the
        // activity closes.
        upLoginOutRecord();
        addRemoveBookmark();
        isCompletion = true;
        super.finish();
    }

    @Override
    public void updateSQLiteChannelVoice()
    {
        // Saves the channel volume only when the config version is 0 and a voice value exists.
        if (ConfigDataUtil.getInstance().getVersion() == 0 && mediaProxy != null && voice != null)
        {

            mediaProxy.updateChannelVoice(this, voice);
        }
    }

    @Override
    public void startPlay(Message msg)
    {

        // Skipped while a seek drag is in progress. msg.obj must be an Integer play time. The
        // secondary progress is set to the full contentMaxTime.
        if (!bIgnoreUpdateTimeFromPlayer)
        {

            playerState.play();
            int playTime = (Integer) msg.obj;
            time = playTime;
            int secondryProgress = contentMaxTime;

            mplayerCtrlBar.textBeginTime.setText(VodPlayerUtil.parseSec(time));
            mplayerCtrlBar.textEndTime.setText(VodPlayerUtil.parseSec(contentMaxTime));
            mplayerCtrlBar.seekBarTime.setProgress(playTime);
            mplayerCtrlBar.seekBarTime.setSecondaryProgress(secondryProgress);
        }
    }

    @Override
    public void startBuffering()
    {
        super.startBuffering();
        mplayerCtrlBar.setBtnPlayPauseEnable(false);
        // The player's duration replaces contentMaxTime whenever it is positive, or when no length
        // is known yet. For example, a scheduled 5,400,000 stays while getDuration returns 0 and
        // becomes 3,000,000 once the player reports that value.
        if (contentMaxTime <= 0 || mHAPlayer.getDuration() > 0 )
        {
            contentMaxTime = mHAPlayer.getDuration();
        }
        mplayerCtrlBar.seekBarTime.setMax(contentMaxTime);
        mplayerCtrlBar.textEndTime.setText(VodPlayerUtil.parseSec(contentMaxTime));

    }

    @Override
    public void endBuffering()
    {
        super.endBuffering();
        // The buttons are refreshed after buffering because the base endBuffering may change them.
        showBusinessButtons();
    }

    public void showNpvrStyle()
    {
        channelName = mediaProxy.getChannelName();
        // The begin time is hidden and the control bar is disabled until buffering completes.
        mplayerCtrlBar.textBeginTime.setVisibility(View.GONE);
        mplayerCtrlBar.textEndTime.setVisibility(View.VISIBLE);
        mplayerCtrlBar.disable();
    }

    public void showBusinessButtons()
    {
    	Logger.d(TAG, "showBusinessButtons -> mIsPlayingVodOrTvod = " + mIsPlayingVodOrTvod);
    	if(mplayerCtrlBar == null) {
    		Logger.d(TAG, "showBusinessButtons -> mplayerCtrlBar");
    	} else {
    		// During the main stream the ad notice is hidden and play/pause stays disabled;
    		// refreshControlbarStyle enables it when buffering reaches 100%. A pre-roll shows the
    		// item info and a notice, an interstitial shows only a notice, and other ads show
    		// neither. The seek bar is disabled whenever the bar exists.
    		if(mIsPlayingVodOrTvod) {
    			mplayerCtrlBar.text_ad_notice.setVisibility(View.GONE);
    			mplayerCtrlBar.mPrePauseNextBtnLayout.setVisibility(View.VISIBLE);
    			mplayerCtrlBar.setBtnPlayPauseEnable(false);
    			showTvodInfo();
    		} else {
    			mplayerCtrlBar.mPrePauseNextBtnLayout.setVisibility(View.INVISIBLE);
    			if(mIsPlayingBeforeAD) {
    				showTvodInfo();
    				mplayerCtrlBar.text_ad_notice.setText(R.string.tvod_before_ad_notice);
    				mplayerCtrlBar.text_ad_notice.setVisibility(View.VISIBLE);
    			} else if(mIsPlayingInterstitialAD) {
    				mplayerCtrlBar.text_ad_notice.setText(R.string.tvod_interstitial_ad_notice);
    				mplayerCtrlBar.text_ad_notice.setVisibility(View.VISIBLE);
    			} else {
    				mplayerCtrlBar.text_ad_notice.setVisibility(View.GONE);
    			}
    		}
        	mplayerCtrlBar.setSeekBarEnable(false);
    	}
    }
    
    private void showTvodInfo() {
    	mplayerCtrlBar.mProgramName.setText(mediaProxy.getName());
		
		mplayerCtrlBar.mChannelName.setVisibility(View.VISIBLE);
		// For live recordings the scheduled program time stays hidden, as in onCreate.
		if(!isLiveRecording)
		{
			mplayerCtrlBar.mProgramTime.setVisibility(View.VISIBLE);
		}
		channelName = mediaProxy.getChannelName();

		mplayerCtrlBar.mChannelName.setText(channelName);
		mplayerCtrlBar.mProgramTime.setText(formatStrDateToShow(mediaProxy.getStartTime(), mediaProxy.getEndTime()));
    }

    @Override
    public void onBufferingUpdate(DmpPlayer mp, int percent)
    {

        super.onBufferingUpdate(mp, percent);

        Logger.d(TAG, "onBufferingUpdate percent: " + percent);

        // Runs only at full buffering. Controls are enabled only for the main stream.
        // fetchChannelLogo runs both before and after channelItem is set: the first call does
        // nothing while channelItem is null, and mHasFetchLogo keeps the logo from loading twice.
        if (percent >= 100)
        {
            if(mediaProxy != null){
            	if(mIsPlayingVodOrTvod) {
            		refreshControlbarStyle();
            	}
                fetchChannelLogo();
                Channel c = mediaProxy.getChannel();
                if (c != null)
                {
                	channelItem = c;
                	mplayerCtrlBar.mChannelName.setText(c.getmStrName());
                	
                	mplayerCtrlBar.mProgramTime.setText(formatStrDateToShow(mediaProxy.getStartTime(), mediaProxy.getEndTime()));
            		mplayerCtrlBar.mProgramName.setText(mediaProxy.getName());
            		mplayerCtrlBar.mChannelName.setVisibility(View.VISIBLE);
            		
            		if(!isLiveRecording)
        			{
            			mplayerCtrlBar.mProgramTime.setVisibility(View.VISIBLE);
        			}
                    fetchChannelLogo();
                }

            }
        }
    }
    
    private void refreshControlbarStyle() {
    	// The icon follows mPlayerPause: the play image while paused, the pause image while
    	// playing.
    	if (mPlayerPause)
        {
    		mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.btn_play_bg);
        }
        else
        {
        	mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.btn_pause_bg);
        }
    	mplayerCtrlBar.setBtnPlayPauseEnable(true);
    	mplayerCtrlBar.setBtnPlayPreEnable(true);
    	mplayerCtrlBar.setBtnPlayNextEnable(true);
    	mplayerCtrlBar.setSeekBarEnable(true);
    }
    
    private void fetchChannelLogo(){
    	Logger.d(TAG, "fetchChannelLogo -> mHasFetchLogo = " + mHasFetchLogo);
    	// The picture's poster is preferred, and the channel logo URL is used when the poster is
    	// blank. A null result shows a default poster, with an Arabic variant for Arabic. Any
    	// exception is logged and leaves mHasFetchLogo false, so a later full-buffer update tries
    	// again.
    	if(!mHasFetchLogo){
    		if(channelItem != null)
    		{
		    	try
		        {
    				String logoUrl = channelItem.getChannelLogo().getmStrUrl();
    				if(channelItem != null && channelItem.getPicture() != null)
    				{
    					logoUrl = channelItem.getPicture().getStrPoster();
    					Logger.d(TAG, "getPicture = "+logoUrl);
    				}
    				if(logoUrl == null || "".equals(logoUrl.trim()))
        			{
        				logoUrl = channelItem.getChannelLogo().getmStrUrl();
        				Logger.d(TAG, "channelLogoUrl = "+logoUrl);
        			}
        			if (logoUrl != null)
                    { 
                        showChannelLogo(logoUrl,mplayerCtrlBar.media_logo);
                    }
                    else
                    {
                    	if(MyApplication.getContext().isArLanguage()){
                    		mplayerCtrlBar.media_logo.setImageResource(R.drawable.poster_100_100_ar);
                		}else{
                			mplayerCtrlBar.media_logo.setImageResource(R.drawable.poster_100_100);
                		}
                    }
        			mHasFetchLogo = true;
		        }
		        catch (Exception e)
		        {
		        	Logger.printException(e);
		        }
    		}
    	}
    }
    
    @Override
    protected void showNormalButtons() {
    	super.showNormalButtons();
    	// Play/pause is enabled again after the base restores the normal buttons.
    	mplayerCtrlBar.setBtnPlayPauseEnable(true);
    }

    @Override
    public void showInfo()
    {
        // 8 is View.GONE. Showing the info layout keeps the controls from hiding automatically,
        // and hiding it allows auto-hide again.
        if (8 == mplayerCtrlBar.mInfoLayout.getVisibility())
        {
            mplayerCtrlBar.mInfoLayout.setVisibility(View.VISIBLE);
            playerCtrl.setNeverhide(true);
        }
        else
        {
            mplayerCtrlBar.mInfoLayout.setVisibility(View.GONE);
            playerCtrl.setNeverhide(false);
        }

    }

    public View.OnTouchListener panelContentTouchListener = new View.OnTouchListener()
    {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            switch (event.getAction())
            {
                // A touch down hides the player controls at once.
                case MotionEvent.ACTION_DOWN:
                    
                    hidePlayerCtrl();
                    break;
                case MotionEvent.ACTION_UP:
                    
                    baseHandle.sendEmptyMessageDelayed(HIDE_PLAYER_CONTROL_EVENT, 5000);
                    break;
            }
            // Returning false lets the touch continue to the view. On release, HIDE_PLAYER_CONTROL_EVENT is
            // queued 5 seconds later.
            return false;
        }
    };

    @Override
    public void onScrollStarted()
    {
        hidePlayerCtrl();
    }

    @Override
    public void onScrollEnded()
    {

    }

    @Override
    public void onPanelClosed(Panel panel)
    {

    }

    @Override
    public void onPanelOpened(Panel panel)
    {

    }

    @Override
    public void onBackPressed()
    {
        // The bookmark is saved before the end of viewing is reported and before the base back
        // handling runs.
        addRemoveBookmark();
        upLoginOutRecord();
        super.onBackPressed();
    }

    void addRemoveBookmark()
    {
        int progressTime;
        // Nothing is written while the length is unknown (0). The position depends on the state:
        // the seek bar progress for the main stream, the full length for a post-roll, and
        // otherwise mBookTime, the position stored when the ad began. Within 2000 of the end the
        // bookmark is removed; otherwise it is stored divided by 1000. For example, with length
        // 5,400,000, progress 3,000,000 stores 3000, and progress 5,399,000 removes it.
        if (contentMaxTime != 0)
        {
            if (mIsPlayingVodOrTvod) {
            	progressTime = mplayerCtrlBar.seekBarTime.getProgress();
            } else if(mIsPlayingPostAD) {
            	progressTime = contentMaxTime;
            } else  {
            	progressTime = mBookTime;
            	Logger.d(TAG, "addRemoveBookmark -> mBookTime = " + mBookTime);
            }
        
                
            Logger.d(TAG, "current time" + progressTime
                    + " current contentMaxTime" + contentMaxTime);

            if (progressTime < contentMaxTime - 2000)
            {
                Logger.d(TAG,
                        "current addBookmark1"
                                + (progressTime > 30000) + " : "
                                + "current addBookmark2"
                                + (contentMaxTime - 30000));

                mediaProxy.addBookmark(progressTime / 1000);
            }
            else if (contentMaxTime - 2000 <= progressTime)
            {
                mediaProxy.removeBookmark();
            }
        }
    }

    @Override
    public void back()
    {
        super.back();
    }

    private int getBookMark()
    {
        int bookTime = 0;
        // A replay request is consumed here and starts at 0.
        if (playerCtrl.replay)
        {
            playerCtrl.replay = false;
            bookTime = 0;
        }
        else if (bookTime == 0) // back to keep watching
        {
            // Otherwise the proxy bookmark in seconds is used, scaled by 1000, or the current time
            // when the bookmark is 0.
            if ((mediaProxy.getBookmarkTime() * 1000) == 0)
            {
                bookTime = time;
            }
            else
            {
                bookTime = mediaProxy.getBookmarkTime() * 1000;
            }
        }
        else
        {
            bookTime = time;
        }
        return bookTime;
    }
    
    @Override
    public void pause(UserEvent event) {
    	super.pause(event);
		// After the base pause, when now paused, a stored pause-video URL is played if the pause
		// came from the user. mUserPause is cleared so the ad plays once per user pause. Otherwise
		// the pause image shows, and it is not clickable when there is no image URL. When not
		// paused, the image hides.
		if (mPlayerPause) {
			Logger.d(TAG, "pause -> mPauseImgUrl = " + mPauseImgUrl);
			if((mPauseVideoUrl != null) && mUserPause) {
				mUserPause = false;
				switchToInterstitialAdPlay(mPauseVideoUrl, 4);
			} else {
				mplayerCtrlBar.midPauseImg.setVisibility(View.VISIBLE);
				
				if(mPauseImgUrl == null || mPauseImgUrl.isEmpty()) {
					mplayerCtrlBar.midPauseImg.setClickable(false);
				}
			}
		} else {
			mplayerCtrlBar.midPauseImg.setVisibility(View.GONE);
		}	
	}

}
