/*
 * Runs the playback authorization flow for a live channel or a time-shifted (TVOD) programme, then
 * starts playback on a connected cast target or on the local player. The constructor records the
 * playbill and channel. livePlayAuthorization then shows a wait popup and, depending on which
 * channel data is known, calls authorization directly, requests channel detail, or requests the
 * full channel list. Replies come back as messages on mBuyAuthorHandler, whose cases move the flow
 * forward: a channel list goes to getCurrentChannel, detail goes to initDate and authorization, a
 * play URL is stored and then authorization runs, and both the authorization result and the ad
 * result lead to startPlayer. For TVOD, the static sHasAuth and sHasGetAd flags let the two
 * asynchronous results arrive in either order. Parental-control PIN results arrive on
 * mParentControlHandler.
 */
package com.huawei.pad.elife.tv.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.selfservice.QueryLocationRespData;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.PlacementDecision;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.buylist.BuyListUtil;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.DialogForParentsControl;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.player.activity.MediaPlayerActivity;
import com.huawei.pad.elife.player.activity.TvPlayerActivity;
import com.huawei.pad.elife.player.control.PlayerControl;
import com.huawei.pad.elife.player.proxy.BaseMemProxy;
import com.huawei.pad.elife.player.proxy.TvMemProxy;
import com.huawei.pad.elife.player.proxy.TvodMemProxy;
import com.huawei.pad.elife.player.util.ADUtil;
import com.huawei.pad.elife.player.util.PlayerInstanceUtil;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.connect.actions.BaseAction;
import com.huawei.uicommon.elife.connect.actions.OpenChannelAction;
import com.huawei.uicommon.elife.connect.actions.OpenVODAction;
import com.huawei.uicommon.elife.util.ActivityUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Each instance holds the state of one authorization flow. The constructor fills the fields and
 * the handler callbacks update them, running on the thread whose looper created the handlers.
 */
public class TvAuthUtil
{
    
    private static final String TAG = TvAuthUtil.class.getName();
    
    private Context mContext;
    /**
     * Filled by message 11 with the full channel list; getCurrentChannel does nothing while this
     * is null.
     */
    private ArrayList<Channel> channelList;
    /**
     * Channel id used for buy authorization, play-URL storage and the player bundles; it comes
     * from the channel when one is given, otherwise from the playbill's channel id.
     */
    private String mChannelId;
    private WaitView mWaitView;
    /**
     * Taken from arg1 of message 1997 and passed to the player as "playtype"; a value of 0 also
     * adds the PPV flag.
     */
    private int playType;
    /**
     * Passed to the parental-control dialog when message 1997 reports isbuy false.
     */
    private String ratingId;
    private Channel mChannel;
    private PlayBill mPlaybill;
    /**
     * Boolean from message 1997; false opens the parental-control dialog instead of starting
     * playback.
     */
    private boolean isbuy;
    /**
     * Playbill start time converted to a long, sent to the player under the key "998".
     */
    private Long mTvodSelectTime;
    /**
     * Never reassigned in this class; sent as "tvod_come_from".
     */
    private boolean mIsForTv = true;
    private String mChannelName;
    
    /**
     * Chooses the TVOD path: an ad query in authorization, TVOD bundle keys, and TvodMemProxy when
     * casting.
     */
    private boolean isTvod = false;
    
    /**
     * Stops the TVOD cast action from being sent twice, because startPlayer is reached from both
     * the authorization result and the ad result; authorization resets it.
     */
    private boolean mTvodCastSent = false;
    
    /**
     * Static, so it is shared by all instances; set from the location reply (message 20013) and
     * passed to the ad query.
     */
    public static String country = null;
    
    public static boolean sHasGetAd = false;
    
    /**
     * Static flags shared by all instances; authorization resets both at the start of each TVOD
     * flow so results from an earlier flow cannot release startPlayer early.
     */
    public static boolean sHasAuth = false;
    
    /**
     * Last ad result received; it may be null or empty, and playback still goes ahead in that
     * case.
     */
    public static Map<String, List<PlacementDecision>> sAdMap = null;
    
    private TvServiceProviderR5 mTvServiceProvider;
    
    private LoginServiceProviderR5 loginProvider;
    
    private MoreServiceProviderR5 moreServiceProviderR5;
    
    public TvAuthUtil(Context context, PlayBill playbill, Channel channel, boolean isTvod)
    {
        Logger.i(TAG, "TvAuthUtil");
        mContext = context;
        this.isTvod = isTvod;
        
        // Field initializers, mBuyAuthorHandler's included, run before this body, so the provider
        // is bound to a live handler for its replies.
        if (null == mTvServiceProvider)
        {
            mTvServiceProvider =
                R5C03ServiceFactory.createTvServiceProvider(
                    mBuyAuthorHandler);
        }
        
        if (playbill != null)
        {
            mPlaybill = playbill;
            mTvodSelectTime = DateUtil.stringTimetolongTime(mPlaybill.getStrStartTime());
        }
        
        // A given channel supplies the id and rating; without one, only the id is taken from the
        // playbill and the rating stays null.
        if (channel != null)
        {
            mChannel = channel;
            mChannelId = channel.getmStrId();
            ratingId = String.valueOf(channel.getIntRatingid());
        }
        else if (playbill != null)
        {
            mChannelId = String.valueOf(playbill.getmIntChannelId());
        }
    }
    
    public void auth()
    {
        
    }
    
    /**
     * 
     * [功能说明]: 判断国家是否可观看
     * [参数说明]:
     * [返回类型]: boolean
     *
     */
    private boolean isCanWatch()
    {
        Logger.i(TAG, "isCanWatch");
        String allCountryStr = ConfigDataUtil.getInstance().getConfig().getLocation();
        Logger.i(TAG, "allCountryStr = " + allCountryStr);
        String[] countrys = null;
        if (allCountryStr != null)
        {
            countrys = allCountryStr.split(",");
        }
        boolean flag = false;
        for (int i = 0; i < countrys.length; i++)
        {
            if (country.equals(countrys[i]))
            {
                Logger.i(TAG, "country.equals(countrys[i])+" + i);
                flag = true;
                break;
            }
        }
        return flag;
    }
    
    /**
     * Follows the same path as live playback; the TVOD differences come only from isTvod, set in
     * the constructor.
     */
    public void tvodPlayAuthorization()
    {
        if (mChannel != null || mPlaybill != null)
        {
            livePlayAuthorization();
        }
    }
    
    public void livePlayAuthorization()
    {
        // Does nothing when neither a channel nor a playbill was given.
        if (mChannel != null || mPlaybill != null)
        {
            Logger.i(TAG, "livePlayAuthorization");
            
            // The popup is created once and reused; the handlers dismiss it at each result.
            if (mWaitView == null)
            {
                mWaitView = new WaitView(mContext, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
            }
            mWaitView.showWaitPop();
            
            // A channel with a play URL is authorized at once. With no channel, a detail request
            // is sent and its reply is message 61. A channel without a URL triggers a full-list
            // request, whose reply (message 11) reaches getCurrentChannel.
            if (mChannel != null && mChannel.getStrPlayUrl() != null && !TextUtils.isEmpty(mChannel.getmStrPlayUrl()))
            {
                authorization();
            }
            else if (mChannel == null)
            {
                Logger.i(TAG, "mChannel == null");
                getChannelDetail(mChannelId);
            }
            else
            {
                mTvServiceProvider.getALLChanList();
            }
        }
    }
    
    private void getChannelDetail(String channelId)
    {
        // The reply comes back on mBuyAuthorHandler as message 61.
        ContentDetailModel contentDetailModel = new ContentDetailModel();
        contentDetailModel.setChannelID(channelId);
        mTvServiceProvider.getContentDetail(contentDetailModel);
    }
    
    @SuppressWarnings("deprecation")
    private void initDate(Channel channel)
    {
        // Refreshes the id and rating from the detail channel. getCurrentChannel then returns
        // early unless a channel list was already loaded.
        Log.e(TAG, channel.getmIntIssubscribed() + "");
        mChannelId = channel.getmStrId();
        ratingId = String.valueOf(channel.getIntRatingid());
        getCurrentChannel();
    }
    
    @SuppressWarnings("deprecation")
    private void authorization()
    {
        // Sends the buy/subscription check through BuyListUtil, whose result messages (1997
        // success, 1996/1999 failure) arrive on mBuyAuthorHandler.
        Logger.i(TAG, "authorization");
        
        Logger.e(TAG, "country11 =" + country);
        Logger.i(TAG, "isCanWatch = true, mChannelId =" + mChannelId);
        BuyListUtil buyListUtil = new BuyListUtil(true, mContext, mBuyAuthorHandler);
        buyListUtil.setPlayBill(isTvod, mPlaybill, mChannel);
        buyListUtil.authorization(mChannelId, "VIDEO_CHANNEL", 2, 2, "PURCHASE_IS_FROM_TV");
        // The popup closes as soon as the request is sent, not when the result comes back.
        if (mWaitView != null)
        {
            mWaitView.dismiss();
        }
        
        // The flags are reset before the ad query starts; the ad reply (message 0) and the
        // authorization reply then each call startPlayer, and the second one to arrive starts TVOD
        // playback.
        if (isTvod)
        {
            sHasAuth = false;
            sHasGetAd = false;
            mTvodCastSent = false;
            
            // The ad query uses the static country and the playbill's foreign serial number.
            ADUtil adutil = new ADUtil(country, mBuyAuthorHandler,
                mPlaybill.getForeignsn(), "TVOD");
            adutil.startQueryVideoAD();
        }
    }
    
    public void getCurrentChannel()
    {
        if (mWaitView != null)
        {
            mWaitView.dismiss();
        }
        if (null == channelList)
            return;
        
        String currentId;
        // The id to match comes from mChannel when set, otherwise from the playbill.
        if (mChannel == null)
        {
            currentId = String.valueOf(mPlaybill.getmIntChannelId());
        }
        else
        {
            currentId = mChannel.getmStrId();
        }
        for (int i = 0; i < channelList.size(); i++)
        {
            Channel tempChannel = channelList.get(i);
            
            if (currentId.equals(tempChannel.getmStrId()))
            {
                // The matching list entry is adopted as mChannel when none was given, so later
                // steps have channel data.
                if (mChannel == null)
                {
                    mChannel = tempChannel;
                }
                // An empty string counts as no URL. In that case a play request is sent and the
                // loop goes on scanning, because only the authorization branch breaks.
                if (tempChannel.getmStrPlayUrl() != null && !tempChannel.getmStrPlayUrl().equals(""))
                {
                    authorization();
                    break;
                }
                else
                {
                    getCurrentPlayUrl(tempChannel);
                }
            }
        }
        
    }
    
    public void getCurrentPlayUrl(Channel tempChannel)
    {
        // The reply reaches mBuyAuthorHandler, whose case 4 reads a play URL from obj.
        mTvServiceProvider.play(tempChannel.getStrId(), null, null, null, "2");
        
    }
    
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 914:
                    // After a mode switch reply, the play URL for mChannel is requested again, but
                    // only when the application's login mode is 1.
                    if (MyApplication.getContext().loginMode == 1)
                    {
                        getCurrentPlayUrl(mChannel);
                    }
                    break;
                
                default:
                    break;
            }
            if (mWaitView != null)
            {
                mWaitView.dismiss();
            }
        }
    };
    
    /**
     * 
     * Login mode competition dialog
     */
    private void showLoginModeDialog(Context context)
    {
        // Opened from case 4 for one error code; confirming the warning switches the login mode.
        DialogUtil.createWarningDialog(context, R.string.login_mode_message, null,
            new DialogInterface.OnClickListener()
            {
                
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    switchLoginMode(context);
                }
            }).show();
    }
    
    /**
     * Switch login mode to Telecom service.
     */
    private void switchLoginMode(Context context)
    {
        if (loginProvider == null)
        {
            // This provider is bound to handler, not mBuyAuthorHandler, so its reply is handled by
            // case 914 there.
            loginProvider = R5C03ServiceFactory.createLoginServiceProvider(handler);
        }
        if (mWaitView == null)
        {
            mWaitView = new WaitView(context, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
        }
        mWaitView.showWaitPop();
        loginProvider.switchLoginMode();
    }
    
    @SuppressLint("HandlerLeak")
    private Handler mBuyAuthorHandler = new Handler()
    {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg)
        {
            Logger.d(TAG, "jw==>msg.what==>" + msg.what);
            switch (msg.what)
            {
                case -114:
                    {
                        // arg1 is looked up as an HTTP error code; when no text is found, no
                        // dialog is shown.
                        String info = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                        if (info != null)
                        {
                            mWaitView.dismiss();
                            DialogUtil.showDialog(mContext, info, String.valueOf(msg.arg1));
                        }
                    }
                    break;
                case 11:
                    // Full channel list reply; it resolves the current channel from the list.
                    channelList = (ArrayList<Channel>)msg.obj;
                    Logger.d(TAG, "channelList = " + String.valueOf(channelList));
                    getCurrentChannel();
                    break;
                case 61:
                    ArrayList<Channel> retChannelList = null;
                    Logger.i(TAG, "CHANNEL_CONTENT_DETAIL_RUNBACK");
                    
                    retChannelList = (ArrayList<Channel>)msg.obj;
                    // The first detail channel becomes mChannel; a null or empty list ends the
                    // flow here.
                    if (null != retChannelList && retChannelList.size() > 0)
                    {
                        mChannel = retChannelList.get(0);
                        if (null != mChannel)
                        {
                            initDate(mChannel);
                            authorization();
                        }
                    }
                    
                    break;
                case 1776:
                    // Starts preview playback rather than normal playback.
                    startPlayerPreview();
                    break;
                case 1996:
                    if (mWaitView != null)
                    {
                        mWaitView.dismiss();
                    }
                    // Authorization failure is reported to the hosting activity.
                    localAuthorationFail();
                    break;
                case 1997:
                    if (mWaitView != null)
                    {
                        mWaitView.dismiss();
                    }
                    // obj is whether authorization passed, arg1 is the play type, and arg2 set to
                    // 1 means play now; any other arg2 only shows the subscription-success
                    // message.
                    isbuy = (Boolean)msg.obj;
                    playType = msg.arg1;
                    Logger.d(TAG, "authentication:BUY_AUTHORIZATION_SUCCESS");
                    if (isbuy)
                    {
                        if (msg.arg2 == 1)
                        {
                            authorationSuccess();
                            // sHasAuth is set before startPlayer, which still waits for sHasGetAd
                            // on the local TVOD path.
                            sHasAuth = true;
                            startPlayer();
                        }
                        else
                        {
                            DialogUtil.showDialog(mContext,
                                mContext.getResources().getString(R.string.month_suscribe_success));
                        }
                    }
                    else
                    {
                        DialogForParentsControl dlgForPc =
                            new DialogForParentsControl(mContext, mParentControlHandler, ratingId, mChannelName);
                        // The PIN result comes back on mParentControlHandler.
                        dlgForPc.showTvControlDialog();
                    }
                    break;
                
                case 4:
                    // Two error codes show one of two not-watchable messages, chosen by whether
                    // the channel's subscribed value is 0.
                    if (msg.arg2 == 85983372
                        || msg.arg2 == 85983858)
                    {
                        String dialogMessage;
                        if (mChannel != null && mChannel.getmIntIssubscribed() == 0)
                        {
                            dialogMessage =
                                mContext.getResources().getString(R.string.local_not_watch_subscribe);
                        }
                        else
                        {
                            dialogMessage = mContext.getResources().getString(R.string.local_not_watch_view);
                        }
                        DialogUtil.showDialog(mContext, dialogMessage);
                    }
                    else if (msg.arg2 == 85983812)
                    {
                        showLoginModeDialog(mContext);
                    }
                    else if (msg.obj != null)
                    {
                        String playUrl = (String)msg.obj;
                        
                        // The new URL is saved against the channel id in the local database before
                        // authorization runs.
                        SQLiteUtils.getInstance().updatePlayUrLByChannelID(mContext,
                            playUrl, mChannelId);
                        authorization();
                    }
                    else
                    {
                        // With no URL and no matching code, authorization still proceeds.
                        authorization();
                    }
                    
                    break;
                case 1999:
                    {
                        if (mWaitView != null)
                        {
                            mWaitView.dismiss();
                        }
                        Logger.d(TAG, "authentication：BUY_AUTHORIZATION_FAIL_BUYLIST");
                        // Same failure path as 1996.
                        localAuthorationFail();
                    }
                    break;
                case -101:
                    if (mWaitView != null)
                    {
                        mWaitView.dismiss();
                    }
                    // A request timeout shows a toast and ends the flow.
                    ActivityUtil.showMsg(R.string.time_out);
                    break;
                case 0:
                    Logger.d(TAG, "get ad success -> msg:" + msg.obj);
                    sAdMap = (Map<String, List<PlacementDecision>>)msg.obj;
                    if (null == sAdMap || sAdMap.size() == 0)
                    {
                        Logger.d(TAG, "No ad for this tvod!");
                    }
                    // sHasGetAd is set even when no ads are returned, so a missing ad does not
                    // block playback.
                    sHasGetAd = true;
                    Logger.d(TAG, "sHasGetAd = true");
                    startPlayer();
                    break;
                 // IPTV return type.
                case 20013:
                    // Location reply: it sets the shared country. Without a channel, the detail is
                    // fetched first; otherwise authorization runs at once.
                    QueryLocationRespData resp = (QueryLocationRespData)msg.obj;
                    country = resp.getLocation();
                    Log.e(TAG, "country" + country);
                    if (country != null)
                    {
                        Log.e(TAG, "country != null");
                        if (mChannel == null)
                        {
                            getChannelDetail(String.valueOf(mPlaybill.getmIntChannelId()));
                        }
                        else
                        {
                            authorization();
                        }
                    }
                    else
                    {
                        // A null location ends the flow with the popup closed.
                        mWaitView.dismiss();
                    }
                    break;
                default:
                    // Every other code just closes the popup.
                    Logger.d(TAG, "authentication：other return pin=" + msg.what);
                    if (mWaitView != null)
                    {
                        mWaitView.dismiss();
                    }
                    break;
            }
        }
    };
    
    @SuppressLint("HandlerLeak")
    private Handler mParentControlHandler = new Handler()
    {
        
        @Override
        public void handleMessage(Message msg)
        {
            if (mWaitView != null)
            {
                mWaitView.dismiss();
            }
            Logger.i(TAG, "msg.what" + msg.what);
            switch (msg.what)
            {
                case -114:
                    String info = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (info != null)
                    {
                        if (mWaitView != null)
                        {
                            mWaitView.dismiss();
                        }
                        DialogUtil.showDialog(mContext, info, String.valueOf(msg.arg1));
                    }
                    break;
                case 1987587:
                    // The success value repeats the play-now branch of message 1997, the failure
                    // value reports a local failure, and any other arg1 does nothing.
                    if (154555 == msg.arg1)
                    {
                        Logger.d(TAG, "PIN verify success！");
                        authorationSuccess();
                        
                        sHasAuth = true;
                        startPlayer();
                        
                    }
                    else if (219558 == msg.arg1)
                    {
                        localAuthorationFail();
                    }
                    break;
                default:
                    if (mWaitView != null)
                    {
                        mWaitView.dismiss();
                    }
                    break;
            }
        }
        
    };
    
    @SuppressWarnings("unchecked")
    private void startPlayer()
    {
        Logger.d(TAG, "startPlayer");
        Logger.d(TAG, "sHasGetAd = " + sHasGetAd + ", sHasAuth = " + sHasAuth);
        ConnectManager connectManager = ConnectManager.getManager((Activity)mContext);
        if (connectManager != null && connectManager.isConnected() && sHasAuth)
        {
            if (isTvod)
            {
                // The cast route for TVOD does not wait for sHasGetAd, so this guard keeps the
                // second caller from sending the action again.
                if (mTvodCastSent)
                {
                    return;
                }
                mTvodCastSent = true;
                // start tvod push mode.
                ConnectManager.regenerateCastID();
                TvodMemProxy tvodProxy = new TvodMemProxy();
                tvodProxy.channelId = mChannelId;
                tvodProxy.tvodId = String.valueOf(mPlaybill.getStrID());
                tvodProxy.playbill = mPlaybill;
                Bundle bundle = new Bundle();
                bundle.putString("Tv_Live_Channel", mChannelId);
                bundle.putInt("playtype", playType);
                // The PPV flag is sent only for play type 0.
                if (playType == 0)
                {
                    bundle.putBoolean("isppvchannel", isPPVChannel());
                }
                bundle.putString("tvod_id", String.valueOf(mPlaybill.getStrID()));
                bundle.putBoolean("tvod_come_from", mIsForTv);
                bundle.putSerializable("current playbill", mPlaybill);
                bundle.putLong("998", mTvodSelectTime);
                tvodProxy.forCasting = true;
                tvodProxy.requestTvodInfo(null, bundle);
                tvodProxy.requestBookmark();
                // The cast action carries the programme id, channel, playbill start and end times,
                // and the bookmark time read from the proxy.
                BaseAction embeddedAction =
                    new OpenVODAction(tvodProxy.tvodId, tvodProxy.channelId, mPlaybill.getmStrStartTime(),
                        mPlaybill.getmStrEndTime(), tvodProxy.getBookmarkTime(), "2");
                
                connectManager.SendAction(embeddedAction, null);
                // The action and proxy are saved on the manager as well as sent.
                connectManager.savePlayAction(embeddedAction);
                connectManager.setContentDetail(ConnectManager.ContentType.Vod, tvodProxy.tvodId, tvodProxy);
            }
            else
            {
                TvMemProxy memProxy = new TvMemProxy();
                memProxy.channelId = mChannelId;
                // Live casting needs only the channel id; a new cast ID is generated before each
                // action is sent.
                BaseAction embeddedAction = new OpenChannelAction(memProxy.channelId);
                ConnectManager.regenerateCastID();
                connectManager.SendAction(embeddedAction, null);
                connectManager.savePlayAction(embeddedAction);
                connectManager.setContentDetail(ConnectManager.ContentType.Tv, memProxy.channelId, memProxy);
            }
            
        }
        else
        {
            // On the local path, TVOD waits until both flags are set; live playback is not gated
            // by them.
            if ((isTvod && (!sHasAuth || !sHasGetAd)))
            {
                return;
            }
            // Any running media player is suspended, released and finished first, so the old
            // stream does not keep playing beside the new one.
            MediaPlayerActivity mp = PlayerInstanceUtil.getMediaPlayer();
            if (mp != null)
            {
                mp.suspendPlay();
                mp.releaseHAPlayer();
                mp.finish();
            }
            PlayerControl player = PlayerControl.getInstance();
            Bundle bundle = new Bundle();
            bundle.putString("Tv_Live_Channel", mChannelId);
            bundle.putInt("playtype", playType);
            if (playType == 0)
            {
                bundle.putBoolean("isppvchannel", isPPVChannel());
            }
            if (isTvod)
            {
                Logger.d(TAG, "istvod");
                bundle.putString("tvod_id", String.valueOf(mPlaybill.getStrID()));
                bundle.putBoolean("tvod_come_from", mIsForTv);
                bundle.putSerializable("current playbill", mPlaybill);
                bundle.putLong("998", mTvodSelectTime);
                player.startTvodPlayer((Activity)mContext, bundle);
                Logger.d(TAG, "start TVOD player");
            }
            else
            {
                player.startTvPlayer((Activity)mContext, bundle);
                Logger.d(TAG, "islivetv");
                
                // getSuperclass checks only the direct parent, so the caller is finished only when
                // it directly extends one of the two player activities.
                if (mContext.getClass().getSuperclass().equals(MediaPlayerActivity.class)
                        || mContext.getClass().getSuperclass().equals(TvPlayerActivity.class))
                {
                    Logger.d("UI activity Life cycle : Mediaplayeractivity finish");
                    ((Activity)mContext).finish();
                }
                Logger.d(TAG, "start live player");
            }
        }
        
    }
    
    /** LIVE PRE VIEW */
    @SuppressWarnings("unchecked")
    private void startPlayerPreview()
    {
        
        // Unlike startPlayer, this neither checks sHasAuth nor adds the PPV or TVOD keys.
        ConnectManager connectManager = ConnectManager.getManager((Activity)mContext);
        
        if (connectManager != null && connectManager.isConnected())
        {
            
            BaseMemProxy memProxy;
            if (isTvod)
            {
                memProxy = new TvodMemProxy();
            }
            else
            {
                // Even with a TVOD proxy, the cast action is OpenChannelAction and the content
                // type is Tv.
                memProxy = new TvMemProxy();
            }
            memProxy.channelId = mChannelId;
            BaseAction embeddedAction = new OpenChannelAction(memProxy.channelId);
            ConnectManager.regenerateCastID();
            connectManager.SendAction(embeddedAction, null);
            connectManager.savePlayAction(embeddedAction);
            
            connectManager.setContentDetail(ConnectManager.ContentType.Tv, memProxy.channelId, memProxy);
        }
        else
        {
            MediaPlayerActivity mp = PlayerInstanceUtil.getMediaPlayer();
            if (mp != null)
            {
                mp.suspendPlay();
                mp.releaseHAPlayer();
                mp.finish();
            }
            PlayerControl player = PlayerControl.getInstance();
            Bundle bundle = new Bundle();
            bundle.putString("Tv_Live_Channel", mChannelId);
            bundle.putInt("playtype", playType);
            // Marks the local player launch as a preview.
            bundle.putBoolean("isPreview", true);
            player.startTvPlayer((Activity)mContext, bundle);
        }
        
    }
    
    /**
     * mContext must be a BaseActivity, or this cast throws ClassCastException.
     */
    private void authorationSuccess()
    {
        ((BaseActivity)mContext).authorationSuccess();
    }
    
    /**
     * Same precondition as authorationSuccess: mContext must be a BaseActivity.
     */
    private void localAuthorationFail()
    {
        ((BaseActivity)mContext).localAuthorationFail();
    }
    
    private boolean isPPVChannel()
    {
        // Uses the first PPV record stored for the channel and is true only when NTP time falls in
        // the half-open range from start to end. With start 1000 and end 2000, times 1000 to 1999
        // return true and 2000 returns false.
        boolean isPPVChannel = false;
        List<Content> ppvList = SQLiteUtils.getInstance().queryPPVChannel(mContext, mChannelId);
        if (ppvList != null && ppvList.size() > 0)
        {
            Content content = ppvList.get(0);
            long startTime = formatStrTimeToLong(content.getmSerstartTime());
            long endTime = formatStrTimeToLong(content.getmSerendTime());
            long localTime = NtpTimeService.queryNtpTime();
            if (localTime < endTime && localTime >= startTime)
            {
                isPPVChannel = true;
            }
        }
        
        return isPPVChannel;
    }
    
    private long formatStrTimeToLong(String strTime)
    {
        // Parses 14-digit times in the default time zone. A null or unparsable string makes parse
        // throw, and 0 is returned. For example, an unparsable end time of 0 makes isPPVChannel's
        // localTime < endTime fail, so the result is false.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        long time = 0L;
        try
        {
            Date date = df.parse(strTime);
            Logger.d(TAG, "formatStrTimeToLong -> date : " + date);
            time = date.getTime();
        }
        catch (Exception e)
        {
            Logger.printException(e);
        }
        
        return time;
    }
    
    /**
     * Declares a single local-failure callback; this class reports failure through
     * BaseActivity.localAuthorationFail.
     */
    public interface LocalFailCallBack
    {
        public void localAuthorationFail();
    }
}
