/*
 * Background service that polls stored TV reminders and raises an alarm screen when one is due. A
 * single-thread scheduler runs remindSendTask every minute; it compares each stored reminder time
 * with NTP time and either starts AlarmActivity (app in foreground) or re-queries the platform's
 * reminder list (app in background). Query replies arrive on remindHandler, where initRemind
 * deletes overdue entries on the platform, keeps the rest in remindInfoList and requests playbill
 * details for them. The detail reply feeds updateRemind, which writes each matched reminder into
 * the SQLite store, so the list and the local table are rebuilt together on each query cycle.
 */
package com.huawei.pad.elife.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderContent;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.RemindInfo;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.tv.activity.AlarmActivity;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RemindService extends Service
{

    private static final String TAG = "RemindService";

    /**
     * Bound to remindHandler so its replies reach handleMessage; created in onCreate and
     * re-created wherever it is found null.
     */
    TvServiceProviderR5 tvServiceProvider = null;

    /**
     * Formats NTP time as 14 digits so it can be compared numerically with stored reminder times;
     * used only from remindSendTask on the scheduler thread.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Reminders still pending after the last query reply; null until initRemind first runs, and
     * read by updateRemind to match playbills.
     */
    List<RemindInfo> remindInfoList = null;

    /**
     * Snapshot of stored reminder times, reloaded at the start of every scheduled run.
     */
    List<String> remindTimes = null;

    @Override
    public IBinder onBind(Intent arg0)
    {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }

    /** 定时执行的线程操作 */
    private ScheduledExecutorService msExecutorService = Executors.newScheduledThreadPool(1);

    /**
     * 服务创建时开始定时检查提醒：延迟30秒后每60秒执行一次。
     */
    @Override
    public void onCreate()
    {
        super.onCreate();

        Logger.i("start remind service");
        tvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(remindHandler);
        // With one pool thread the runs never overlap; a slow run delays the next one instead of
        // running alongside it.
        msExecutorService.scheduleAtFixedRate(remindSendTask, 30000, 60000,
                TimeUnit.MILLISECONDS);

    }

    /**
     * The local reminder table is cleared before the platform request, and initRemind clears and
     * refills it when the reply arrives.
     */
    private void queryRemind()
    {
        if (tvServiceProvider == null)
        {
            tvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(remindHandler);
        }
        SQLiteUtils.getInstance().clearTvRemind(MyApplication.getContext());
        tvServiceProvider.queryReminder(1, -1, 0);
    }

    /**
     * Linear search for the first RemindInfo whose programId equals the playbill id; it is filled
     * with display fields and inserted into SQLite, and the break means only that first match is
     * written. The channel id goes into the channelLogo field as text, e.g. channel 12 becomes
     * "12". remindInfoList is filled by initRemind, which issues the detail request that leads
     * here.
     */
    private void updateRemind(PlayBill playbill)
    {
        RemindInfo tempRemindInfo = null;

        for (int i = 0; i < remindInfoList.size(); i++)
        {
            tempRemindInfo = remindInfoList.get(i);
            if (playbill.getmStrId().equals(tempRemindInfo.getProgramId()))
            {
                String mChannelId = String.valueOf(playbill.getmIntChannelId());
                tempRemindInfo.setChannelLogo(mChannelId);

                tempRemindInfo.setProgramname(playbill.getmStrName());
                tempRemindInfo.setStartTime(playbill.getStrStartTime());
                tempRemindInfo.setChannelName(playbill.getmStrChannelName());
                tempRemindInfo.setEndTime(playbill.getmStrEndTime());
                SQLiteUtils.getInstance().insertTvRemindInfo(MyApplication.getContext(),
                        tempRemindInfo);
                if (tvServiceProvider == null)
                {
                    tvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(remindHandler);
                }
                break;
            }
        }
    }

    private Runnable remindSendTask = new Runnable()
    {
        @Override
        public void run()
        {

            // Reloaded every run so reminders written by updateRemind since the last run are seen.
            remindTimes = SQLiteUtils.getInstance().queryAllTvRemidTime(MyApplication.getContext());
            Logger.i("remindTimes: " + remindTimes);

            long currTime = 0;
            String remindTime = null;
            Long remindTimeLong = 0L;
            if (remindTimes != null)
            {
                // Because the digits run from year down to second, numeric order of these 14-digit
                // values matches time order, which the comparison below relies on.
                String currTimeStr = sdf.format(new Date(NtpTimeService.queryNtpTime()));
                Logger.i("currTimeStr: " + currTimeStr);
                currTime = Long.valueOf(currTimeStr);

                for (int i = 0; i < remindTimes.size(); i++)
                {
                    remindTime = remindTimes.get(i);

                    // Each stored time must parse as a long; an exception escaping run would stop
                    // ScheduledExecutorService from running the task again.
                    remindTimeLong = Long.valueOf(remindTime);

                    // The first due reminder in list order decides the outcome of this run.
                    if (remindTimeLong <= currTime)
                    {
                        // 不是前台应用 查提醒
                        if (!MyApplication.isAppOnForeground())
                        {
                            // Rather than alarming from the background, the run refreshes
                            // reminders from the platform and stops; initRemind then deletes
                            // entries more than 10 seconds overdue.
                            RemindService.this.queryRemind();
                            return;
                        }
                        Logger.i("start alarm");
                        Intent intent = new Intent(RemindService.this, AlarmActivity.class);
                        // currTime is the 14-digit yyyyMMddHHmmss number, not epoch milliseconds.
                        intent.putExtra("currTime", currTime);
                        // A Service context can only start an activity in a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // At most one alarm is started per run.
                        break;
                    }
                }
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the service, so
     * replies are handled there rather than on the scheduler thread.
     */
    private Handler remindHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 34: // 查询提醒返回的消息
                    @SuppressWarnings("unchecked")
                    ArrayList<ReminderContent> reminderContentList = (ArrayList<ReminderContent>) msg.obj;
                    // A null or empty reply leaves remindInfoList unchanged and skips initRemind.
                    if (reminderContentList != null && reminderContentList.size() > 0)
                    {
                        initRemind(reminderContentList);
                    }
                    break;
                case 62: // 返回节目单详情
                    @SuppressWarnings("unchecked")
                    ArrayList<PlayBill> playbills = (ArrayList<PlayBill>) msg.obj;
                    if (playbills != null && playbills.size() > 0)
                    {
                        // Each returned playbill is matched against remindInfoList separately.
                        for (int i = 0; i < playbills.size(); i++)
                        {
                            updateRemind(playbills.get(i));
                        }
                    }
                    break;
                // arg1 is looked up as an HTTP error code; a dialog is shown only when a message
                // string exists for it.
                case -114:
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",
                            String.valueOf(msg.arg1));
                    if (null != errHttpString)
                    {
                        DialogUtil.showErrorDialog(RemindService.this, errHttpString,
                                String.valueOf(msg.arg1));
                    }
                    break;
            }
        }
    };

    /**
     * Rebuilds remindInfoList and the local table from a platform reply. Each entry is handled in
     * its own try block, so one bad entry, such as a reminder time shorter than 14 characters that
     * makes substring throw, is logged and skipped while the rest are kept.
     */
    private void initRemind(ArrayList<ReminderContent> reminderContentList)
    {
        if (remindInfoList != null)
        {
            remindInfoList.clear();
        }
        else
        {
            remindInfoList = new ArrayList<RemindInfo>();
        }
        SQLiteUtils remindInstance = SQLiteUtils.getInstance();
        remindInstance.clearTvRemind(MyApplication.getContext());
        String strContentID = null; // 播单ID
        for (int i = 0; i < reminderContentList.size(); i++)
        {
            try
            {
                ReminderContent reminderContent = reminderContentList.get(i);
                String strReminderTime = reminderContent.getmStrReminderTime();

                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                // Only the first 14 characters are parsed, in the device's default time zone.
                Date date = format.parse(strReminderTime.substring(0, 14));

                long currentTimeMillis = NtpTimeService.queryNtpTime(); // 系统当前时间
                // The 500 ms offset shifts the overdue test: with a reminder at time T, a current
                // time of T+10.4 s gives 10400-500=9900, which is kept, while T+10.6 s gives
                // 10100, which is deleted.
                long mSetAlarmTime = date.getTime() + 500; // 提醒时间

                // 提醒时间与系统当前时间如果超过10s则直接删除该提醒
                if ((currentTimeMillis - mSetAlarmTime) > 10000)
                {
                    ArrayList<ReminderInfo> reminderInfos = new ArrayList<ReminderInfo>();
                    ReminderInfo reminderInfo = new ReminderInfo();
                    reminderInfo.setContentID(reminderContent.getmStrContentID());
                    reminderInfo.setContentType(reminderContent.getmStrContentType());
                    reminderInfo.setReminderTime(strReminderTime);
                    reminderInfo.setType(reminderContent.getmStrType());
                    reminderInfos.add(reminderInfo);
                    // A separate provider with a bare Handler sends the delete, so its reply never
                    // reaches remindHandler.
                    R5C03ServiceFactory.createTvServiceProvider(new Handler()).deleteReminder(
                            reminderInfos);
                    Logger.i("delete platform overdue remind program");
                }
                else
                {
                    // Kept ids are joined into one comma-separated string, e.g. "A" then "A,B", so
                    // one detail request covers all of them.
                    if (strContentID == null)
                    {
                        strContentID = reminderContent.getmStrContentID();
                    }
                    else
                    {
                        strContentID = strContentID + "," + reminderContent.getmStrContentID();
                    }
                    RemindInfo tempRemindInfo = new RemindInfo();
                    tempRemindInfo.setProgramId(reminderContent.getmStrContentID());
                    tempRemindInfo.setRemindTime(strReminderTime);
                    remindInfoList.add(tempRemindInfo);
                }
            }
            catch (Exception e)
            {
                Logger.printException(e);
            }
        }

        // No detail request is sent when every entry was overdue or failed to parse.
        if (strContentID != null && strContentID.length() != 0)
        {
            if (tvServiceProvider == null)
            {
                tvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(remindHandler);
            }
            ContentDetailModel contentDetailModel = new ContentDetailModel();
            contentDetailModel.setPlaybillID(strContentID);
            // The reply arrives on remindHandler as message 62 and ends in updateRemind.
            tvServiceProvider.getContentDetail(contentDetailModel);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.i("destroy remind service");
        // shutdown stops further scheduled runs, while a run already in progress is allowed to
        // finish.
        if (msExecutorService != null)
        {
            msExecutorService.shutdown();
            msExecutorService = null;
        }
    }

}
