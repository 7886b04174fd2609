/*
 * Drives catch-up playback of one channel's playbill entries for the player. requestTvodInfo saves
 * the activity and bundle and builds the TV and VOD service providers around the shared handler.
 * It then asks for the day's playbill, the channel list and the channel record, but only when the
 * configured version is 0. Every reply comes back as a Message to that handler, which caches the
 * lists, finds the requested entry and asks for its play URL. Previous/next navigation walks the
 * cached list, fetches the adjacent day when it runs off either end, and also queries ads. The
 * ready or replay event fires only when both the URL flag and the ad flag are set.
 */
package com.huawei.pad.elife.player.proxy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.DrawerTvChannelInfo;
import com.huawei.pad.elife.player.constants.EnumMediaType;
import com.huawei.pad.elife.player.control.PlayerControl;
import com.huawei.pad.elife.player.util.ADUtil;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Uses channelId, mediatype, forCasting, the two service provider fields and the event senders
 * from BaseMemProxy; it declares none of them itself.
 */
public class TvodMemProxy extends BaseMemProxy
{
    private static final String TAG = TvodMemProxy.class.getName();

    /**
     * Kept so that the auth reply for code 85983812 can restart the TVOD player with the same
     * activity and mbundle.
     */
    private Activity context;
    
    private Bundle mbundle;
    
    private boolean tvodComeForm;

    public TvodMemProxy()
    {

    }

    /**
     * Filled by the handler's -196 reply and returned as is by getLockList; it stays null until
     * that reply arrives.
     */
    ArrayList<Content> lockList;

    /**
     * Starts as the bundle's "tvod_id" and is overwritten by playCurrentPlaybill with each newly
     * selected entry's id; ads and bookmarks are keyed by it.
     */
    public String tvodId = null;

    String playCid;

    String tvodUrl;

    public Channel mChannel;

    /**
     * Entries of the currently loaded day, replaced on every list reply and sometimes trimmed by
     * one overlapping entry.
     */
    List<PlayBill> tvodList;

    long tvodTime;

    /**
     * Starts as an empty PlayBill, not null, and is replaced whenever an entry is selected.
     */
    public PlayBill playbill = new PlayBill();

    /**
     * Position of playbill in tvodList; prev/next move it to -1 or to size for a moment before an
     * adjacent day is fetched.
     */
    int playbillIndex;

    /**
     * -1 sends the list reply to getCurrentTvod; the fetch methods set FETCH_NEXT or FETCH_PREV,
     * and no code in this class sets it back to -1.
     */
    int fetchType = -1;

    final int FETCH_NEXT = 1;

    final int FETCH_PREV = 2;

    /**
     * Set by playCurrentPlaybill, so every entry after the first sends a replay event instead of a
     * ready event.
     */
    boolean balreadyPlay = false;

    private boolean haveBookmark = false;
    
    /**
     * Set by prev/next so that the later URL reply skips requestBookmark and the new entry keeps
     * its zero resume position.
     */
    private boolean isChange = false;

    /**
     * Resume position parsed from the matching stored bookmark; it is 0 when there is no match,
     * when parsing fails, or after navigation.
     */
    int tvodBookmarkTime;

    /**
     * Created lazily by the handler on the first nonzero auth error.
     */
    private MoreServiceProviderR5 moreServiceProvider;

    static final int TVOD = 1;

    /**
     * Last nonzero arg2 from an auth reply; the 99999 case uses it to look up the dialog text.
     */
    private int memCode;

    /**
     * Both flags start true, so the first play waits only for the URL; playCurrentPlaybill clears
     * both, and the URL reply and the ad reply each set one back.
     */
    private boolean mHasQueryUrl = true;

    private boolean mHasQueryAD = true;

    public ArrayList<Channel> channelList;

    private List<DrawerTvChannelInfo> channelDrawerList = new ArrayList<DrawerTvChannelInfo>();

    /**
     * Entry point; the bundle must carry the channel id and the key "998" time, because the day
     * range and all three requests are built from them.
     */
    @Override
    public void requestTvodInfo(Activity instance, Bundle bundle)
    {
        this.context = instance;
        this.mbundle = bundle;
        // Both providers get this class's handler, so every reply, error and timeout lands in
        // handleMessage.
        mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
        mVodServiceProvider = R5C03ServiceFactory.createVodServiceProvider(handle);

        tvodId = bundle.getString("tvod_id");
        channelId = bundle.getString("Tv_Live_Channel");
        tvodTime = bundle.getLong("998");
        tvodComeForm = bundle.getBoolean("tvod_come_from");

        Logger.d("tvod time = " + tvodTime);
        // The "start" and "end" values are turned into strings by appending "", then passed as the
        // request range.
        Map dateMap = DateUtil.formatProgramReqDate(tvodTime);

        // The three requests run only when the version is 0, and their replies can arrive in any
        // order; in any other version nothing is requested and nothing is played.
        if (ConfigDataUtil.getInstance().getVersion() == 0)
        {
            // 查节目单
            mTvServiceProviderR5.getProByChanId(channelId, dateMap.get("start") + "",
                    dateMap.get("end") + "", TVOD, -1, 0);
            mTvServiceProviderR5.getALLChanList();
            mTvServiceProviderR5.getChannelById(channelId);

        }
    }

    // 请求上一次观看tvod
    public void requestPreTvod()
    {
    	// The bookmark time is zeroed here, and isChange keeps it at zero, so the new entry starts
    	// from the beginning.
    	this.isChange = true;
        tvodBookmarkTime = 0;
        playbillIndex--;
        // Example: at index 0 the index becomes -1 and the previous day is fetched; at index 3
        // entry 2 plays from the cached list.
        if (playbillIndex < 0)
        {
            fetchPrevious();
        }
        else
        {
        	playCurrentPlaybill(playbillIndex);
        }

    }

    // 请求下一次观看tvod
    public void requestNextTvod()
    {
    	this.isChange = true;
        tvodBookmarkTime = 0;
        playbillIndex++;
        // Example: with 5 entries at index 4 the index becomes 5, which is past 4, so the next day
        // is fetched instead.
        if (playbillIndex > tvodList.size() - 1)
        {
            fetchNext();
        }
        else
        {
        	playCurrentPlaybill(playbillIndex);
        }
    }

    // 获取前一天的tvod节目单
    private void fetchPrevious()
    {

        // Starts from the current entry's end time and goes back 86,400,000 ms, one day;
        // formatProgramReqDate turns the result into the requested range.
        long startTime = DateUtil.formatStrTimeToLong(playbill.getmStrEndTime()) - 86400000;

        // Set before the request so that the list reply takes the last entry of the returned day.
        fetchType = FETCH_PREV;
        Map dateMap = DateUtil.formatProgramReqDate(startTime);

        if (ConfigDataUtil.getInstance().getVersion() == 0)
        {
            mTvServiceProviderR5.getProByChanId(channelId, dateMap.get("start") + "",
                    dateMap.get("end") + "", TVOD, -1, 0);
        }

    }

    // 获取后一天的tvod节目单
    private void fetchNext()
    {
        // Mirror of fetchPrevious: the current entry's start time moved forward one day.
        long startTime = DateUtil.formatStrTimeToLong(playbill.getmStrStartTime()) + 86400000;

        fetchType = FETCH_NEXT;
        Map dateMap = DateUtil.formatProgramReqDate(startTime);

        if (ConfigDataUtil.getInstance().getVersion() == 0)
        {
            mTvServiceProviderR5.getProByChanId(channelId, dateMap.get("start") + "",
                    dateMap.get("end") + "", TVOD, -1, 0);
        }

    }

    /**
     * 
     * 获取收视率、Tvod AD Url请求成功后要处理的逻辑
     * 
     */
    private void handleGetPlayUrlRequest(Message msg)
    {

        Logger.d(TAG, "handleGetPlayUrlRequest -> mHasQueryAD = " + mHasQueryAD + ", mHasQueryUrl = " + mHasQueryUrl);

        // On the first load only mHasQueryUrl was ever waited on; after navigation both the URL
        // reply and the ad reply must have arrived, in either order.
        if (mHasQueryAD && mHasQueryUrl)
        {
        	if (!isChange) 
            {
        		requestBookmark();
            }
            // The first play tags the media type as TVOD and sends ready; any play after
            // playCurrentPlaybill sends replay.
            if (balreadyPlay)
            {
                sendRePlayEvent();
            }
            else
            {
            	mediatype = EnumMediaType.TVOD_MEDIATYPE;

                sendReadyEvent();
            }
        }
    }

    /**
     * 获取当前节目的断点
     */
    public void requestBookmark()
    {
        // Scans the local history from queryALLVodHistory and takes the first record whose id
        // equals playbill's id; the loop stops with no match if playbill or tvodId is null.
        BookmarkInfo bookmark = null;

        ArrayList<BookmarkInfo> bookmarkList = mVodServiceProvider.queryALLVodHistory();
        if (bookmarkList != null && bookmarkList.size() > 0)
        {
            for (int i = 0; i < bookmarkList.size(); i++)
            {
            	if ((playbill == null) || (tvodId == null))
                {
                    break;
                }


                BookmarkInfo temp_bookmark = bookmarkList.get(i);
                Logger.d(TAG, "playbill.id = " + playbill.getmStrId() + ", temp_bookmark.getmStrId() = " + temp_bookmark.getmStrId()
                        + ", temp_bookmark = " + temp_bookmark.getmStrTime());
                if ((playbill.getmStrId() != null) && playbill.getmStrId().equals(temp_bookmark.getmStrId()))
                {
                    bookmark = temp_bookmark;
                    haveBookmark = true;
                    break;
                }
            }
        }
        if (bookmark != null)
        {
            try
            {
                // A null or non-numeric stored time lands in the catch and gives 0.
                tvodBookmarkTime = Integer.parseInt(bookmark.getmStrTime());
            }
            catch (Exception e)
            {
            	tvodBookmarkTime = 0;
                e.printStackTrace();
            }
        }
        else
        {
            tvodBookmarkTime = 0;
        }
        Logger.d(TAG, "requestBookmark -> tvodBookmarkTime = " + tvodBookmarkTime);
    }

    @SuppressWarnings("unchecked")
    private void handleGetTvodListRequest(Message msg)
    {
        // List replies are handled only for version 0 and arg1 equal to 1; any other reply is
        // dropped and sends no event.
        if (ConfigDataUtil.getInstance().getVersion() == 0)
        {
        	int arg1 = msg.arg1;
            if (1 == arg1)
            {
                tvodList = (List<PlayBill>) msg.obj;
                if (tvodList != null && tvodList.size() > 0)
                {
                    int listSize = tvodList.size();
                    if (fetchType == FETCH_NEXT)
                    {
                        // 返回结果与当前节目单重复
                        PlayBill bill = tvodList.get(0);
                        // When the next day's first entry has the same start and end as the
                        // current one, the view from index 1 drops it, so index 0 is the program
                        // that follows.
                        if (bill.getmStrStartTime().equalsIgnoreCase(playbill.getmStrStartTime())
                            && bill.getmStrEndTime().equalsIgnoreCase(playbill.getmStrEndTime()))
                        {
                            tvodList = tvodList.subList(1, listSize);
                        }
                        // The new list is played from its first entry.
                        playbillIndex = 0;
                        // 获取下一个节目单播放

                        playCurrentPlaybill(playbillIndex);
                    }
                    else if (fetchType == FETCH_PREV)
                    {
                        // 返回结果与当前节目单重复
                        PlayBill bill = tvodList.get(tvodList.size() - 1);
                        // Same overlap check at the tail: the previous day's last entry equal to
                        // the current one is cut off with subList(0, size - 1).
                        if (
                                bill.getmStrStartTime().equalsIgnoreCase(playbill.getmStrStartTime())
                                        && bill.getmStrEndTime().equalsIgnoreCase(playbill.getmStrEndTime()))
                        {
                            tvodList = tvodList
                                    .subList(0, listSize - 1);
                        }

                        // The previous day is played from its last entry, the one just before the
                        // current program.
                        playbillIndex = tvodList.size() - 1;
                        // 获取上一个节目单播放
                        playCurrentPlaybill(playbillIndex);

                    }
                    else
                    {
                        // 根据tvodId获得对应的播放url

                        getCurrentTvod();
                    }
                }
                else
                {
                    // A null or empty list ends the request with the invalid event.
                    sendInvalidRunback();
                }
            }
        }

    }

    /***
	 * 播放的当前的节目单
	 */

	private void playCurrentPlaybill(int playbillIndex) {

		// Caller must pass an index inside tvodList; the entry and its id become the shared
		// current state.
		playbill = tvodList.get(playbillIndex);
		tvodId = playbill.getmStrId();

		Logger.d(TAG, "requestPreTvod ------> playbill.id=" + playbill.getmStrId());

		balreadyPlay = true;

		// When casting or on another version, the entry is only selected; no ad or URL request
		// goes out, so no ready or replay event follows.
		if (!forCasting && ConfigDataUtil.getInstance().getVersion() == 0)
        {
            // Both flags are cleared before the two requests start, so whichever reply comes
            // second triggers handleGetPlayUrlRequest.
            mHasQueryUrl = false;

            mHasQueryAD = false;

            // 查广告
            ADUtil adUtil = new ADUtil(TvAuthUtil.country, handle, tvodId, "TVOD");
            // The ad result comes back to the handler as message 0, which sets mHasQueryAD.
            adUtil.startQueryVideoAD();

            // 查播放路径
            getTvodPlayUrl();

        }
	}

    /**
     * Makes sure channelList is not null before the drawer list is rebuilt, and asks for the lock
     * list on version 0.
     */
    private void handleTvListRequest()
    {
        if (channelList == null)
        {
            channelList = new ArrayList<Channel>();
        }

        if (ConfigDataUtil.getInstance().getVersion() == 0)
        {
            mTvServiceProviderR5.getLock();
        }
        getCurrentPlayChannel();
    }

    /**
     * 
     * 将当前的频道list转换为抽屉一样的频道List供播放界面使用
     */
    private void getCurrentPlayChannel()
    {
        // Rebuilt from scratch on each channel reply, so no entries are left from an earlier list.
        channelDrawerList.clear();
        for (int i = 0; i < channelList.size(); i++)
        {
            Channel channelTemp = channelList.get(i);
            DrawerTvChannelInfo infoTemp = new DrawerTvChannelInfo();
            // Id, reminder flag and rating are filled only for version 0; name and number are set
            // in every version.
            if (ConfigDataUtil.getInstance().getVersion() == 0)
            {
                infoTemp.setChannelId(channelTemp.getmStrId());
                infoTemp.setRemind(false);
                infoTemp.setRatingId(channelTemp.getIntRatingid() + "");
            }

            infoTemp.setChannelName(channelTemp.getmStrName());
            infoTemp.setChannelNum(formatChannelNum(channelTemp.getmIntChanno()));
            channelDrawerList.add(infoTemp);
        }
    }

    /**
     * Pads to three digits: 7 gives "007", 42 gives "042", 123 gives "123", and 0 or -1 gives "".
     */
    private String formatChannelNum(int channelNum)
    {
        // 默认值
        String num = "";
        if (channelNum == 0 || channelNum == -1)
        {
            return num;
        }

        if (channelNum >= 100)
        {
            num = channelNum + "";
        }
        else if (channelNum >= 10)
        {
            num = "0" + channelNum;
        }
        else
        {
            num = "00" + channelNum;
        }

        return num;
    }

    /**
     * Returns the name of the current playbill entry, not of the channel.
     */
    public String getChannelName()
    {
        return playbill.getStrName();
    }

    public String getTvodId()
    {
        return tvodId;
    }

    public String getTvodUrl()
    {
        return tvodUrl;
    }

    @Override
    public String getChannelVoice(Context context)
    {
        // Looks the voice setting up by the channel id taken from the bundle.
        return mTvServiceProviderR5.getChannelVoiceByChannelID(context, channelId);
    }

    public int getTvodChildIndex()
    {
        return playbillIndex;
    }

    public int getTvodlistSize()
    {
        return tvodList.size();
    }

    public String getChannelId()
    {
        return channelId;
    }

    public PlayBill getChannelInfo()
    {

        return playbill;

    }

    public ArrayList<Content> getLockList()
    {
        return lockList;
    }

    public List<DrawerTvChannelInfo> getDrawInfoList()
    {

        return channelDrawerList;

    }

    /**
     * Previous is disabled only at the first cached entry, either when that entry started 7 or
     * more days before today or when MyApplication.isTvod is false. Example: index 0 and a start 7
     * days back gives false; index 2 gives true.
     */
    public boolean isPreviousEnable()
    {
        boolean bPreviousEnable = true;
        if (playbill != null)
        {
            long dayDiff = dayDiff(playbill.getmStrStartTime());

            if (playbillIndex <= 0 && dayDiff >= 7)
            {
                bPreviousEnable = false;
            }

            if ((playbillIndex <= 0) && (!MyApplication.isTvod))
            {
                bPreviousEnable = false;
            }
        }
        return bPreviousEnable;
    }

    /**
     * Next is disabled only at the last cached entry when its end falls on today or later (dayDiff
     * 0 or less).
     */
    public boolean isNextEnable()
    {
        boolean bNextEnable = true;
        if (playbill != null)
        {
            long dayDiff = dayDiff(playbill.getmStrEndTime());

            if (playbillIndex >= tvodList.size() - 1 && dayDiff <= 0)
            {
                bNextEnable = false;
            }
        }
        return bNextEnable;
    }

    /**
     * 
     * 用于判断开始或结束时间与当前时间的日期差值
     */
    private long dayDiff(String time)
    {
        Calendar mCal = Calendar.getInstance();

        // A time string ending in "0000" is moved 1 ms earlier before its day is read.
        if (time.endsWith("0000"))
        {
            mCal.setTimeInMillis(DateUtil.formatStrTimeToLong(time) - 1);
        }
        else
        {
            mCal.setTimeInMillis(DateUtil.formatStrTimeToLong(time));
        }
        // Today's DAY_OF_YEAR minus the entry's; example: entry on day 100 and today day 107 gives
        // 7, and a positive value means the past.
        long day = mCal.get(Calendar.DAY_OF_YEAR);
        mCal.setTimeInMillis(System.currentTimeMillis());
        long today = mCal.get(Calendar.DAY_OF_YEAR);

        return today - day;
    }

    /*
     * 返回当前播放的节目
     */
    public PlayBill getplaybill()
    {
        return playbill;
    }

    /**
     * Needs mChannel from reply 13; recordtype is "4" when the flag is true and "5" otherwise, and
     * the playbill id goes under the "channel" key.
     */
    public void upRecord(boolean loginOrLoginOut, String language)
    {
    	String recordType = loginOrLoginOut?"4":"5";
        Pair[] pairs = new Pair[5];
        pairs[0] = MyApplication.pairOf("recordtype", recordType);
        pairs[1] = MyApplication.pairOf("playtype", "4");
        pairs[2] = MyApplication.pairOf("mediaId", mChannel.getMediaid());
        pairs[3] = MyApplication.pairOf("channel", playbill.getmStrId());
        pairs[4] = MyApplication.pairOf("language", language);
        mTvServiceProviderR5.playRecord(pairs);
    }

    /**
     * num counts from 1 and is turned back into an index at the return. Example: index 3 with
     * isPre gives num 2, so get(1) is returned; without isPre it gives num 4, so get(3). Both
     * values are clamped to the list.
     */
    public PlayBill getCurrentPlayBill(boolean isPre)
    {
        int num;
        if (isPre)
        {
            num = playbillIndex - 1;
            if (num < 1)
            {
                num = 1;
            }
        }
        else
        {
            num = playbillIndex + 1;
            if (num > tvodList.size())
            {
                num = tvodList.size();
            }
        }
        return tvodList.get(num - 1);
    }

    /**
     * Built with Handler's no-argument constructor, so it runs on the looper of the thread that
     * creates this proxy.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 11:

                    // The new channel list then triggers the lock request and the drawer rebuild.
                    channelList = (ArrayList<Channel>) msg.obj;
                    handleTvListRequest();
                    break;

                case 13:

                    // Needed by upRecord and onLanguageSwitch; before this reply they cannot build
                    // the mediaId pair.
                    mChannel = (Channel) msg.obj;

                    break;
                // The dialog text comes from memCode, the last auth error, and falls back to
                // get_play_failed; the code shown in the dialog is arg1.
                case 99999:
                    int errorCode = msg.arg1;

                    // 根据memCode查错误码映射表
                    String errCodeString = ErrorCodeStringUtil.getErrCodeMessageString("Play",
                            String.valueOf(memCode));

                    if (null != errCodeString)
                    {
                        // 映射表中有对应信息则显示
                        DialogUtil.showErrorDialog(MyApplication.getContext(), errCodeString, String.valueOf(errorCode));
                    }
                    else
                    {
                        // 映射表中没有对应信息时显示默认的播放失败提示
                        DialogUtil.showErrorDialog(MyApplication.getContext(), MyApplication.getContext()
                                .getResources().getString(R.string.get_play_failed), String.valueOf(errorCode));
                    }

                    break;
                case 12:

                    handleGetTvodListRequest(msg);

                    break;

                case -196:

                    lockList = (ArrayList<Content>) msg.obj;

                    break;
                case 4:
                    // All auth replies are ignored while casting.
                    if (!(forCasting))
                    {
                        if (msg.arg2 != 0)
                        {
                            // 鉴权错误码为85983812时直接启动TVOD播放器
                            memCode = msg.arg2;
                            // This code restarts the TVOD player with the saved activity and
                            // bundle and returns before any flag changes.
                            if (memCode == 85983812)
                            {
                            	PlayerControl.getInstance().startTvodPlayer(context, mbundle);
                                return;
                            }
                            if (moreServiceProvider == null)
                            {
                                moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(handle);
                            }
                            // Other errors ask the more-service provider for their mapped text,
                            // with the same handler receiving the answer.
                            moreServiceProvider.queryErrorCode("Play", msg.arg2);
                        }
                        else
                        {
                            int queryType = msg.arg1;
                            // arg1 is compared as a string; only "4" stores obj as the URL on
                            // playbill, but the URL flag is set for any successful reply.
                            if ("4".equals(String.valueOf(queryType)))
                            {
                                // 播放鉴权
                                tvodUrl = (String) msg.obj;
                                playbill.setmStrPlayUrl(tvodUrl);
                            }
                            mHasQueryUrl = true;
                            handleGetPlayUrlRequest(msg);
                        }
                    }
                    break;

                case 16:

                    handleGetTvodListRequest(msg);

                    break;
                case 0:
                    Logger.d(TAG, "get ad success -> msg:" + msg.obj);
                    // The ad map goes into the static TvAuthUtil.sAdMap shared with other code; an
                    // empty or null map is only logged, and the flag is still set.
                    TvAuthUtil.sAdMap = (Map) msg.obj;
                    if (TvAuthUtil.sAdMap == null || TvAuthUtil.sAdMap.size() == 0)
                    {
                        Logger.d(TAG, "No ad for this tvod!");
                    }
                    mHasQueryAD = true;
                    handleGetPlayUrlRequest(msg);
                    break;
                case -114:
                    // The HTTP error dialog appears only when the mapping has text for arg1.
                    String errstring = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (null != errstring)
                    {
                        DialogUtil.showErrorDialog(MyApplication.getContext(), errstring, String.valueOf(msg.arg1));
                    }
                    break;
                case -102:
                    handleNoConnectionRequest();
                    break;
                case -101:

                    // obj is read as the request URL; PlayRecord timeouts are only logged, and
                    // every other timeout goes to handleRequestTimeOut.
                    if (((String) msg.obj).contains("/EPG/XML/PlayRecord"))
                    {
                        Logger.d("MediaPlayer->VodMemProxy->handle:PlayRecord time out");
                        break;
                    }
                    else
                    {
                        handleRequestTimeOut();
                        break;
                    }

                default:
                    break;
            }
        }

    };

    /**
     * 添加断点
     */
    public void addBookmark(int bookmarkTime)
    {
    	
    	// Writes the bookmark keyed by tvodId, which requestBookmark later compares with
    	// playbill's id; update is tried first and insert is used only when update returns false.
    	Logger.d(TAG, "addBookmark : tvodId = " + tvodId + ", bookmarkTime = " + bookmarkTime + ", ratingid = " + playbill.getIntRatingId() + ", name = " + playbill.getmStrName() + ", playbill.id = " + playbill.getmStrId());

        BookmarkInfo managerBookmark = new BookmarkInfo();

        managerBookmark.setmStrId(tvodId);

        managerBookmark.setmStrFathervodid(null);

        managerBookmark.setmStrTime(bookmarkTime + "");
        managerBookmark.setmStrBookMarkType("3");
        managerBookmark.setmStrRatingid(playbill.getIntRatingId() + "");
        managerBookmark.setmStrName(playbill.getmStrName());

        if (!SQLiteUtils.getInstance().updateVodHistory(MyApplication.getContext(),
                managerBookmark))
        {
            SQLiteUtils.getInstance().insertOneVodHistory(MyApplication.getContext(),
                    managerBookmark);
        }

        // After the local write, the same position is also sent to the server as an ADD with type
        // 3.
        mVodServiceProvider.manageBookmark("ADD", tvodId, null,
                bookmarkTime, 3, playbill.getIntRatingId(), playbill.getmStrName());
    }

    /**
     * 删除断点
     */
    public void removeBookmark()
    {
    	// Removes both the local history row and the server bookmark for the current tvodId.
    	Logger.d(TAG, "removeBookmark : tvodId = " + tvodId);

        SQLiteUtils.getInstance().deleteVodHistoryById(MyApplication.getContext(), tvodId, null);

        mVodServiceProvider.manageBookmark("DELETE", tvodId, null, 0,
                3, 0, "");
    }

    /**
     * 获取当前节目的断点
     */
    public int getBookmarkTime()
    {
        return tvodBookmarkTime;
    }

    public boolean isComeFrom()
    {
        return tvodComeForm;
    }

    public Channel getChannel()
    {
        return mChannel;
    }

    /**
     * 请求Tvod url
     */
    private void getTvodPlayUrl()
    {
        // Requests the URL for the current entry's id and time window; the case 4 branch stores
        // the reply as tvodUrl.
        mTvServiceProviderR5.play(channelId, playbill.getmStrId(), playbill.getmStrStartTime(),
                playbill.getmStrEndTime(), "4");

    }

    /**
     * Runs on the first list reply; it matches tvodId against getStrID, sets playbill and its
     * index, and asks only for the URL, with no ad query. When casting or on another version
     * nothing can match, so the invalid event is sent.
     */
    private void getCurrentTvod()
    {
        for (int i = 0; i < tvodList.size(); i++)
        {

            PlayBill playBillTemp = tvodList.get(i);

            if (!forCasting && ConfigDataUtil.getInstance().getVersion() == 0)
            {
                if ((tvodId != null) && tvodId.equals(playBillTemp.getStrID()))
                {
                    playbill = playBillTemp;
                    playbillIndex = i;

                    getTvodPlayUrl();

                    return;
                }
            }
        }
        sendInvalidRunback();
    }

    /**
     * Linear search by id that returns null when no channel matches; channelid must not be null.
     */
    public Channel getCurrentChannel(String channelid)
    {
        Channel channelTemp;
        for (int i = 0; i < channelList.size(); i++)
        {
            channelTemp = channelList.get(i);
            if (channelid.equals(channelTemp.getmStrId()))
            {
                return channelTemp;
            }
        }
        return null;
    }

    @Override
    public void onLanguageSwitch(String language)
    {
    	// The provider may be created here when no info request has run yet; nothing is recorded
    	// until mChannel has arrived, and recordtype "11" marks the switch.
    	if(null == mTvServiceProviderR5)
		{
			mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
		}
    	if (null == mChannel)
    	{
    		return;
    	}
    	String recordType = "11";
        Pair[] pairs = new Pair[5];
        pairs[0] = MyApplication.pairOf("recordtype", recordType);
        pairs[1] = MyApplication.pairOf("playtype", "4");
        pairs[2] = MyApplication.pairOf("mediaId", mChannel.getMediaid());
        pairs[3] = MyApplication.pairOf("channel", playbill.getmStrId());
        pairs[4] = MyApplication.pairOf("language", language);
        mTvServiceProviderR5.playRecord(pairs);
    }
}
