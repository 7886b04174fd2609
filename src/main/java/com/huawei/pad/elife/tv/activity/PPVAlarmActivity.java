/*
 * Shows a reminder dialog for a pay-per-view program, whose channel and program name come from the
 * launching intent, and lets the user dismiss it or watch the channel now. onCreate shows a wait
 * popup and builds a TV service provider that posts its replies to mHandler. requestData then
 * resolves the channel from the local SQLite cache, or asks the service for channel details, and
 * that reply fills the notice text. Choosing OK on a channel that is not already playing runs
 * watchNow, which requests the current program context; that reply drives live-play authorization
 * through TvAuthUtil, and the authorization callbacks close the screen. Cancel, the
 * already-playing case, no network, local authorization failure and IsPlaying all ask
 * PPVRemindService for its next data before destory finishes the activity.
 */
package com.huawei.pad.elife.tv.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.service.PPVRemindService;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.player.activity.MediaPlayerActivity;
import com.huawei.pad.elife.player.activity.TvPlayerActivity;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.uicommon.elife.util.ActivityUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

/**
 * Tv program about PPV deadline reminder Activity
 */
public class PPVAlarmActivity extends BaseActivity implements View.OnClickListener,
        MediaPlayerActivity.MediaPlayCallBack
{
    /**
     * Most recently created instance, set in onCreate and handed out by getInstance.
     */
    private static PPVAlarmActivity instance;
    private Timer timer;
    private CustomFontTextView mNoticeTxt;
    private MediaPlayer mMediaPlayer = null;
    private String mChannelId;
    private Channel mChannel;
    private PlayBill mCurPlayBill;
    private WaitView mWaitView;
    private TvServiceProviderR5 mTvServiceProvider;
    /**
     * Minimum gap in milliseconds between two clicks that onClick will act on.
     */
    private static final long CLICK_TIME = 800;
    private String strChannelName;
    private String strProgramName;
    private String remindTime;
    /**
     * Time of the last click. The starting value of -1 makes the first click always pass the gap
     * check.
     */
    long preTimeStamp = -1;

    private String TAG = "AlarmActivity";

    /**
     * Receives every service provider reply for this screen and branches on msg.what. Nothing is
     * handled while mWaitView is null.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (mWaitView != null)
            {

                String errorDesc = null;
                switch (msg.what)
                {
                    // An HTTP error code arrives in arg1. The popup is closed and a dialog shown
                    // only when a description exists for the code; otherwise the wait popup stays
                    // up.
                    case -114:
                        errorDesc = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                        if (errorDesc != null)
                        {
                            if (mWaitView != null)
                            {
                                mWaitView.dismiss();
                            }

                            DialogUtil.showDialog(PPVAlarmActivity.this, errorDesc, String.valueOf(msg.arg1));
                        }
                        break;

                    // On a timeout the screen closes through destory without asking
                    // PPVRemindService for the next reminder.
                    case -101:
                        ActivityUtil.showMsg(R.string.time_out);
                        mWaitView.dismiss();
                        destory();
                        break;

                    // The current program is read under the key "currentGrogram". If the map is
                    // null, mCurPlayBill keeps its earlier value, and authorization still runs
                    // with it.
                    case 16:
                        Map<String, PlayBill> currentAndNextProgramInfoMap = (Map<String, PlayBill>) msg.obj;
                        if (currentAndNextProgramInfoMap != null)
                        {
                            mCurPlayBill = currentAndNextProgramInfoMap.get("currentGrogram");
                        }
                        if (mTvServiceProvider != null)
                        {
                            TvAuthUtil authUtil = new TvAuthUtil(PPVAlarmActivity.this, mCurPlayBill, mChannel, false);
                            authUtil.livePlayAuthorization();
                            mWaitView.dismiss();
                        }

                        break;

                    // Channel detail reply, requested by requestData. The first channel becomes
                    // the reminder channel. The notice text is rebuilt even for an empty list,
                    // using whatever name is already held.
                    case 61:
                        @SuppressWarnings("unchecked")
                        ArrayList<Channel> mChannelList = (ArrayList<Channel>) msg.obj;
                        if (mChannelList != null && mChannelList.size() > 0)
                        {
                            Channel channel = mChannelList.get(0);
                            mChannel = channel;
                            strChannelName = channel.getmStrName();
                        }
                        String massge = String.format(getString(R.string.ppv_reminder_msg), strProgramName, strChannelName);
                        mNoticeTxt.setText(massge);
                        break;
                    // A single channel result. A null channel closes the screen. Otherwise the
                    // program context at the current NTP time is requested, and that reply comes
                    // back as what 16.
                    case 13:
                        mChannel = (Channel) msg.obj;

                        if (mChannel == null)
                        {
                            if (mWaitView != null)
                            {
                                mWaitView.dismiss();
                            }
                            destory();
                        }
                        else
                        {
                            String reqStr = DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime());
                            mTvServiceProvider.getProContext(mChannelId, reqStr, 0);
                        }
                        break;
                    // Any other reply code only closes the wait popup.
                    default:
                        mWaitView.dismiss();
                        break;
                }

            }
        }

    };

    /**
     * Fills the notice only when a channel name is already known; otherwise the channel detail
     * reply sets it later. The wait popup is closed in every case, even while the detail request
     * is still pending.
     */
    private void setData()
    {

        if (timer != null)
        {
            timer.cancel();
        }

        if (strChannelName != null && !strChannelName.isEmpty())
        {
            String msg = String.format(getString(R.string.ppv_reminder_msg), strProgramName, strChannelName);
            mNoticeTxt.setText(msg);
        }
        mWaitView.dismiss();
    }

    /**
     * Stops the media player if one exists, logging rather than rethrowing any failure, then
     * finishes the activity.
     */
    private void destory()
    {
        if (timer != null)
        {
            timer.cancel();
        }
        if (null != mMediaPlayer)
        {
            try
            {
                mMediaPlayer.stop();
            }
            catch (Exception e)
            {
                Logger.printException(e);
            }
        }

        finish();
    }

    protected void onDestroy()
    {
        super.onDestroy();

    }

    public static PPVAlarmActivity getInstance()
    {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The window feature must be requested before setContentView adds content; otherwise
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_ppv);
        instance = this;
        Logger.d("expire program channel list remind");
        mWaitView = new WaitView(this, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
        mWaitView.showWaitPop();
        mNoticeTxt = (CustomFontTextView) findViewById(R.id.ppv_remind_notice_msg);
        // bulid tvServiceProvider
        mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(mHandler);

        // Must come after the provider is created, because requestData may call
        // mTvServiceProvider.getContentDetail.
        requestData();
        findViewById(R.id.alarmdialog_cancelbtn).setOnClickListener(this);
        findViewById(R.id.OKButton).setOnClickListener(this);

    }

    /**
     * Reads the extras "ppvname", "channelId" and "remindtime", then looks the channel up in the
     * local database by its id.
     */
    private void requestData()
    {
        strProgramName = getIntent().getStringExtra("ppvname");
        mChannelId = getIntent().getStringExtra("channelId");
        remindTime = getIntent().getStringExtra("remindtime");
        Channel channel = SQLiteUtils.getInstance().queryChannelByContentID(this, mChannelId);
        if (channel != null)
        {
            mChannel = channel;
            strChannelName = channel.getmStrName();
        }
        // The service is queried only when the cache gave no channel name; its reply is handled as
        // what 61.
        if (strChannelName == null)
        {
            // request channel details from the service
            ContentDetailModel contentDetailModel = new ContentDetailModel();
            contentDetailModel.setChannelID(mChannelId);
            mTvServiceProvider.getContentDetail(contentDetailModel);
        }

        setData();
    }

    @Override
    public void onBackPressed()
    {
        // Leaving with Back finishes the screen without asking PPVRemindService for the next
        // reminder.
        super.onBackPressed();
        destory();
    }

    protected void onStop()
    {
        super.onStop();

    };

    public void onClick(View v)
    {
        // A click inside the gap is dropped and still moves the timestamp, so steady tapping stays
        // ignored. For example, with clicks at 1000, 1500 and 2200 ms, the first is accepted. The
        // second is 500 ms later and dropped, which sets the timestamp to 1500. The third is then
        // only 700 ms after that and is dropped too.
        if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME)
        {
            preTimeStamp = System.currentTimeMillis();
            return;
        }
        preTimeStamp = System.currentTimeMillis();
        switch (v.getId())
        {
            case R.id.alarmdialog_cancelbtn:
                PPVRemindService.getInstance().requestNextData();
                destory();
                break;
            case R.id.OKButton:
                // If the player already shows this channel, OK just dismisses the reminder like
                // Cancel does.
                String playId = TvPlayerActivity.fetchNowPlayingChannelId();
                if (playId != null && playId.equals(mChannelId))
                {
                    PPVRemindService.getInstance().requestNextData();
                    destory();
                }
                else
                {
                    watchNow();
                }
                break;
            default:
                break;

        }
    }

    private void watchNow()
    {
        try
        {
            // Without a network the reminder is dismissed and the next one requested, instead of
            // trying to play.
            final boolean netWorkStatus = NetUtil.getNetWorkStatus();

            if (!netWorkStatus)
            {
                showMessageToast(R.string.net_error_login_again);
                PPVRemindService.getInstance().requestNextData();
                destory();
            }
            else
            {

                // Recreates the provider if it is missing, so the reply still reaches mHandler.
                if (mTvServiceProvider==null ) {
                    mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(mHandler);
                }
                // With no resolved channel nothing is requested, and the dialog stays open.
                if (mChannel != null)
                {
                    String reqStr = DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime());
                    // The reply arrives as what 16, which starts live-play authorization; the wait
                    // popup covers the screen until then.
                    mTvServiceProvider.getProContext(mChannel.getmStrId(), reqStr, 0);
                    mWaitView.showWaitPop();
                }
            }
        }
        catch (Exception e)
        {
            Logger.printException(e);
        }
    }

    @Override
    public boolean isInitImageCache()
    {
        return false;
    }

    @Override
    public void authorationSuccess()
    {
        super.authorationSuccess();
        if (mWaitView != null)
        {
            mWaitView.dismiss();
        }

    }

    @Override
    public void localAuthorationFail()
    {
        if (mWaitView != null)
        {
            mWaitView.dismiss();
        }
        PPVRemindService.getInstance().requestNextData();
        destory();

    }

    @Override
    public void IsPlaying()
    {
        PPVRemindService.getInstance().requestNextData();
        destory();

    }

}
