/*
 * Plays a program supplied by a TvodMemProxy in the inherited player and wraps it with pre-roll,
 * interstitial, post-roll and pause ads read from the shared TvAuthUtil.sAdMap. Ad URLs are
 * resolved asynchronously by a VodServiceProviderR5 whose answers land in mAdHandler, where
 * mAdType (1 pre-roll, 2 interstitial, 3 post-roll, 4 pause video) decides whether to start the
 * program, switch to an ad or end. The flags mIsPlayingVodOrTvod, mIsPlayingBeforeAD,
 * mIsPlayingInterstitialAD, mIsPlayingPostAD and mIsPlayingPauseVideoAD record what the surface
 * shows, and onCompletion and onError read them to route playback back to the program, into a
 * post-roll or to endPlay. Previous/next switching is two-step: prePlay or nextPlay records the
 * request, and requestPlayer later performs it. A background thread polls the play position once a
 * second to trigger interstitials, and bookmarks are written on leaving.
 */
package com.huawei.pad.elife.player.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.Placement;
import com.huawei.ott.elife.facade.entity.content.PlacementDecision;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.VodPlayerUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.DialogForParentsControl;
import com.huawei.pad.elife.component.DrawerTvChannelInfo;
import com.huawei.pad.elife.custom.Panel;
import com.huawei.pad.elife.player.common.PlayAuthentication;
import com.huawei.pad.elife.player.common.ShowInfoWindow;
import com.huawei.pad.elife.player.common.UrlGenerator;
import com.huawei.pad.elife.player.event.UserEvent;
import com.huawei.pad.elife.player.proxy.TvodMemProxy;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity for one program at a time; it also acts as the listener for the channel drawer panel
 * and its scrolling.
 */
public class TvodPlayerActivity extends MediaPlayerActivity implements Panel.OnPanelListener,
        Panel.OnDrawerScrollListener {

    private static final String TAG = TvPlayerActivity.class.getName();

    /**
     * mHandler message that resumes a batched program-context fetch for the channels after the
     * first five of a range.
     */
    private static final int CHANNEL_PAGE_GET_PLAY_BILL = 0x2767;

    /**
     * mHandler message posted 20 ms after each list scroll event; only the last one posted
     * survives, which debounces fetching.
     */
    private static final int GET_PRO_CONTEXT = 0x2766;

    /**
     * Drawer rows; each row remembers whether its program context has been requested, so every
     * channel is asked for at most once.
     */
    private List<DrawerTvChannelInfo> channelDrawerList;

    private Channel channelItem;

    String channelName;

    /**
     * Set by nextPlay and consumed by requestPlayer, which resets it before performing the
     * deferred switch.
     */
    private boolean nextPlay;

    /**
     * Set by prePlay and consumed by requestPlayer in the same way as nextPlay.
     */
    private boolean prePlay;

    int tvodChildIndex;

    String tvodUrl;

    /**
     * True when the user dragged the seek bar to the end; playADAfterVod then skips the post-roll.
     * nextPlay clears it.
     */
    private boolean isSeekEnd = false;

    /**
     * Visible window of the drawer list as last reported by onScroll; getTvProCotext turns it into
     * a fetch range.
     */
    private int visibleCount = 0;

    private int firstVisiblePosition = 0;

    /**
     * First visible row at the last fetch, so a scroll that leaves the first row unchanged
     * triggers no new fetch.
     */
    private int oldVisiblePosition = 0;

    /**
     * Program picked by prePlay or nextPlay; the parental-control and authentication checks use it
     * whenever isMiniEpgChange is false.
     */
    private PlayBill currentPlayBill;

    private TvServiceProviderR5 mTvServiceProvider;

    private static final int SWITCH_TO_INTERSTITAL_AD = 1;
    /**
     * Only placements whose ad type equals ADTYPE_MOVIE are played as video; a pause placement of
     * ADTYPE_POSTER is shown as an image instead.
     */
    private static final String ADTYPE_MOVIE = "movie";
    private static final String ADTYPE_POSTER = "poster";

    /**
     * Created lazily with mAdHandler as its callback target, so every ad URL answer, from any ad
     * type, arrives in mAdHandler.
     */
    private VodServiceProviderR5 vodServiceProviderR5 = null;

    /**
     * Interstitial schedule: key is the start offset in seconds parsed from an "HH:mm:ss" start
     * time, value is the ad content location. Filled on the UI thread and read by the polling
     * thread.
     */
    private HashMap<Long, String> interstitialPmMap = new HashMap<Long, String>();

    /**
     * Second whose interstitial was last requested; while the polled position stays in that second
     * the ad is not requested again. seek and startInterstitialAdTimer reset it to -1 so it can
     * fire anew.
     */
    public long nowPlayingAdKey = -1;

    /**
     * Receives what == 0 with msg.obj holding the resolved ad URL, or null when none came back;
     * the branch taken depends on the mAdType set by whoever made the request.
     */
    private Handler mAdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Logger.d(TAG, "get ad playurl runback = "+msg.obj+",  -> mBookTime = "+mBookTime);
                    // Pre-roll answer: the ad replaces playUrl only when starting from the
                    // beginning and a URL came back; either way the program query counts as done,
                    // playback starts, and only then is the pause ad requested.
                    if (mAdType == 1) {
                        if (mBookTime == 0) {
                            if (msg.obj!=null) {
                                mIsPlayingVodOrTvod = false;
                                isPlayingTvod = false;
                                mIsPlayingBeforeAD = true;
                                showBusinessButtons();
                                playUrl = (String)msg.obj;
                            }
                        }
                        mHasQueryBeforeAD = true;
                        startVideoPlay();
                        getPauseAdUrl();
                    } else if (mAdType == 2) {
                        if (msg.obj != null) {
                            switchToInterstitialAdPlay((String)msg.obj, 2);
                        }
                    } else if (mAdType == 3) {
                        if (msg.obj!=null) {
                            switchToInterstitialAdPlay((String)msg.obj, 3);
                        } else {
                            endPlay();
                        }
                    } else if (mAdType == 4) {
                        if (msg.obj!=null) {
                            mPauseVideoUrl = (String)msg.obj;
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // memMediaInfo comes from the superclass; without it nothing is set up and mediaProxy
        // stays null. The order matters: the proxy cast must precede every call that uses it,
        // showStyle sets channelItem before showBusinessButtons reads it, and the URL is resolved
        // before the bookmark.
        if (memMediaInfo != null) {
            mediaProxy = (TvodMemProxy) memMediaInfo;
            showStyle();
            upLoginRecord();
            getTvodUrl();
            mBookTime = getBookMark();
            Logger.d(TAG, "onCreate -> mBookTime = "+mBookTime);
            showBusinessButtons();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the player here pairs with onResume, which restarts it only when
        // hasPauseActivity is set.
        if (mHAPlayer != null) {
            mHAPlayer.pause();
        }
        hasPauseActivity = true;

    }

    @Override
    protected void onDestroy() {
        if (interstitialThread != null) {
            interstitialThread.interrupt();
        }
        super.onDestroy();
        TvAuthUtil.sAdMap = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume nothing is done; playback is resumed only after a pause and only
        // when the keyguard is not locking input.
        if (!hasPauseActivity) {
            hasPauseActivity = false;

        } else {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            boolean locked = km.inKeyguardRestrictedInputMode();
            Logger.d("MediaPlayer->VodPlayer->onResume->" + locked);
            if (!locked) {
                // When the application reports that session timeout can no longer be sent, the
                // player is left paused.
                if (!MyApplication.getContext().isCanSendSessionTimeout()) {
                    Logger.d(TAG, "MediaPlayer->VodPlayer->onResume->has session time out,do not resume player");
                } else {
                    // If the surface was destroyed while paused, showing the surface view again
                    // recreates it; otherwise the existing player is simply restarted.
                    if (hasDestorySurface) {
                        mSurface.msurfaceView.setVisibility(View.VISIBLE);
                    } else {
                        if (mHAPlayer != null) {
                            mHAPlayer.start();
                        }
                    }
                }
            }
        }
    }

    void upLoginRecord() {
        // Refreshes the current audio track first so the reported record carries its ISO 639-1
        // code; the flag passed is true here and false in upLoginOutRecord.
        getCurrentAudioAndReturnList();
        mediaProxy.upRecord(true, getIso_639_1Code());
    }

    void upLoginOutRecord() {
        getCurrentAudioAndReturnList();
        mediaProxy.upRecord(false, getIso_639_1Code());
    }

    @Override
    protected void closedDueToAccessMode() {
        upLoginOutRecord();
    }

    public void showStyle() {
        // Rebuilds the info window from the proxy's current channel and channel info; it runs
        // again after every program switch so channelItem and the window follow the new program.
        if (mediaProxy != null) {
            channelItem = mediaProxy.getChannel();
            infoWindow = new ShowInfoWindow(this, channelItem, mediaProxy.getChannelInfo(), mplayerCtrlBar.mInfoLayout);
        }
        mplayerTitle.setMediaTypeImg(4);
    }

    void AutherPlay() {
        // The URL has to be in playUrl before startVideoPlay reads it, and the buttons are
        // refreshed afterwards for the new state.
        getTvodUrl();
        startVideoPlay();
        showBusinessButtons();
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Debounced scroll: fetch context for the current visible window if its first row
                // moved.
                case GET_PRO_CONTEXT:
                    getTvProCotext();
                    break;
                // Continuation of a batched fetch: arg1 and arg2 carry the remaining start and end
                // rows.
                case CHANNEL_PAGE_GET_PLAY_BILL:
                    getTVProContext(msg.arg1, msg.arg2);
                    break;
                // arg1 holds an HTTP status that is mapped to a message; the wait view is
                // dismissed and the dialog shown only when a mapping exists.
                case -114:
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",
                            String.valueOf(msg.arg1));
                    if (errHttpString != null) {
                        mWaitView.dismiss();
                        DialogUtil.showErrorDialog(TvodPlayerActivity.this, errHttpString, String.valueOf(msg.arg1));
                    }
                    break;
                case -101:
                    showMessageToast(R.string.time_out);
                    mWaitView.dismiss();
                    break;
                // Program context result: obj maps keys to play bills and arg1 is the channel id;
                // the matching drawer row gets the next program's name and start time.
                case 16:
                    @SuppressWarnings("unchecked")
                    Map<String, PlayBill> playbillContext = (Map<String, PlayBill>) msg.obj;
                    int channelId = msg.arg1;
                    if (playbillContext != null && !playbillContext.isEmpty()) {
                        PlayBill nextPlaybill = playbillContext.get("nextGrogram");
                        for (DrawerTvChannelInfo channel : channelDrawerList) {
                            // The drawer row stores its channel id as a string, so it is parsed
                            // before comparing with the numeric arg1.
                            if (Integer.valueOf(channel.getChannelId()).intValue() == channelId) {
                                channel.setPlaybillName(nextPlaybill.getmStrName());
                                channel.setPlaybillTime(nextPlaybill.getmStrStartTime());
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    };

    private WaitView mWaitView = new WaitView(this, true, R.layout.wait_pop, R.style.login_style,
            R.string.net_not_connected);

    /**
     * Every scroll event drops any pending GET_PRO_CONTEXT and reposts it 20 ms later, so a fetch
     * happens only once scrolling pauses.
     */
    protected AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            firstVisiblePosition = firstVisibleItem;
            visibleCount = visibleItemCount;
            if (mHandler.hasMessages(GET_PRO_CONTEXT)) {
                mHandler.removeMessages(GET_PRO_CONTEXT);

            }
            mHandler.sendEmptyMessageDelayed(GET_PRO_CONTEXT, 20);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };

    private void getTvProCotext() {
        // Only fetches when the first visible row differs from the last fetch; the remembered
        // position is updated after the request.
        if (firstVisiblePosition != oldVisiblePosition) {
            getTVProContext(firstVisiblePosition, firstVisiblePosition + visibleCount);
            oldVisiblePosition = firstVisiblePosition;
        }
    }

    public void getTVProContext(int start, int end) {
        // Requests ask for program context at the current time, formatted once for the whole
        // batch.
        String reqStr = DateUtil.formatContextReqDate(new GregorianCalendar().getTimeInMillis());
        // A pending continuation is dropped, so a new range replaces an unfinished batch; rows
        // that were skipped keep their flag unset and can be requested later.
        if (mHandler.hasMessages(CHANNEL_PAGE_GET_PLAY_BILL)) {
            mHandler.removeMessages(CHANNEL_PAGE_GET_PLAY_BILL);
        }
        // end is clamped to the last index, and the loops below stop before end.
        if (end > channelDrawerList.size() - 1)
            end = channelDrawerList.size() - 1;

        // At most five rows are requested per call, and the rest follows 200 ms later. Example
        // with 20 rows, start 0 and end 12: rows 0 to 4 now, then (5, 12) gives rows 5 to 9, then
        // (10, 12) gives rows 10 and 11.
        if (end - start > 5) {
            int middle = start + 5;
            for (int index = middle - 5; index < middle; index++) {
                if (!channelDrawerList.get(index).isHasGetProContext()) {
                    mTvServiceProvider.getProContext(channelDrawerList.get(index).getChannelId(), reqStr, 0);
                    channelDrawerList.get(index).setHasGetProContext(true);
                }

            }
            Message m = mHandler.obtainMessage();
            m.what = CHANNEL_PAGE_GET_PLAY_BILL;
            m.arg1 = middle;
            m.arg2 = end;
            mHandler.sendMessageDelayed(m, 200);
            return;
        } else {
            for (int index = start; index < end; index++) {
                if (!channelDrawerList.get(index).isHasGetProContext()) {
                    mTvServiceProvider.getProContext(channelDrawerList.get(index).getChannelId(), reqStr, 0);
                    channelDrawerList.get(index).setHasGetProContext(true);
                }
            }
        }
    }

    /**
     * Assigned in onCreate from memMediaInfo; most methods use it without a null check and so
     * depend on onCreate having found it.
     */
    TvodMemProxy mediaProxy = null;

    private void getTvodUrl() {
        // Resolves the program URL into playUrl, the same field the ad switches overwrite;
        // switchVodPlay calls this to go back from an ad to the program.
        mVideoType = 0;
        playUrl = mediaProxy.getTvodUrl();
        playUrl = UrlGenerator.pretreatUrl(playUrl);
        Logger.d(TAG, "getTvodUrl -> playUrl = " + playUrl);
    }

    @Override
    void doParentControl() {
        // With isMiniEpgChange the rating comes from the channel and the dialog is always shown;
        // otherwise it comes from currentPlayBill, which prePlay or nextPlay must have set first.
        if (isMiniEpgChange) {
            String ratingId = String.valueOf(channelItem.getIntRatingid());
            parentControl = new DialogForParentsControl(this, baseHandle, ratingId, channelItem.getmStrName());
            parentControl.showTvControlDialog();
        } else {
            String ratingId = String.valueOf(currentPlayBill.getIntRatingId());
            // A rating of "0" needs no dialog; a message is posted to baseHandle instead.
            if (ratingId != null && !"0".equals(ratingId)) {
                parentControl = new DialogForParentsControl(this, baseHandle, ratingId,
                        currentPlayBill.getmStrChannelName());
                parentControl.showTvControlDialog();
            } else {
                Message msg = baseHandle.obtainMessage();
                msg.what = 1987587;
                msg.arg1 = 154555;
                baseHandle.sendMessage(msg);
            }
        }
    }

    boolean isLock(String channelid) {
        // True when any entry of the proxy's lock list has this id; a null lock list counts as
        // unlocked. Duplicate entries do not change the result.
        ArrayList<Content> mLockList = mediaProxy.getLockList();
        boolean isChannelLocked = false;
        if (mLockList != null) {
            for (Content content : mLockList) {
                if (content.getmStrId().equals(channelid)) {
                    isChannelLocked = true;
                }
            }
            return isChannelLocked;
        } else {
            return isChannelLocked;
        }
    }

    @Override
    void doPlayAuthentication() {
        // Authenticates the channel after a mini-EPG change, otherwise the selected program.
        if (isMiniEpgChange) {
            PlayAuthentication buy = new PlayAuthentication(channelItem, this, baseHandle, null);
            buy.execute();
        } else {
            PlayAuthentication buy = new PlayAuthentication(currentPlayBill, this, baseHandle);
            buy.execute();
        }
    }

    @Override
    public void seek(UserEvent event) {
        // While the thumb is being dragged, startPlay ignores player time so the bar does not jump
        // back; the flag is cleared only when tracking stops.
        bIgnoreUpdateTimeFromPlayer = true;
        playerState.seek();
        // The seek position arrives as text; anything that is not an integer throws
        // NumberFormatException.
        timeProgress = Integer.parseInt(event.getSeekPosition());
        int tempTime = timeProgress;
        if (event.getTrackStop()) {
            // Dragging to the end completes the program at once: the bar is shown as full,
            // isSeekEnd suppresses the post-roll, and onCompletion routes to playADAfterVod and
            // then to endPlay.
            if (event.isBend()) {
                bIgnoreUpdateTimeFromPlayer = false;
                mplayerCtrlBar.textBeginTime.setText(mplayerCtrlBar.textEndTime.getText().toString());
                mplayerCtrlBar.seekBarTime.setProgress(mplayerCtrlBar.seekBarTime.getMax());
                isSeekEnd = true;
                TvodPlayerActivity.this.onCompletion(mHAPlayer);
            } else {
                time = tempTime;
                seek(time);
                bIgnoreUpdateTimeFromPlayer = false;
            }
        }
    }

    @Override
    public void seek(int time) {
        super.seek(time);
        // Clears the last interstitial key so that an ad scheduled at the target second can fire
        // again after seeking.
        nowPlayingAdKey = -1;
        mplayerCtrlBar.textBeginTime.setText(VodPlayerUtil.parseSec(time));
    }

    @Override
    public void requestPlayer() {
        // Performs the switch that prePlay or nextPlay recorded; each flag is consumed once, and
        // if both were set both requests run, previous first.
        if (prePlay) {
            prePlay = false;
            preRequestPlayer();
        }
        if (nextPlay) {
            nextPlay = false;
            nextRequestPlayer();
        }
    }

    @Override
    public void prePlay() {
        // In loginMode 2 no switch happens; a dialog is shown and the activity finishes when it is
        // confirmed.
        if (MyApplication.getContext().loginMode == 2) {
            DialogUtil.showDialog(this, getString(R.string.limiting_mode_message), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            Logger.d(TAG,"prePlay start---");
            // Clearing the shared ad map means the lookups that follow find no ads for this
            // program until the map is filled again.
            TvAuthUtil.sAdMap = null;
            mplayerCtrlBar.midPauseImg.setVisibility(View.GONE);
            // The state is reset to "playing program" so that ad routing starts fresh; the
            // previous program (argument true) becomes currentPlayBill before the deferred switch.
            mIsPlayingVodOrTvod = true;
            isPlayingTvod = true;
            mIsPlayingBeforeAD = false;
            mIsPlayingInterstitialAD = false;
            mIsPlayingPostAD = false;
            prePlay = true;
            isPreOrNextChange = true;
            currentPlayBill = mediaProxy.getCurrentPlayBill(true);
            baseHandle.sendEmptyMessage(-998);
            // 切换节目后，默认调节为自动
            mplayerCtrlBar.getTextBitrateSelect1().setVisibility(View.GONE);
            mplayerCtrlBar.getTextBitrateSelect().setVisibility(View.VISIBLE);
            mplayerCtrlBar.getTextBitrateSelect().setBackgroundResource(R.drawable.play_left_ic_auto);
            mplayerCtrlBar.barCtrl.currentCheckId = selectBitrateValue;
            
        }
    }

    public void preRequestPlayer() {
        // Second step of the previous switch: puts the UI into buffering with controls disabled,
        // asks the proxy for the previous program, and then rebuilds the info window for it.
        super.prePlay();
        playerState.buffer();
        mSurface.showBufferIcon();
        mSurface.hidePauseImgView();
        mplayerCtrlBar.disableForLoad();
        mplayerCtrlBar.disable();
        mediaProxy.requestPreTvod();
        showStyle();
    }

    @Override
    public void nextPlay() {
        if (MyApplication.getContext().loginMode == 2) {
            DialogUtil.showDialog(this, getString(R.string.limiting_mode_message), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            // Same as prePlay, but it also clears isSeekEnd so the new program can get a
            // post-roll, and picks the next program (argument false).
            TvAuthUtil.sAdMap = null;
            mplayerCtrlBar.midPauseImg.setVisibility(View.GONE);
            mIsPlayingVodOrTvod = true;
            isPlayingTvod = true;
            mIsPlayingBeforeAD = false;
            mIsPlayingInterstitialAD = false;
            mIsPlayingPostAD = false;
            isSeekEnd = false;
            nextPlay = true;
            isPreOrNextChange = true;
            currentPlayBill = mediaProxy.getCurrentPlayBill(false);
            baseHandle.sendEmptyMessage(-998);
            // 切换节目后，默认调节为自动
            mplayerCtrlBar.getTextBitrateSelect1().setVisibility(View.GONE);
            mplayerCtrlBar.getTextBitrateSelect().setVisibility(View.VISIBLE);
            mplayerCtrlBar.getTextBitrateSelect().setBackgroundResource(R.drawable.play_left_ic_auto);
            mplayerCtrlBar.barCtrl.currentCheckId = selectBitrateValue;
        }
    }

    public void nextRequestPlayer() {
        // Second step of the next switch, mirroring preRequestPlayer with the proxy's next-program
        // request.
        super.nextPlay();
        playerState.buffer();
        mSurface.showBufferIcon();
        mSurface.hidePauseImgView();
        mplayerCtrlBar.disableForLoad();
        mplayerCtrlBar.disable();
        mediaProxy.requestNextTvod();
        showStyle();
    }

    @Override
    public void onPrepared(DmpPlayer mp) {
        super.onPrepared(mp);
    }

    @Override
    public void switchVodPlay() {
        // Return from an ad to the program: every ad flag is cleared, the program URL is restored,
        // and the surface view is hidden and shown again so its surface is recreated with
        // bPlayerInit set, the same sequence used for every ad switch.
        mIsPlayingVodOrTvod = true;
        isPlayingTvod = true;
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
    public void switchNextOrPreVodPlay() {
        if (mediaProxy != null) {
            // The proxy bookmark is in seconds and mBookTime in milliseconds; for example 90
            // becomes 90000. A non-zero value makes playAdBefore skip the pre-roll.
            mBookTime = mediaProxy.getBookmarkTime() * 1000;
        }
        Logger.d(TAG, "switchNextOrPreVodPlay -> mBookTime = "+mBookTime);
        mHasSurfaceCreated = false;
        mHasQueryBeforeAD = false;
        // playAdBefore either starts playback now or waits for the pre-roll URL callback, and
        // asks for the pause ad after that, so the two ad answers do not cross.
        playAdBefore();
        // Rebuilds the interstitial schedule for this program before the URL and surface are
        // prepared.
        startInterstitialAdTimer();     
        getTvodUrl();
        bPlayerInit = true;
        // With the screen off the surface is not recreated, so no player is built.
        if (checkScreenOn()) {
            mSurface.msurfaceView.setVisibility(View.GONE);
            mSurface.msurfaceView.setVisibility(View.VISIBLE);
        } else {
            Logger.d(TAG, "MediaPlayer->vodplayeractivity->screen is off,did not create player");
        }
        mPlayerPause = false;
        // The bar is reset to zero because it still shows the old program's position.
        mplayerCtrlBar.seekBarTime.setProgress(0);
        mplayerCtrlBar.textBeginTime.setText("00:00:00");
    }

    @Override
    public void playAdBefore() {
        Logger.d(TAG, "playAdBefore -> mBookTime = "+mBookTime);
        // A pre-roll is considered only when starting from the beginning. It uses the first
        // placement of the first "preRoll" decision, and only a movie with a location; in that
        // case the answer in mAdHandler with mAdType 1 continues the start.
        if (mBookTime == 0) {
            Map<String, List<PlacementDecision>> sAdMap = TvAuthUtil.sAdMap;
            if (sAdMap != null && sAdMap.containsKey("preRoll")) {
                PlacementDecision pd = sAdMap.get("preRoll").get(0);
                List<Placement> pList = pd.getPlacementList();
                if ((pList != null) && (pList.size() >0)) {
                    Placement p = pList.get(0);
                    if (p!=null && p.getCore_ContentLocation()!=null && ADTYPE_MOVIE.equals(p.getCore_AdType())) {
                        if (vodServiceProviderR5 == null) {
                            vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(mAdHandler);
                        }
                        mAdType = 1;
                        vodServiceProviderR5.getAdPlayUrl(p.getCore_ContentLocation());
                        return;
                    }
                }
            }
        }
        // No pre-roll: the program starts directly, and the pause ad is requested afterwards.
        mHasQueryBeforeAD = true;
        startVideoPlay();
        showBusinessButtons();
        getPauseAdUrl();
    }

    @Override
    public void playADAfterVod() {
        // Reached when the program completes. A movie post-roll is requested unless the user
        // dragged to the end, and the answer in mAdHandler decides whether it plays or playback
        // ends.
        Map<String, List<PlacementDecision>> sAdMap = TvAuthUtil.sAdMap;
        if (sAdMap != null && sAdMap.containsKey("postRoll") && !isSeekEnd) {
            PlacementDecision pd = sAdMap.get("postRoll").get(0);
            List<Placement> pList = pd.getPlacementList();
            if ((pList != null) && (pList.size() >0)) {
                Placement p = pList.get(0);
                if (p!=null && p.getCore_ContentLocation()!=null && ADTYPE_MOVIE.equals(p.getCore_AdType())) {
                    if (vodServiceProviderR5 == null) {
                        vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(mAdHandler);
                    }
                    mAdType = 3;
                    vodServiceProviderR5.getAdPlayUrl(p.getCore_ContentLocation());
                    return;
                }
            }
        }
        // No usable post-roll: finish or move on immediately.
        endPlay();
    }

    /**
     * At most one polling thread exists per activity; onDestroy interrupts it.
     */
    private InterstitialThread interstitialThread = null;

    /**
     * Poller that triggers interstitials by the play position in whole seconds.
     */
    public class InterstitialThread extends Thread {
        @Override
        public void run() {
            // Polls once a second while content is playing, until onDestroy interrupts it.
            while (true) {
                if (mHAPlayer != null && mIsPlayingVodOrTvod) {
                    // Milliseconds are truncated to seconds to match the schedule keys: 65432 ms
                    // becomes 65, which matches an ad scheduled at "00:01:05".
                    long curTime = mHAPlayer.getCurrentPosition() / 1000;
                    Logger.d(TAG, "curTime = "+curTime);
                    if ((interstitialPmMap).containsKey(curTime) && nowPlayingAdKey != curTime) {
                        Logger.d(TAG, "start interstitial ad");
                        if (vodServiceProviderR5 == null) {
                            vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(mAdHandler);
                        }
                        mAdType = 2;
                        Logger.d(TAG, "start interstitial ad -> ContentLocation : "+interstitialPmMap.get(curTime));
                        // The answer arrives in mAdHandler with mAdType 2; the key is recorded at
                        // once so the next poll within the same second skips it.
                        vodServiceProviderR5.getAdPlayUrl(interstitialPmMap.get(curTime));
                        nowPlayingAdKey = curTime;
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    @Override
    public void startInterstitialAdTimer() {
        Logger.d(TAG, "startInterstitialAdTimer start...");
        // The schedule and last key are reset for every program, so entries from an earlier
        // program cannot fire.
        interstitialPmMap.clear();
        nowPlayingAdKey = -1;
        Map<String, List<PlacementDecision>> sAdMap = TvAuthUtil.sAdMap;
        if (sAdMap != null && sAdMap.containsKey("interstitial")) {
            Logger.d(TAG, "startInterstitialAdTimer containsKey INTERSTITIAL");
            List<PlacementDecision> pdList = sAdMap.get("interstitial");
            int pdListSize = pdList.size();
            Logger.d(TAG, "startInterstitialAdTimer -> pdList_size = "+pdListSize);
            // Every placement of every "interstitial" decision that has a location and a duration
            // is added under its decision's start second; placements that share a decision share a
            // key, so the last one wins.
            for (int j = 0; j < pdListSize; j++) {
                PlacementDecision pd = pdList.get(j);
                List<Placement> pList = pd.getPlacementList();
                if ((pList != null) && (pList.size() >0)) {
                    int count = pList.size();
                    for (int i=0; i<count; i++) {
                        Placement p = pList.get(i);
                        if (p!=null && p.getCore_ContentLocation()!=null && p.getCore_Duration()!=null) {
                            interstitialPmMap.put(formatTimeToLong(pd.getEffectiveStartDateTime()), p.getCore_ContentLocation());
                        }
                    }
                }
            }
        }
        // The polling thread is started only when at least one interstitial was collected, and
        // only once; on a later program the running thread polls the map filled here.
        if (interstitialPmMap.size() > 0 && interstitialThread == null) {
            interstitialThread = new InterstitialThread();
            interstitialThread.start();
        }
    }

    // Converts an "HH:mm:ss" time into seconds.
    private long formatTimeToLong(String time) {
        // Reads fixed positions, so the input needs at least eight characters; for example
        // "01:02:03" gives 3 + 2*60 + 1*3600 = 3723. Anything after the eighth character is
        // ignored.
        Logger.d(TAG, "formatTimeToLong -> time = "+time);
        long sec = Long.parseLong(time.substring(6, 8));
        long min = Long.parseLong(time.substring(3, 5));
        long hour = Long.parseLong(time.substring(0, 2));
        return (sec * 1 + min * 60 + hour * 3600);
    }

    public void switchToInterstitialAdPlay(String adPlayUrl, int adtype) {
        // Shared switch for interstitial (2), post-roll (3) and pause-video (4) ads. playUrl is
        // overwritten with the ad, which is why switchVodPlay must call getTvodUrl to return.
        playUrl = adPlayUrl;
        showStyle();
        bPlayerInit = true;
        isCompletion = false;
        if (checkScreenOn()) {
            // For interstitial and pause ads the current program position is saved in mBookTime,
            // which addRemoveBookmark uses if the user leaves during the ad; a post-roll saves
            // nothing because the program has ended.
            if (adtype == 2) {
                mBookTime = mHAPlayer.getCurrentPosition();
                Logger.d(TAG, "switchToInterstitialAdPlay -> mBookTime = "+mBookTime);
                mIsPlayingInterstitialAD = true;
            } else if (adtype == 3) {
                Logger.d(TAG, "switchToInterstitialAdPlay -> playing post ad.");
                mIsPlayingPostAD = true;
            } else if (adtype == 4) {
                mBookTime = mHAPlayer.getCurrentPosition();
                Logger.d(TAG, "switchToInterstitialAdPlay -> mBookTime = "+mBookTime);
                mIsPlayingPauseVideoAD = true;
            }
            // Clearing the program flags makes onCompletion and onError route back through the ad
            // branches. With the screen off these flags stay unchanged and only playUrl and the
            // buttons change.
            mIsPlayingVodOrTvod = false;
            isPlayingTvod = false;
            mSurface.msurfaceView.setVisibility(View.GONE);
            mSurface.msurfaceView.setVisibility(View.VISIBLE);
        } else {
            Logger.d(TAG, "MediaPlayer->vodplayeractivity->screen is off,did not create player");
        }
        showBusinessButtons();
    }

    public void switchToVideoPlay() {
    }

    @Override
    public void getPauseAdUrl() {
        Map<String, List<PlacementDecision>> sAdMap = TvAuthUtil.sAdMap;
        // Uses the first placement of the first "pause" decision: a poster becomes the pause
        // image, while a movie is resolved asynchronously into mPauseVideoUrl.
        if (sAdMap != null && sAdMap.containsKey("pause")) {
            PlacementDecision pd = sAdMap.get("pause").get(0);
            List<Placement> pList = pd.getPlacementList();
            if ((pList != null) && (pList.size() >0)) {
                Placement p = pList.get(0);
                if (p!=null && p.getCore_ContentLocation()!=null) {
                    if (ADTYPE_POSTER.equals(p.getCore_AdType())) {
                        String epgUrl = MyApplication.getContext().getEpgUrl();
                        String middleStr = "/EPG/jsp/";
                        mPauseImgUrl = p.getCore_ContentLocation();
                        // When the location contains "../../", its first six characters are
                        // dropped before the EPG prefix is added; for example "../../ad/p.jpg"
                        // becomes epgUrl + "/EPG/jsp/ad/p.jpg".
                        if (mPauseImgUrl.indexOf("../../") != -1) {
                            mPauseImgUrl = mPauseImgUrl.substring(6, mPauseImgUrl.length());
                        }
                        mPauseImgUrl = epgUrl + middleStr + mPauseImgUrl;
                        Logger.d(TAG, "getPauseAdUrl -> mPauseImgUrl = "+mPauseImgUrl);
                        if (mplayerCtrlBar != null && mplayerCtrlBar.midPauseImg != null) {
                            showPauseImage(mPauseImgUrl, mplayerCtrlBar.midPauseImg);
                        }
                    } else if (ADTYPE_MOVIE.equals(p.getCore_AdType())) {
                        if (vodServiceProviderR5 == null) {
                            vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(mAdHandler);
                        }
                        mAdType = 4;
                        vodServiceProviderR5.getAdPlayUrl(p.getCore_ContentLocation());
                    }
                }
            }
        }
    }

    @Override
    public boolean onError(DmpPlayer mp, int what, int extra, Object arg3) {
        // A failing pre-roll, interstitial or pause-video ad falls back to the program and reports
        // the error as unhandled; all other errors go to the superclass.
        if (mIsPlayingBeforeAD || mIsPlayingInterstitialAD || mIsPlayingPauseVideoAD) {
            switchVodPlay();
            return false;
        }else {
            return super.onError(mp, what, extra, arg3);
        }
    }

    @Override
    public void onCompletion(DmpPlayer mp) {
        // Checks run in this order. Pre-roll and interstitial ends return to the program, a
        // program end looks for a post-roll, and a pause-video end returns to the program and then
        // posts message 102 to handler after a second. A finished post-roll matches none of these
        // flags and ends playback.
        if (mIsPlayingBeforeAD) {
            switchVodPlay();
        } else if (mIsPlayingInterstitialAD) {
            switchVodPlay();
        } else if (mIsPlayingVodOrTvod) {
            isCompletion = true;
            playADAfterVod();
        } else if (mIsPlayingPauseVideoAD) {
            switchVodPlay();
            handler.sendEmptyMessageDelayed(102, 1000);
        } else {
            endPlay();
        }
    }

    @Override
    public void endPlay() {
        Logger.d(TAG, "endPlay start");
        // The exit record and bookmark are written before nextPlay changes the proxy's current
        // program, so they refer to the program that just ended.
        upLoginOutRecord();
        addRemoveBookmark();
        // Moves on to the next program only when the proxy reports one and isComeFrom holds;
        // otherwise the activity finishes.
        if (mediaProxy.isNextEnable() && mediaProxy.isComeFrom()) {
            isCompletion = false;
            nextPlay();
        } else {
            isCompletion = true;
            super.finish();
        }
    }

    @Override
    public void updateSQLiteChannelVoice() {
        // The channel voice is stored only for configuration version 0, and only when both the
        // proxy and the voice are present.
        if (ConfigDataUtil.getInstance().getVersion() == 0) {
            if (mediaProxy != null && voice != null) {
                mediaProxy.updateChannelVoice(this, voice);
            }
        }
    }

    @Override
    public void startPlay(Message msg) {
        // Ignored while the user drags the seek bar. msg.obj carries the play position as an
        // Integer, and the secondary progress is always set to the full length.
        if (!bIgnoreUpdateTimeFromPlayer) {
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
    public void startBuffering() {
        // Play/pause stays disabled during buffering; the player duration becomes the bar maximum
        // and contentMaxTime, which addRemoveBookmark needs to be non-zero.
        super.startBuffering();
        mplayerCtrlBar.setBtnPlayPauseEnable(false);   
        contentMaxTime = mHAPlayer.getDuration();
        mplayerCtrlBar.seekBarTime.setMax(contentMaxTime);
        mplayerCtrlBar.textEndTime.setText(VodPlayerUtil.parseSec(contentMaxTime));
    }

    @Override
    public void endBuffering() {
        super.endBuffering();
        // Refreshes the buttons for whatever the surface now plays, program or ad.
        showBusinessButtons();
    }

    public void showTvodStyle() {
        // Version 0 shows the channel panel and version 1 hides it and makes it unclickable; other
        // versions leave it unchanged.
        if (ConfigDataUtil.getInstance().getVersion() == 0) {
            mSurface.channelPanel.setVisibility(View.VISIBLE);
        } else if (1 == ConfigDataUtil.getInstance().getVersion()) {
            mSurface.channelPanel.setVisibility(View.INVISIBLE);
            mSurface.channelPanel.setClickable(false);

        }
        channelName = mediaProxy.getChannelName();

        mplayerCtrlBar.textBeginTime.setVisibility(View.INVISIBLE);
        mplayerCtrlBar.textEndTime.setVisibility(View.VISIBLE);
        mplayerCtrlBar.disable();
    }
    
    public void showBusinessButtons() {
        Logger.d(TAG, "showBusinessButtons -> mIsPlayingVodOrTvod = "+mIsPlayingVodOrTvod);
        // Without a control bar there is nothing to update.
        if (mplayerCtrlBar == null) {
            Logger.d(TAG, "showBusinessButtons -> mplayerCtrlBar");
            return;
        }
        // During the program the navigation buttons show, but play/pause stays disabled until
        // refreshControlbarStyle enables it on full buffering.
        if (mIsPlayingVodOrTvod) {
            mplayerCtrlBar.text_ad_notice.setVisibility(View.GONE);
            mplayerCtrlBar.mPrePauseNextBtnLayout.setVisibility(View.VISIBLE);
            mplayerCtrlBar.setBtnPlayPauseEnable(false);
            showTvodInfo();
        } else {
            // During ads navigation is hidden; only the pre-roll and interstitial get a notice
            // text, and the pre-roll also shows the program info.
            mplayerCtrlBar.mPrePauseNextBtnLayout.setVisibility(View.INVISIBLE);
            if (mIsPlayingBeforeAD) {
                showTvodInfo();
                mplayerCtrlBar.text_ad_notice.setText(R.string.tvod_before_ad_notice);
                mplayerCtrlBar.text_ad_notice.setVisibility(View.VISIBLE);
            } else if (mIsPlayingInterstitialAD) {
                mplayerCtrlBar.text_ad_notice.setText(R.string.tvod_interstitial_ad_notice);
                mplayerCtrlBar.text_ad_notice.setVisibility(View.VISIBLE);
            }else {
                mplayerCtrlBar.text_ad_notice.setVisibility(View.GONE);
            }
        }
        // The seek bar is always disabled here; refreshControlbarStyle re-enables it once the
        // program is fully buffered.
        mplayerCtrlBar.setSeekBarEnable(false);
    }
    
    private void showTvodInfo() {
        // The program name comes from the proxy's play bill, the channel name from channelItem
        // when it is set, and the time range from the proxy's channel info when present.
        mplayerCtrlBar.mProgramName.setText(mediaProxy.getplaybill().getmStrName());
        mplayerCtrlBar.mChannelName.setVisibility(View.VISIBLE);
        mplayerCtrlBar.mProgramTime.setVisibility(View.VISIBLE);
        if(channelItem!=null){
            channelName = channelItem.getmStrName();
            mplayerCtrlBar.mChannelName.setText(channelName);
        }
        PlayBill mCurPb = mediaProxy.getChannelInfo();
        Logger.d(TAG, "setTitle -> mCurPb = "+mCurPb);
        if (mCurPb != null) {
            mplayerCtrlBar.mProgramTime.setText(formatStrDateToShow(mCurPb.getmStrStartTime(),
                    mCurPb.getmStrEndTime()));
        }
    }
    
    @Override
    public void onBufferingUpdate(DmpPlayer mp, int percent) {
        super.onBufferingUpdate(mp, percent);
        Logger.d(TAG, "onBufferingUpdate percent: " + percent);
        // Only full buffering updates the bar: controls are enabled only while the program itself
        // plays, the logo is fetched once, and the channel and program texts refresh when the
        // proxy has a channel.
        if (percent >= 100) {
            if (mediaProxy != null) {
				if(mIsPlayingVodOrTvod){
					refreshControlbarStyle();
				}
                fetchChannelLogo();
                Channel c = mediaProxy.getChannel();
                if(c!=null){
                	PlayBill pb = mediaProxy.getplaybill();
                	mplayerCtrlBar.mChannelName.setText(c.getmStrName());
                	mplayerCtrlBar.mProgramTime.setText(formatStrDateToShow(pb.getmStrStartTime(), pb.getmStrEndTime()));
                	mplayerCtrlBar.mProgramName.setText(pb.getmStrName());
                	mplayerCtrlBar.mChannelName.setVisibility(View.VISIBLE);
                	mplayerCtrlBar.mProgramTime.setVisibility(View.VISIBLE);
                }            
            }
        }
    }
    
    private void refreshControlbarStyle() {
    	// A paused player shows the play icon and a running one the pause icon; previous and next
    	// follow what the proxy allows.
    	if (mPlayerPause) {
	        mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.btn_play_bg);
	    } else {
	        mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.btn_pause_bg);
	    }
	    mplayerCtrlBar.setBtnPlayPauseEnable(true);
	    
        if (mediaProxy.isPreviousEnable()) {
            mplayerCtrlBar.setBtnPlayPreEnable(true);
        } else {
            mplayerCtrlBar.setBtnPlayPreEnable(false);
        }
        
        if (mediaProxy.isNextEnable()) {
            mplayerCtrlBar.setBtnPlayNextEnable(true);
        } else {
            mplayerCtrlBar.setBtnPlayNextEnable(false);
        }
        mplayerCtrlBar.setSeekBarEnable(true);
    }

    private void fetchChannelLogo() {
        Logger.d(TAG, "fetchChannelLogo -> mHasFetchLogo = "+mHasFetchLogo);
        // Runs until it succeeds once. The channel logo object is read first, so a channel without
        // one throws into the catch; the poster, when present, wins unless it is blank. Any
        // exception leaves mHasFetchLogo false, so the next full buffer tries again.
        if ((!mHasFetchLogo) && (channelItem != null)) {
            try {
                String logoUrl = channelItem.getChannelLogo().getmStrUrl();
                if (channelItem != null && channelItem.getPicture() != null) {
                    logoUrl = channelItem.getPicture().getStrPoster();
                    Logger.d(TAG, "getPicture = " + logoUrl);
                }
                if (logoUrl == null || "".equals(logoUrl.trim())) {
                    logoUrl = channelItem.getChannelLogo().getmStrUrl();
                    Logger.d(TAG, "channelLogoUrl = " + logoUrl);
                }
                // Without any URL a default poster is used, with a separate image for Arabic.
                if (logoUrl != null) {
                    showChannelLogo(logoUrl, mplayerCtrlBar.media_logo);
                } else {
                    if (MyApplication.getContext().isArLanguage()) {
                        mplayerCtrlBar.media_logo.setImageResource(R.drawable.poster_100_100_ar);
                    } else {
                        mplayerCtrlBar.media_logo.setImageResource(R.drawable.poster_100_100);
                    }
                }
                mHasFetchLogo = true;
            } catch (Exception e) {
                Logger.printException(e);
            }
        }
    }

    @Override
    protected void showNormalButtons() {
        super.showNormalButtons();
        // Play/pause is enabled on top of the superclass's normal buttons.
        mplayerCtrlBar.setBtnPlayPauseEnable(true);
    }

    @Override
    public void showInfo() {
        // Toggles the info layout; while it is visible the controller is told never to hide.
        if (View.GONE == mplayerCtrlBar.mInfoLayout.getVisibility()) {
            mplayerCtrlBar.mInfoLayout.setVisibility(View.VISIBLE);
            playerCtrl.setNeverhide(true);
        } else {
            mplayerCtrlBar.mInfoLayout.setVisibility(View.GONE);
            playerCtrl.setNeverhide(false);
        }
    }

    @Override
    public void onScrollStarted() {
        // Scrolling the drawer hides the player controls so they do not overlap it.
        hidePlayerCtrl();
    }

    @Override
    public void onScrollEnded() {

    }

    public View.OnTouchListener panelContentTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // A touch hides the controls and releasing it schedules another hide after five
                // seconds; returning false leaves the event unconsumed for the views below.
                case MotionEvent.ACTION_DOWN:
                    hidePlayerCtrl();
                    break;
                case MotionEvent.ACTION_UP:
                    baseHandle.sendEmptyMessageDelayed(HIDE_PLAYER_CONTROL_EVENT, 5000L);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    @Override
    public void onPanelClosed(Panel panel) {

    }

    @Override
    public void onPanelOpened(Panel panel) {

    }

    @Override
    public void onBackPressed() {
        // The bookmark and exit record are written before the superclass handles back.
        addRemoveBookmark();
        upLoginOutRecord();
        super.onBackPressed();
    }

    void addRemoveBookmark() {
        // Does nothing while the duration is unknown (0). The position comes from the bar during
        // the program, the full length during a post-roll, and the saved mBookTime during other
        // ads.
        if (contentMaxTime != 0) {
            int progressTime;
            if (mIsPlayingVodOrTvod) {
                progressTime = mplayerCtrlBar.seekBarTime.getProgress();
            } else if (mIsPlayingPostAD) {
                progressTime = contentMaxTime;
            } else {
                progressTime = mBookTime;
                Logger.d(TAG, "addRemoveBookmark -> mBookTime = "+mBookTime);
            }
            Logger.d(TAG, "current time" + progressTime
                    + " current contentMaxTime" + contentMaxTime);
            // Positions within the last 2000 ms of the end remove the bookmark, and all others
            // store it in seconds. Example with contentMaxTime 3600000: 3599000 removes it, while
            // 1800000 stores 1800.
            if (progressTime < contentMaxTime - 2000) {
                Logger.d(TAG, "current addBookmark1" +
                        (progressTime > 30 * 1000) +" : "+
                        "current addBookmark2" + (contentMaxTime - 30 * 1000));
                mediaProxy.addBookmark(progressTime / 1000);
            } else if (contentMaxTime - 2000 <= progressTime) {
                mediaProxy.removeBookmark();
            }
        }
    }

    @Override
    public void back() {
        super.back();
    }

    private int getBookMark() {
        int bookTime = 0;

        // A replay request starts from zero and is consumed here; otherwise the proxy bookmark in
        // milliseconds is used, or the current time when the bookmark is zero.
        if (playerCtrl.replay) {
            playerCtrl.replay = false;
            bookTime = 0;
        } else if (bookTime == 0) {
            if (mediaProxy.getBookmarkTime() * 1000 == 0) {
                bookTime = time;
            } else {
                bookTime = mediaProxy.getBookmarkTime() * 1000;
            }
        } else {
            bookTime = time;
        }
        return bookTime;
    }
    
    @Override
    public void pause(UserEvent event) {
        super.pause(event);
        // After the superclass toggles the pause state: a stored pause video plays only for a user
        // pause, and the mUserPause flag is consumed; otherwise the pause image shows and is made
        // unclickable when there is no image URL. Resuming hides the image.
        if (mPlayerPause) {
            Logger.d(TAG, "pause -> mPauseImgUrl = "+mPauseImgUrl);
            if (mPauseVideoUrl!=null && mUserPause) {
                mUserPause = false;
                switchToInterstitialAdPlay(mPauseVideoUrl, 4);
            } else {
                mplayerCtrlBar.midPauseImg.setVisibility(View.VISIBLE);
                if (mPauseImgUrl==null || mPauseImgUrl.isEmpty()) {
                    mplayerCtrlBar.midPauseImg.setClickable(false);
                }
            }
        } else {
            mplayerCtrlBar.midPauseImg.setVisibility(View.GONE);
        }
    }
}
