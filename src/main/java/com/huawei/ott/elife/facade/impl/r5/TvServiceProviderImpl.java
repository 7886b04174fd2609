/*
 * Serves TV-related requests, either by handing each one to a newly built service handler object
 * or by answering it from local SQLite or shared-preference data. Every asynchronous reply reaches
 * the caller as an Android Message delivered to the Handler passed to the constructor. The handler
 * objects take that Handler and send their own results to it. Local answers are built here, each
 * with a fixed `what` code so the receiver can tell the replies apart. Favorite and reminder
 * queries try the local cache first and fall back to the matching service handler only when the
 * cache is empty. Channel voice, voice update and channel authentication return their results
 * directly instead.
 */
package com.huawei.ott.elife.facade.impl.r5;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderContent;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.service.ImageHandler;
import com.huawei.ott.elife.service.r5.basicservice.AuthorizationHandler;
import com.huawei.ott.elife.service.r5.basicservice.PlayHandler;
import com.huawei.ott.elife.service.r5.basicservice.SubscribeHandler;
import com.huawei.ott.elife.service.r5.mobily.PlayBillContextBatchHandler;
import com.huawei.ott.elife.service.r5.mobily.RecomPlayBillHandler;
import com.huawei.ott.elife.service.r5.multiscreen.FavoriteManagementHandler;
import com.huawei.ott.elife.service.r5.multiscreen.GetBookmarkHandler;
import com.huawei.ott.elife.service.r5.multiscreen.GetFavoriteHandler;
import com.huawei.ott.elife.service.r5.multiscreen.GetLockHandler;
import com.huawei.ott.elife.service.r5.multiscreen.ReminderManagementHandler;
import com.huawei.ott.elife.service.r5.multiscreen.ReminderQueryHandler;
import com.huawei.ott.elife.service.r5.querycontent.AllChannelHandler;
import com.huawei.ott.elife.service.r5.querycontent.CategoryListHandler;
import com.huawei.ott.elife.service.r5.querycontent.ChannelBoardHandler;
import com.huawei.ott.elife.service.r5.querycontent.ChannelListHandler;
import com.huawei.ott.elife.service.r5.querycontent.ContentDetailHandler;
import com.huawei.ott.elife.service.r5.querycontent.PlayBillContextHandler;
import com.huawei.ott.elife.service.r5.querycontent.PlayBillListHandler;
import com.huawei.ott.elife.service.r5.querycontent.PlayRecordHandler;
import com.huawei.ott.elife.service.r5.querycontent.QueryRecmdRegionContentHandler;
import com.huawei.ott.elife.service.r5.selfservice.GetInvoicedDuesHandler;
import com.huawei.ott.elife.service.r5.selfservice.GetPPVListHandler;
import com.huawei.ott.elife.service.r5.selfservice.QueryBillHandler;
import com.huawei.ott.elife.service.r5.selfservice.QueryMyContentHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * The constructor is protected, so instances come only from subclasses or code in the same
 * package.
 */
public class TvServiceProviderImpl implements TvServiceProviderR5
{
    private static final String TAG = TvServiceProviderImpl.class.getName();
    /**
     * Set in the constructor from the SQLiteUtils singleton and protected, so subclasses read the
     * same shared instance; methods that call it directly assume the constructor has run.
     */
    protected SQLiteUtils SQLite = null;

    /**
     * Target of every reply, including those sent by handler objects: obtainMessage binds the
     * Message to this Handler, so sendToTarget dispatches it there. It must be non-null, because
     * local-answer methods call obtainMessage on it without a check.
     */
    private Handler handler;

    /**
     * TvServiceProviderImpl.
     * 构造参数.
     * @param handler     uihandler
     */
    protected TvServiceProviderImpl(Handler handler)
    {
        this.handler = handler;
        SQLite = SQLiteUtils.getInstance();

    }

    @Override
    public void authorization(String contentid, String contenttype, int businesstype, int playtype)
    {
        // Overload without a parent VOD id; the six-argument form below adds fathervodid.
        new AuthorizationHandler(handler, contentid, contenttype, businesstype, playtype).handle();
    }

    @Override
    public void authorization(String contentid, String contenttype, int businesstype, int playtype, String fathervodid)
    {
        new AuthorizationHandler(handler, contentid, contenttype, businesstype, playtype, fathervodid).handle();
    }

    @Override
    public void queryBill()
    {
        new GetInvoicedDuesHandler(handler).handle();
    }

    @Override
    public void queryBill(String mStrMonth)
    {
        // Passes only the month; the four-argument overload below also carries the profile, order
        // mode and product type filters to the same handler class.
        new QueryBillHandler(handler, mStrMonth).handle();
    }

    public void queryBill(String month, String profileID, int orderMode, int productType)
    {
        new QueryBillHandler(handler, month, profileID, orderMode, productType).handle();
    }

    @Override
    public void getALLChanList()
    {
        // Reads the channel list stored locally; no request is made here, so the result is only as
        // current as the last stored list.
        ArrayList<Channel> channelList = SQLite.queryChannel(MyApplication.getContext());

        Message msg = handler.obtainMessage();
        // Code 11 marks the full channel list reply for the receiving Handler.
        msg.what = 11;

        // A null or empty query result is replaced by a new empty list, so the receiver never gets
        // a null obj for code 11.
        if (channelList != null && channelList.size() > 0)
        {
            msg.obj = channelList;
        }
        else
        {
            msg.obj = new ArrayList<Channel>();
        }

        // Both arguments are set to -1 for this reply.
        msg.arg1 = -1;
        msg.arg2 = -1;

        msg.sendToTarget();
    }

    @Override
    public void getChannelById(String mChannelId)
    {
        Channel mChannel = SQLite.queryChannelByContentID(MyApplication.getContext(), mChannelId);
        Message msg = handler.obtainMessage();

        // Code 13 marks the single-channel reply.
        msg.what = 13;

        // Both branches leave obj equal to the lookup result, so a channel id not found locally
        // reaches the receiver as a null obj, which it must handle.
        if (mChannel != null)
        {
            msg.obj = mChannel;
        }
        else
        {
            msg.obj = null;
        }

        msg.sendToTarget();
    }

    @Override
    public void queryMyContent(String contenttype, int count, int offset, String productType)
    {
        new QueryMyContentHandler(handler, contenttype, count, offset, productType).handle();
    }

    @Override
    public void querySubContent(String contenttype, int count, int offset, int page, String productType)
    {
        new QueryMyContentHandler(handler, contenttype, count, offset, page, productType).handle();
    }

    @Override
    public void getFavorite(String contentType)
    {
        new GetFavoriteHandler(handler, contentType).handle();
    }

    @Override
    public void getFavorite(Context context, String contentType)
    {
        String ids = SharedPreferenceUtil.getFavoriteChannel();
        // A null or empty cached string means no local favorites, so the request goes to
        // GetFavoriteHandler; it then replies on its own.
        if (ids == null || ids.equals(""))
        {
            new GetFavoriteHandler(handler, contentType).handle();
        }

        else
        {
            // Favorite channel ids are cached locally as a comma-separated list
            ArrayList<MediaInterface> array = new ArrayList<MediaInterface>();
            // For example, "a,b" gives two Content items with ids "a" and "b". String.split drops
            // trailing empty strings, but "a,,b" still yields an empty id in the middle. Only the
            // id is set on each Content.
            String[] contentIds = ids.split("\\,");
            for (String contentId : contentIds)
            {
                Content content = new Content();
                content.setmStrId(contentId);
                array.add(content);
            }
            Message msg = handler.obtainMessage();
            // Code 122 marks the favorites reply built from the local cache.
            msg.what = 122;
            msg.obj = array;
            msg.sendToTarget();
        }

    }

    @Override
    public void getLock()
    {
        // GetLockHandler gets null as its second argument.
        new GetLockHandler(handler, null).handle();
    }

    @Override
    public void getProContext(String channelId, String date, int type)
    {
        new PlayBillContextHandler(handler, channelId, date, type).handle();
    }

    @Override
    public void getChannelListByID(String categoryid, int count, int offset, int tab)
    {
        new ChannelListHandler(handler, categoryid, count, offset, tab).handle();
    }

    @Override
    public void getChannelListByID(String categoryid, int count, int offset, int tab, boolean isUseCache, int cacheTime)
    {
        // Same handler as the four-argument form, but handle receives the cache flag and cache
        // time, so the handler can decide whether to use cached data.
        new ChannelListHandler(handler, categoryid, count, offset, tab).handle(isUseCache, cacheTime);
    }

    @Override
    public void downloadPicture(String channelId, String url, int picWidth, int picHeight)
    {
        // The constructor takes url before channelId, the reverse of this method's parameter
        // order.
        new ImageHandler(handler, url, channelId, picWidth, picHeight).handle();
    }

    @Override
    public void getTVGenre(String categoryId)
    {
        // The category type is fixed to "CHANNEL", so only channel genres are requested.
        new CategoryListHandler(handler, categoryId, "CHANNEL").handle();
    }

    @Override
    public String getChannelVoiceByChannelID(Context context, String channelID)
    {
        // Looks up the channel before reading its voice. A channel not stored locally returns "0"
        // without a voice read; otherwise the stored value is returned.
        boolean mUpdateVoice = SQLite.queryChannelByChannelID(context, channelID);
        if (true == mUpdateVoice)
        {
            return SQLite.getChannelVoiceByChannelID(context, channelID);
        }
        else
        {
            return "0";
        }
    }

    @Override
    public boolean updateVoiceByChannelID(Context context, String voice, String channelID)
    {
        // The update runs only for a channel that exists locally. An unknown channel returns
        // false, the same value a failed update would give.
        boolean mUpdateVoice = SQLite.queryChannelByChannelID(context, channelID);
        if (true == mUpdateVoice)
        {
            return SQLite.updateVoiceByChannelID(context, voice, channelID);
        }
        else
        {
            return false;
        }
    }

    @Override
    public void play(String contentid, String playBillID, String begintime, String endtime, String playType)
    {
        new PlayHandler(handler, contentid, playBillID, begintime, endtime, playType).handle();
    }

    @Override
    public void play(String contentid, String playBillID, String begintime, String endtime, String playType,
            String mediaId)
    {
        new PlayHandler(handler, contentid, playBillID, begintime, endtime, playType, mediaId).handle();
    }

    @Override
    public void getProByChanId(String channelID, String startTime, String endTime, int type, int count, int offset)
    {
        new PlayBillListHandler(handler, channelID, startTime, endTime, type, count, offset).handle();
    }

    @Override
    public void getRecomProByChanId(String categoryid, String startTime, String endTime, int count)
    {
        new RecomPlayBillHandler(handler, categoryid, startTime, endTime, count).handle();
    }

    @Override
    public void subscribe(String productid, String contentid, String continuetype, String contenttype, int businesstype,
            int ordermode, String password)
    {
        // The password goes through Add3DES.getPassword before it reaches SubscribeHandler, so the
        // handler never receives the caller's raw string.
        new SubscribeHandler(handler, productid, contentid, continuetype, contenttype, businesstype, ordermode,
                Add3DES.getPassword(password)).handle();
    }

    @Override
    public void addFavoriate(String id, String contentType)
    {
        // The action string "ADD", with "DELETE" and "CLEAR" below, selects the operation inside
        // FavoriteManagementHandler.
        new FavoriteManagementHandler(handler, "ADD", id, contentType).handle();
    }

    @Override
    public void deleteFavoriate(String id, String contentType)
    {
        new FavoriteManagementHandler(handler, "DELETE", id, contentType).handle();
    }

    @Override
    public void clearFavoriate()
    {
        // Clearing needs no id or content type, so both are null.
        new FavoriteManagementHandler(handler, "CLEAR", null, null).handle();
    }

    @Override
    public void queryReminder(int queryType, int count, int offset)
    {
        new ReminderQueryHandler(handler, queryType, count, offset).handle();
    }

    @Override
    public void queryReminder(Context context, int queryType, int count, int offset)
    {

        // Reads the program ids of locally stored reminders. When there are none, or the query
        // returns null, the service handler is used instead and queryType, count and offset apply
        // only to that path.
        ArrayList<String> reminderIdList = SQLite.queryAllProgramId(context);
        if (reminderIdList == null || reminderIdList.size() <= 0)
        {
            new ReminderQueryHandler(handler, queryType, count, offset).handle();
        }
        else
        {

            ArrayList<ReminderContent> reminderList = new ArrayList<ReminderContent>();
            for (String contentId : reminderIdList)
            {
                // Each local reminder carries only its content id; paging arguments are not
                // applied to the local list.
                ReminderContent reminderContent = new ReminderContent();
                reminderContent.setmStrContentID(contentId);
                reminderList.add(reminderContent);
            }
            Message msg = handler.obtainMessage();
            // Code 34 marks the reminder reply built from local data.
            msg.what = 34;
            msg.obj = reminderList;
            msg.sendToTarget();
        }
    }

    @Override
    public void addReminder(ArrayList<ReminderInfo> reminderList)
    {
        // "ADD" and "DELETE" pass the caller's list; "CLEAR" below passes null.
        new ReminderManagementHandler(handler, reminderList, "ADD").handle();
    }

    @Override
    public void deleteReminder(ArrayList<ReminderInfo> reminderList)
    {
        new ReminderManagementHandler(handler, reminderList, "DELETE").handle();
    }

    @Override
    public void clearReminder()
    {
        new ReminderManagementHandler(handler, null, "CLEAR").handle();
    }

    @Override
    public int channelAuthentication(String channelId, PlayBill playBill)
    {
        // Answers synchronously from the local subscription flag for the channel; playBill is not
        // used in the decision.
        boolean isSubserbe = SQLiteUtils.getInstance().queryIsSubscribedByChannelID(MyApplication.getContext(),
                channelId);
        Logger.d(TAG, "AUTHORIZATION_SUCCESS1 isSubserbe" + isSubserbe);
        if (isSubserbe)
        {

            // Returns 1997 when the channel is subscribed and 206 otherwise.
            return 1997;

        }
        else
        {
            return 206;
        }

    }

    @Override
    public void isFreeContent(String contentId)
    {
        // The reply carries only a `what` code and no obj: 201 when the local query reports the
        // content as free, 202 otherwise.
        Message msg = handler.obtainMessage();
        SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
        boolean isFree = sqLiteUtils.queryIsFreeContent(MyApplication.getContext(), contentId);
        if (isFree)
        {

            msg.what = 201;
        }
        else
        {
            msg.what = 202;
        }
        msg.sendToTarget();

    }

    /**
     * Empty body; this class holds no Runnable resources to release.
     */
    @Override
    public void releasRunableResoure()
    {
    }

    @Override
    public void getContentDetail(ContentDetailModel contentDetailModel)
    {
        new ContentDetailHandler(handler, contentDetailModel).handle();
    }

    @Override
    public void playBillContextBatch(String channelId, String data, int type)
    {
        // Batch form of the playbill context query, delegated to PlayBillContextBatchHandler with
        // the channel, date string and type.
        new PlayBillContextBatchHandler(handler, channelId, data, type).handle();
    }

    @Override
    public void insertALLChanList()
    {
        // Delegates to AllChannelHandler, which receives only the UI Handler.
        new AllChannelHandler(handler).handle();
    }

    @Override
    public void playRecord(String recordtype, String channel, String playtype, String nextchannel)
    {
        // Fixed-argument form; the varargs overload below passes arbitrary key/value pairs.
        new PlayRecordHandler(handler, recordtype, channel, playtype, nextchannel).handle();

    }

    @Override
    public void playRecord(Pair<String, Object>... params)
    {
        // The Pair array is passed to PlayRecordHandler unchanged, so its keys and values must
        // match what that handler reads.
        new PlayRecordHandler(handler, params).handle();

    }

    @Override
    public void queryTvHistory(String bookMarkType)
    {
        // bookMarkType is passed to GetBookmarkHandler to select which history to fetch.
        new GetBookmarkHandler(handler, bookMarkType).handle();

    }

    /**
     * Stream:利用STB接口，获取频道数据
     *
     * getSTBChannelListByID
     *
     * @param categoryid
     *            栏目id
     * @param count
     *            返回资源条目数
     * @param offset
     *            返回资源起始位置
     * @param tab
     *            返回结果类型
     * @param domain
     *            用户注册域
     */
    @Override
    public void getSTBChannelListByID(String categoryid, int count, int offset, int tab, String domain)
    {
        // The extra domain argument selects a different ChannelListHandler constructor from
        // getChannelListByID; the rest is the same.
        new ChannelListHandler(handler, categoryid, count, offset, tab, domain).handle();
    }

    @Override
    public void queryRecmdRegionContent(String recmdRegionID, String contenttype, String begintime, int count,
            int orderType)
    {
        // All five arguments go unchanged to QueryRecmdRegionContentHandler.
        new QueryRecmdRegionContentHandler(handler, recmdRegionID, contenttype, begintime, count, orderType).handle();
    }

    /**
     * StreamBoss: 获取排行榜
     *
     * getChannelBoard
     *
     * @param type
     *            区分热点和滚动,1为热点,2为滚动
     * @param count
     *            结果返回个数
     * @param offset
     *            响应起始位置
     * @param orderType
     *            排序依据,1为按点播量排序,2为按评分排序
     * @param contenttype
     *            检索的类型,CHANNEL频道,VOD点播,PROGRAM节目,BUSINESS增值业务,COMBO-组合
     * @param cid
     *            区分1是否订购,0未订购 ,2全部
     */
    @Override
    public void getChannelBoard(int type, int count, int offset, int orderType, String contenttype, int cid)
    {
        // All six arguments go to ChannelBoardHandler in the order of this method's parameters.
        new ChannelBoardHandler(handler, type, count, offset, orderType, contenttype, cid).handle();
    }

    /**
     * 获取PPV列表
     *
     * getPPVList
     *
     */
    @Override
    public void getPPVList()
    {
        // Takes no arguments; the list arrives through the UI Handler as a reply.
        new GetPPVListHandler(handler).handle();
    }
}
