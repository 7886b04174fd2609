/*
 * Shows a dialog for one TV program (a PlayBill) in which the user picks how many minutes ahead to
 * be reminded, then asks the TV service to add that reminder. The spinner offers the configured
 * ahead times that still fit before the start, and each selection is saved to shared preferences,
 * which the OK handler reads back to compute a yyyyMMddHHmmss remind time. Replies from the
 * service arrive on reminderHandler. On success the parent handler is notified, the reminder is
 * written to the local database (after first fetching the channel name if it is missing), and the
 * dialog closes; on failure error dialogs are shown. A static counter, remindCountAll, compared
 * with the configured remind count, caps how many reminders are added.
 */
package com.huawei.pad.elife.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.RemindInfo;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.component.DropListStyleSpinner;
import com.huawei.pad.elife.tv.activity.TvCommonUi;
import com.huawei.pad.elife.tv.util.ReminderUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.WaitView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

public class ReminderDialog extends Dialog implements android.view.View.OnClickListener,AdapterView.OnItemSelectedListener
{
    private TextView okBtn;
    
    private TextView cancelBtn;
    
    private DropListStyleSpinner timeSpinner;
    
    /**
     * Built fresh on each OK press, holding the single reminder passed to addReminder.
     */
    private ArrayList<ReminderInfo> mReminderList;
    
    private ReminderInfo mReminderInfo;
    
    private Context mContext;
    
    private PlayBill curPlayBill;
    
    private MoreServiceProviderR5 moreServiceProvider;
    
    private TvServiceProviderR5 mTvServiceProvider;
    
    /**
     * Ahead times in minutes, split from the comma-separated config value; stays null when the
     * config has no such setting. onItemSelected indexes it by spinner position.
     */
    private String[] reminderTimeFromConfig;
    
    private WaitView mWaitView;
    
    /**
     * Error code last passed to showErrorCode; case 99999 of reminderHandler reads it to look up
     * the message for the code that was queried.
     */
    private String memCode;
    
    private long mSetAlarmTime;
    
    /**
     * Minutes ahead of the start; the initial 1 is replaced from SharedPreferenceUtil on every OK
     * press.
     */
    private int aheadTime = 1;
    
    /**
     * Handler of the opener, sent message 84 once the service confirms the reminder.
     */
    private Handler reminderParentHandler = null;
    
    private TextView programName;
    
    private TextView programDate;
    
    private TextView startTime;
    
    private String TAG = "ReminderDialog";
    
    /**
     * Remind time in yyyyMMddHHmmss, set on OK and read later by insertRemind when the service
     * reply arrives, so it must be set before that reply.
     */
    private String reminderTime;
    
    private String curTime;
    
    /**
     * Shared by every dialog instance: it starts at -1 and grows by one per local insert, and OK
     * refuses to add once it reaches the configured remind count. For example, with a count of 3
     * the fourth insert brings it to 3 and blocks the next add.
     */
    public static int remindCountAll = -1;

    public ReminderDialog(Context context, Handler reminderParentHandler, PlayBill playBill)
    {
        super(context, R.style.dialog);
        this.mContext = context;
        this.curPlayBill = playBill;
        this.reminderParentHandler = reminderParentHandler;
        // Only the two buttons close the dialog; a touch outside it is ignored.
        setCanceledOnTouchOutside(false);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_dialog_layout);
        if (null == mTvServiceProvider)
        {
            // The provider posts its replies (add results, content detail) to reminderHandler, so
            // it must exist before OK can be pressed.
            mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(reminderHandler);
        }

        // initView must run first, because initData writes into the views it binds and setListener
        // attaches to them.
        initView();
        initData();
        setListener();
    }

    private void initData()
    {
        this.programName.setText(this.curPlayBill.getStrName());
        programDate.setText(TvCommonUi.formatPlaybillDetailDate(mContext, curPlayBill.getStrStartTime()));
        startTime.setText(DateUtil.formatStartTimeShowDate(curPlayBill.getStrStartTime()));
        // Must run before getAvailableReminders, which reads reminderTimeFromConfig.
        getAheadTimeFromeConfig();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        long currentTime = NtpTimeService.queryNtpTime();
        // Minutes from the NTP-based current time to the program start; both are passed as
        // yyyyMMddHHmmss strings.
        int timeBeforeStart = DateUtil.getShowProgMin(sdf.format(new Date(currentTime)),curPlayBill.getStrStartTime());
        // get available reminders
        ArrayList<String> availableRemindersList = ReminderUtil.getAvailableReminders(timeBeforeStart,
                this.reminderTimeFromConfig);
        // append units to the reminder times
        String reminderMinutes[] = ReminderUtil.appendUnitToReminderList(mContext, availableRemindersList);
        // The spinner shows only the labels of ahead times that fit before the start, in the order
        // getAvailableReminders returns them.
        this.timeSpinner.setAdatorInfo(R.layout.spinner_item,R.id.set_time_text_item, R.layout.spinner_dropdown_item,R.id.set_time_dropdown_item, reminderMinutes);
    }
    
    private String[] appendMinuteToReminderList(ArrayList<String> availableRemindersList) 
    {
        String reminderMinutes[] = null;
        if(availableRemindersList == null){
            reminderMinutes  = new String[0];;
        }else{
             reminderMinutes  = new String[availableRemindersList.size()];
            for (int i =  0;i<availableRemindersList.size();i++) 
            {
                String str = availableRemindersList.get(i).trim();
                try {
                    if ("0".equals(str)) {
                        reminderMinutes[i] = reminderTimeFromConfig[i]+" "+mContext.getString(R.string.time_minute);
                    } else {
                        reminderMinutes[i] = reminderTimeFromConfig[i]+" "+mContext.getString(R.string.time_minutes);
                    }
                } catch (Exception e) {
                    Logger.printException(e);
                }
            }
        }
        return reminderMinutes;
        
    }

    private void getAheadTimeFromeConfig()
    {
        Config config = ConfigDataUtil.getInstance().getConfig();

        if(config != null && config.getUISetting() != null)
        {
            if(config.getUISetting().getRemindAheadTime() != null)
            {
        		// A value such as "5, 10" yields {"5", " 10"}; entries keep their spaces, which is
        		// why onItemSelected trims them.
        		reminderTimeFromConfig = config.getUISetting().getRemindAheadTime().split(",");
            }
        }
    }

    private void initView()
    {
        this.okBtn = (TextView)findViewById(R.id.ok_btn);
        this.cancelBtn = (TextView)findViewById(R.id.cancel_btn);
        timeSpinner = (DropListStyleSpinner)findViewById(R.id.time_spinner);
        programName = (TextView)findViewById(R.id.program_name);
        programDate = (TextView)findViewById(R.id.program_date);
        startTime = (TextView)findViewById(R.id.program_start_time);
        mWaitView = new WaitView(mContext, true,R.layout.wait_pop, R.style.login_style,
                R.string.net_not_connected);
    }

    private void setListener()
    {
        this.okBtn.setOnClickListener(this);
        this.cancelBtn.setOnClickListener(this);
        this.timeSpinner.setOnItemSelectedListener(this);
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            // cancel button
            case R.id.cancel_btn:
            {
                // The wait view may still be showing from an earlier request, so it is dismissed
                // before the dialog goes away.
                if (null != mWaitView)
                {
                    mWaitView.dismiss();
                }
                this.cancel();
                break;
            }
            // ok button
            case R.id.ok_btn:
            {
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            	
            	// Reads the value saved by onItemSelected, so the last spinner choice decides the
            	// reminder.
            	this.aheadTime = SharedPreferenceUtil.getRemindTime();
                curTime = sdf.format(new Date(NtpTimeService.queryNtpTime()));
                reminderTime = formatRemindTime(curPlayBill.getmStrStartTime(), aheadTime);
                // Both strings are fixed-width yyyyMMddHHmmss digits, so comparing them as longs
                // orders them by time. When the remind time has already passed, a message with the
                // ahead minutes is shown instead of adding. An empty reminderTime (unparsable
                // start) skips this check.
                if(reminderTime.length() > 0 && Long.valueOf(curTime) >= Long.valueOf(reminderTime)){
                    StringBuilder remindTimeStr = new StringBuilder();
                    remindTimeStr = remindTimeStr.append(mContext.getResources().getString(R.string.remind_time_msg_head)).append(aheadTime).append(mContext.getResources().getString(R.string.remind_time_msg_tail));
                    // The positive button only closes the message; the reminder dialog stays open,
                    // so another ahead time can be chosen.
                    CustomDialog timeDialog = new CustomDialog.Builder(mContext).setMessage(remindTimeStr.toString()).setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    }).create();
                    if (!timeDialog.isShowing())
                    {
                        timeDialog.show();
                    }
                }
                else{
                    // A missing or non-numeric count throws NumberFormatException, which is logged
                    // and lets the add go ahead without the limit check; otherwise the add stops
                    // once remindCountAll has reached the count.
                    String remindCount = ConfigDataUtil.getInstance().getConfig().getUISetting().getRemindCount();
                    try {
                        int remindCountInt = Integer.valueOf(remindCount);
                        if (remindCountAll >= remindCountInt){
                            CustomDialog customDialog = DialogUtil.createLocalCheckNODisplarErrDialog(mContext, "500601");
                            if (!customDialog.isShowing()) {
                                customDialog.show();
                            }
                            // Leaves the switch, so no reminder is sent.
                            break;
                        }
                    } catch (NumberFormatException e) {
                        Logger.printException(e);
                    }                    
                    mReminderList = new ArrayList<ReminderInfo>();
                    mReminderInfo = new ReminderInfo();
                    mReminderInfo.setType(String.valueOf(1));
                    mReminderInfo.setContentID(curPlayBill.getmStrId());
                    mReminderInfo.setReminderTime(reminderTime);
                    mReminderInfo.setContentType(String.valueOf(300));
                    mReminderList.add(mReminderInfo);
                    // The outcome returns to reminderHandler, as message 39 on success or 40 on
                    // failure.
                    mTvServiceProvider.addReminder(mReminderList);
                }

                break;
            }
            default:
            {
                break;
            }
        }
    }
    
    
    @Override
    public void onItemSelected(AdapterView<?> arg0, View view, int pos, long id) {
        // Stores, trimmed, the configured ahead time at the same position as the chosen item, for
        // onClick to read.
        String aheadTimeString = reminderTimeFromConfig[pos];
        SharedPreferenceUtil.saveRemindTime(String.valueOf(aheadTimeString).trim());
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
       
    }
    
    /**
     * compute the remind time
     * 
     * @param getmStrStartTime: start time of program
     * @param aheadMinutes: minutes to remind ahead of the start
     * @return: formatted remind time, or "" if the start time can't be parsed
     */
    private String formatRemindTime(String getmStrStartTime, int aheadMinutes) 
    {
        // Parses the start, subtracts aheadMinutes times 60000 ms and formats the result back. For
        // example, a time of day of 203000 with 5 minutes gives 202500; crossing midnight rolls
        // the date back as well.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        String newRemindTime = "";
        try 
        {
            date = format.parse(getmStrStartTime);
        } 
        catch (ParseException e) 
        {
           Logger.printException(e);
        }
        // A parse failure leaves date null, so the empty string is returned.
        if (date != null) 
        {
            long time = date.getTime();
            newRemindTime =format.format(time - (aheadMinutes * 60L * 1000L));
        }
        return newRemindTime;
    }
    
    private void insertRemind() 
    {
        Logger.i("AlarmUtil.setAlarm(Context,id)"+mContext+"/"+ curPlayBill.getStrID()+"/"+System.currentTimeMillis());
        SQLiteUtils getInstance = SQLiteUtils.getInstance();
        // Counted before parsing, so the counter rises even when parsing throws or the insert
        // below returns false.
        remindCountAll++;
        // Needs a reminderTime of at least 14 characters; those first 14 are the yyyyMMddHHmmss
        // part.
        String strRemindTime = reminderTime.substring(0, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try
        {
            date = format.parse(strRemindTime);
            mSetAlarmTime=date.getTime()+500;
            RemindInfo remindInfo = new RemindInfo();
            remindInfo.setRemindTime(reminderTime);
            // The channel id, as a string, is stored in the channel logo field.
            remindInfo.setChannelLogo(String.valueOf(curPlayBill.getmIntChannelId()));

                // The name may have been filled in by case 61 of reminderHandler from the content
                // detail reply.
                remindInfo.setChannelName(curPlayBill.getmStrChannelName());

            remindInfo.setProgramname(curPlayBill.getmStrName());
            remindInfo.setStartTime(curPlayBill.getmStrStartTime());
            remindInfo.setProgramId(curPlayBill.getStrID());
            remindInfo.setEndTime(curPlayBill.getmStrEndTime());
            // The result is only logged; a failed insert does not undo the counter or the
            // service-side reminder.
            boolean insert = getInstance.insertTvRemindInfo(mContext, remindInfo);
            Logger.i(TAG+"insert Reminder-->Channel Name"+curPlayBill.getmStrChannelName());
            Logger.i(TAG,"remind insert database: "+insert);
        } 
        catch (ParseException e) 
        {
            Logger.printException(e);
        }

    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the dialog, and every service reply is handled there.
     */
    private Handler reminderHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // HTTP exception
                case -114:
                {
                    // Maps the HTTP code in arg1 to a message; nothing is shown when no string
                    // exists for that code.
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (null != mWaitView)
                    {
                        mWaitView.dismiss();
                    }
                    if (errHttpString != null)
                    {
                        DialogUtil.showErrorDialog(mContext, errHttpString,String.valueOf(msg.arg1));
                    }

                    break;
                }
                // channel details received
                case 61:
                {
                    // Only the first channel's name is used; with a null or empty list the
                    // reminder is still inserted without a name.
                    ArrayList<Channel> mChannelList = (ArrayList<Channel>)msg.obj;
                    if(mChannelList != null && mChannelList.size()>0){
                        Channel mChannel = mChannelList.get(0);
                        curPlayBill.setmStrChannelName(mChannel.getmStrName());
                    }
                    insertRemind();
                    break;
                }
                // reminder added
                case 39:
                {
                    Logger.i(TAG,"success");
                    Message msg1 = new Message();
                    msg1.what = 84;
                    reminderParentHandler.sendMessage(msg1);
                    // With no channel name, the content detail is requested and the insert happens
                    // later in case 61. By then the dialog has been cancelled, but this handler
                    // still receives the reply.
                    if(curPlayBill.getmStrChannelName() == null && String.valueOf(curPlayBill.getmIntChannelId()) != null){
                        ContentDetailModel contentDetailModel = new ContentDetailModel();
                        contentDetailModel.setChannelID(String.valueOf(curPlayBill.getmIntChannelId()));
                        mTvServiceProvider.getContentDetail(contentDetailModel);
                        if (null != mWaitView)
                        {
                            mWaitView.dismiss();
                        }
                        cancel();
                    }
                    else{
                        // The channel name is already known, so the insert happens at once.
                        insertRemind();
                        if (null != mWaitView)
                        {
                            mWaitView.dismiss();
                        }
                        cancel();
                    }
                    break;
                }
                // adding the reminder failed
                case 40:
                {
                    try
                    {
                        // Two codes get dedicated messages (over the limit, already exists); any
                        // other code goes to showErrorCode, with the code string carried in
                        // msg.obj.
                        switch (msg.arg1)
                        {
                            case 85983254:
                            {
                                DialogUtil.showErrorDialog(mContext,
                                        mContext.getResources().getString(R.string.reminder_num_over_limit), null);
                                break;
                            }
                            case 85983284:
                            {
                                DialogUtil.showErrorDialog(mContext,
                                        mContext.getResources().getString(R.string.reminder_already_exit), null);
                                break;
                            }
                            default:
                            {
                                showErrorCode((String)msg.obj);
                                break;
                            }
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        DialogUtil.showErrorDialog(mContext, mContext.getResources().getString(R.string.reminder_add_fail),
                                null);
                        Logger.printException(e);
                    }
                    if (null != mWaitView)
                    {
                        mWaitView.dismiss();
                    }
                    break;
                }
                
                case 99999:
                {
                    if (null != mWaitView)
                    {
                        mWaitView.dismiss();
                    }
                    int errorCode = msg.arg1;
                    // Looks up the message by the memCode stored in showErrorCode rather than by
                    // arg1; arg1 is only shown as the code.
                    String codestring = ErrorCodeStringUtil.getErrCodeMessageString("ReminderManagement", memCode);
                    if (codestring != null)
                    {
                        DialogUtil.showDialog(mContext, codestring, String.valueOf(errorCode));
                    }
                    else
                    {
                        DialogUtil.showErrorDialog(mContext,mContext.getResources().getString(R.string.reminder_add_fail),
                                String.valueOf(errorCode));
                    }

                    break;
                }               
                default:
                {
                    break;
                }
            }
        }
    };

    private void showErrorCode(String errorCode)
    {
        // Saved first, so that the 99999 reply to the query below can find the message under this
        // code.
        this.memCode = errorCode;
        String errString = ErrorCodeStringUtil.getErrCodeString("ReminderManagement", errorCode);
        if (errString != null)
        {
            DialogUtil.showErrorDialog(mContext, errString, null);
        }
        else
        {
            // When no local string exists, the message is queried from the service, through a
            // provider created on first use with the same handler.
            if (null == moreServiceProvider)
            {
                moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(reminderHandler);
            }
            Pattern pattern = Pattern.compile("[0-9]*");
            // Only digit strings are sent, since the query takes an int; any other code shows no
            // dialog.
            if (pattern.matcher(errorCode).matches())
            {
                moreServiceProvider.queryErrorCode("ReminderManagement", Integer.parseInt(errorCode));
            }
        }
    }
}
