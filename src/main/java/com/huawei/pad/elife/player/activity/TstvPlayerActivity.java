/*
 * Drives the time-shift (pltv) variant of the live TV player on top of TvPlayerActivity. When
 * ispltv is set, play, pause, seek, previous and next become offsets inside a sliding time-shift
 * window; otherwise most calls go to the parent. A seek offset counts from the window's left edge,
 * so an absolute time t becomes TSTV_SEEK_TIME - (mLiveTime - t): offset 0 is the oldest reachable
 * moment, TSTV_SEEK_TIME is live, and mSeekTime holds the matching absolute time. A channel change
 * runs through a chain of handlers: onItemClick requests the new channel's programmes, netHandler
 * stores them and sends the play request, playUrlHandle handles the reply, and _handlerPLTV, fed
 * by miniEpgPlay, refreshes the proxy and starts live play. reportTSTV_TVPlayRecord and resumePlay
 * share flags so that each switch between live and time-shift is reported once.
 */
package com.huawei.pad.elife.player.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.DialogForParentsControl;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.player.common.ShowInfoWindow;
import com.huawei.pad.elife.player.event.UserEvent;
import com.huawei.pad.elife.player.proxy.PEPlayerProxy;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.List;
import java.util.Map;

public class TstvPlayerActivity extends TvPlayerActivity {
    private static final String TAG = TstvPlayerActivity.class.getName();
    /**
     * Minimum gap in milliseconds between accepted channel-list clicks, measured against NTP time
     * in onItemClick.
     */
    private static final long CLICK_TIME = 3000;

    /**
     * Created lazily in doLoginmodeCheck with playUrlHandle as its callback, so replies to the
     * play request arrive there.
     */
    public VodServiceProviderR5 mVodServiceProvider;

    private MoreServiceProviderR5 moreServiceProvider;

    /**
     * Number of the channel that was playing before a list switch; passed to
     * mediaProxy.upChangeRecord once the new channel starts.
     */
    private String preChannelNo;

    /**
     * Id of the channel picked in the channel list; read by the play request, miniEpgPlay and
     * getSwitchChaPb.
     */
    protected String changeChannelId;

    /**
     * Last reported position state: 0 means at live, 1 means time-shifted. It is compared with
     * curTSTVSeekTime to detect a transition and is reset to 0 on a channel change.
     */
    private int preTSTVSeekTime = 0;

    /**
     * Position state worked out on each seek: 0 when the seek point is less than one second behind
     * live, otherwise 1.
     */
    private int curTSTVSeekTime = 0;

    /**
     * Last nonzero error code from a play reply; handle shows the text for it when message 99999
     * arrives.
     */
    private int memCode;

    /**
     * Timestamp for debouncing clicks; it starts at -1 and changes only in the ignore branch of
     * onItemClick.
     */
    private long preTimeStamp = -1;

    // 纪录pause time 和 seek time;
    private long pauseTime;

    /**
     * True once a switch to time-shift has been reported. resumePlay and reportTSTV_TVPlayRecord
     * set it; it is cleared after a return to live is reported and on a channel change.
     */
    private boolean isReportSwitchToPltvAlready = false;

    /**
     * Set by seek(int) and tstvResumePlay, and cleared at the next startBuffering while in
     * time-shift.
     */
    private boolean isReplayLock;

    /**
     * Window offset at the moment of pausing; the paused duration is subtracted from it when play
     * resumes.
     */
    private int pauseSeekTime;

    /**
     * Handles replies to the play request sent by doLoginmodeCheck, and hides the wait view first
     * on every message because that method showed it.
     */
    private Handler playUrlHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideWaitView();
            int what = msg.what;
            switch (what) {
                // -114 carries an HTTP status in arg1: the channel highlight is reverted, and an
                // error dialog appears only when a message exists for that status.
                case -114:
                    switchMiniEpgFail();
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",
                            String.valueOf(msg.arg1));
                    if (null != errHttpString) {
                        if (mWaitView != null) {
                            mWaitView.dismiss();
                        }
                        DialogUtil.showDialog(TstvPlayerActivity.this, errHttpString, String.valueOf(msg.arg1));
                    }
                    break;

                case -101:// 超时
                    switchMiniEpgFail();
                    Toast.makeText(TstvPlayerActivity.this, R.string.time_out, Toast.LENGTH_SHORT).show();
                    break;

                // Code 4 with a nonzero arg2 is an error: 85983812 opens the play-mode dialog, and
                // any other code goes to queryErrorCode. With arg2 at zero and config version 0,
                // play authentication runs instead.
                case 4:
                    if (msg.arg2 != 0) {
                        memCode = msg.arg2;
                        if (85983812 == memCode) {
                            showSwitchPlayModeDialog();
                        } else {
                            if (moreServiceProvider == null) {
                                moreServiceProvider = com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory
                                        .createMoreServiceProvider(handle);
                            }

                            // 403和401错误码处理
                            moreServiceProvider.queryErrorCode("Play", msg.arg2);
                        }
                    } else {

                        if (ConfigDataUtil.getInstance().getVersion() == 0) {
                            if (mTvServiceProvider == null) {
                                mTvServiceProvider = com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory
                                        .createTvServiceProvider(handle);
                            }
                            doPlayAuthentication();
                            return;
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Callback for moreServiceProvider, and for mTvServiceProvider when playUrlHandle creates it.
     * On message 99999 it shows a prompt with the text for memCode, or the generic play-failure
     * text, and closes the activity when the user confirms.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Logger.d("MediaPlayer->TVMemProxy->handle->Msg:" + msg.what + "," + msg.arg1 + "," + msg.arg2);
            switch (what) {
                case 99999:
                    int arg = msg.arg1;
                    final Context myThis = TstvPlayerActivity.this;
                    String errString = ErrorCodeStringUtil.getErrCodeMessageString(
                            "Play", String.valueOf(memCode));
                    if (errString == null) {
                        errString = myThis.getResources().getString(R.string.get_play_failed);
                    }
                    DialogUtil.createPromptDialog(myThis, errString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Any message puts the live pointer at 100 on the seek bar and makes it visible.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadSeekBarPostionWithPosition(mplayerCtrlBar.mLivePointer, 100);
            mplayerCtrlBar.mLivePointer.setVisibility(View.VISIBLE);
        }
    };

    // 切台时获取新频道的当前节目，然后进行播放鉴权
    private Handler netHandler = new Handler() {
        // Message 16 carries a map of programmes. The entry under key "currentGrogram" becomes
        // nextChaPb, which stays null when the map is missing. The cached PVR list is then cleared
        // and reloaded, and doLoginmodeCheck sends the play request.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    Logger.d(TAG, "TV_PLAYBILL_CONTEST_LIST");
                    nextChaPb = null;
                    Map<String, PlayBill> playbillContext = (Map<String, PlayBill>) msg.obj;
                    if (playbillContext != null) {
                        nextChaPb = playbillContext.get("currentGrogram");
                    }
                    Logger.i("UI call TstvPlayerActivity onItemClick = " + channelItem + ", nextChaPb = "
                            + nextChaPb);
                    MainActivity.getIns().pvrList = null;
                    getnPvrRecordings(false);
                    doLoginmodeCheck();
                    break;
                default:
                    break;
            }
        }
    };

    // 切台后更新频道信息并起播直播
    private Handler _handlerPLTV = new Handler() {
        // updateProxyInfo must run first because showStyle reads mediaProxy's channel info to set
        // contentMaxTime for the new channel.
        @Override
        public void handleMessage(Message msg) {
            updateProxyInfo();
            setTVType();
            getChannelUrl();
            showStyle();
            setTitle();
            getDefaultVoice();
            Logger.d(TAG, "UI call mediaPlayerActivity start live player");
            mSurface.msurfaceView.setVisibility(View.GONE);
            bPlayerInit = true;
            mSurface.msurfaceView.setVisibility(View.VISIBLE);
            // Records the change away from preChannelNo together with the current audio language
            // code.
            mediaProxy.upChangeRecord(preChannelNo, getIso_639_1Code());
            // These resets make the new channel start as live: the next move away from live is
            // reported afresh, and mSeekTime equals mLiveTime.
            isReportSwitchToPltvAlready = false;
            preTSTVSeekTime = 0;
            // The highlight moves from the old row to the new one before mLastSelectIndex takes
            // the new index. After that, switchMiniEpgFail would move it between two equal
            // indexes.
            setNewChannelListSelection(mLastSelectIndex, mNewSelectIndex);
            mSeekTime = mLiveTime;
            mLastSelectIndex = mNewSelectIndex;
            getProByChannelId();
            // A remembered "no subtitle" choice is cleared rather than kept for the new channel.
            if (mLastSubtitle != null && mLastSubtitle.equals(getResources().getString(R.string.no_subtitle))) {
                mLastSubtitle = null;
            }
        }

        // Copies nextChaPb, fetched by netHandler, into the current playbill and the proxy.
        // Without a programme, the control bar shows the no-info text and an empty time.
        private void updateProxyInfo() {
            mHasSetCurPb = false;
            mCurPlayBill = nextChaPb;
            channelItem.setmCurrentPlayBill(mCurPlayBill);
            if (mCurPlayBill != null) {
                mediaProxy.setMediaName(mCurPlayBill.getmStrName());
            } else {
                mediaProxy.setMediaName(null);
                mplayerCtrlBar.mProgramName.setText(getResources().getString(R.string.playbill_no_info));
                mplayerCtrlBar.mProgramTime.setText(null);
            }
            mediaProxy.setChannelInfo(channelItem);
            if (channelItem != null) {
                mediaProxy.setChannelId(channelItem.getStrId());
                mediaProxy.setChannelName(channelItem.getmStrName());
                updateRecordImage(channelItem);
            }
            mediaProxy.setmIsPPVChannel(isPPVChannel(channelItem.getStrId()));
        }
    };

    /**
     * In time-shift mode, contentMaxTime comes from the channel's pltv length before the parent's
     * styling runs. This method only ever sets hasInitChannelDrawer to true.
     */
    @Override
    public void showStyle() {

        if (ispltv) {
            if (!hasInitChannelDrawer) {
                hasInitChannelDrawer = true;
            }
            contentMaxTime = mediaProxy.getChannelInfo().getIntPltvLength();
            showTstvStyle();
            super.showStyle();
        } else {
            super.showStyle();
        }
    }

    /**
     * Time-shift play happens only with config version 0. Once a default bitrate is set, a play
     * that follows a pause resumes at the stored offset minus the time since pausing; otherwise
     * time becomes contentMaxTime. If no bitrate is set, the channel panel becomes clickable
     * again. isMiniEpgChange is cleared in both modes.
     */
    @Override
    void play() {
        if (ispltv) {
            playerState.buffer();
            if (ConfigDataUtil.getInstance().getVersion() == 0) {
                if (setDefaultBitrate()) {

                    // check if seek from pause
                    if (isPauseSeek) {
                        // Example: paused at offset 600000 and played again 200000 later gives
                        // 400000. The window slid forward during the pause, so the same content
                        // now sits nearer its left edge. Results of 1 or less clamp to 0.
                        time = pauseSeekTime - (int) (NtpTimeService.queryNtpTime() - pauseTime);
                        if (time <= 1) {
                            time = 0;
                        }

                        Logger.i("UI call TstvPlayerActivity play pauseSeekTime = " + pauseSeekTime + " :  pauseTime = "
                                + pauseTime);
                        Logger.i("UI call TstvPlayerActivity play time = " + time);
                        seek(time);
                    } else {
                        time = contentMaxTime;
                    }
                } else {
                    mSurface.channelPanel.setClickable(true);
                }
            }
        } else {
            super.play();
        }

        isMiniEpgChange = false;
    }


    /**
     * Builds the player proxy on the current surface, so mSurface must already exist.
     */
    public void initPEPlayerProxy() {
        mpeplayerProxy = new PEPlayerProxy(getPackageName(), mSurface.getSurface(), getResources());
    }

    @Override
    public void startBuffering() {
        Logger.d(TAG, "startBuffering start");
        super.startBuffering();
        if (ispltv && isReplayLock) {
            isReplayLock = false;
        }
    }

    @Override
    public void endBuffering() {
        Logger.d(TAG, "endBuffering start");
        super.endBuffering();
        // In time-shift, the end of buffering leaves the seek bar disabled until onBufferingUpdate
        // reports 100 percent.
        if (ispltv) {
            showBusinessButtons();
        }
    }

    /**
     * While the user drags the seek bar, bIgnoreUpdateTimeFromPlayer is set, so a start report
     * from the player leaves the state and buttons alone.
     */
    @Override
    public void startPlay(Message msg) {
        mSurface.channelPanel.setClickable(true);
        if (ispltv) {
            if (!bIgnoreUpdateTimeFromPlayer) {
                playerState.play();
                showBeginEndTime();
                showNormalButtons();
            }
        } else {
            super.startPlay(msg);
        }
    }

    /**
     * Acts only when currentPVRId is -1; otherwise the press goes to updatePvr. In time-shift it
     * toggles mPlayerPause and pauses or resumes, and sets isPauseSeek first so that play resumes
     * from the stored offset. Outside time-shift the press always calls resume(1).
     */
    @Override
    public void pause(UserEvent event) {
        if (currentPVRId == -1) {
            isPauseSeek = true;
            if (ispltv) {
                if (!mPlayerPause) {
                    mPlayerPause = true;
                    tstvPause();
                }

                else {
                    mPlayerPause = false;
                    tstvResumePlay();
                    // If the resume point has dropped behind the window's left edge (mLiveTime -
                    // TSTV_SEEK_TIME), playback jumps to live and the programme info moves to the
                    // one airing now.
                    if (mLiveTime - TSTV_SEEK_TIME > mSeekTime) {
                        seek(TSTV_SEEK_TIME);
                        mSeekTime = mLiveTime;
                        goToCurrentLivePb();
                    }
                }
                setTitle();
            } else {
                mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.btn_pause_bg);
                if (mHAPlayer != null) {
                    mHAPlayer.resume(1);
                }
                showTVStyle();
            }
        } else {
            updatePvr(USER_ACTION_WHILE_RECORDING.PAUSE_BUTTON_PRESSED);
        }
    }

    /**
     * Scans mCurPlayBillList for the programme whose start is at or before mLiveTime and whose end
     * is after it, and makes that programme current. Nothing changes when none matches.
     */
    private void goToCurrentLivePb() {
        int pbCount = mCurPlayBillList.size();
        for (int i = 0; i < pbCount; i++) {
            PlayBill pb = mCurPlayBillList.get(i);
            long pbStartT = formatStrTimeToLong(pb.getmStrStartTime());
            long pbEndT = formatStrTimeToLong(pb.getmStrEndTime());

            if (pbStartT <= mLiveTime && pbEndT > mLiveTime) {
                mCurPlayBillIndex = i;
                mCurPlayBill = pb;
                mCurPbStartTime = pbStartT;
                mCurPbEndTime = pbEndT;

                refreshPlayBillInfo();
                return;
            }
        }
    }

    /**
     * Stores the current offset and the NTP time so that tstvResumePlay can work out how far the
     * content has moved.
     */
    private void tstvPause() {

        mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.btn_play_bg);
        mSurface.showPauseImgView(mPauseImgUrl);
        mHAPlayer.pause();
        pauseSeekTime = time;
        pauseTime = NtpTimeService.queryNtpTime();
    }

    private void tstvResumePlay() {

        mSurface.hidePauseImgView();
        mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.btn_pause_bg);
        // Example: pauseSeekTime 5000 resumed after 4500 gives 500. That is at most 1000, so it
        // becomes 0, the window's left edge.
        time = pauseSeekTime - (int) (NtpTimeService.queryNtpTime() - pauseTime);
        if (time <= 1000) {
            time = 0;
        }
        Logger.i("UI call TstvPlayerActivity NtpTimeService.queryNtpTime()= " + time);
        // The lock and the buffer icon stay until buffering starts, when startBuffering clears the
        // lock.
        isReplayLock = true;
        mSurface.showBufferIcon();
        resumePlay();

    }

    /**
     * The seek bar is enabled only when the player reports a buffer length of at least 800, or
     * when there is no player. The first resume reports a switch from live to time-shift, and
     * isReportSwitchToPltvAlready keeps it from being sent twice.
     */
    @Override
    protected void resumePlay() {
        if (mHAPlayer != null) {
            int bufferTime = (Integer) mHAPlayer.getProperties(HAGetParam.BUFFER_LENTH);
            Logger.d(TAG, "MediaPlayerActivity -> resumePlay()->bufferTime=" + bufferTime);
            if (bufferTime >= 800) {
                mplayerCtrlBar.setSeekBarEnable(true);
            } else {
                mplayerCtrlBar.setSeekBarEnable(false);
            }
        } else {
            mplayerCtrlBar.setSeekBarEnable(true);
        }
        mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.btn_pause_bg);
        if (!isReportSwitchToPltvAlready) {
            ReportPlayState(false);
            isReportSwitchToPltvAlready = true;
        }

        if (mHAPlayer != null) {
            mHAPlayer.start();
        }
        playerState.pause(false);
    }

    /**
     * Each drag event stores the raw seek position as time. Only the final event (getTrackStop)
     * turns the percentage into a window offset and seeks.
     */
    @Override
    public void seek(UserEvent event) {
        if (ispltv) {
            playerCtrl.setNeverhide(true);
            bIgnoreUpdateTimeFromPlayer = true;
            playerState.seek();
            timeProgress = Integer.parseInt(event.getSeekPosition());
            time = timeProgress;

            mplayerCtrlBar.textBeginTime.setVisibility(View.VISIBLE);

            showSeekTime();
            Logger.d(" PlayRecordd Delta:" + "xxxxxx");

            if (event.getTrackStop()) {
                Logger.d(" PlayRecordd Delta:" + "yyyyyyy");
                playerCtrl.setNeverhide(false);

                // 通过seekbar定位播放时间
                int tempTime = timeProgress * (int) (mCurPbEndTime - mCurPbStartTime) / 100;
                // The percentage maps onto the current programme's length: 50 over a 3600000
                // programme gives 1800000 from its start.
                time = tempTime;

                Logger.i("UI call TstvPlayerActivity event.getTrackStop time = " + time);
                int maxprog = mplayerCtrlBar.seekBarTime.getMax();
                // Adding the offset of the programme's start turns this into a window offset.
                // Example: with TSTV_SEEK_TIME at 7200000 and the programme starting 3600000
                // before live, 1800000 + 3600000 = 5400000, and mSeekTime becomes mLiveTime -
                // 1800000.
                tempTime = (int) (tempTime + (TSTV_SEEK_TIME - (mLiveTime - mCurPbStartTime)));
                mSeekTime = mLiveTime - (TSTV_SEEK_TIME - tempTime);
                seek(tempTime);
                // A seek at or past the bar's maximum has reached live, so isPauseSeek is cleared;
                // any earlier point keeps it set.
                if (tempTime >= maxprog) {
                    isPauseSeek = false;
                } else {
                    isPauseSeek = true;
                }
                showBeginEndTime();
                bIgnoreUpdateTimeFromPlayer = false;

            }
        }
    }

    /**
     * Also saves the volume under the current channel id.
     */
    @Override
    public void updateSystemVolume(UserEvent event) {
        super.updateSystemVolume(event);
        if (mediaProxy != null) {
            SharedPreferenceUtil.saveVoiceSharedPre(mediaProxy.getChannelId(), voice);
        }
    }

    /**
     * Ignored outside time-shift. Every time-shift seek re-checks the live/time-shift report.
     */
    @Override
    public void seek(int seektime) {
        if (ispltv) {
            isReplayLock = true;
            Logger.i("UI call TstvPlayerActivity seektime = " + seektime);
            super.seek(seektime);
            reportTSTV_TVPlayRecord();
        }
    }

    /**
     * Reports transitions only. Example: a first seek 30000 behind live moves the state from 0 to
     * 1 and reports a switch to time-shift, unless resumePlay already did. A later seek to within
     * 1000 of live moves it from 1 to 0 and reports the return to live if the earlier switch was
     * reported.
     */
    public void reportTSTV_TVPlayRecord() {
        curTSTVSeekTime = mLiveTime - mSeekTime < 1000L ? 0 : 1; // 比1秒小就是当前
        Logger.d(" PlayRecordd Delta:" + (mLiveTime - mSeekTime));
        Logger.d(" PlayRecordd curTSTVSeekTime:" + curTSTVSeekTime);
        Logger.d(" PlayRecordd preTSTVSeekTime:" + preTSTVSeekTime);
        Logger.d(" PlayRecordd isReportSwitchToPltvAlready:" + isReportSwitchToPltvAlready);
        if (preTSTVSeekTime == 0 && curTSTVSeekTime != 0) {
            if (!isReportSwitchToPltvAlready) {
                ReportPlayState(false);// 回退，上报切换至时移
            }
            preTSTVSeekTime = curTSTVSeekTime;
            isReportSwitchToPltvAlready = true;
        }
        if (preTSTVSeekTime != 0 && curTSTVSeekTime == 0) {// 已经在当前位置；
            if (isReportSwitchToPltvAlready) {
                ReportPlayState(true);// 快进，上报切换至直播
            }
            isReportSwitchToPltvAlready = false;
            preTSTVSeekTime = curTSTVSeekTime;
        }
    }

    public void showTstvStyle() {
        showBeginEndTime();
    }

    /**
     * 直播控制栏样式：时移频道显示进度条和前后按钮，普通直播隐藏
     */
    public void showTVStyle() {
        // Outside time-shift, the previous, pause and next buttons become INVISIBLE, so they keep
        // their space in the layout, while the seek bar and the times use GONE.
        int visibility = ispltv ? View.VISIBLE : View.GONE;
        mplayerCtrlBar.hideOrShow_prePauseNextBtn(ispltv ? View.VISIBLE : View.INVISIBLE);
        mplayerCtrlBar.mSeekBarLayout.setVisibility(visibility);
        mplayerCtrlBar.textBeginTime.setVisibility(visibility);
        mplayerCtrlBar.textEndTime.setVisibility(visibility);
        mplayerCtrlBar.mLivePointer.setVisibility(visibility);
    }

    private void showBeginEndTime() {
        setTitle();
    }

    /**
     * Locks the bar: next is disabled, the pause icon is shown and the seek bar is disabled.
     */
    public void showBusinessButtons() {
        mplayerCtrlBar.setBtnPlayNextEnable(false);
        mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.btn_pause_bg);
        // 当前seek条不可拖动
        mplayerCtrlBar.setSeekBarEnable(false);
    }

    /**
     * When the seek point is more than 5000 after the programme start, playback jumps to that
     * start, or to offset 0 when the programme began before the window. Within 5000 of the start
     * it moves to the previous programme through seekToLastPbStart, but only when the current
     * programme starts inside the window.
     */
    @Override
    public void prePlay() {
        if (currentPVRId == -1) {
            Logger.d(TAG, "onClick preButton : start-----------------------------");
            Logger.d(TAG, "onClick preButton : mCurPbStartTime = " + formatLongTimeToHour(mCurPbStartTime));
            Logger.d(TAG, "onClick preButton : mLiveTime = " + formatLongTimeToHour(mLiveTime));
            Logger.d(TAG, "onClick preButton : mLiveTime = " + formatLongTimeToHour(mSeekTime));
            if (mSeekTime - mCurPbStartTime > 5000L) {
                Logger.d(TAG, "onClick preButton : seek to left");
                if (mCurPbStartTime > mLiveTime - TSTV_SEEK_TIME) {// 1.当前节目时移范围内
                    Logger.d(TAG, "onClick preButton : seek to this pb left");
                    // Offset of the programme start. Example: a window of 7200000 and a programme
                    // that started 1800000 before live give 5400000.
                    seek((int) (TSTV_SEEK_TIME - (mLiveTime - mCurPbStartTime)));
                    mSeekTime = mCurPbStartTime;
                    mplayerCtrlBar.setBtnPlayPreEnable(true);
                    mplayerCtrlBar.setBtnPlayNextEnable(true);
                } else {// 2.当前节目在时移范围外,拖到最左边
                    Logger.d(TAG, "onClick preButton : seek to 0");
                    seek(0);
                    mplayerCtrlBar.setBtnPlayPreEnable(false);
                    mplayerCtrlBar.setBtnPlayNextEnable(true);
                    mSeekTime = mLiveTime - TSTV_SEEK_TIME;
                }
            } else {// 不触发seek可能会只点击previous切到一个当前节目控在时移范围内的节目
                if (mCurPbStartTime > mLiveTime - TSTV_SEEK_TIME) {// 1.当前节目时移范围内
                    Logger.d(TAG, "onClick preButton : seek to last pb");
                    seekToLastPbStart();
                }
            }
            Logger.d(TAG, "onClick preButton : end-----------------------------");

            // when time changes, reset the bitrate display
            mplayerCtrlBar.media_auto_bitrate1_live.setVisibility(View.GONE);
            // Any change of position resets the bitrate display to automatic and restores the
            // selected bitrate id.
            mplayerCtrlBar.textBitrateSelectLive.setVisibility(View.VISIBLE);
            mplayerCtrlBar.textBitrateSelectLive.setBackgroundResource(R.drawable.play_left_ic_auto);
            mplayerCtrlBar.barCtrl.currentCheckId = selectBitrateValue;
        } else {
            updatePvr(USER_ACTION_WHILE_RECORDING.PRE_BUTTON_PRESSED);
        }
    }

    /**
     * Does nothing when already at live. Behind live, if the current programme is still airing,
     * playback jumps to live (offset TSTV_SEEK_TIME) and next is disabled; otherwise it moves to
     * the next programme's start.
     */
    @Override
    public void nextPlay() {
        if (mSeekTime < mLiveTime) {
            if (currentPVRId == -1) {
                if (mLiveTime < mCurPbEndTime) {
                    mSeekTime = mLiveTime;
                    seek(TSTV_SEEK_TIME);
                    mplayerCtrlBar.setBtnPlayNextEnable(false);
                    mplayerCtrlBar.setBtnPlayPreEnable(true);
                } else {
                    goToNextPlayBill(false);
                }

                // when time changes, reset the bitrate display
                mplayerCtrlBar.media_auto_bitrate1_live.setVisibility(View.GONE);
                mplayerCtrlBar.textBitrateSelectLive.setVisibility(View.VISIBLE);
                mplayerCtrlBar.textBitrateSelectLive.setBackgroundResource(R.drawable.play_left_ic_auto);
                mplayerCtrlBar.barCtrl.currentCheckId = selectBitrateValue;

            } else {
                updatePvr(USER_ACTION_WHILE_RECORDING.NEXT_BUTTON_PRESSED);
            }
        }
    }

    /**
     * Acts only when updateCtrlBarPlayBill returns true. With needGoLive set and the new programme
     * still airing, playback jumps to live; otherwise it seeks to the new programme's start and
     * enables both buttons.
     */
    public void goToNextPlayBill(boolean needGoLive) {
        boolean rs = updateCtrlBarPlayBill();
        if (rs) {
            if (needGoLive && mLiveTime < mCurPbEndTime) {// 成功赋值下一个mCurPlayBill
                seek(TSTV_SEEK_TIME);
                mSeekTime = mLiveTime;
                mplayerCtrlBar.setBtnPlayPreEnable(true);
                mplayerCtrlBar.setBtnPlayNextEnable(false);
            } else {
                seek((int) (TSTV_SEEK_TIME - (mLiveTime - mCurPbStartTime)));
                mSeekTime = mCurPbStartTime;
                mplayerCtrlBar.setBtnPlayPreEnable(true);
                mplayerCtrlBar.setBtnPlayNextEnable(true);
            }
        }
    }

    /**
     * Needs more than one programme and a current index above 0. The previous programme is taken
     * only if it ends inside the window. If it started before the window, playback goes to offset
     * 0; otherwise it goes to that programme's start. refreshPlayBillInfo runs before the index is
     * decremented.
     */
    private void seekToLastPbStart() {
        Logger.d(TAG, "seekToLastPbStart : start----------------------");
        int pbCount = mCurPlayBillList.size();
        Logger.d(TAG, "seekToLastPbStart : pbCount = " + pbCount);
        if (pbCount > 1 && mCurPlayBillIndex > 0) {
            PlayBill lastPb = mCurPlayBillList.get(mCurPlayBillIndex - 1);
            Logger.d(TAG, "seekToLastPbStart : lastPb = " + lastPb);
            long lastPbEndTime = formatStrTimeToLong(lastPb.getmStrEndTime());
            Logger.d(TAG, "seekToLastPbStart : lastPbEndTime = " + formatLongTimeToHour(lastPbEndTime));
            Logger.d(TAG, "seekToLastPbStart : mLiveTime = " + formatLongTimeToHour(mLiveTime));
            Logger.d(TAG, "seekToLastPbStart : TSTV_SEEK_TIME = " + TSTV_SEEK_TIME);
            if (lastPbEndTime > mLiveTime - TSTV_SEEK_TIME) {// 1.左侧节目时移范围内
                Logger.d(TAG, "seekToLastPbStart : switch to last pb");
                mCurPlayBill = lastPb;
                mCurPbStartTime = formatStrTimeToLong(lastPb.getmStrStartTime());
                mCurPbEndTime = formatStrTimeToLong(lastPb.getmStrEndTime());
                Logger.d(TAG, "seekToLastPbStart : mCurPbStartTime = " + formatLongTimeToHour(mCurPbStartTime));
                if (mLiveTime - TSTV_SEEK_TIME > mCurPbStartTime) {
                    Logger.d(TAG, "seekToLastPbStart : seek to 0");
                    seek(0);
                    mplayerCtrlBar.setBtnPlayPreEnable(false);
                    mplayerCtrlBar.setBtnPlayNextEnable(true);
                    mSeekTime = mLiveTime - TSTV_SEEK_TIME;
                } else {
                    Logger.d(TAG, "seekToLastPbStart : seek to last pb start time");
                    seek((int) (TSTV_SEEK_TIME - (mLiveTime - mCurPbStartTime)));
                    mSeekTime = mCurPbStartTime;
                    mplayerCtrlBar.setBtnPlayPreEnable(true);
                    mplayerCtrlBar.setBtnPlayNextEnable(true);
                }
                refreshPlayBillInfo();
                mCurPlayBillIndex--;
                Logger.d(TAG, "00---" + "textBeginTime : " + formatLongTimeToHour(mCurPbStartTime) + ", "
                        + "textEndTime : " + formatLongTimeToHour(mCurPbEndTime));
            }
        }
        Logger.d(TAG, "seekToLastPbStart : end----------------------");
    }

    /**
     * At 100 percent: the play/pause icon follows mPlayerPause, the seek bar is enabled only in
     * time-shift, the drawer background follows whether the channel panel is open, and play/pause
     * becomes enabled.
     */
    @Override
    public void onBufferingUpdate(DmpPlayer mp, int percent) {
        Logger.d(TAG, "onBufferingUpdate percent = " + percent);
        super.onBufferingUpdate(mp, percent);
        if (percent >= 100) {
            if (mPlayerPause) {// 非正常暂停按钮显示播放图标
                mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.btn_play_bg);
            } else {// 正常播放或缓冲结束按钮显示暂停图标
                mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.btn_pause_bg);
            }
            if (ispltv) {
                mplayerCtrlBar.setSeekBarEnable(true);
            } else {
                mplayerCtrlBar.setSeekBarEnable(false);
            }

            if (mSurface.channelPanel.isOpen()) {
                mplayerCtrlBar.mButtonDrawer.setBackgroundResource(R.drawable.transparent_inside);
            } else {
                mplayerCtrlBar.mButtonDrawer.setBackgroundResource(R.drawable.transparent_deri);
            }

            mplayerCtrlBar.setBtnPlayPauseEnable(true);
        }
    }

    /**
     * Styles the control bar, and creates the info window, only when the parent has set
     * memMediaInfo.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (memMediaInfo != null) {
            if (ispltv) {
                showTVStyle();
                showTstvStyle();
                showBusinessButtons();
            } else {
                showTVStyle();
            }
            infoWindow = new ShowInfoWindow(this, mplayerCtrlBar.mInfoLayout);
        }
    }

    @Override
    public void onPrepared(DmpPlayer mp) {
        super.onPrepared(mp);
        upLoginRecord();
        new Handler();
    }

    /**
     * Shared by getSwitchChaPb and playUrlHandle. Whichever creates it first decides which handler
     * gets its replies: netHandler or handle.
     */
    TvServiceProviderR5 mTvServiceProvider = null;

    /**
     * Sends the play request for changeChannelId with channelItem's media id, so channelItem must
     * be set. Replies arrive in playUrlHandle, which hides the wait view shown here.
     */
    void doLoginmodeCheck() {
        if (mVodServiceProvider == null) {
            mVodServiceProvider = R5C03ServiceFactory.createVodServiceProvider(playUrlHandle);
        }
        showWatiView();
        mVodServiceProvider.play(
                "12",
                changeChannelId,
                channelItem.getMediaid());

    }

    /**
     * 切换至播控模式
     * 
     */
    @Override
    protected void onSwitchToPlaymode() {
        // 刷新，相当于重新起播
        doPlayAuthentication();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the remembered watch position after the parent's teardown.
        mLastWatchTime = -1L;
        Logger.d(TAG, "onDestroy -> mLastWatchTime = " + mLastWatchTime);
    }

    /**
     * A click within CLICK_TIME of preTimeStamp is dropped and refreshes the stamp. A click on a
     * different row cancels mScheduledFuture, shuts down mExecutorService and moves the highlight.
     * If the row's channel differs from the one playing, the old channel number is saved and the
     * new channel's programme is requested, which netHandler then handles. Clicking the channel
     * already playing changes only the highlight.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Logger.d(TAG, "onItemClick -> position = " + position);
        if (NtpTimeService.queryNtpTime() - preTimeStamp < CLICK_TIME) {
            Logger.d(TAG, "Ignore preTimeStamp: " + preTimeStamp);
            preTimeStamp = NtpTimeService.queryNtpTime();
        } else {
            playerCtrl.resetTimer();
            if (sliderAdapter.getCurrentIndex() != position) {
                if (mScheduledFuture != null) {
                    mScheduledFuture.cancel(true);
                }
                if (mExecutorService != null) {
                    mExecutorService.shutdown();
                    mExecutorService = null;
                }
                setNewChannelListSelection(sliderAdapter.getCurrentIndex(), position);
                mSwitchByEPG = true;
                mNewSelectIndex = position;
                Logger.d(TAG, "mLastSelectIndex  = " + mLastSelectIndex + ", mNewSelectIndex = " + mNewSelectIndex);
                changeChannelId = channelDrawerList.get(position).getChannelId();

                Logger.i(TAG, "onItemClick -> changeChannelId = " + changeChannelId);

                if (changeChannelId.equals(mediaProxy.getChannelId())) {
                    Logger.i("Current ChannelID equals Current Play ChannelID" + "  = " + changeChannelId);
                } else {
                    preChannelNo = mediaProxy.getChanno();
                    isMiniEpgChange = true;
                    channelItem = mediaProxy.getCurrentChannel(changeChannelId);
                    // show pro name when change channel by list
                    if (channelItem != null) {
                        getSwitchChaPb(changeChannelId);
                    }
                    mHasChangeChannel = true;
                }

            }
        }
    }

    /**
     * Runs the parent's work first, then requests the programme for changeChannelId.
     */
    @Override
    public void getSwitchChaPb() {
        super.getSwitchChaPb();
        getSwitchChaPb(changeChannelId);
    }

    /**
     * Queries the programme context at the current NTP time. Replies go to the provider's handler,
     * which is netHandler when the provider is created here.
     */
    public void getSwitchChaPb(String chaId) {
        Logger.d(TAG, "getSwitchChaPb -> chaId = " + chaId);
        if (mTvServiceProvider == null) {
            mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(netHandler);
        }
        String reqStr = DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime());
        mTvServiceProvider.getProContext(chaId, reqStr, 0);
    }

    /**
     * Moves the highlight back from mNewSelectIndex to mLastSelectIndex, undoing what the click
     * changed.
     */
    @Override
    public void switchMiniEpgFail() {
        Logger.d(TAG, "switchMiniEpgFail");
        setNewChannelListSelection(mNewSelectIndex, mLastSelectIndex);
    }

    /**
     * Takes an index relative to the first visible row. Rows with no view are skipped.
     */
    private void setLastSelectionStyle(int lastSelection) {
        Logger.d(TAG, "***lastSelection = " + lastSelection);
        LinearLayout lastLayout = (LinearLayout) mSurface.listViewDrawer.getChildAt(lastSelection);
        if (null != lastLayout) {
            lastLayout.setBackgroundDrawable(null);

            LinearLayout lastChild = (LinearLayout) lastLayout.getChildAt(1);
            setTextColor(lastChild, Color.WHITE);
        }
    }

    /**
     * The highlight text is blue for config version 0 and green otherwise.
     */
    private void setNewSelectionStyle(int newSelection) {
        Logger.d(TAG, "***newSelection = " + newSelection);
        LinearLayout newLayout = (LinearLayout) mSurface.listViewDrawer.getChildAt(newSelection);

        if (null != newLayout) {
            newLayout.setBackgroundResource(R.drawable.bg_tvlist_click);

            LinearLayout newChild = (LinearLayout) newLayout.getChildAt(1);
            if (ConfigDataUtil.getInstance().getVersion() == 0) {
                setTextColor(newChild, Color.rgb(0x3A, 0x9B, 0xF8));
            } else {
                setTextColor(newChild, Color.GREEN);
            }
        }
    }

    /**
     * Expects the row's layout to hold the channel name TextView, then a layout with the time and
     * name TextViews, in that order. A different row layout would fail these casts.
     */
    private void setTextColor(LinearLayout layout, int color) {
        TextView channelname = (TextView) layout.getChildAt(0);
        LinearLayout linearLayoutChild = (LinearLayout) layout.getChildAt(1);
        TextView programetime = (TextView) linearLayoutChild.getChildAt(0);
        TextView programename = (TextView) linearLayoutChild.getChildAt(1);
        channelname.setTextColor(color);
        programetime.setTextColor(color);
        programename.setTextColor(color);
    }

    /**
     * Starts the second stage of a switch: the control bar is disabled, the proxy is pointed at
     * changeChannelId and its current programme is requested, which arrives in _handlerPLTV.
     */
    @Override
    void miniEpgPlay() {
        Logger.i("UI call mediaPlayerActivity AutherPlay");
        mSurface.showBufferIcon();
        mplayerCtrlBar.disableForLoad();
        mediaProxy.setBaseHandler(getHandle());
        mediaProxy.setChannelId(changeChannelId);
        mediaProxy.getChannelCurrentPlayBill(changeChannelId, _handlerPLTV);
    }

    /**
     * Stores the subscription result in the proxy before showing the parental control dialog.
     */
    @Override
    void doAfterAuther(int isChannelOrPbSubscribed) {
        mediaProxy.setmIsChannelOrPbSubscribed(isChannelOrPbSubscribed);
        doParentControl();
    }

    /**
     * Checks the first PPV record for the channel in the local database. It returns true only when
     * the NTP time is at or after the start and before the end; no record gives false.
     */
    private boolean isPPVChannel(String chId) {
        boolean z = false;
        List<Content> ppvList = SQLiteUtils.getInstance().queryPPVChannel(this, chId);
        if (ppvList != null && ppvList.size() > 0) {
            Content content = ppvList.get(0);
            long startTime = formatStrTimeToLong(content.getmSerstartTime());
            long endTime = formatStrTimeToLong(content.getmSerendTime());
            long localTime = NtpTimeService.queryNtpTime();
            if (localTime < endTime && localTime >= startTime) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Positions are adapter indexes; subtracting the first visible position turns them into child
     * indexes. Rows above the visible range are skipped. Exceptions are logged and dropped, so a
     * styling failure does not stop the caller.
     */
    @Override
    public void setNewChannelListSelection(int lastSelection, int newSelection) {
        try {
            sliderAdapter.setCurrentIndex(newSelection);
            int firstVisiblePosition = mSurface.listViewDrawer.getFirstVisiblePosition();
            Logger.d(TAG, "***firstVisiblePosition = " + firstVisiblePosition);
            Logger.d(TAG, "***lastSelection = " + lastSelection + ", newSelection = " + newSelection);
            if (firstVisiblePosition <= lastSelection) {
                setLastSelectionStyle(lastSelection - firstVisiblePosition);
            }

            if (firstVisiblePosition <= newSelection) {
                setNewSelectionStyle(newSelection - firstVisiblePosition);
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    /**
     * Saves the channel's volume and remembers where viewing stopped: the seek point when behind
     * live, otherwise the current NTP time. onDestroy later resets it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaProxy != null) {
            SharedPreferenceUtil.saveVoiceSharedPre(mediaProxy.getChannelId(), voice);
        }
        mplayerCtrlBar.setBtnPlayPauseEnable(false);
        mplayerCtrlBar.btnPlayPause.setImageResource(R.drawable.btn_pause_bg);
        if (mSeekTime < mLiveTime) {
            mLastWatchTime = mSeekTime;
        } else {
            mLastWatchTime = NtpTimeService.queryNtpTime();
        }
        Logger.d(TAG, "onStop -> mLastWatchTime = " + mLastWatchTime);
    }

    /**
     * true reports a return from time-shift to live; false reports a switch from live to
     * time-shift.
     */
    private void ReportPlayState(boolean isPlayingTv) {
        if (isPlayingTv) {
            mediaProxy.reportSwitchTstvToTv();
        } else {
            mediaProxy.reportSwitchTvToTstv();
        }
    }

    @Override
    public void syncPlay() {
        super.syncPlay();
    }

    /**
     * Builds the dialog from channelItem's rating id and name, so channelItem must be set.
     */
    @Override
    void doParentControl() {
        mSurface.hidePauseImgView();
        String ratingId = String.valueOf(channelItem.getIntRatingid());
        parentControl = new DialogForParentsControl(this, baseHandle, ratingId, channelItem.getmStrName());
        parentControl.showTvControlDialog();
    }

    @Override
    public void onSeekComplete(DmpPlayer mp) {
        // Refreshes the title once the player confirms the seek.
        super.onSeekComplete(mp);
        showBeginEndTime();

    }

    private void showSeekTime() {

    }

    /**
     * The audio track list is refreshed before the language code is read and passed to the proxy.
     */
    @Override
    protected void onLanguageSwitch() {
        getCurrentAudioAndReturnList();
        mediaProxy.onLanguageSwitch(getIso_639_1Code());
    }
}
