/*
 * Shows a full-screen reminder for a scheduled TV program and lets the user either dismiss it or
 * start watching its channel. onCreate reads a ReminderInfoII from the intent and fills the labels
 * from the local channel table or from server detail queries. Those replies arrive as messages on
 * mHandler, which hands the program fields to setData. Watching runs a chain of asynchronous
 * steps: a channel lookup, then the program context for the current NTP time, then live-play
 * authorization. The cancel, OK, back and destory paths post a delayed message on the static
 * handler so that ReminderNotifier is called again after this screen closes.
 */
package com.huawei.pad.elife.tv.remind;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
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
import com.huawei.pad.elife.common.util.GuestSwitch2AccountUtil;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.uicommon.elife.util.ActivityUtil;
import com.huawei.uicommon.elife.util.DebugLog;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

public class ReminderAlarm extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the ReminderInfoII to display is passed; it is read in
     * onCreate.
     */
    public static final String EXTRA_REMINDER_INFO = "ReminderInfo";
    private static final int MSG_START_NEXT_REMINDER = 1;
    private static final int MSG_REMIND_LATER = 2;
    /**
     * Static flag read through isShowing(). It is set at the end of onCreate and cleared in
     * onDestroy and stop, so it tracks the class rather than one instance.
     */
    private static boolean isActivityShowing = false;
    private MediaPlayer mMediaPlayer = null;

    private String currTimeStr = null;
    ReminderInfoII reminderInfoii;
    private TextView channelName;
    private TextView programName;
    private TextView programStartTime;
    private TextView mLeftTime;
    private String strChannelName;
    private String programId;
    private String remindTime;
    private String mChannelId;
    private Timer timer;
    private String strProgramName; // 节目名称
    private String strProgramStartTime; // 节目开始时间
    private String strProgramEndTime; // 节目结束时间
    /**
     * Minutes until the program starts, as shown to the user. It is kept at zero or above, and
     * zero selects the is-playing message.
     */
    private int strLeftTime; // 剩余时间
    private Channel mChannel;
    private int mChannelRatingId;
    private PlayBill mCurPlayBill;
    private TvServiceProviderR5 mTvServiceProvider;
    private WaitView mWaitView;
    /**
     * Minimum gap in milliseconds between accepted clicks, checked in onClick.
     */
    private static final long CLICK_TIME = 800;

    /**
     * Time of the last click, whether accepted or not; the initial -1 lets the first click
     * through.
     */
    long preTimeStamp = -1;
    private String TAG="ReminderAlarm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be called before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_reminder);
        Logger.d("expire program channel list remind");
        // 等待页面
        this.mWaitView = new WaitView(this, true,
                R.layout.wait_pop, R.style.login_style,
                R.string.net_not_connected);
        // The popup stays up until setData, a timeout or an unhandled message dismisses it.
        mWaitView.showWaitPop();

        channelName = (TextView)findViewById(R.id.tvremindchannelname);
        programName = (TextView)findViewById(R.id.tvremindprogramname);
        programStartTime = (TextView)findViewById(R.id.tvremindprogramstarttime);
        mLeftTime = (TextView) findViewById(R.id.timeStr);
        // The provider is given mHandler, so the replies to the queries made in requestData and
        // watchNow are handled there.
        mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(mHandler);

        // May be null if the extra is missing; requestData then requests nothing and the labels
        // stay empty.
        reminderInfoii = (ReminderInfoII) getIntent().getSerializableExtra(EXTRA_REMINDER_INFO);

        requestData();

        findViewById(R.id.alarmdialog_cancelbtn).setOnClickListener(this);
        findViewById(R.id.OKButton).setOnClickListener(this);
        isActivityShowing = true;

    }

    public static boolean isShowing() {
        return isActivityShowing;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also queues the next reminder through destory, which the cancel and OK paths do on
        // their own.
        destory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLog.debug(TAG, "onStop  .....");
    }

    /**
     * Clears the showing flag and queues the next reminder. It finishes only when another activity
     * is on top, so a reminder that is still in front stays open.
     */
    private void stop() {
        isActivityShowing = false;
        sendMsgToStartNext();
        if (!isTopActivity()) {
            finish();
        }
    }

    private void sendMsgToStartNext() {
        handler.sendEmptyMessageDelayed(MSG_START_NEXT_REMINDER, 1500);
    }

    /**
     * Static, so it is not bound to an activity instance, and a delayed message posted just before
     * finish() still runs after this screen is gone.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_NEXT_REMINDER:
                    // 获得下个要提醒的节目
                    startNextReminder();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes a null reminder to notifyUser, whereas the remind-later path in ReminderDialog passes
     * the deferred reminder.
     */
    private static void startNextReminder() {
        ReminderNotifier notifier = ReminderNotifier.getInstance();
        notifier.notifyUser(MyApplication.getContext(), null);
    }


    private boolean isTopActivity() {
        boolean isTop = false;
        // Substring match on the simple class name against the top activity's full class name.
        if (getTopActivityName().contains(this.getClass().getSimpleName())) {
            isTop = true;
        }
        DebugLog.debug(TAG, "isTop = " + isTop);
        return isTop;
    }

    private String getTopActivityName() {
        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the first running task and its top activity.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String topActivityName = cn.getClassName();
        DebugLog.debug(TAG, "topActivityName = " + topActivityName);
        return topActivityName;
    }

    @Override
    public void onClick(View v) {
        // A click within 800 ms of the previous one is ignored. The timestamp is reset on every
        // click, so taps 500 ms apart are all dropped after the first one.
        if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME) {
            preTimeStamp = System.currentTimeMillis();
            return;
        } else {
            preTimeStamp = System.currentTimeMillis();
        }
        switch (v.getId()) {
            case R.id.alarmdialog_cancelbtn:
                sendMsgToStartNext();
                finish();
                break;
            case R.id.OKButton:
                watchNow();
                // A guest gets the account-switch dialog from watchNow, so the screen stays open.
                // Any other user gets the next reminder queued and this screen closed.
                if (!MyApplication.getContext().isGuestLogin()) {
                    sendMsgToStartNext();
                    finish();
                }
                break;
            default:
                break;
        }
    }





    // R5 服务响应消息
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive once mWaitView is null are dropped.
            if (mWaitView == null) {
                return;
            }
            switch (msg.what) {
                // Second step of watchNow. The current program, stored under the key
                // "currentGrogram", and the channel from case 13 go to TvAuthUtil for live-play
                // authorization. If the map is null, mCurPlayBill keeps its previous value.
                case 16: // 节目上下文
                    @SuppressWarnings("unchecked")
                    Map<String, PlayBill> playbillContext = (Map<String, PlayBill>) msg.obj;
                    if (playbillContext != null) {
                        mCurPlayBill = playbillContext.get("currentGrogram");

                    }
                    if (mTvServiceProvider != null) {
                        new TvAuthUtil(MainActivity.getIns(),
                                mCurPlayBill, mChannel, false).livePlayAuthorization();
                        mWaitView.dismiss();
                    }
                    break;
                // First step of watchNow. A null channel ends the reminder through destory.
                // Otherwise the program context is requested for the NTP-based time, and its reply
                // is handled under case 16.
                case 13: // 按ID查询频道
                    mChannel = (Channel) msg.obj;
                    if(mChannel==null){
                        if(mWaitView!=null){
                            mWaitView.dismiss();
                        }
                        destory();
                        return;
                    }
                    mChannelRatingId = mChannel.getIntRatingid();
                    String reqStr =DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime());
                    mTvServiceProvider.getProContext(mChannelId, reqStr, 0);
                    break;
                // Timeout: shows the default text in the remaining-time label.
                case -101: // 超时
                    ActivityUtil.showMsg(R.string.time_out);
                    mWaitView.dismiss();
                    mLeftTime.setText(getString(R.string.reminder_default));
                    break;

                case 61: // 频道详情
                    @SuppressWarnings("unchecked")
                    ArrayList<Channel> mChannelList = (ArrayList<Channel>) msg.obj;

                    if (mChannelList != null && mChannelList.size() > 0) {
                        // This local mChannel shadows the field, so only the name is taken and the
                        // field set in case 13 is left untouched.
                        Channel mChannel = mChannelList.get(0);
                        strChannelName = mChannel.getmStrName();
                    }
                    channelName.setText(strChannelName);
                    break;

                // Only the first playbill is used, and the minutes left are counted from the
                // reminder's arrival time, not from the current time.
                case 62: // 节目详情
                    @SuppressWarnings("unchecked")
                    ArrayList<PlayBill> billList = (ArrayList<PlayBill>) msg.obj;

                    if (billList != null && billList.size() > 0) {

                        PlayBill pb = billList.get(0);
                        strProgramName = pb.getmStrName();
                        strProgramStartTime = pb.getmStrStartTime();
                        strProgramEndTime = pb.getStrEndTime();
                        String arriveTimeString = DateUtil.formatContextReqDate(reminderInfoii.getArrivedTime());
                        strLeftTime = DateUtil.getShowProgMin(arriveTimeString,strProgramStartTime); // 剩余时间
                        // A negative result, for example -3, becomes 0, which setData shows with
                        // is_play_reminder_msg instead of a count.
                        if (strLeftTime < 0)
                            strLeftTime = 0;
                        setData();
                    }
                    break;
                default:
                    // Any other message only closes the wait popup.
                    mWaitView.dismiss();
                    break;
            }

        }
    };

    private void watchNow() {
        try {
            // Without a network, nothing is queried and the wait popup is not shown.
            if(!NetUtil.getNetWorkStatus()) {
                showMessageToast(R.string.net_error_login_again);
                return;
            }

            MyApplication application = MyApplication.getContext();
            if (application.isGuestLogin()) {// 游客体验模式
                new GuestSwitch2AccountUtil(null).showDialog(ReminderAlarm.this);
                return;
            } else {
                // The provider is recreated if it is missing and stays bound to mHandler, so the
                // reply still reaches case 13.
                if (mTvServiceProvider == null ) {
                    mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(mHandler);
                }

                mTvServiceProvider.getChannelById(mChannelId);
                mWaitView.showWaitPop();
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    private void requestData() {
        // Nothing is requested when the intent carried no reminder.
        if(reminderInfoii!=null){
            programId = reminderInfoii.getProgramId();
            mChannelId = reminderInfoii.getChannelId();

            // 通过频道ID查本地频道
            Channel channel = SQLiteUtils.getInstance()
                    .queryChannelByContentID(this,mChannelId);

            // 频道参数
            if (channel != null) {
                strChannelName = channel.getmStrName();
            }
            // The server is asked for the channel only when the local table gave no name; the
            // reply fills the label under case 61.
            if (strChannelName == null) {
                // 向服务器请求频道
                ContentDetailModel contentDetailModel = new ContentDetailModel();
                contentDetailModel.setChannelID(mChannelId);
                mTvServiceProvider.getContentDetail(contentDetailModel);
            }
            mLeftTime.setText("");

            // The program detail is always requested, and its reply drives setData through case
            // 62.
            ContentDetailModel contentDetailModel = new ContentDetailModel();
            contentDetailModel.setPlaybillID(programId);
            mTvServiceProvider.getContentDetail(contentDetailModel);
            // Removes the stored reminder entry for this program id once the requests have been
            // sent.
            SQLiteUtils
                    .getInstance().deleteTvRemindInfoByProgramId(this,programId);
        }

    }

    private void setData() {
        // Cancels a running timer, if there is one, before the labels are rewritten.
        if (timer != null) {
            timer.cancel();
        }
        if (strChannelName != null && !strChannelName.isEmpty()) {
            channelName.setText(strChannelName);
        } else {
            channelName.setText("");
        }

        if (strProgramName != null && !strProgramName.isEmpty()) {
            programName.setText(strProgramName);
        } else {
            programName.setText("unknown ProgramName");
        }

        if (strProgramStartTime != null && !strProgramStartTime.isEmpty()) {
            // Shown as "start-end", with both times formatted by DateUtil. Only the start time is
            // checked, so the end time reaches the formatter as it is.
            programStartTime.setText(DateUtil.formatStartTimeShowDate(strProgramStartTime)
                    + "-" + DateUtil.formatStartTimeShowDate(strProgramEndTime));
        } else {
            programStartTime.setText("unknown StartTime");

        }
        String playTime = null;
        // Zero means the program is already on. Any other value is inserted into reminder_msg as a
        // number.
        if (strLeftTime == 0) {
            playTime = getString(R.string.is_play_reminder_msg);
        } else {
            playTime = String.format(getString(R.string.reminder_msg),
                    String.valueOf(strLeftTime));
        }
        mLeftTime.setText(playTime);
        // Last step of the detail path, so the popup shown in onCreate closes here.
        mWaitView.dismiss();
    }

    @Override
    public boolean isInitImageCache() {
        return false;
    }

    // 鉴权成功后关闭提醒
    @Override
    public void authorationSuccess() {
        // Closes the wait popup and ends the reminder. localAuthorationFail below does the same
        // without calling the base class.
        super.authorationSuccess();
        if (mWaitView != null)
            mWaitView.dismiss();
        destory();
    }

    @Override
    public void localAuthorationFail() {
        if (mWaitView != null)
            mWaitView.dismiss();
        destory();
    }

    /**
     * Shared exit: cancels the timer and stops any media player, with errors only logged. It then
     * queues the next reminder in 1.5 s and finishes.
     */
    private void destory(){

        if (timer != null)
            timer.cancel();
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {
                Logger.printException(e);
            }
        }
        sendMsgToStartNext();
        finish();

    }

    @Override
    protected void onDestroy(){
        // Clears the static flag so that isShowing() reports false once this screen is gone.
        isActivityShowing = false;
        super.onDestroy();
    }
}
