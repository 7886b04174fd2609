/*
 * Keeps a user session alive with a repeating heartbeat and uses each reply to decide which cached
 * user data must be fetched again. onCreate sends the first beat through a HeartBitHandler that
 * runs on a single-thread executor and is given this service through setService. Each reply goes
 * to onHeartBitResponse, and a beat with no answer goes to heartBitTimeOut. Both count failures,
 * sleep for the server interval or a 10 second retry, and send the next beat. The version strings
 * in a reply are compared with those kept in the "heartbitVersion" preferences, and each mismatch
 * starts a query whose result lands on the static mHandler. mHandler writes the result to SQLite
 * or preferences, and for PPV, subscribe, channel, profile and lock data it stores the new version
 * only then, reading it from the static current*Version fields. Reminders pass through a chain:
 * the reminder list goes to initRemind, which asks for playbill details, then case 62 asks for
 * channels, and case 61 writes the rows.
 */
package com.huawei.ott.elife.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.entity.r5.basicbusiness.HeartBitRespData;
import com.huawei.ott.elife.entity.r5.basicbusiness.ParametersResp;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderContent;
import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.PPV;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.RemindInfo;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.service.r5.basicservice.HeartBitHandler;
import com.huawei.ott.elife.service.r5.multiscreen.GetBookmarkHandler;
import com.huawei.ott.elife.service.r5.multiscreen.GetFavoriteHandler;
import com.huawei.ott.elife.service.r5.multiscreen.GetLockHandler;
import com.huawei.ott.elife.service.r5.multiscreen.ReminderQueryHandler;
import com.huawei.ott.elife.service.r5.querycontent.AllChannelHandler;
import com.huawei.ott.elife.service.r5.selfservice.GetPPVListHandler;
import com.huawei.ott.elife.service.r5.selfservice.QueryMyContentHandler;
import com.huawei.ott.elife.service.r5.subscribemanage.QueryProfileHandler;
import com.huawei.ott.elife.service.r5.typetransform.R5ContentTypeConstants;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 心跳服务, 获取心跳秒数, 心跳间隔等
 * 
 */
public final class HeartBitService extends Service {

    private static final String TAG = "HeartBitService";

    /**
     * 心跳失败最大次数
     */
    private static final int MAX_FAIL_LIMIT = 5;

    /**
     * 默认心跳间隔15分钟
     */
    private static final int DEFAULT_INTERVAL = 900;

    /**
     * 心跳版本
     */
    public static final String HEARTBIT_VERSION = "heartbitVersion";

    /**
     * 心跳应答之后的延时函数，默认为15分钟
     */
    private int tick = DEFAULT_INTERVAL;

    /**
     * 发心跳任务出现异常等，等待10秒钟再次发送
     */
    private static final int ERROR_RETRY_INTERVAL = 10;

    /**
     * Keys in the "heartbitVersion" preferences file. Each one holds the version of one data set
     * that was last applied locally and is compared with the matching version in every heartbeat
     * reply.
     */
    private static final String FAVO_VERSION = "FavoVersion";

    private static final String BOOKMARK_VERSION = "BookmarkVersion";

    private static final String PPV_VERSION = "PpvVersion";

    public static final String CHANNEL_VERSION = "channelVersion";
    /**
     * The subscribe version has no field of its own in the reply. It is the second "|" part of the
     * channel version string.
     */
    private static final String SUBSCRIBE_VERSION = "subscribeversion";

    private static final String REMINDER_VERSION = "reminderversion";

    /**
     * Passed as the first argument of every reminder query in this class.
     */
    private static final int REMINDER = 1;
    /**
     * Action of the broadcast sent when a reply carries reminder contents. The intent carries the
     * int extra "type" = 1.
     */
    public static final String REMINDER_ACTION = "ottphone.ui.receiver.OTTBroadcastReceiver.reminderAction";

    /**
     * 会话超时广播，由 SessionTimeoutReciver 接收
     */
    private static final String SESSION_TIMEOUT_ACTION = "com.huawei.ott.elife.sessiontimeout";

    /**
     * These type strings are matched against the first favorite's type in case 122 to choose the
     * list its IDs are saved to. TV and VIDEO_CHANNEL are also passed as query arguments.
     */
    private static final String VOD_TYPE = "0";
    private static final String VOD = "VIDEO_VOD";
    private static final String TV_TYPE = "529";
    private static final String TV = "VIDEO_CHANNEL";
    private static final String VIDEO_CHANNEL = "1";

    private static final String PROFILE_VERSION = "profile_version";

    private static final String LOCK_VERSION = "lock_version";
    /**
     * When the config's IsCheckSO value, trimmed, equals this string, onCreate runs SOGuard.auth.
     */
    private static final String TRUE = "1";

    private Config config = null;
    /**
     * The user name the current HeartBitHandler was built for. sendHeartBitInterval compares it
     * with the application's name before every beat.
     */
    private String currentUserId = null;

    private boolean isCheckSO = false;

    @Override
    public void onCreate() {
        // The order matters: the provider is bound to mHandler, and the preferences are opened
        // before the first beat, because analyseHeartbitResponse and mHandler read them through a
        // static field.
        super.onCreate();
        // 清除内存缓存数据
        MyApplication.clearChche();

        Logger.d("Start heartbit service........");
        tvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(mHandler);
        sharedPreferences = getSharedPreferences(HEARTBIT_VERSION, MODE_PRIVATE);

        currentUserId = MyApplication.getContext().getCurrentUserName();
        // channelID is static and outlives any single service instance, so it is reset when the
        // service starts.
        channelID = null;
        config = ConfigDataUtil.getInstance().getConfig();
        // trim() allows padded config values, so " 1 " also enables the check.
        isCheckSO = config.getIsCheckSO().trim().equals(TRUE);
        if (isCheckSO) {
            SOGuard.auth(this);// 安全库加固
        }

        // One executor serves every HeartBitHandler this service creates, including the ones
        // created after a user change, and onDestroy shuts it down.
        heartEs = Executors.newSingleThreadExecutor();
        handler = new HeartBitHandler(MyApplication.getContext().getCurrentUserName(),heartEs);
        // The first beat is sent here. Every later beat is sent from onHeartBitResponse or
        // heartBitTimeOut.
        handler.handle();
        handler.setService(this);
    }

    /**
     * Empties the stored TV reminders before asking for the reminder list. Case 34 then rebuilds
     * them through initRemind.
     */
    private void queryRemind(){
        Logger.i(TAG, "queryRemind");
        // The provider is static and may have been cleared or never created, so it is built on
        // demand with mHandler as its result target.
        if(tvServiceProvider == null){
            tvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(mHandler);
        }
        SQLiteUtils.getInstance().clearTvRemind(MyApplication.getContext());
        tvServiceProvider.queryReminder(REMINDER, -1, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // a new start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only. Clients cannot bind to it.
        return null;
    }

    /**
     * 心跳连续失败次数
     */
    private int fail_count = 0;

    private void addErrCount() {
        this.fail_count++;
    }

    /**
     * These fields are static because mHandler is a static Handler with no reference to a service
     * instance. Their values are shared across instances.
     */
    private static TvServiceProviderR5 tvServiceProvider = null;
    private static SharedPreferences sharedPreferences;
    /**
     * When true, the next favorite result in case 122 starts one channel favorite query and then
     * sets this to false. The channel result that follows comes back to case 122 and does not
     * start another query.
     */
    private static boolean GET_CHANNEL_FAV = true;
    /**
     * Built by initRemind, completed by updateRemind, and written to SQLite by case 61, in that
     * order.
     */
    static List<RemindInfo> remindInfoList = null;
    /**
     * Replaced by the reminder contents of every non-guest reply, and set to null when the reply
     * has none.
     */
    private static ArrayList<ReminderContent> reminderContentList;

    /**
     * Rebuilds remindInfoList from a reminder list. It deletes expired reminders on the server,
     * keeps the rest with only their ID and time, and requests playbill details for every kept ID
     * in one call.
     */
    private static void initRemind(ArrayList<ReminderContent> reminderContentList){
        if(remindInfoList != null){
            remindInfoList.clear();
        }
        else {
            remindInfoList = new ArrayList<RemindInfo>();
        }

        SQLiteUtils remindInstance = SQLiteUtils.getInstance();
        // The table is emptied before any rows exist to replace it. Rows are inserted later, in
        // case 61, once channel names are known.
        remindInstance.clearTvRemind(MyApplication.getContext());
        String strContentID = null ;
        // 对心跳发送过来的提醒列表，将过期的过滤掉
        for(int i = 0; i < reminderContentList.size(); i++){
            // Each entry has its own try, so a time string shorter than 14 characters or a bad
            // format skips only that entry, and the others are still processed.
            try{
                ReminderContent reminderContent = reminderContentList.get(i);
                String strRemindContentID = reminderContent.getmStrContentID();
                String strReminderTime = reminderContent.getmStrReminderTime();


                // 先判断时间是否过期
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
                        Locale.US);
                // Only the first 14 characters are parsed as yyyyMMddHHmmss in the device's
                // default time zone, and any suffix is ignored.
                Date date = format.parse(strReminderTime.substring(0,14));
                long currentTimeMillis = NtpTimeService.queryNtpTime();
                long mSetAlarmTime = date.getTime() + 500;
                // A reminder counts as expired when now - (T + 500 ms) > 10000, where T is the
                // parsed time. At T + 10501 ms the difference is 10001 and the reminder is
                // deleted; at T + 10500 ms it is kept.
                if ((currentTimeMillis - mSetAlarmTime) > 10000) {// 时间已经过期
                    // 删除过期的时间

                    ArrayList<ReminderInfo> reminderInfos = new ArrayList<ReminderInfo>() ;
                    ReminderInfo reminderInfo = new ReminderInfo();
                    reminderInfo.setContentID(strRemindContentID);
                    reminderInfo.setContentType(reminderContent.getmStrContentType());
                    reminderInfo.setReminderTime(strReminderTime);
                    reminderInfo.setType(reminderContent.getmStrType());
                    reminderInfos.add(reminderInfo);
                    // The delete goes through a separate provider with a plain new Handler, so its
                    // result is not routed into mHandler.
                    TvServiceProviderR5 provider = R5C03ServiceFactory.createTvServiceProvider(new Handler());
                    provider.deleteReminder(reminderInfos);

                    Logger.i("delete platform overdue remind program");
                }
                else {
                    // IDs are joined with commas, so kept reminders A and B give "A,B", which is
                    // sent as one playbill ID request.
                    if(strContentID == null){
                        strContentID = strRemindContentID;
                    }
                    else {
                        strContentID += ","+strRemindContentID;
                    }
                    // Only the program ID and time are known here. updateRemind adds the program
                    // details and case 61 adds the channel name.
                    RemindInfo tempRemindInfo = new RemindInfo();
                    tempRemindInfo.setProgramId(reminderContent.getmStrContentID());
                    tempRemindInfo.setRemindTime(strReminderTime);
                    remindInfoList.add(tempRemindInfo);
                    Logger.i(TAG, "remindInfoList.size" + remindInfoList.size());
                }

            }catch(Exception e){
                Logger.printException(e);
            }

        }

        Logger.i(TAG, "strContentID" + strContentID);
        // No detail request is made when every entry was expired or failed to parse, so
        // remindInfoList stays empty and nothing is inserted.
        if(strContentID != null && strContentID.length() != 0){
            if(tvServiceProvider == null){
                tvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(mHandler);
            }
            ContentDetailModel contentDetailModel = new ContentDetailModel();
            contentDetailModel.setPlaybillID(strContentID);
            tvServiceProvider.getContentDetail(contentDetailModel);
        }

    }

    /**
     * Comma-joined channel IDs collected by updateRemind while case 62 runs, then sent as one
     * channel detail request.
     */
    private static String channelID;
    /**
     * Server versions from the latest reply, set by analyseHeartbitResponse and kept until the
     * matching result reaches mHandler, which writes them to preferences. A field missing from the
     * reply sets the version to null; the subscribe version is the exception.
     */
    static String currentChannelVerson = ""; // channelVerson代表TV有播放权限的频道版本号
    static String currentSubscribeversion = "";
    static String currentLockVerson = "";
    static String currentProfileVersion = "";
    static String currentReminderVersion = "";
    static String currentPpvVersion = "";

    /**
     * A static Handler created with the default constructor, so it is bound to the Looper of the
     * thread that initialises this class. Every query started here delivers its result to it.
     */
    static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                     // PPV results are stored only if the table was cleared, and the version is
                     // saved only after the insert. A failed clear leaves the old version, so the
                     // next heartbeat sees the mismatch and queries again.
                     if(msg.obj != null){

                         ArrayList<PPV> ppvlist = (ArrayList<PPV>)msg.obj;
                         SQLiteUtils sqliteUtils = SQLiteUtils.getInstance();
                         if (sqliteUtils.clearPPV(MyApplication.getContext())) {
                             sqliteUtils.insertRecordPPV(MyApplication.getContext(), ppvlist);
                             sharedPreferences.edit().putString(PPV_VERSION, currentPpvVersion)
                             .commit();
                        }
                     }

                    break;
                case 34:
                    ArrayList<ReminderContent> reminderContentList = (ArrayList<ReminderContent>)msg.obj;
                    // An empty or null reminder list is ignored, so the reminders already stored
                    // are kept rather than cleared.
                    if(reminderContentList != null && reminderContentList.size() > 0) {

                        HeartBitService.initRemind(reminderContentList);
                    }
                    break;
                case 54:

                    // The same clear-then-insert pattern as case 0, with the channel content list
                    // and the subscribe version.
                    if(msg.obj != null){
                        ArrayList<Content> ppvChannellist =  (ArrayList<Content>)msg.obj;

                        SQLiteUtils sqliteUtils = SQLiteUtils.getInstance();
                        if (sqliteUtils.clearPPVChannel(MyApplication.getContext())) {
                            sqliteUtils.insertPPVChannelList(MyApplication.getContext(), ppvChannellist);
                            sharedPreferences.edit().putString(SUBSCRIBE_VERSION, currentSubscribeversion).commit();
                        }

                    }


                    break;

                case 60:
                  // This branch only records the channel version. Nothing from the message is
                  // stored.
                  sharedPreferences.edit().putString(CHANNEL_VERSION, currentChannelVerson).commit();

                    break;
                case 101:
                    sharedPreferences.edit().putString(PROFILE_VERSION, currentProfileVersion).commit();
                    break;
                case 61:
                    // 根据remindInfoList填充remind中的channelName
                    ArrayList<Channel> channelList = (ArrayList<Channel>) msg.obj;
                    // Channel names are paired with reminders by position, not by ID. With 3
                    // reminders and 2 channels, only the first two reminders get a name and are
                    // inserted; the third is dropped.
                    if (channelList != null && remindInfoList != null) {
                        for (int i = 0; i < remindInfoList.size(); i++) {
                            RemindInfo tempRemindInfo = remindInfoList.get(i);
                            if (i < channelList.size()) {
                                tempRemindInfo.setChannelName(channelList.get(i).getmStrName());
                                SQLiteUtils.getInstance().insertTvRemindInfo(MyApplication.getContext(),tempRemindInfo);
                                Logger.i("setting remind: " + tempRemindInfo.getProgramId() + "program remind");
                            }
                        }
                    }
                    break;
                case 62:
                    // 获取节目单详情后更新提醒信息，再查询对应频道
                    ArrayList<PlayBill> playbills = (ArrayList<PlayBill>) msg.obj;
                    Logger.i(TAG, "playbills.size" + (playbills == null ? 0 : playbills.size()));
                    // A null result is logged as size 0. channelID is rebuilt from this result only.
                    channelID = null;
                    // channelID is filled only by playbills whose ID matches a reminder. The
                    // channel request below is sent even when nothing matched, with a null channel
                    // ID.
                    if(playbills != null && playbills.size() > 0){
                        for(int i = 0; i < playbills.size(); i ++){
                            updateRemind(playbills.get(i));
                        }
                    }
                    ContentDetailModel contentDetailModel = new ContentDetailModel();
                    contentDetailModel.setChannelID(channelID);
                    tvServiceProvider.getContentDetail(contentDetailModel);
                    break;
                case 122:   // 收藏夹查询结果
                    ArrayList<MediaInterface> favoriteList = (ArrayList<MediaInterface>) msg.obj;

                    StringBuilder favoritesBuilder = new StringBuilder();
                    // Each ID is followed by a comma, so IDs 7 and 9 are saved as "7,9,". Only the
                    // first element's type decides which stored list is replaced.
                    int size = favoriteList.size();
                    if (size > 0)
                    {
                        for (int i = 0; i < size; i++)
                        {
                            favoritesBuilder.append(favoriteList.get(i).getmStrId() + ",");
                        }

                        if (favoriteList.get(0).getmStrType().equals(VOD_TYPE) || favoriteList.get(0).getmStrType().equals(VOD))
                        {
                            SharedPreferenceUtil.saveToNullFavoriteSharePreference(favoritesBuilder.toString());
                        }
                        else if (favoriteList.get(0).getmStrType().equals(TV_TYPE) || favoriteList.get(0).getmStrType().equals(VIDEO_CHANNEL) || favoriteList.get(0).getmStrType().equals(TV))
                        {
                            SharedPreferenceUtil.clearFavoriteChannel();
                            SharedPreferenceUtil.saveToNullFavoriteChannel(favoritesBuilder.toString());
                        }
                    }
                    if (GET_CHANNEL_FAV)
                    {
                        GetFavoriteHandler tv = new GetFavoriteHandler(mHandler, TV);
                        tv.handle();
                        GET_CHANNEL_FAV = false;
                    }
                    break;

                case -196:

                    // IDs are saved as "a,b," together with the lock version. An empty result
                    // stores neither, so the old lock list stays and the next heartbeat queries
                    // again.
                    ArrayList<Content> locklist = (ArrayList<Content>) msg.obj;
                    if (locklist != null && locklist.size() > 0)
                    {
                        StringBuilder locksBuilder = new StringBuilder();
                        for (Content c : locklist)
                        {
                            locksBuilder.append(c.getmStrId() + ",");
                        }

                        SharedPreferenceUtil.saveLock(locksBuilder.toString());
                        sharedPreferences.edit().putString(LOCK_VERSION, currentLockVerson).commit();

                    }
                    break;

                default:
                    break;
            }

        }
    };
    private ExecutorService heartEs;
    /**
     * Replaced by sendHeartBitInterval when the logged-in user name changes.
     */
    private HeartBitHandler handler;

    /**
     * Copies the details of one playbill into every reminder with the same program ID. The channel
     * ID string is stored through setChannelLogo, and it is appended to channelID once for each
     * matching reminder, so two reminders on channel 5 give "5,5".
     */
    private static void updateRemind(PlayBill playbill){
        for(int i = 0; i < remindInfoList.size(); i ++){
            RemindInfo tempRemindInfo = remindInfoList.get(i);
            Logger.i(TAG, "playbill.getmStrId() =" + playbill.getmStrId());
            Logger.i(TAG, "tempRemindInfo.getProgramId() =" + tempRemindInfo.getProgramId());
            if(playbill.getmStrId().equals(tempRemindInfo.getProgramId())){
                String mChannelId = String.valueOf(playbill.getmIntChannelId());
                tempRemindInfo.setChannelLogo(mChannelId);
                tempRemindInfo.setProgramname(playbill.getmStrName());
                tempRemindInfo.setStartTime(playbill.getStrStartTime());
                tempRemindInfo.setEndTime(playbill.getStrEndTime());
                if(channelID == null){
                    channelID = mChannelId;
                }
                else {
                    // The char ',' concatenated with a String yields a String, so each later ID is
                    // added as ",id".
                    channelID += ',' + mChannelId;
                }
            }
        }
        Logger.i(TAG, "Heartbit total channel" + channelID);
    }


    /**
     * 心跳失败次数
     * 
     * @return 失败次数
     */
    private int getErrCount() {
        return this.fail_count;
    }

    private void resetCount() {
        // Called only after a valid reply, so the failures counted toward the limit of five are
        // consecutive ones.
        this.fail_count = 0;
    }

    /**
     * 设置心跳延时
     * 
     * @param tick
     */
    private void setTick(int tick) {
        this.tick = tick;
    }

    /**
     * 获取心跳延时
     * 
     * @return 延时秒数
     */
    private int getTick() {
        return tick;
    }

    /**
     * Handles one reply. A null validity flag counts as a failure. A value other than "true",
     * ignoring case, such as "1", is treated as invalid: it sends the session timeout broadcast
     * and sends no further beat. A valid reply resets the failure count, applies the server
     * interval, and syncs the data.
     */
    public void onHeartBitResponse(HeartBitRespData heartData) {
        String isUservalid = heartData.getStrUservalid();
        Logger.d("isUservalid :========" + isUservalid);

        // The login mode is copied from every reply before the validity check, and mode 2 is
        // announced by a broadcast.
        MyApplication.getContext().loginMode = heartData.getLoginMode();
        if(MyApplication.getContext().loginMode == 2){
            MyApplication.getContext().sendBroadcast(new Intent("com.huawei.ott.elife.loginmode"));
        }

        if (isUservalid == null) {
            if (failOnce()) {
                return;
            }
        }
        else {
            boolean isValid = Boolean.parseBoolean(isUservalid.trim());
            if (!isValid) {
                Logger.w(TAG, "Heartbit fail once.");

                Intent intent = new Intent(SESSION_TIMEOUT_ACTION);
                MyApplication.getContext().sendBroadcast(intent);
                return;
            }

            // 计数器清零
            resetCount();
            try {
                // The interval is in seconds. A non-numeric or null interval makes parseInt throw
                // NumberFormatException, so the wait falls back to 900 seconds.
                setTick(Integer.parseInt(heartData.getStrNextcallinterval()));
            }
            catch (NumberFormatException e) {
                Logger.printException(e);
                setTick(DEFAULT_INTERVAL);
            }

            analyseHeartbitResponse(heartData);
        }
        // The wait and the next beat run on the thread that delivered the reply, which stays
        // blocked for the whole interval.
        takeBreak();
        sendHeartBitInterval();
    }

    private void takeBreak() {
        try {
            // Blocks for tick seconds: 900 gives 15 minutes, and 10 is used after a failure. An
            // interrupt ends the wait early, and the next beat is sent at once.
            TimeUnit.SECONDS.sleep(getTick());
        }
        catch (InterruptedException e) {
            Logger.printException(e);
        }
    }

    /**
     * Set by onDestroy. A sleep already in progress is not cut short, but the beat after it is
     * skipped.
     */
    private boolean isStopHeart = false;

    private void sendHeartBitInterval() {
        if (!isStopHeart) {
            try {
                
                String name = MyApplication.getContext().getCurrentUserName();
                // When the user has changed since the last beat, a new HeartBitHandler is built
                // for the new name on the same executor, so beats carry the current user.
                if (!currentUserId.equals(name))
                {
                    Logger.d("Local currentUserId is " + currentUserId + " but userName in application was already changed to " + name);
                    currentUserId = MyApplication.getContext().getCurrentUserName();
                    handler = new HeartBitHandler(currentUserId,heartEs);
                }
                handler.handle();
                
            }
            catch (Exception e) {
                // Any exception, including one from a null stored user name, is only logged, and
                // no retry is scheduled from here.
                Logger.printException(e);
            }
        }
    }

    private void analyseHeartbitResponse(HeartBitRespData heartData) {
        // Analyse the parameters in heartbit response message and notify the change data to related module.
        ParametersResp p = heartData.getDataParameters();
        // Favorite, lock, profile and bookmark limits are replaced only when the reply carries
        // parameters, and are otherwise kept.
        if (p != null)
        {
            // save limit size to SharePreference;
            SharedPreferenceUtil.clearLimitSharePreference();
            SharedPreferenceUtil.saveLimitSharePreference(p.getmStrFavouritelimit(), p.getmStrLocklimit(), p.getmStrProfilelimit(),p.getmStrBookmarklimit());
        }
        // Check whether to access service interface to update the data.
        // channel list;

        String localChannelVersion = sharedPreferences.getString(CHANNEL_VERSION, "0");
        String localSubscribeVersion = sharedPreferences.getString(SUBSCRIBE_VERSION, "0");

        String localFavoriteVersion = sharedPreferences.getString(FAVO_VERSION, "0");
        String localBookmarkVersion = sharedPreferences.getString(BOOKMARK_VERSION, "0");
        String localPpvVersion = sharedPreferences.getString(PPV_VERSION, "0");
        String lockVserion = sharedPreferences.getString(LOCK_VERSION, "0");
        String localProfileVserion = sharedPreferences.getString(PROFILE_VERSION, "0");

        // 本地保存的提醒版本
        String localReminderVersion = sharedPreferences.getString(REMINDER_VERSION,"0");

        // Trim the tail to get the right version
         String[] tmpChannleVersions = heartData.getmStrChannelversion().split("\\|");
         currentChannelVerson = tmpChannleVersions[0];
         if(tmpChannleVersions.length == 2){
             currentSubscribeversion = tmpChannleVersions[1];
         }
        String currentFavoVersion = null;
        if(heartData.getmStrFavoversion()!=null){

            // Only the part before the first "|" is compared. A missing field leaves null, which
            // never equals a stored version, so that data is queried on every heartbeat.
            currentFavoVersion = heartData.getmStrFavoversion().split("\\|")[0];
        }
        String currentBookmarkVersion = null;
        if(heartData.getmStrBookmarkversion()!=null){
            currentBookmarkVersion = heartData.getmStrBookmarkversion().split("\\|")[0];
        }
        currentPpvVersion = null;
        if(heartData.getmStrPpvversion() != null){
            currentPpvVersion = heartData.getmStrPpvversion().split("\\|")[0];
        }
        currentLockVerson = null;
        if(heartData.getmStrLockversion()!=null){
            currentLockVerson = heartData.getmStrLockversion().split("\\|")[0];
        }

        currentProfileVersion = null;
        if(heartData.getmStrProfileversion()!=null){
            currentProfileVersion = heartData.getmStrProfileversion().split("\\|")[0];
        }

        currentReminderVersion = null;
        if(heartData.getmStrReminderversion() != null){
            currentReminderVersion = heartData.getmStrReminderversion().split("\\|")[0];
        }

        StringBuilder sb = new StringBuilder(150);
        sb.append("localChannelVersion: ");
        sb.append(localChannelVersion);
        sb.append(", currentChannelVerson: ");
        sb.append(currentChannelVerson);
        sb.append("\nlocalSubscribeVersion: ");
        sb.append(localSubscribeVersion);
        sb.append(", currentSubscribeversion: ");
        sb.append(currentSubscribeversion);
        sb.append("\nlocalFavoriteVersion: ");
        sb.append(localFavoriteVersion);
        sb.append(", currentFavoVersion: ");
        sb.append(currentFavoVersion);
        sb.append("\nlocalBookmarkVersion: ");
        sb.append(localBookmarkVersion);
        sb.append(", currentBookmarkVersion: ");
        sb.append(currentBookmarkVersion);
        sb.append("\nlocalPpvVersion: ");
        sb.append(localPpvVersion);
        sb.append(", currentPpvVersion: ");
        sb.append(currentPpvVersion);
        sb.append("\nlocalReminderVersion");
        sb.append(localReminderVersion);
        sb.append(", currentReminderVersion: ");
        sb.append(currentReminderVersion);
        Logger.d(TAG, sb.toString());        
        
        // 禁止/解禁
        if (!lockVserion.equals(currentLockVerson))
        {
            GetLockHandler lockHandler = new GetLockHandler(mHandler,null);
            lockHandler.handle();
        }

        Logger.i("heartbit:localChannelVersion=" + localChannelVersion + ";  currentChannelVerson="
                + currentChannelVerson);
        // channel list;
        if (!localChannelVersion.equals(currentChannelVerson)) {
            new AllChannelHandler(mHandler).handle();
        }

        Logger.d("Next heartbit will start after " + heartData.getStrNextcallinterval() + " ms.");

        // Favorites, bookmarks, profile, reminders, PPV and subscriptions are synced only for
        // non-guest logins.
        if (!MyApplication.getContext().isGuestLogin()) 
        {
            // 先更新收藏夹版本，再，查询收藏夹
            Logger.d("favoritemessage====" + sharedPreferences.getString("vod_favorite_list", "null"));
            // The favorite version is saved before the query, and GET_CHANNEL_FAV is set so that
            // the VOD favorite result in case 122 also triggers one channel favorite query.
            if ((currentFavoVersion != null) && !localFavoriteVersion.equals(currentFavoVersion)) 
            {
                // 先存储收藏版本版本，可能导致本地收藏版本与服务器不同步呢？
                sharedPreferences.edit().putString(FAVO_VERSION, currentFavoVersion).commit();
                GET_CHANNEL_FAV = true; // 在查询频道收藏夹时，需保证频道收藏数据是新的
                SharedPreferenceUtil.clearFavoriteSharePreference();
                GetFavoriteHandler vod = new GetFavoriteHandler(mHandler, VOD);
                vod.handle();
            }
            else
            {
                // With the same version but no stored "vod_favorite_list" entry in this
                // preferences file, the favorites are fetched again anyway.
                String vodListString= sharedPreferences.getString("vod_favorite_list", "");
                if ("".equals(vodListString))
                {
                    GET_CHANNEL_FAV = true;
                    SharedPreferenceUtil.clearFavoriteSharePreference();
                    GetFavoriteHandler vod = new GetFavoriteHandler(mHandler,R5ContentTypeConstants.getContentType(VOD));
                    vod.handle();
                }
            }

            // Bookmark list;
            Logger.d("====localBookmarkVersion====" + sharedPreferences.getString(BOOKMARK_VERSION, "0"));
            Logger.d("====currentBookmarkVersion====" + currentBookmarkVersion);
            // Bookmark版本不同时,查询并同步数据到本地
            if ((localBookmarkVersion != null) && !localBookmarkVersion.equals(currentBookmarkVersion)) {
                GetBookmarkHandler bookmark = new GetBookmarkHandler(mHandler);
                bookmark.handle();
                sharedPreferences.edit().putString(BOOKMARK_VERSION, currentBookmarkVersion).commit();
                
            } else {
                ArrayList<BookmarkInfo> list = SQLiteUtils.getInstance().queryAllVodHistory(
                        MyApplication.getContext());
                if (list == null || list.size() <= 0) {
                    GetBookmarkHandler bookmark = new GetBookmarkHandler(mHandler);
                    bookmark.handle();
                    
                    sharedPreferences.edit().putString(BOOKMARK_VERSION, currentBookmarkVersion)
                            .commit();
                }
            }

            if (!localProfileVserion.equals(currentProfileVersion))
            {
                String username = MyApplication.getContext().getCurrentUserName();
                // The profile query needs a non-empty user name, and case 101 stores the profile
                // version.
                if(username !=null && !"".equals(username))
                {
                    QueryProfileHandler qph = new QueryProfileHandler(username, mHandler,false);
                    qph.setComefrom(QueryProfileHandler.COME_FROM_HEARTBIT);
                    qph.handle();
                }
            }


            // 若heartbit返回的版本号和本地版本号不一致的情况
            if(localReminderVersion != null && !localReminderVersion.equals(currentReminderVersion)){

                // 刷新本地存储的提醒版本标识
                sharedPreferences.edit().putString(REMINDER_VERSION, currentReminderVersion).commit();

                // 查询服务端最新提醒
                new ReminderQueryHandler(mHandler,REMINDER,-1,0).handle();



            }
            
            reminderContentList = heartData.getArrReminderContents();
            //判断是否需要发提醒广播
            if(reminderContentList!= null && reminderContentList.size() > 0){
                Intent intent = new Intent();
                intent.setAction(REMINDER_ACTION);
                intent.putExtra("type", 1);
                sendBroadcast(intent);
            }
            
            // 禁止/解禁
            if (!lockVserion.equals(currentLockVerson))
            {
                GetLockHandler lockHandler = new GetLockHandler(mHandler, null);
                lockHandler.handle();
            }
            
            // 查询包月类型产品
            if (!localPpvVersion.equals(currentPpvVersion))
            {
                    new GetPPVListHandler(mHandler).handle();
            }

            // mHandler stores the subscribe version once a channel content list is saved.
            if(!localSubscribeVersion.equals(currentSubscribeversion)){
                
                new QueryMyContentHandler(mHandler, TV, -1, 0, VIDEO_CHANNEL).handle();
            }



        }

    }



    @Override
    public void onDestroy() {
        Logger.d("heartbeat server had stoped........................");
        // The flag stops the next beat, and shutdown() accepts no new tasks but does not interrupt
        // a beat that is already running or sleeping.
        isStopHeart=true;
        heartEs.shutdown();

        super.onDestroy();
    }
    
    /**
     * Called when a beat gets no answer. Like onHeartBitResponse, it blocks the calling thread
     * during the wait before sending the next beat.
     */
    public void heartBitTimeOut()
    {
        // A beat without an answer counts as a failed beat, like an answer without a validity flag.
        if (failOnce()) {
            return;
        }
        takeBreak();
        sendHeartBitInterval();
    }

    /**
     * Counts one failed heartbeat. The check is for equality, so the timeout broadcast fires on
     * exactly the fifth consecutive failure, and true tells the caller to send no further
     * heartbeat. Below the limit, the next attempt comes after 10 seconds instead of the server
     * interval.
     */
    private boolean failOnce() {
        addErrCount();
        Logger.w(TAG, "Heartbit fail once.");
        if (MAX_FAIL_LIMIT == getErrCount()) {
            Logger.e(TAG, "The number of failed heartbit reaches the max.");

            Intent intent = new Intent(SESSION_TIMEOUT_ACTION);
            MyApplication.getContext().sendBroadcast(intent);
            return true;
        }
        // This overwrites the server interval. It stays at 10 seconds until a valid reply sets a
        // new one, so after two failures and a valid reply with interval 600, the next wait is 600
        // seconds.
        setTick(ERROR_RETRY_INTERVAL);
        return false;
    }
    
}
