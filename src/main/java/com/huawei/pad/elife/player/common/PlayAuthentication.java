/*
 * Runs a play authorization for a VOD or series episode, a live channel or a TVOD playbill through
 * BuyListUtil, and reports the outcome to the caller's handler. Each constructor stores the
 * content, fixes type and creates a BuyListUtil bound to the internal handle, so execute() must
 * come after construction. For a channel with no play URL, the TV service provider first fetches
 * the channel list and, if needed, a play URL, which is saved before authorizing. Every
 * asynchronous reply lands in handle.handleMessage and is turned into a message on buyHandle.
 */
package com.huawei.pad.elife.player.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.Product;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.buylist.BuyListUtil;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.ParentControlDialog;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.ArrayList;

public class PlayAuthentication {

    /**
     * Tags for the content kind; each constructor sets one and execute() switches on it.
     */
    final int VOD_ENTITY = -500;
    final int CHANNEL_ENTITY = -499;
    final int TVOD_ENTITY = -498;
    static String PLAY_TYPE_VOD = "1";
    static String PLAY_TYPE_CHANNEL = "2";
    static String PLAY_TYPE_TVOD = "4";
    static String CONTENT_TYPE_VOD = "0";
    static String CONTENT_TYPE_CHANNEL = "3";
    static String CONTENT_TYPE_TVOD = "300";
    static String BUSINESS_TYPE_VOD = "1";
    static String BUSINESS_TYPE_CHANNEL = "2";
    static String BUSINESS_TYPE_PLTV = "4";
    static String BUSINESS_TYPE_TVOD = "5";
    static String AUTHENTICATION_SUCESS = "0";
    int type;
    Vod vod;
    Activity instance;
    /**
     * 频道信息
     * 
     */
    Channel channel;
    /**
     * 直播节目信息
     * 
     */
    PlayBill tvPlayBill;
    /**
     * @Fields currentId : 当前播放的ID
     */
    private String currentId = "";
    private TvServiceProviderR5 mTvServiceProvider;
    private ArrayList<Channel> channelList;
    PlayBill tvodPlaybill;
    BuyListUtil buyListUtil;
    Handler buyHandle;
    String vodFatherEndtime;
    boolean isSeries;
    String vodFatherId;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds this object and receives replies from both BuyListUtil and the TV service
     * provider.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Play URL reply to the request made in getCurrentPlayUrl.
            case 4:
                PlayURLRunback(msg);
                break;
            // There is no break here, so after resolving the channel execution continues into case
            // 111 and buyHandle also receives what 111.
            case 11:
                channelList = (ArrayList<Channel>) msg.obj;
                getCurrentChannel();
            case 111:
                Message aMsg = new Message();
                aMsg.what = 111;
                buyHandle.sendMessage(aMsg);
                break;

            // arg1 holds the HTTP code; a dialog appears only when ErrorCodeStringUtil has text
            // for it.
            case -114:

                String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));

                if (null != errHttpString) {
                    DialogUtil.showErrorDialog(instance, errHttpString, String.valueOf(msg.arg1));
                }

                break;
            case -101:
                Toast.makeText(instance, instance.getResources().getString(R.string.time_out), Toast.LENGTH_SHORT)
                        .show();
                break;
            // Both codes reach buyHandle as a bare 1996 with no arguments or payload.
            case 1996:
            case 2002:// 鉴权成功
                Message runbackmsg = new Message();
                runbackmsg.what = 1996;
                authenticationSuccess(runbackmsg);
                break;
            // Forwarded as -998 with arg1, arg2 and obj copied unchanged.
            case 1997:
                Message runbackmsg_full = new Message();
                runbackmsg_full.what = -998;
                runbackmsg_full.arg1 = msg.arg1;
                runbackmsg_full.arg2 = msg.arg2;
                runbackmsg_full.obj = msg.obj;
                authenticationSuccess(runbackmsg_full);
                break;
            case 1999:
                Toast.makeText(instance, instance.getResources().getString(R.string.product_not_exist),
                        Toast.LENGTH_SHORT).show();
                break;
            case 2000:
                authenticationFail();
                break;
            case 2001:
                authenticationFailContent();

                break;
            case 1776:
                Message previewMessage = new Message();
                previewMessage.what = 1776;
                authenticationSuccess(previewMessage);
                break;

            default:
                break;
            }
        }
    };

    /**
     * pb is used to find the channel ID in getCurrentChannel when channelEntity is null.
     */
    public PlayAuthentication(Channel channelEntity, Activity activity, Handler handle, PlayBill pb) {
        this.channel = channelEntity;
        tvPlayBill = pb;
        instance = activity;
        this.buyHandle = handle;
        getBuyServiceInstance();
        type = CHANNEL_ENTITY;
    }

    public PlayAuthentication(PlayBill playbill, Activity activity, Handler handle) {
        this.tvodPlaybill = playbill;
        instance = activity;
        this.buyHandle = handle;
        getBuyServiceInstance();
        type = TVOD_ENTITY;
    }

    public PlayAuthentication(Vod vodEntity, Activity activity, Handler handle) {
        this.vod = vodEntity;
        instance = activity;
        this.buyHandle = handle;
        getBuyServiceInstance();
        type = VOD_ENTITY;
        isSeries = false;
    }

    /**
     * fatherId and fatherEndTime are passed on to the series form of authorization.
     */
    public PlayAuthentication(Vod vodEntity, Activity activity, Handler handle, String fatherId, String fatherEndTime) {
        this.vod = vodEntity;
        instance = activity;
        this.buyHandle = handle;
        getBuyServiceInstance();
        type = VOD_ENTITY;
        this.vodFatherEndtime = fatherEndTime;
        isSeries = true;
        this.vodFatherId = fatherId;

    }

    /**
     * Called in every constructor after instance is set, because BuyListUtil needs the activity;
     * passing handle routes its results back here.
     */
    void getBuyServiceInstance() {
        buyListUtil = new BuyListUtil(true, instance, handle);
    }

    ParentControlDialog pinDialog;

    /**
     * Unknown type values do nothing.
     */
    public void execute() {
        switch (type) {
        case VOD_ENTITY:
            if (isSeries) {
                seriesAuthentication();
            } else {
                vodAuthentication();
            }
            break;
        case CHANNEL_ENTITY:
            channelAuthentication();
            break;
        case TVOD_ENTITY:
            tvodAuthentication();
            break;

        default:
            break;
        }

    }

    void vodAuthentication() {
        buyListUtil.authorization(vod.getmStrId(), "VIDEO_VOD", 1, 1, vod.getmStrEndtime());
    }

    void seriesAuthentication() {

        buyListUtil.authorization(vod.getmStrId(), "VIDEO_VOD", 1, 1, vodFatherId, vod.getmStrEndtime(), vodFatherEndtime);
    }

    Product product;

    void channelAuthentication() {
        // Checks both getStrPlayUrl and getmStrPlayUrl; when either is missing, the channel list
        // is fetched first.
        if (channel != null && channel.getStrPlayUrl() != null && !TextUtils.isEmpty(channel.getmStrPlayUrl())) {
            channelAuth();
        } else {

            // The provider is created lazily and shared with getCurrentPlayUrl; its list reply
            // arrives as case 11.
            if (mTvServiceProvider == null)
                mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(handle);
            mTvServiceProvider.getALLChanList();
        }
    }

    void tvodAuthentication() {
        // Playbill purchases use "VIDEO_CHANNEL" with arguments 5 and 4, unlike 2 and 2 for live
        // channels.
        buyListUtil.authorization(tvodPlaybill.getmStrId(), "VIDEO_CHANNEL", 5, 4, "PURCHASE_IS_FROM_TV");
    }

    /**
     * When channel is null the ID comes from tvPlayBill, and the matching list entry becomes
     * channel. A match with a URL authorizes at once and returns; a match without one requests a
     * URL and the scan goes on. Example: currentId "5" and the list holds one channel "5" with an
     * empty URL, so play("5", ...) is sent and the reply comes back as case 4.
     */
    public void getCurrentChannel() {
        if (channelList != null) {
            if (channel == null) {
                currentId = String.valueOf(tvPlayBill.getmIntChannelId());
            } else {
                currentId = channel.getmStrId();
            }

            for (int i = 0; i < channelList.size(); i++) {
                Channel tempChannel = channelList.get(i);
                if (currentId.equals(tempChannel.getmStrId())) {
                    if (channel == null) {
                        channel = tempChannel;
                    }
                    if (tempChannel.getmStrPlayUrl() != null && !tempChannel.getmStrPlayUrl().equals("")) {
                        channelAuth();
                        return;
                    } else {
                        getCurrentPlayUrl(tempChannel);
                    }
                }
            }
        }
    }

    private void getCurrentPlayUrl(Channel tempChannel) {
        if (mTvServiceProvider == null)
            mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(handle);
        // The reply comes back as case 4 and is handled in PlayURLRunback.
        mTvServiceProvider.play(tempChannel.getStrId(), null, null, null, "2");
    }

    void channelAuth() {

        // Must precede authorization so that BuyListUtil holds the playbill and channel when its
        // result arrives.
        buyListUtil.setPlayBill(false, tvPlayBill, channel);
        buyListUtil.authorization(channel.getmStrId(), "VIDEO_CHANNEL", 2, 2, "PURCHASE_IS_FROM_TV");

    }

    /**
     * 处理播放地址的返回结果
     * @param msg
     */
    private void PlayURLRunback(Message msg) {

        if (msg.arg2 == 85983372) {// 无频道回看权限，需要订购
            String viewOrSubscribe;
            // A null channel, or any subscribed flag other than 0, selects the view text.
            if ((null != channel) && (0 == channel.getmIntIssubscribed())) {
                viewOrSubscribe = instance.getResources().getString(R.string.local_not_watch_subscribe);
            } else {
                viewOrSubscribe = instance.getResources().getString(R.string.local_not_watch_view);
            }

            DialogUtil.showDialog(instance, viewOrSubscribe);
        } else {
            // The returned URL is stored in SQLite against currentId; authorization runs even when
            // obj is null.
            if (null != msg.obj) {
                String playUrl = (String) msg.obj;
                SQLiteUtils.getInstance().updatePlayUrLByChannelID(instance, playUrl, currentId);
            }
            channelAuth();
        }
    }

    /**
     * The message is sent unchanged to the caller's handler.
     */
    private void authenticationSuccess(Message runbackmsg) {
        buyHandle.sendMessage(runbackmsg);
    }

    private void authenticationFail() {
        // Sends -997 to buyHandle for case 2000.
        buyHandle.sendEmptyMessage(-997);
    }

    private void authenticationFailContent() {
        // Sends -996 to buyHandle for case 2001.
        buyHandle.sendEmptyMessage(-996);

    }

}
