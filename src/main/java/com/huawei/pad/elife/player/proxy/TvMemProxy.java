/*
 * Drives live and time-shift TV playback for one channel by chaining asynchronous EPG service
 * requests whose replies arrive as Handler messages. requestTvInfo fetches all channels, and the
 * list reply rebuilds the drawer rows and asks for the selected channel's detail. A channel reply
 * (61) picks the current channel and requests a play URL, a successful play reply requests the
 * current playbill, and the first playbill reply fires the ready event. The callbacks write the
 * shared fields channel, channelList, channelDrawerList, mediaName and mChannelId, which the
 * getters only return fully once that chain has run. Separate handlers serve the info popup's
 * playbill lookups, a self-posted message pages drawer playbill requests in batches, and the
 * play-record reports use playtype "15" in preview.
 */
package com.huawei.pad.elife.player.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.Product;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.DrawerTvChannelInfo;
import com.huawei.pad.elife.player.activity.MediaPlayerActivity;
import com.huawei.pad.elife.player.activity.TvPlayerActivity;
import com.huawei.pad.elife.player.adapter.SlidingDrawerAdapter;
import com.huawei.pad.elife.player.constants.EnumMediaType;
import com.huawei.pad.elife.player.control.PlayerControl;
import com.huawei.uicommon.elife.service.TVUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The service providers, channelId, balreadyPlay and mediatype are inherited; the handlers below
 * read and write them.
 */
public class TvMemProxy extends BaseMemProxy {
    private static final String TAG = "TvMemProxy";
    /**
     * Set only by upChangeRecord, so onLanguageSwitch sends a null playtype outside preview until
     * a channel change has been reported.
     */
    protected String lastPlayType = null;
    
    /**
     * update() is called by handlePlaybillRequest after each playbill reply that carries a
     * playbill; updateTitle is not called from this class.
     */
    public interface MyProContext {
        public void update();

        public void updateTitle();
    }

    /**
     * Filled by the channel-list reply (case 11) only when the config version is 0, so it can be
     * null before that; getCurrentChannel and getCurrentMiniChannelList iterate it without a null
     * check.
     */
    private ArrayList<Channel> channelList;
    private Channel channel;
    /**
     * The channel whose playbill replies update `channel` in handlePlaybillRequest, while the
     * inherited channelId is what the play and playbill requests send.
     */
    private String mChannelId;
    private String channelName;
    private String mediaName;

    private Activity context;
    private int memCode;
    private Bundle mbundle;
    /**
     * Overwritten in requestTvInfo by the bundle's "playtype" int, which Bundle.getInt reads as 0
     * when the key is absent, so the default of 1 holds only until then.
     */
    private int mIsChannelOrPbSubscribed = 1;
    private boolean mIsPPVChannel = false; // 是否是单点频道
    /**
     * Rebuilt by getCurrentMiniChannelList; getTVProContext indexes into it by position, and
     * getDrawInfoList hands out this same list instance.
     */
    private List<DrawerTvChannelInfo> channelDrawerList = new ArrayList<DrawerTvChannelInfo>();

    private MoreServiceProviderR5 moreProductIdProvider;

    /**
     * When true, every play-record report sends playtype "15" in place of its normal value.
     */
    private boolean isPreview = false;
    /**
     * Self-posted paging message handled on `handle`, which also receives service replies 11, 16,
     * 61, -101, -102, -114 and 99999, so this code must stay distinct from them.
     */
    private static final int CHANNEL_PAGE_GET_PLAY_BILL = 10087;
    private static final int CHANNEL_MAX_SIZE = 100;
    private static final int CHANNEL_MAX_PLAY_BILL_SIZE = 100;
    // 播放串返回
    private Handler playUrlHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg2 holds the play result code. Codes 0 and 85983518 continue to the playbill
            // request, and only when the config version is 0.
            switch (msg.what) {
                case 4: // 播放串
                    if (msg.arg2 == 0
                            || msg.arg2 == 85983518) {
                        if (ConfigDataUtil.getInstance().getVersion() == 0) {
                            if (mTvServiceProviderR5 == null)
                                mTvServiceProviderR5 = R5C03ServiceFactory
                                        .createTvServiceProvider(handle);
                            requestTvPlaybill();
                        }
                    } else {
                        // Kept so the 99999 case of `handle` can look up the "Play" message for
                        // this code.
                        memCode = msg.arg2;
                        // For 85983812 the player starts straight from the original bundle,
                        // skipping the playbill step and the ready event.
                        if (memCode == 85983812) {
                            PlayerControl.getInstance().startTvPlayer(context, mbundle);
                        } else {
                            if (moreServiceProvider == null)
                                moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(
                                        handle);
                            // Any other code asks for its error text, and the provider is bound to
                            // `handle` so its reply lands there.
                            moreServiceProvider.queryErrorCode("Play", msg.arg2);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private MoreServiceProviderR5 moreServiceProvider;

    private TvPlayerActivity mTvPlayerActivity;

    /**
     * Receives replies to requestInfoTvPlaybill and relies on mTvPlayerActivity, which that method
     * assigns.
     */
    private Handler infohandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -101: // 响应超时
                    // Time-outs of the playbill-context and play-record requests are only logged;
                    // any other timed-out path goes to handleRequestTimeOut.
                    if (((String) msg.obj).contains("/EPG/XML/PlayBillContext")) {
                        Logger.d("MediaPlayer->VodMemProxy->handle:BookmarkManagement time out");
                    } else if (((String) msg.obj).contains("/EPG/XML/PlayRecord")) {
                        Logger.d("MediaPlayer->VodMemProxy->handle:PlayRecord time out");
                    } else {
                        handleRequestTimeOut();
                    }
                    break;
                case -102: // 网络没有连接
                    handleNoConnectionRequest();
                    break;
                case -114: {
                    // arg1 carries the HTTP status, and the dialog is shown only when a text
                    // exists for it, using the application context.
                    String errMsg = ErrorCodeStringUtil.getErrCodeString(
                            "HTTP", String.valueOf(msg.arg1));
                    if (null != errMsg) {
                        DialogUtil.showErrorDialog(MyApplication.getContext(), errMsg,
                                String.valueOf(msg.arg1));
                    }
                }
                    break;
                case 16:
                    // Ispltv 1 selects time-shift, anything else live. Unlike handle's case 16,
                    // channel is not null-checked here.
                    if (channel.getIntIspltv() == 1) {
                        mediatype = EnumMediaType.TSTV_MEDIATYPE;
                    } else {
                        mediatype = EnumMediaType.LIVETV_MEDIATYPE;
                    }
                    @SuppressWarnings("unchecked")
                    Map<String, PlayBill> map = (Map<String, PlayBill>) msg.obj;
                    PlayBill proItem = null;
                    if (map != null) {
                        // The reply map key is spelled "currentGrogram" and must match the
                        // provider's key exactly.
                        proItem = map.get("currentGrogram");
                    }
                    if (proItem != null) {
                        mediaName = proItem.getmStrName();
                        channel.setmCurrentPlayBill(proItem);
                        mTvPlayerActivity.setTitle();
                        mTvPlayerActivity.initInfoPopData();
                    } else {
                        mediaName = "";
                        // A non-zero seek-bar gap means the popup asked about a past moment. An
                        // empty reply there triggers a second lookup at the current time through
                        // infoHandlerForPltv. At the live edge the empty result is applied
                        // directly, clearing the channel's playbill.
                        long i = mTvPlayerActivity.mplayerCtrlBar.seekBarTime.getMax()
                                - mTvPlayerActivity.mplayerCtrlBar.seekBarTime.getProgress();
                        if (0 != i) {
                            requestInfoTvPlaybillForLiveTv();
                        } else {
                            channel.setmCurrentPlayBill(proItem);
                            mTvPlayerActivity.setTitle();
                            mTvPlayerActivity.initInfoPopData();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives requestInfoTvPlaybillForLiveTv replies; it applies a null playbill too and leaves
     * mediatype unchanged.
     */
    private Handler infoHandlerForPltv = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -101: // 响应超时
                    if (((String) msg.obj).contains("/EPG/XML/PlayRecord")) {
                        Logger.d("MediaPlayer->VodMemProxy->handle:PlayRecord time out");
                    } else {
                        handleRequestTimeOut();
                    }
                    break;
                case -102: // 网络没有连接
                    handleNoConnectionRequest();
                    break;
                case -114: {
                    String errMsg = ErrorCodeStringUtil.getErrCodeString(
                            "HTTP", String.valueOf(msg.arg1));
                    if (null != errMsg) {
                        DialogUtil.showErrorDialog(MyApplication.getContext(), errMsg,
                                String.valueOf(msg.arg1));
                    }
                }
                    break;
                case 16:
                    @SuppressWarnings("unchecked")
                    Map<String, PlayBill> map = (Map<String, PlayBill>) msg.obj;
                    PlayBill proItem = null;
                    if (map != null) {
                        proItem = map.get("currentGrogram");
                    }
                    if (proItem != null) {
                        mediaName = proItem.getmStrName();
                    } else {
                        mediaName = "";
                    }
                    channel.setmCurrentPlayBill(proItem);
                    // The reply can arrive after the activity started finishing, so the UI is
                    // refreshed only while it is still alive.
                    if (!mTvPlayerActivity.isFinishing()) {
                        mTvPlayerActivity.setTitle();
                        mTvPlayerActivity.initInfoPopData();
                    }
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Handlers created with the no-arg constructor bind to the Looper of the constructing thread,
     * so this proxy must be built on a thread that has one.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.d("MediaPlayer->TVMemProxy->handle->Msg:" + msg.what + "," + msg.arg1 + ","
                    + msg.arg2);
            switch (msg.what) {
                case 11: // 频道列表返回
                    // With version 0, an empty but non-null list is requested again with
                    // getChannelListByID("", -1, 0, 0), and the method waits for another case 11.
                    // A null list or a non-empty one proceeds, and other versions proceed without
                    // storing the list.
                    if (ConfigDataUtil.getInstance().getVersion() == 0) {
                        @SuppressWarnings("unchecked")
                        ArrayList<Channel> mChannelList = (ArrayList<Channel>) msg.obj;
                        channelList = mChannelList;
                        if (channelList != null && channelList.size() == 0) {
                            mTvServiceProviderR5.getChannelListByID("", -1, 0, 0);
                            break;
                        }
                    }
                    handleTvListRequest();
                    break;
                case 16:
                    if (channel != null && channel.getIntIspltv() == 1) {
                        mediatype = EnumMediaType.TSTV_MEDIATYPE;
                    } else {
                        mediatype = EnumMediaType.LIVETV_MEDIATYPE;
                    }
                    // _handlerPLTV is set only by the mini-switch overload of
                    // getChannelCurrentPlayBill. It is notified once with 100 and then cleared.
                    // The player is started by the first playbill reply only; later replies (the
                    // drawer's pages) only update the drawer.
                    if (_handlerPLTV != null) {
                        Logger.d("TvMemProxy", "_handlerPLTV send msg ... ");
                        Log.d("_handlePlTV", "TV MEMPROXY _handlePlTV not null");
                        _handlerPLTV.sendEmptyMessage(100);
                        _handlerPLTV = null;
                    } else if (!playerStarted) {
                        Log.d("_handlePlTV", "TV MEMPROXY _handlePlTV is null");
                        Logger.d("TvMemProxy", "_handlerPLTV is null and initPlayer ... ");
                        playerStarted = true;
                        initPlayer();
                    }
                    // Runs for every playbill reply on this handler, including the drawer's paged
                    // requests.
                    handlePlaybillRequest(msg);
                    break;
                case -101: // 响应超时
                    if (((String) msg.obj).contains("/EPG/XML/PlayRecord")) {
                        Logger.d("MediaPlayer->VodMemProxy->handle:PlayRecord time out");
                    } else {
                        handleRequestTimeOut();
                    }
                    break;
                case -102: // 网络没有连接
                    handleNoConnectionRequest();
                    break;
                case -114: {
                    String errMsg = ErrorCodeStringUtil.getErrCodeString(
                            "HTTP", String.valueOf(msg.arg1));
                    if (null != errMsg) {
                        DialogUtil.showErrorDialog(MyApplication.getContext(), errMsg,
                                String.valueOf(msg.arg1));
                    }
                }
                    break;
                case 99999:
                    // The text is looked up by memCode saved in playUrlHandle, while the code
                    // shown is arg1; the generic get_play_failed string is the fallback.
                    int errorCode = msg.arg1;
                    String errMsg = ErrorCodeStringUtil.getErrCodeMessageString(
                            "Play", String.valueOf(memCode));
                    if (null != errMsg) {
                        DialogUtil.showErrorDialog(context, errMsg, String.valueOf(errorCode));
                    } else {
                        errMsg = context.getResources().getString(R.string.get_play_failed);
                        DialogUtil.showErrorDialog(context, errMsg, String.valueOf(errorCode));
                    }
                    break;
                case 61: // 获取列表
                    @SuppressWarnings("unchecked")
                    ArrayList<Channel> returnChannelList = (ArrayList<Channel>) msg.obj;
                    if (returnChannelList != null && !returnChannelList.isEmpty()) {
                        // The first entry becomes the current channel, and mediaName stays empty
                        // until a playbill reply fills it. A null or empty list ends with
                        // sendInvalidRunback.
                        channel = returnChannelList.get(0);
                        channelName = channel.getStrName();
                        mediaName = "";
                        requestPlayURL();
                    } else {
                        sendInvalidRunback();
                    }
                    break;
                case CHANNEL_PAGE_GET_PLAY_BILL:
                    // arg1 and arg2 are the next batch's start and end positions, posted by
                    // getTVProContext itself.
                    getTVProContext(msg.arg1, msg.arg2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set by the two-argument getChannelCurrentPlayBill and cleared by the one-argument overload
     * and right after it is notified.
     */
    private Handler _handlerPLTV = null;

    /** Whether the ready event that starts the player has been sent. */
    private boolean playerStarted = false;

    /**
     * Resets productId to "" for every message. For 3033 the loop keeps overwriting, so the last
     * subscribed product wins: with [A unsubscribed, B subscribed, C subscribed] productId becomes
     * C's id. sendReadyEvent runs whatever the message code.
     */
    private Handler productIdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            productId = "";
            switch (msg.what) {
                case 3033:

                    @SuppressWarnings("unchecked")
                    ArrayList<Product> products = (ArrayList<Product>) msg.obj;
                    for (Product pro : products) {
                        if (pro.getIssubscribed() == 1) {
                            productId = pro.getStrId();
                        }
                    }
                    break;
                default:
                    break;
            }

            sendReadyEvent();
        };
    };

    /**
     * Null until productIdHandler runs; sent as "productId" by upTVRecord and upTSTVRecord.
     */
    private String productId = null;

    @Override
    public void requestTvInfo(Activity context, Bundle bundle) {
        // context and mbundle are kept for the error dialogs and for startTvPlayer in
        // playUrlHandle.
        this.context = context;
        this.mbundle = bundle;
        mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
        mChannelId = bundle.getString("Tv_Live_Channel");
        mediaName = bundle.getString("TV_PROGRAM_NAME");
        mIsChannelOrPbSubscribed = bundle.getInt("playtype");
        mIsPPVChannel = bundle.getBoolean("isppvchannel", false);
        isPreview = bundle.getBoolean("isPreview", false);
        Logger.d(TAG, "mIsChannelOrPbSubscribed = " + mIsChannelOrPbSubscribed
                + ", mIsPPVChannel = " + mIsPPVChannel);

        // A missing "Tv_Live_Channel" leaves the id null, which the overload turns into
        // sendInvalidRunback.
        requestTvInfo(mChannelId, false);

        Logger.d("TvMemProxy", "1111requestTvInfo---");
    }

    private void requestCurrentPlayBill() {
        Map<String, String> reqDate = DateUtil.formatProgramReqDate(NtpTimeService.queryNtpTime());
        reqDate.get("start").substring(0, 8);
    }

    /**
     * Recreates the provider on every call so replies go to `handle`. bReplay becomes
     * balreadyPlay, after which every playbill reply also sends the replay event. Outside version
     * 0 nothing further is requested here.
     */
    public void requestTvInfo(String Id, boolean bReplay) {

        mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);

        Logger.d("TvMemProxy", "1111requestTvInfo22---");

        channelId = Id;
        if (null == channelId) {
            sendInvalidRunback();
            return;
        }

        balreadyPlay = bReplay;

        if (ConfigDataUtil.getInstance().getVersion() == 0) {
            mTvServiceProviderR5.getALLChanList();
        }

    }

    private void requestPlayURL() {
        // Created lazily and bound to playUrlHandle; channel must already be set, as case 61 does.
        if (mVodServiceProvider == null) {
            mVodServiceProvider = R5C03ServiceFactory.createVodServiceProvider(playUrlHandle);
        }
        mVodServiceProvider.play("12", channelId, channel.getMediaid());
    }

    private void requestTvPlaybill() {
        /** 请求节目单开始 */
        Logger.d("TvMemProxy", "requestTvPlaybill start");
        if (channel != null && channelList != null && !channelList.isEmpty()) {
            if (ConfigDataUtil.getInstance().getVersion() == 0) {
                if (mTvServiceProviderR5 == null)
                    mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
                String reqStr = DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime());
                // Sign 0 asks for the programme at the current NTP time.
                mTvServiceProviderR5.getProContext(channelId, reqStr, 0);
                Logger.d("TvMemProxy", "1111requestTvPlaybill---");
            }
        }

    }

    /**
     * 返回频道信息
     * 
     * @param context
     */
    public void requestInfoTvPlaybill(TvPlayerActivity context) {
        // The seek-bar gap counts seconds behind live and is turned into milliseconds. For
        // example, max 7200 and progress 7140 give i = 60, so the request time is NTP now minus
        // 60000 ms and the sign is 1; at the live edge i = 0 and the sign is 0.
        if (channel != null && channelList != null && !channelList.isEmpty()) {
            TvServiceProviderR5 mTvInfoServiceProvider = R5C03ServiceFactory
                    .createTvServiceProvider(infohandle);
            // 点播按钮时刻，在原当前时间增加偏移量；直播按钮时刻，获取当前时间的节目单，不用将直播的偏移量加上
            long i = context.mplayerCtrlBar.seekBarTime.getMax()
                    - context.mplayerCtrlBar.seekBarTime.getProgress();
            long nowTime = NtpTimeService.queryNtpTime() - i * 1000;
            String reqStr = DateUtil.formatContextReqDate(nowTime);
            int sign = i == 0 ? 0 : 1;
            mTvInfoServiceProvider.getProContext(channelId, reqStr, sign);

            // Assigned only here. Because the reply is handled later on the looper, infohandle
            // sees it; infoHandlerForPltv also depends on this earlier assignment.
            this.mTvPlayerActivity = context;
        }
    }

    public void requestInfoTvPlaybillForLiveTv() {
        // Always asks for the current time with sign 0; replies go to infoHandlerForPltv, which
        // needs mTvPlayerActivity from a previous requestInfoTvPlaybill.
        if (channel != null && channelList != null && !channelList.isEmpty()) {
            TvServiceProviderR5 mInfoTvServiceProvider = R5C03ServiceFactory
                    .createTvServiceProvider(infoHandlerForPltv);
            long nowTime = NtpTimeService.queryNtpTime();

            String reqStr = DateUtil.formatContextReqDate(nowTime);
            mInfoTvServiceProvider.getProContext(channelId, reqStr, 0);

        }
    }

    private void handleTvListRequest() {
        if (null == channelList) {
            // An empty list makes getCurrentMiniChannelList build no drawer rows instead of
            // failing on null.
            channelList = new ArrayList<Channel>();
        }
        getChannelCurrentPlayBill(channelId);
    }

    private void handlePlaybillRequest(Message msg) {
        PlayBill playBill = null;
        @SuppressWarnings("unchecked")
        Map<String, PlayBill> map = (Map<String, PlayBill>) msg.obj;
        if (map != null) {
            playBill = map.get("currentGrogram");
        }
        if (playBill != null) {
            // Only a playbill for mChannelId updates `channel` and mediaName, and mChannelId must
            // be non-null here. Replies for other channels only touch their drawer row.
            if (mChannelId.equals(String.valueOf(playBill.getmIntChannelId()))) {
                channel.setmCurrentPlayBill(playBill);
                mediaName = playBill.getmStrName();
            }

            if (channelDrawerList != null && !channelDrawerList.isEmpty()) {
                String strChannelId = String.valueOf(playBill.getmIntChannelId());
                // Only the first row with that channel id is updated, and its start time is
                // formatted through TVUtil.
                for (DrawerTvChannelInfo drawerTemp : channelDrawerList) {
                    if (drawerTemp.getChannelId().equals(strChannelId)) {
                        drawerTemp.setPlaybillName(playBill.getmStrName());
                        drawerTemp.setPlaybillTime(TVUtil.formatePlayBillTimeR5(playBill
                                .getmStrStartTime()));
                        drawerTemp.setmPlayBill(playBill);
                        break;
                    }
                }
            }
            
            // Notified only when the reply carried a playbill.
            if (myProContext != null)
                myProContext.update();
        }
        
        // Sent whether or not the reply carried a playbill, so each later playbill reply repeats
        // it.
        if(TvMemProxy.this.balreadyPlay) {
            sendRePlayEvent();
        }

    }

    public void getCurrentMiniChannelList(String channelId) {
        // Rows are rebuilt from scratch each call, one per entry of channelList, in the same
        // order.
        channelDrawerList.clear();
        for (int i = 0; i < channelList.size(); i++) {
            Channel channelTemp = channelList.get(i);
            if (channelId.equals(channelTemp.getmStrId())) {
                channel = null;
                channelName = "";
            }

            String logoUrl;
            DrawerTvChannelInfo infoTemp = new DrawerTvChannelInfo();
            // Channel id, remind flag and rating are filled only in version 0, and getTVProContext
            // and handlePlaybillRequest match rows by that id.
            if (ConfigDataUtil.getInstance().getVersion() == 0) {
                infoTemp.setChannelId(channelTemp.getmStrId());
                infoTemp.setRemind(false);
                infoTemp.setRatingId(channelTemp.getIntRatingid() + "");
            }
            infoTemp.setChannelName(channelTemp.getmStrName());
            // Uses the logo object's URL, falling back to getmLogoUrl when that is null; without a
            // logo object no URL is set.
            if (channelTemp.getChannelLogo() != null) {
                logoUrl = channelTemp.getChannelLogo().getmStrUrl();
                if (logoUrl == null) {
                    logoUrl = channelTemp.getmLogoUrl();
                }
                infoTemp.setChannel_logo_url(logoUrl);
            }
            infoTemp.setPicture(channelTemp.getPicture());
            infoTemp.setChannelLogo(channelTemp.getChannelLogo());

            // Numbers of zero or less are shown as an empty string.
            if (channelTemp.getIntChanno() > 0) {
                String channelNO = TVUtil.getDisplayChannelNO(channelTemp.getIntChanno());
                infoTemp.setChannelNum(channelNO);
            } else
                infoTemp.setChannelNum("");

            if (channelTemp.getmCurrentPlayBill() != null) {
                PlayBill currentPalyBill = channelTemp.getmCurrentPlayBill();
                infoTemp.setPlaybillName(currentPalyBill.getmStrName());
                // Copies the raw start time, unlike handlePlaybillRequest which formats it.
                infoTemp.setPlaybillTime(currentPalyBill.getmStrStartTime());
            }

            channelDrawerList.add(infoTemp);
        }

        if (mTvServiceProviderR5 == null)
            mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
        Logger.d("TvMemProxy", "1111getContentDetail---");

        // Asks for the selected channel's details on `handle`.
        ContentDetailModel model = new ContentDetailModel();
        model.setChannelID(channelId);
        mTvServiceProviderR5.getContentDetail(model);

    }

    /**
     * 获取频道节目
     * 
     * @param channelId
     */
    public void getChannelCurrentPlayBill(String channelId) {
        mChannelId = channelId;
        // Clearing the mini-switch handler means the next playbill reply in `handle` notifies no
        // earlier caller.
        _handlerPLTV = null;
        getCurrentMiniChannelList(channelId);
    }

    /**
     * The mini-switch path keeps the drawer as it is and only requests channel details. The
     * caller's handler receives message 100 from handle's case 16 on the next playbill reply.
     */
    public void getChannelCurrentPlayBill(String channelId, Handler _handler) {
        mChannelId = channelId;
        _handlerPLTV = _handler;
        updateCurrentChannelForMiniSwitch(channelId);
    }

    @Override
    public boolean getIsPreview() {
        return isPreview;
    }

    @Override
    public void setIsPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    public void updateCurrentChannelForMiniSwitch(String channelId) {
        if (mTvServiceProviderR5 == null)
            mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
        ContentDetailModel model = new ContentDetailModel();
        model.setChannelID(channelId);
        mTvServiceProviderR5.getContentDetail(model);
        Logger.d("TvMemProxy", "1111updateCurrentChannelForMiniSwitch---");

    }

    /**
     * Only forwards to sendReadyEvent; handle's case 16 calls it at most once, guarded by
     * playerStarted.
     */
    private void initPlayer() {
        sendReadyEvent();
    }

    /**
     * Requests playbills for drawer positions start through end inclusive, at most five now and
     * the rest in self-posted batches 200 ms apart. Example with 20 rows, start 0, end 12:
     * positions 0–4 are requested and (5,12) is posted, then 5–9 and (10,12), and finally 10, 11
     * and 12 in one go.
     */
    public void getTVProContext(int startPosition, int endPosition) {
        String reqStr = DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime());

        // 防止连续向上翻或向下翻时请求大量冗余的节目单，故在每次请求前判断是否有未发出的请求

        if (handle.hasMessages(CHANNEL_PAGE_GET_PLAY_BILL)) {
            Logger.d("TvMemProxy", "1111getTVProContext---");
            handle.removeMessages(CHANNEL_PAGE_GET_PLAY_BILL);
        }
        // Clamps end to the last index; with no rows it becomes -1 and, for start 0, nothing is
        // requested.
        if (endPosition > channelDrawerList.size() - 1) {
            endPosition = channelDrawerList.size() - 1;
        }
        // Batching starts when end − start exceeds 5, that is seven or more positions; a span of
        // exactly 5 sends all six at once.
        if ((endPosition - startPosition) > 5) {
            int newStartPosition = startPosition;
            int newEndPosition = newStartPosition + 5;
            for (int i = newStartPosition; i < newEndPosition; i++) {
                mTvServiceProviderR5.getProContext(channelDrawerList.get(i).getChannelId(),
                        reqStr, 0);
            }
            // 剩余频道延迟分批请求节目单
            Message m = handle.obtainMessage();
            m.what = CHANNEL_PAGE_GET_PLAY_BILL;
            m.arg1 = newEndPosition;
            m.arg2 = endPosition;
            handle.sendMessageDelayed(m, 200);
            Logger.d("TvMemProxy", "1111getTVProContext2---");

        } else {
            for (int i = startPosition; i <= endPosition; i++) {
                mTvServiceProviderR5.getProContext(channelDrawerList.get(i).getChannelId(),
                        reqStr, 0);
            }
        }
    }

    /**
     * Returns the inherited channelId used for requests, not mChannelId.
     */
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Channel getChannelInfo() {
        return channel;
    }

    public void setChannelInfo(Channel channel) {
        this.channel = channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public void requestHandlerCurrentBill() {
        // The message goes to the registered base handler.
        if (getBaseHandler() != null) {
            // channel may still be null if no channel reply has arrived; the message carries it as
            // is.
            Logger.d("", "mediaName: " + mediaName);
            Message message = getBaseHandler().obtainMessage();
            message.what = MediaPlayerActivity.SCREEN_UPDATE_CURRENT_BILL;
            message.obj = channel;
            getBaseHandler().sendMessage(message);
            Logger.d("TvMemProxy", "1111requestHandlerCurrentBill---");
        } else {
            Logger.w("", "requestHandlerCurrentBill not load, channel: " + channel);
        }
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public ArrayList<Channel> getChannelList() {
        return channelList;
    }

    public List<DrawerTvChannelInfo> getDrawInfoList() {
        return channelDrawerList;
    }

    SlidingDrawerAdapter mSlidingDrawerAdapter;

    public void setSlidingDrawerAdapter(SlidingDrawerAdapter adapter) {
        mSlidingDrawerAdapter = adapter;
    }

    /**
     * recordtype is "0" when state is true and "1" otherwise; playtype is "15" in preview and "1"
     * otherwise. Nothing is sent while channel is null.
     */
    public void upTVRecord(boolean state, String language) {
        if (null == mTvServiceProviderR5)
            mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
        if (channel != null) {
            String recordType = state ? "0" : "1";

            @SuppressWarnings("unchecked")
            Pair<String, Object>[] params = new Pair[] {
                    MyApplication.pairOf("playtype", getIsPreview() ? "15" : "1"),
                    MyApplication.pairOf("language", language),
                    MyApplication.pairOf("channel", channel.getIntChanno()),
                    MyApplication.pairOf("productId", productId),
                    MyApplication.pairOf("recordtype", recordType),
                    MyApplication.pairOf("mediaId", channel.getMediaid())};

            mTvServiceProviderR5.playRecord(params);
        }
    }

    /**
     * Same report as upTVRecord, but the provider is not created here, so an earlier request must
     * have created it.
     */
    public void upTSTVRecord(boolean state, String language) {
        Channel curChannel = channel;
        if (curChannel != null && channel != null) {
            String recordType = state ? "0" : "1";
            @SuppressWarnings("unchecked")
            Pair<String, Object>[] params = new Pair[] {
                    MyApplication.pairOf("playtype", getIsPreview() ? "15" : "1"),
                    MyApplication.pairOf("language", language),
                    MyApplication.pairOf("channel", channel.getIntChanno()),
                    MyApplication.pairOf("productId", productId),
                    MyApplication.pairOf("recordtype", recordType),
                    MyApplication.pairOf("mediaId", channel.getMediaid())};
            mTvServiceProviderR5.playRecord(params);
        }
    }

    /**
     * Reports recordtype "3" from preChanno to the current channel's number, which requires a
     * non-null channel, and remembers the playtype for onLanguageSwitch.
     */
    public void upChangeRecord(String preChanno, String language) {
        if (null == mTvServiceProviderR5) {
            mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
        }
        String playType = getIsPreview() ? "15" : "1"; 
        lastPlayType = playType;
        @SuppressWarnings("unchecked")
        Pair<String, Object>[] params = new Pair[] {
                MyApplication.pairOf("recordtype", "3"),
                MyApplication.pairOf("playtype", playType),
                MyApplication.pairOf("channel", preChanno), MyApplication.pairOf("language", language), MyApplication.pairOf("nextchannel", channel.getIntChanno())
                 };
        mTvServiceProviderR5.playRecord(params);
    }
    
    /**
     * Reports recordtype "11" with the playtype remembered by upChangeRecord, or "15" in preview;
     * channel must be non-null.
     */
    @Override
    public void onLanguageSwitch(String language) {
        if (null == mTvServiceProviderR5) {
            mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
        }
        String playType = getIsPreview() ? "15" : lastPlayType; 
        @SuppressWarnings("unchecked")
        Pair<String, Object>[] params = new Pair[] {
                MyApplication.pairOf("recordtype", "11"),
                MyApplication.pairOf("playtype", playType),
                MyApplication.pairOf("channel", channel.getIntChanno()), 
                MyApplication.pairOf("language", language),
                MyApplication.pairOf("mediaId", channel.getMediaid())};
        mTvServiceProviderR5.playRecord(params);
        
    } 

    /**
     * Reports recordtype "2" with playtype "2", or "15" in preview; channel must be non-null.
     */
    public void reportSwitchTvToTstv() {
        if (null == mTvServiceProviderR5) {
            mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
        }
        String playType = getIsPreview() ? "15" : "2";
        @SuppressWarnings("unchecked")
        Pair<String, Object>[] params = new Pair[] {
                MyApplication.pairOf("recordtype", "2"),
                MyApplication.pairOf("playtype", playType),
                MyApplication.pairOf("channel", channel.getIntChanno()), 
                MyApplication.pairOf("mediaId", channel.getMediaid())
                 };
        mTvServiceProviderR5.playRecord(params);
    }
    
    /**
     * Same as reportSwitchTvToTstv except that the playtype outside preview is "1".
     */
    public void reportSwitchTstvToTv() {
        if (null == mTvServiceProviderR5) {
            mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
        }
        String playType = getIsPreview() ? "15" : "1";
        @SuppressWarnings("unchecked")
        Pair<String, Object>[] params = new Pair[] {
                MyApplication.pairOf("recordtype", "2"),
                MyApplication.pairOf("playtype", playType),
                MyApplication.pairOf("channel", channel.getIntChanno()), 
                MyApplication.pairOf("mediaId", channel.getMediaid())};
        mTvServiceProviderR5.playRecord(params);
    }

    private MyProContext myProContext = null;

    public void setMyProContext(MyProContext context) {
        this.myProContext = context;
    }

    /**
     * Returns the first entry whose id matches, or null; the field `channel` is shadowed and left
     * unchanged, and channelList must be non-null.
     */
    public Channel getCurrentChannel(String channelId) {
        Channel channel = null;
        for (int i = 0; i < channelList.size(); i++) {
            Channel channelTemp = channelList.get(i);
            if (channelId.equals(channelTemp.getmStrId())) {
                channel = channelTemp;
                return channel;
            }
        }
        return null;
    }

    public String getChanno() {
        // Returns "" until a current channel is set.
        return channel != null ? (channel.getIntChanno()) + "" : "";
    }

    public int getmIsChannelOrPbSubscribed() {
        return mIsChannelOrPbSubscribed;
    }

    public void setmIsChannelOrPbSubscribed(int mIsChannelOrPbSubscribed) {
        this.mIsChannelOrPbSubscribed = mIsChannelOrPbSubscribed;
    }

    public boolean ismIsPPVChannel() {
        return mIsPPVChannel;
    }

    public void setmIsPPVChannel(boolean mIsPPVChannel) {
        this.mIsPPVChannel = mIsPPVChannel;
    }

}
