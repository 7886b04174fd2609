/*
 * Runs the purchase and parental-control checks for a network PVR recording, then starts playback
 * either on a connected cast target or in the local player. A caller builds an instance and calls
 * npvrPlayAuthorization or channelAuthorization; each shows a wait popup and sends a request
 * through BuyListUtil. Replies come back as messages to mBuyAuthorHandler, whose switch reports
 * failure, asks for a parental PIN, authorizes again or plays. PIN results arrive at
 * mParentControlHandler. Success and failure go to the hosting Activity, which must be a
 * BaseActivity. The static sHasAuth and country are shared by every instance.
 */
package com.huawei.pad.elife.tv.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.pvrmanage.PVRTask;
import com.huawei.ott.elife.entity.r5.selfservice.QueryLocationRespData;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.buylist.BuyListUtil;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.DialogForParentsControl;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.player.activity.MediaPlayerActivity;
import com.huawei.pad.elife.player.control.PlayerControl;
import com.huawei.pad.elife.player.proxy.NPvrMemProxy;
import com.huawei.pad.elife.player.util.PlayerInstanceUtil;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.connect.actions.BaseAction;
import com.huawei.uicommon.elife.connect.actions.OpenVODAction;
import com.huawei.uicommon.elife.util.ActivityUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NPvrAuthUtil {

    private static final String TAG = NPvrAuthUtil.class.getName();

    /**
     * Shared by all instances. It becomes true on a successful purchase or PIN check and is never
     * reset in this class, so once true it also lets startPlayer proceed for later instances.
     */
    public static boolean sHasAuth = false;

    /**
     * Set from the location reply (message 20013). A non-null value lets that branch continue to
     * the channel detail lookup or to authorization.
     */
    public static String country = null;

    /**
     * isbuy and playType are filled from a 1997 reply only when no outer handler was given.
     */
    private boolean isbuy;
    private int playType;
    private ArrayList<Channel> channelList;

    private Activity mContext;

    private PlayBill mPlaybill;

    private Channel mChannel;

    private String ratingId;

    /**
     * Start time of the playbill as converted by DateUtil; only the first constructor sets it.
     */
    private Long mTvodSelectTime;

    private TvServiceProviderR5 mTvServiceProvider;

    private WaitView mWaitView;

    private String mediaId;

    private String mChannelId;

    /**
     * Outer handler from the first constructor. When it is non-null, a 1997 reply is forwarded to
     * it instead of being handled here; the second constructor leaves it null.
     */
    private Handler authHandler = null;
    /**
     * Recording to play: startPlayer does nothing while this is null. Only the second constructor
     * sets it, although the field is public.
     */
    public PVRTask task=null;
    /**
     * When true, startPlayer uses the current NTP time as end_time instead of the task's end time.
     * A local start clears it.
     */
    protected boolean isLiveRecording = false;

    /**
     * Receives the result of the parental-control PIN dialog opened from the 1997 branch, and
     * closes the wait popup first in every case. For message 1987587, arg1 154555 reports success
     * to the Activity, sets sHasAuth and plays; arg1 219558 reports a local failure; any other
     * arg1 is ignored.
     */
    private Handler mParentControlHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 关闭等待页面
            if (mWaitView != null) {
                mWaitView.dismiss();
            }
            Logger.i(TAG, "msg.what" + msg.what);
            switch (msg.what) {
                case 1987587:

                    if (154555 == msg.arg1) {
                        Logger.d(TAG, "PIN verify success！");
                        authorationSuccess();
                        sHasAuth = true;
                        startPlayer();
                    } else if (219558 == msg.arg1) {
                        localAuthorationFail();

                    }
                    break;
                default:
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
            }
        }
    };

    /**
     * Passed to the service provider and to every BuyListUtil created here, so this switch handles
     * the reply codes of both.
     */
    private Handler mBuyAuthorHandler = new Handler() {
        public void handleMessage(Message msg) {

            Logger.d(TAG, "jw==>msg.what==>" + msg.what);

            switch (msg.what) {

                // Turns the HTTP error code in arg1 into text. The popup closes and a dialog
                // appears only when that lookup returns text; otherwise nothing is shown.
                case -114:
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (null != errHttpString) {
                        mWaitView.dismiss();
                        DialogUtil.showDialog(mContext, errHttpString, String.valueOf(msg.arg1));
                    }
                    break;
                case 0:
                    Logger.d(TAG, "get ad success -> msg:" + msg.obj);
                    Logger.d(TAG, "sHasGetAd = true");
                    // startPlayer still checks sHasAuth and task, so this plays nothing unless an
                    // earlier step has set sHasAuth.
                    startPlayer();
                    break;
                case -101:
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                    ActivityUtil.showMsg(R.string.time_out);
                    break;
                case 1999:
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }

                    Logger.d(TAG, "authentication：BUY_AUTHORIZATION_FAIL_BUYLIST");
                    localAuthorationFail();
                    break;

                // When arg2 is 85983372, a dialog is shown: local_not_watch_subscribe if a channel
                // is known and its subscribed flag is 0, otherwise local_not_watch_view. In every
                // other case a play URL in obj is stored against mChannelId and the NPVR
                // authorization is sent again.
                case 4:
                    if (msg.arg2 == 85983372) {
                        String dialogMsg;
                        if (mChannel != null && mChannel.getmIntIssubscribed() == 0) {
                            dialogMsg = mContext.getResources().getString(R.string.local_not_watch_subscribe);
                        } else {
                            dialogMsg = mContext.getResources().getString(R.string.local_not_watch_view);
                        }
                        DialogUtil.showDialog(mContext, dialogMsg);
                    } else {
                        if (msg.obj != null) {
                            String playUrl = (String) msg.obj;
                            SQLiteUtils.getInstance().updatePlayUrLByChannelID(mContext, playUrl, mChannelId);
                        }
                        authorizationNpvr();
                    }
                    break;
                // With an outer handler, only the code 1997 is passed on and handling stops here.
                // Otherwise obj must be a Boolean. True with arg2 1 reports success and plays, and
                // true with any other arg2 only shows the monthly-subscription message. False
                // opens the PIN dialog, whose answer reaches mParentControlHandler.
                case 1997:
                    // 关闭等待页面
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                    if (authHandler != null) {
                        Message m = new Message();
                        m.what = 1997;
                        authHandler.sendMessage(m);

                    } else {
                        isbuy = (Boolean) msg.obj;
                        playType = msg.arg1;

                        Logger.d(TAG, "authentication:BUY_AUTHORIZATION_SUCCESS");

                        if (isbuy) {
                            if (msg.arg2 == 1) {
                                authorationSuccess();
                                sHasAuth = true;
                                startPlayer();
                            } else {
                                DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.month_suscribe_success));
                            }
                        } else {
                            DialogForParentsControl dlgForPc = new DialogForParentsControl(mContext, mParentControlHandler, ratingId, null);
                            dlgForPc.showTvControlDialog();
                        }
                    }
                    break;
                case 1996:
                    // 关闭等待页面
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }

                    localAuthorationFail();
                    break;
                case 20013:
                    // obj must be a QueryLocationRespData. When a country is known, the channel
                    // detail is fetched first if no channel was given, using the playbill's
                    // channel id; otherwise authorization starts. A null country only closes the
                    // popup.
                    QueryLocationRespData resp = (QueryLocationRespData) msg.obj;
                    country = resp.getLocation();
                    Log.e(TAG, "country" + country);
                    if (country != null) {
                        Log.e(TAG, "country != null");
                        if (mChannel == null) {
                            getChannelDetail(String.valueOf(mPlaybill.getmIntChannelId()));
                        } else {
                            authorization();
                        }
                    } else {
                        mWaitView.dismiss();
                    }

                    break;
                default:
                    Logger.d(TAG, "authentication：other return pin=" + msg.what);
                    // 关闭等待页面
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Used for a playbill and channel. The provider is created around mBuyAuthorHandler. Channel
     * id and rating come from the channel when one is given; otherwise the id falls back to the
     * playbill's numeric channel id and ratingId stays null.
     */
    public NPvrAuthUtil(Activity context, PlayBill playbill, Channel channel,
                        Handler authHandler) {
        Logger.i(TAG, "TvAuthUtil");
        mContext = context;
        this.authHandler = authHandler;

        // 获取处理Tv服务数据提供者
        if (mTvServiceProvider == null) {
            mTvServiceProvider = R5C03ServiceFactory
                    .createTvServiceProvider(mBuyAuthorHandler);
        }

        if (playbill != null) {
            mPlaybill = playbill;
            mTvodSelectTime = DateUtil.stringTimetolongTime(mPlaybill
                    .getStrStartTime());
        }

        if (channel != null) {
            mChannel = channel;
            mChannelId = channel.getmStrId();
            ratingId = String.valueOf(channel.getIntRatingid());
        } else {
            if (playbill != null) {
                mChannelId = String.valueOf(playbill.getmIntChannelId());
            }
        }
    }

    /**
     * Used for a recorded task. No outer handler is kept, so 1997 replies are handled in this
     * class, and setting task is what lets startPlayer act.
     */
    public NPvrAuthUtil(Activity context,String channelId,
                        String mediaId,String ratingId,PVRTask task) {
        Logger.i(TAG, "TvAuthUtil");
        mContext = context;
            // 获取处理Tv服务数据提供者
            if (mTvServiceProvider == null) {
                mTvServiceProvider = R5C03ServiceFactory
                        .createTvServiceProvider(mBuyAuthorHandler);
            }

            mChannelId = channelId;
            this.mediaId=mediaId;
            this.ratingId=ratingId;
            this.task=task;

    }
    /**
     * Affects only the end_time chosen in startPlayer, and is cleared after a local player start.
     */
    public void setIsRecording(boolean isLiveRecording)
    {
        this.isLiveRecording = isLiveRecording;
    }

    public void auth() {



    }


    /**
     * The wait popup is built once and reused by later calls on the same instance. It is shown,
     * and then the pay-per-view check for mChannelId is sent.
     */
    public void npvrPlayAuthorization() {
            Logger.i(TAG, "livePlayAuthorization");
            if (mWaitView == null) {
                mWaitView = new WaitView(mContext, true, R.layout.wait_pop,
                        R.style.login_style, R.string.net_not_connected
                );
            }
            mWaitView.showWaitPop();
            authorizationNpvr();
    }


    /**
     * Works like npvrPlayAuthorization but sends the channel authorization instead.
     */
    public void channelAuthorization() {
        Logger.i(TAG, "livePlayAuthorization");
        if (mWaitView == null) {
            mWaitView = new WaitView(mContext, true, R.layout.wait_pop,
                    R.style.login_style, R.string.net_not_connected
            );
        }
        mWaitView.showWaitPop();
        authorization();
    }

    /**
     * Builds a fresh BuyListUtil on each call, tied to mBuyAuthorHandler. The playbill and channel
     * are handed over only when both exist.
     */
    private void authorization() {
        Logger.i(TAG, "authorization");
          Logger.i(TAG, "isCanWatch = true, mChannelId =" + mChannelId);

            BuyListUtil buyListUtil = new BuyListUtil(true, mContext,
                    mBuyAuthorHandler
            );

            if (mPlaybill != null && mChannel != null) {
                buyListUtil.setPlayBill(false, mPlaybill, mChannel);
            }
            buyListUtil.authorization(mChannelId,
                    "VIDEO_CHANNEL",
                    2,
                    2,
                    "PURCHASE_IS_FROM_TV"
            );

        if (mWaitView != null) {
            mWaitView.dismiss();
        }

    }

    /**
     * Asks BuyListUtil for a pay-per-view check of mChannelId as a program. Case 4 of the reply
     * handler calls this again after storing a play URL.
     */
    private void authorizationNpvr() {
        Logger.i(TAG, "authorization");
        Logger.i(TAG, "isCanWatch = true, mChannelId =" + mChannelId);

        BuyListUtil buyListUtil = new BuyListUtil(true, mContext,
                mBuyAuthorHandler
        );
        buyListUtil.ppvAuthorization(mChannelId,
                "PROGRAM",
                6,
                2

        );
        if (mWaitView != null) {
            mWaitView.dismiss();
        }
    }




    /**
     * The provider was created around mBuyAuthorHandler, which receives the reply to this request.
     */
    public void getCurrentPlayUrl(String channelId) {
        mTvServiceProvider.play(channelId, null, null, null, "2");
    }

    /**
     * startPlayer
     */
    private void startPlayer() {

        // Plays only after authorization has set sHasAuth and while a task is present; otherwise
        // the call does nothing.
        if (sHasAuth && task != null) {
            Bundle bundle = new Bundle();

            bundle.putString("Tv_Live_Channel",
                    task.getmStrChannelId()
            );
            bundle.putString("tvod_id",task.getmStrProgramId());

            bundle.putString("media_id",task.getmStrMediaId());

            bundle.putString("npvr_id",task.getmStrPvrId());
            bundle.putString("start_time",task.getmStrBeginTime());
            bundle.putSerializable("npvr_task",task);

            PlayerControl player = PlayerControl.getInstance();
            // Read in every case, but used only for a live recording, where the present moment
            // becomes end_time instead of the task's scheduled end.
            long currentTime = NtpTimeService.queryNtpTime();


            if (isLiveRecording){
                bundle.putString("end_time", DateUtil.formatContextReqDate(currentTime));
            }else{
                bundle.putString("end_time",task.getmStrEndTime());
            }


            // cloud play
            ConnectManager connectManager = ConnectManager.getManager(mContext);
            // With a connected cast target, playback goes there. A new cast id is made, a proxy
            // loads the recording info and bookmark, and an OpenVODAction carrying the bookmark
            // time is sent, saved and linked to the content detail.
            if ((null != connectManager) && connectManager.isConnected())
            {
                ConnectManager.regenerateCastID();//need update cast id
                String vodID = task.getmStrPvrId();
                NPvrMemProxy memProxy = new NPvrMemProxy();
                memProxy.setNpvrId(vodID);
                memProxy.setMediaId(task.getmStrMediaId());
                memProxy.channelId = task.getmStrChannelId();
                memProxy.forCasting = true;

                memProxy.requestNPvrInfo(null, bundle);
                memProxy.requestBookmark();
                BaseAction embeddedAction = new OpenVODAction(vodID, task.getmStrChannelId(), memProxy.getBookmarkTime(), "4");
                connectManager.SendAction(embeddedAction, null);
                connectManager.savePlayAction(embeddedAction);
                connectManager.setContentDetail(ConnectManager.ContentType.Vod, vodID, memProxy);
            }
            else
            {
                // Locally, any running player is suspended, released and finished first so that
                // only one player is active; then the recording mode is applied.
                MediaPlayerActivity mp = PlayerInstanceUtil.getMediaPlayer();
                if (null != mp)
                {
                    mp.suspendPlay();
                    mp.releaseHAPlayer();
                    mp.finish();
                }
                player.setRecordingMode(isLiveRecording);

                // Cleared before the start, so a later start on this instance uses the task's end
                // time unless setIsRecording is called again. The cast branch leaves it as it was.
                isLiveRecording = false;
                player.startNpvrPlayer(mContext, bundle);
            }
        }
    }

    /**
     * 鉴权成功的接口通知
     */
    private void authorationSuccess() {
        ((BaseActivity) mContext).authorationSuccess();
    }

    /**
     * 本地鉴权失败的接口通知
     */
    private void localAuthorationFail() {
        ((BaseActivity) mContext).localAuthorationFail();
    }

    /**
     * 判断此直播 是否为ppv直播
     *
     * @return boolean
     */
    private boolean isPPVChannel() {
        boolean isPPVLive = false;
        List<Content> list = SQLiteUtils.getInstance().queryPPVChannel(
                mContext, mChannelId);
        if (list != null && list.size() > 0) {
            Content channel = list.get(0);
            long start = formatStrTimeToLong(channel.getmSerstartTime());
            long end = formatStrTimeToLong(channel.getmSerendTime());
            long current = NtpTimeService.queryNtpTime();
            if ((current < end) && (current >= start)) {
                isPPVLive = true;
            }
        }
        return isPPVLive;
    }

    /**
     * 将包含格式转换
     */
    private long formatStrTimeToLong(String strTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        long ret = 0;
        try {
            Date date = df.parse(strTime);
            Logger.d(TAG, "formatStrTimeToLong -> date : " + date);
            ret = date.getTime();
        } catch (Exception e) {
            Logger.printException(e);
        }
        return ret;
    }

    /**
     * 进行节目的详情查询
     */
    private void getChannelDetail(String contentID) {

        // 获取频道内容的详细信息
        ContentDetailModel contentDetailModel = new ContentDetailModel();
        // Called from the location reply when no channel was given; the detail reply goes back
        // through the provider's handler.
        contentDetailModel.setChannelID(contentID);
        mTvServiceProvider.getContentDetail(contentDetailModel);
    }

    /**
     * Single-method callback for reporting a local authorization failure.
     */
    public static interface LocalFailCallBack {
        public void localAuthorationFail();
    }
}
