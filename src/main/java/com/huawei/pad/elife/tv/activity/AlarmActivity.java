/*
 * Shows a due TV program reminder taken from the local SQLite reminder store and lets the user
 * watch the channel or dismiss the reminder. requestData picks the first stored reminder whose
 * time has passed and fills the labels via setData. It then deletes that reminder both through the
 * TV service and locally. Watching runs a chain of asynchronous calls whose results arrive in
 * mHandler: the channel lookup, then the current program context, then live-play authorization.
 * destory is the common exit: it deletes local reminders for the current remind time, stops any
 * media player and finishes the activity.
 */
package com.huawei.pad.elife.tv.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.RemindInfo;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.ReminderDialog;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.uicommon.elife.util.ActivityUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Timer;

public class AlarmActivity extends BaseActivity implements View.OnClickListener {
    private MediaPlayer mMediaPlayer = null;
    private TextView channelName;// 频道名称
    private TextView programName;// 节目名称
    private TextView programStartTime;// 开始时间
    private TextView mLeftTime;
    private Channel mChannel;
    private PlayBill mCurPlayBill;
    private int mChannelRatingId;
    private TvServiceProviderR5 mTvServiceProvider;
    private String mChannelId;
    private String programId;
    private WaitView mWaitView;
    /**
     * Minimum gap in milliseconds between handled clicks in onClick.
     */
    private static final long CLICK_TIME = 800;
    /**
     * Current NTP time in yyyyMMddHHmmss form, computed on the first requestData and reused on
     * later calls.
     */
    private String currTimeStr = null;
    long preTimeStamp = -1;
    private String strProgramName;
    private String strProgramStartTime;
    private String strProgramEndTime;
    /**
     * Minutes from the reminder time to the program start, as returned by DateUtil.getShowProgMin;
     * setData turns it into the message text.
     */
    private int strLeftTime;
    private String strChannelName;
    private Timer timer;

    /**
     * Time of the reminder being shown; null until requestData finds a due one, and the key
     * destory uses to delete local records.
     */
    private String remindTime;
    private String TAG = AlarmActivity.class.getSimpleName();

    /**
     * Copies the values saved by requestData into the labels, using fallback text for missing
     * ones, and dismisses the wait view shown in onCreate.
     */
    private void setData() {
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
            String startDate = DateUtil.formatStartTimeShowDate(strProgramStartTime);
            String endDate = DateUtil.formatStartTimeShowDate(strProgramEndTime);

            programStartTime.setText(String.valueOf(startDate + "-" + endDate));
        } else {
            programStartTime.setText("unknown StartTime");
        }
        String hour = this.getResources().getString(R.string.hour);
        String hours = this.getResources().getString(R.string.hours);
        String playTime;
        // Worked cases: 0 gives the now-playing text, 45 gives 45 minutes, 90 gives 1 with the
        // singular hour word, and 150 gives 2 with the plural, since integer division drops the
        // remaining minutes.
        if (strLeftTime == 0) {
            playTime = getString(R.string.is_play_reminder_msg);
        } else if (strLeftTime < 60) {
            playTime = String.format(getString(R.string.reminder_msg), String.valueOf(strLeftTime));
        } else if (1 == strLeftTime / 60) {
            playTime = String.format(getString(R.string.reminder_msg_hours), String.valueOf(strLeftTime / 60), hour);
        } else {
            playTime = String.format(getString(R.string.reminder_msg_hours), String.valueOf(strLeftTime / 60), hours);
        }


        mLeftTime.setText(playTime);

        mWaitView.dismiss();
    }

    /**
     * Any message, whatever its content, ends the activity through destory.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.i("destory alarmActivity");
            destory();
        }
    };

    /**
     * Deletes the local reminder records for remindTime first, then cancels the timer and stops
     * the player before finishing.
     */
    private void destory() {
        boolean deleteTvRemindInfo = SQLiteUtils.getInstance().deleteTvRemindInfoByRemindTime(this, remindTime);

        if (timer != null) {
            timer.cancel();
        }
        Logger.i("deleteTvRemindInfo: " + deleteTvRemindInfo);
        if(mMediaPlayer!= null){
            // Stopping a player in the wrong state can throw; the exception is logged so finish
            // still runs.
            try{
            mMediaPlayer.stop();
            }catch(Exception e){
                Logger.printException(e);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, as the platform rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_reminder);
        Logger.d("expire program channel list remind");
        // The wait popup stays up until setData or a handler result dismisses it.
        mWaitView = new WaitView(this, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
        mWaitView.showWaitPop();
        channelName = (TextView) this.findViewById(R.id.tvremindchannelname);
        programName = (TextView) this.findViewById(R.id.tvremindprogramname);
        programStartTime = (TextView) this.findViewById(R.id.tvremindprogramstarttime);
        mLeftTime = (TextView) this.findViewById(R.id.timeStr);
        // The provider posts the results of its calls to mHandler.
        mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(mHandler);
        requestData();
        findViewById(R.id.alarmdialog_cancelbtn).setOnClickListener(this);
        findViewById(R.id.OKButton).setOnClickListener(this);

    }

    private void requestData() {
        SQLiteUtils remindInstance = SQLiteUtils.getInstance();

        // The first call runs with remindTime null. Later calls come from the cancel button, and
        // the record shown before was deleted below. A rescan happens only when the lookup still
        // returns a record for that time; otherwise destory closes the activity.
        if (this.remindTime == null || remindInstance.queryInfoByTvRemindTime(this, remindTime) != null) {
            ArrayList<String> allProgramId = remindInstance.queryAllProgramId(this);
            Logger.d(TAG, "allProgramId: " + allProgramId);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            if (currTimeStr == null) {
                currTimeStr = sdf.format(new Date(NtpTimeService.queryNtpTime()));
            }
            // An explicit currTime extra in the intent takes precedence; otherwise the NTP string
            // is parsed as a long, so reminder times in the same yyyyMMddHHmmss digit layout
            // compare in time order as plain numbers.
            long currTime = java.lang.Long.valueOf(this.getIntent().getLongExtra("currTime", Long.valueOf(currTimeStr)));

            for (int i = 0; i < allProgramId.size(); i++) {
                programId = allProgramId.get(i);

                ArrayList<RemindInfo> remindInfoByTvProgramID = remindInstance.queryInfosByTvProgramID(this, programId);
                for (int j = 0; j < remindInfoByTvProgramID.size(); j++) {
                    RemindInfo remindInfoByTvProgramIDvar = remindInfoByTvProgramID.get(j);
                    Logger.d(TAG, "reminder Info by program id" + remindInfoByTvProgramIDvar);

                    Logger.d(TAG, "reminder Info by program id-->Channel Name" + remindInfoByTvProgramIDvar.getChannelName());

                    String remindtime = remindInfoByTvProgramIDvar.getRemindTime();

                    long remindTimeLong = java.lang.Long.parseLong(remindtime.toString().trim());

                    // Only reminders already due are shown; the first one found, in the order the
                    // store returns them, wins because the method returns after handling it.
                    if (remindTimeLong <= currTime) {
                        this.remindTime = remindtime;
                        mChannelId = (remindInfoByTvProgramIDvar.getChannelLogo());
                        Logger.i("channelId: " + mChannelId);
                        strProgramName = remindInfoByTvProgramIDvar.getProgramname();
                        strProgramStartTime = remindInfoByTvProgramIDvar.getStartTime();
                        strProgramEndTime = remindInfoByTvProgramIDvar.getEndTime();
                        strChannelName = remindInfoByTvProgramIDvar.getChannelName();
                        strLeftTime = DateUtil.getShowProgMin(remindTime, remindInfoByTvProgramIDvar.getStartTime());

                        // A channel stored locally overrides the reminder's channel name; if
                        // neither gives a name, a content detail request is sent to the service.
                        Channel queryChannelByContentID = SQLiteUtils.getInstance().queryChannelByContentID(this, mChannelId);
                        if (queryChannelByContentID != null) {
                            strChannelName = queryChannelByContentID.getmStrName();
                        }
                        if (strChannelName == null) {
                            ContentDetailModel contentDetailModel = new ContentDetailModel();
                            contentDetailModel.setChannelID(mChannelId);
                            mTvServiceProvider.getContentDetail(contentDetailModel);
                        }
                        // setData runs before the deletions, so the labels show the reminder that
                        // is being removed.
                        setData();

                        // Removes the reminder on the server as a one-element list, with the
                        // content type and type codes passed as strings.
                        ArrayList<ReminderInfo> reminderList = new ArrayList<ReminderInfo>();
                        ReminderInfo mReminderInfo = new ReminderInfo();
                        mReminderInfo.setContentID(programId);
                        mReminderInfo.setContentType(String.valueOf(300));
                        mReminderInfo.setReminderTime(remindTime);
                        mReminderInfo.setType(String.valueOf(1));
                        reminderList.add(mReminderInfo);
                        mTvServiceProvider.deleteReminder(reminderList);
                        Logger.i("remindService the expire time--->" + remindTimeLong);
                        boolean deleteTvRemindInfo = SQLiteUtils.getInstance().deleteTvRemindInfo(this, remindTime, programId);
                        // Keeps the shared reminder counter in step with the local deletion,
                        // whether or not the delete reported success.
                        ReminderDialog.remindCountAll--;
                        Logger.i("deleteTvRemindInfo: " + deleteTvRemindInfo);

                        // Only one reminder is handled per call; the cancel button calls this
                        // method again for the next one.
                        return;
                    } else {
                        // Reminders still in the future are only logged and stay stored; if none
                        // is due, the labels are not filled.
                        Logger.i("future time......." + DateUtil.formatContextReqDate(remindTimeLong));
                    }

                }
            }
        } else {
            // remindTime was set but no record for it is found, so there is nothing left to show.
            destory();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // destory additionally deletes the local records for remindTime and stops playback.
        destory();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The timestamp is refreshed even for ignored clicks. So with clicks at 0, 500 and 1000 ms
        // only the first is handled, as each gap is under 800 ms.
        if(System.currentTimeMillis() - preTimeStamp  < CLICK_TIME){
            preTimeStamp = System.currentTimeMillis();
            return;
        }
        preTimeStamp = System.currentTimeMillis(); 
        switch (v.getId()) {
            case R.id.alarmdialog_cancelbtn:
                // Cancel re-runs requestData, which either shows another due reminder or closes
                // the activity.
                requestData();
                break;
            case R.id.OKButton:
                watchNow();
                // The activity finishes right after the channel request is sent; the request's
                // result is handled in mHandler.
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * 立即观看
     */
    private void watchNow() {
        // Starts the watch chain by requesting the channel for mChannelId; the result arrives in
        // mHandler as message 13.
        try {
            if (!NetUtil.getNetWorkStatus()) {
                showMessageToast(R.string.net_error_login_again);
            } else {
                // The provider is recreated with mHandler if missing, so the result still reaches
                // this activity's handler.
                if (mTvServiceProvider == null) {
                    mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(mHandler);
                }

                mTvServiceProvider.getChannelById(mChannelId);

                mWaitView.showWaitPop();
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    @Override
    public boolean isInitImageCache() {
        return false;
    }

    /**
     * Both authorization outcomes end the same way: the wait view is dismissed and the activity
     * closes through destory.
     */
    @Override
    public void authorationSuccess() {
        super.authorationSuccess();
        if (mWaitView != null) {
            mWaitView.dismiss();
        }
        destory();
    }

    @Override
    public void localAuthorationFail() {
        if (mWaitView != null) {
            mWaitView.dismiss();
        }
        destory();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Results are ignored entirely while mWaitView is null.
            if (mWaitView != null) {
                switch (msg.what) {
                    // HTTP 请求失败
                    case -114:
                        mWaitView.dismiss();
                        // The HTTP code in arg1 is mapped to a message; if no message exists for
                        // it, only the wait view is dismissed.
                        String errHtttString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                        if (null != errHtttString) {
                            DialogUtil.showErrorDialog(AlarmActivity.this, errHtttString, String.valueOf(msg.arg1));
                        }
                        break;
                    // 请求超时
                    case -101:
                        ActivityUtil.showMsg(R.string.time_out);
                        mWaitView.dismiss();
                        destory();
                        break;
                    // 根据频道ID获取频道的结果
                    case 13:
                        mChannel = (Channel) msg.obj;
                        // A found channel leads to a program context request for the current NTP
                        // time; a missing one closes the activity.
                        if (mChannel != null) {
                            mChannelRatingId = mChannel.getIntRatingid();

                            String reqStr = DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime());
                            mTvServiceProvider.getProContext(mChannelId, reqStr, 0);
                        } else {
                            if (mWaitView != null) {
                                mWaitView.dismiss();
                            }
                            destory();
                        }
                        break;
                    // 当前节目信息
                    case 16:
                        @SuppressWarnings("unchecked")
                        Map<String, PlayBill> playbillContext = (Map<String, PlayBill>) msg.obj;
                        if (playbillContext != null) {
                            // The current program is read under the key as written; a null map
                            // leaves mCurPlayBill unchanged.
                            mCurPlayBill = playbillContext.get("currentGrogram");
                        }
                        if (mTvServiceProvider != null) {
                            // Authorization runs against the foreground activity, falling back to
                            // the MainActivity instance when none is registered.
                            Activity currentActivity = MyApplication.getContext().getCurrentActivity();
                            if (null == currentActivity) {
                                currentActivity = MainActivity.getIns();
                            }
                            TvAuthUtil authUtil = new TvAuthUtil(currentActivity, mCurPlayBill, mChannel, false);
                            authUtil.livePlayAuthorization();
                            mWaitView.dismiss();
                        }
                        break;
                    // 频道列表
                    case 61:
                        @SuppressWarnings("unchecked")
                        ArrayList<Channel> mChannelList = (ArrayList<Channel>) msg.obj;
                        // A null or empty list leaves strChannelName as it was, and the label is
                        // still set from it.
                        if (mChannelList != null && mChannelList.size() > 0) {
                            Channel mChannel = mChannelList.get(0);

                            strChannelName = mChannel.getmStrName();

                        }

                        channelName.setText(strChannelName);
                        break;
                    default:
                        // Any other result only dismisses the wait view.
                        mWaitView.dismiss();
                        break;
                }
            }

        }

    };

}
