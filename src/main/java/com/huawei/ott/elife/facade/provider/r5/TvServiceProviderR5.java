/*
 * Extends the TV interface with channel lookup and lists, favourites, program guides, live and
 * recorded playback, reminders, locks, bills, subscription and authorization, and per-channel
 * voice settings kept through an Android Context. Several methods are overloaded, such as play,
 * playRecord, queryReminder, getFavorite, authorization and getChannelListByID. Only
 * getChannelVoiceByChannelID, updateVoiceByChannelID and channelAuthentication return values.
 */
package com.huawei.ott.elife.facade.provider.r5;

import android.content.Context;
import android.util.Pair;

import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.provider.TvServiceProvider;

import java.util.ArrayList;

/**
 * Tv接口
 */
public interface TvServiceProviderR5 extends TvServiceProvider{

    public void getChannelById(String channelId);

    public void getFavorite(String userName);

    /**
     * Overload of getFavorite that also takes an Android Context.
     */
    public void getFavorite(Context context, String userName);

    public void addFavoriate(String region,String userName);

    public void clearFavoriate();

    public void deleteFavoriate(String channelId,String userName);

    /**
     * Selects programs by channel, a time section and a start and end index, plus a time-shift
     * flag.
     */
    public void getProByChanId(String by, String channelId, String timeSection,int startIndex,int endIndex,int timeShiftFlag);

    /**
     * Varargs form that takes any number of name-value pairs; the four-string playRecord further
     * down is the fixed form.
     */
    public void playRecord(Pair<String, Object>... namedParameterReqs);

    /**
     * Identical to the five-argument play that follows, with a sessionToken added.
     */
    public void play(String userName,String channelId,String positon,String productId,String type,String sessionToken);

    public void play(String userName,String channelId,String positon,String productId,String type);

    public void playRecord(String userName,String namedParam,String channel,String progID);

    public void querySubContent(String userName,int orderId,int pluginId,int viewHistory,String pin);

    public void getLock();

    /**
     * Reads the voice setting stored for a channel; updateVoiceByChannelID writes it and returns a
     * boolean.
     */
    public String getChannelVoiceByChannelID(Context context, String channelId);

    public boolean updateVoiceByChannelID(Context context, String channelId,String voice);

    public void queryBill(String userName);

    public void queryRecmdRegionContent(String locationPackageId,String channelId,String searchId,int pageSize,int offset);

    /**
     * Takes the channels as one string, a start time, and a default count.
     */
    public void getRecomProByChanId(String regionID, String channelListString, String startTime, int defaultCount);

    public void queryTvHistory(String product);

    public void queryMyContent(String cache,int type,int time,String flag);

    public void getProContext(String strChannel,String by,int progID);

    /**
     * getALLChanList and insertALLChanList are declared as a pair for the full channel list.
     */
    public void getALLChanList();

    public void insertALLChanList();

    public void getPPVList();

    public void isFreeContent(String strChannel);

    /**
     * Returns an int for the product and PlayBill, where most methods here return nothing.
     */
    public int channelAuthentication(String productID, PlayBill playBill);

    public void subscribe(String product, String subscribePrice, String expiredDate, String amount,int type,int count,String programId);

    /**
     * authorization has two overloads with different meanings for the same positions; this one
     * takes a product, channel, downloadable flag, offset and session token.
     */
    public void authorization(String product, String channelID, int downloadable,int offset,String sessionToken);

    public void playBillContextBatch(String channelID, String amount, int by);

    public void queryBill();

    public void deleteReminder(ArrayList<ReminderInfo> reminderInfo);

    public void clearReminder();

    /**
     * Paged by count and offset. The next overload also takes an Android Context.
     */
    public void queryReminder(int queryType,int count,int offset);

    public void queryReminder(Context context,int queryType,int count,int offset);

    public void getTVGenre(String region);
    //获取频道列表
    public void getChannelListByID(String by, int startIndex, int pageSize,int timeShiftFlag);

    /**
     * Extends the four-argument form with an isAllIncluded flag and a group type.
     */
    public void getChannelListByID(String by, int startIndex, int pageSize,int timeShiftFlag,boolean isAllIncluded,int groupType);

    /**
     * Set-top-box variant that adds a String flag to the paging and time-shift arguments.
     */
    public void getSTBChannelListByID(String by, int startIndex, int pageSize,int timeShiftFlag,String flag);

    public void getChannelBoard(int by, int rankBase, int basePoint,int pageSize,String time,int timeShiftFlag);

    /**
     * Second authorization overload: a by value, a channel, and int date and number types.
     */
    public void authorization(String by, String channelID, int dateType,int numberType);

    public void getContentDetail(ContentDetailModel contentDetailModel);
}
