/*
 * Prepares playback of a network PVR recording. requestNPvrInfo reads the recording ids, time
 * window and PVR task from a Bundle and creates TV and VOD service providers bound to the shared
 * handler. When the configured version is 0, it then requests the play URL (unless casting) and
 * the channel. Replies arrive asynchronously on the handler, which stores the URL, channel or lock
 * list, shows error dialogs, and routes URL and ad results into handleGetPlayUrlRequest. That
 * method loads the saved bookmark time and then sends a ready or replay event. Bookmarks are
 * written both to the local SQLite history and to the server by addBookmark and removeBookmark.
 */
package com.huawei.pad.elife.player.proxy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.pvrmanage.PVRTask;
import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.player.constants.EnumMediaType;
import com.huawei.pad.elife.player.control.PlayerControl;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.ArrayList;
import java.util.Map;

public class NPvrMemProxy extends BaseMemProxy {

    private static final String TAG = NPvrMemProxy.class.getName();

    static final int NPVR = 1;

    /**
     * Set by handler message 13 and null until that reply arrives; getChannel and
     * getCurrentChannel both return it.
     */
    public Channel mChannel;

    /**
     * Activity given to requestNPvrInfo, kept with mbundle so one specific play error code can
     * restart the player with the same arguments.
     */
    private Activity context;

    Bundle mbundle;

    /**
     * Last nonzero error code from a play URL reply; the 99999 branch uses it to look up the
     * dialog text.
     */
    private int memCode;

    private MoreServiceProviderR5 moreServiceProvider;

    /**
     * tvodId
     */
    String tvodId = null;

    /**
     * mediaId
     */
    String mediaId = null;

    /**
     * playCid
     */
    String playCid;

    /**
     * npvrId
     */
    String npvrId = null;

    /**
     * name
     */
    String name = null;

    String channelName = null;

    /**
     * startTime
     */
    String startTime = "";

    /**
     * endTime
     */
    String endTime = "";

    /**
     * npvrUrl
     */
    String npvrUrl;

    /**
     * When true, a completed URL and ad round sends a replay event instead of a first ready event.
     */
    boolean balreadyPlay = false;

    /**
     * Resume position parsed from the matching bookmark; 0 when no entry matches or the stored
     * time is not an integer.
     */
    int npvrBookmarkTime;

    private boolean haveBookmark = false;

    /**
     * While false, every completed URL and ad round reloads the bookmark before signalling.
     */
    private boolean isChange = false;

    private PVRTask pvrTask = null;

    /**
     * The URL reply and the ad reply each set their flag to true before calling
     * handleGetPlayUrlRequest, which proceeds only when both flags are true.
     */
    private boolean mHasQueryUrl = true;

    private boolean mHasQueryAD = true;

    /**
     * List delivered by handler message -196, cast without a check; null until that message
     * arrives.
     */
    ArrayList<Content> lockList;

    public void setNpvrId(String npvrId) {
        this.npvrId = npvrId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getNpvrId() {
        return npvrId;
    }

    @Override
    public void requestNPvrInfo(Activity instance, Bundle bundle) {
        // Must run before the bookmark and play calls, because it creates the providers they use
        // and binds them to handle so replies come back here. Keys missing from the bundle leave
        // the matching fields null; for example, startTime loses its "" default.
        context = instance;
        mbundle = bundle;
        mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
        mVodServiceProvider = R5C03ServiceFactory.createVodServiceProvider(handle);
        tvodId = bundle.getString("tvod_id");
        mediaId = bundle.getString("media_id");
        channelId = bundle.getString("Tv_Live_Channel");
        npvrId = bundle.getString("npvr_id");
        startTime = bundle.getString("start_time");
        endTime = bundle.getString("end_time");
        pvrTask = (PVRTask)bundle.getSerializable("npvr_task");
        // The display name falls back in order: task name, keyword, periodic task name, then "". A
        // task with an empty name but a keyword set uses the keyword.
        if (pvrTask != null) {
            if (!TextUtils.isEmpty(pvrTask.getmStrPvrName())) {
                name = pvrTask.getmStrPvrName();
            } else if (!TextUtils.isEmpty(pvrTask.getKeyword())) {
                name = pvrTask.getKeyword();
            } else if (!TextUtils.isEmpty(pvrTask.getPeriodPVRTaskName())) {
                name = pvrTask.getPeriodPVRTaskName();
            } else {
                name = "";
            }

            // A missing channel name becomes "", so getChannelName returns non-null whenever a
            // task was supplied; without a task both fields stay null.
            if (pvrTask.getmStrChannelName() != null) {
                channelName = pvrTask.getmStrChannelName();
            } else {
                channelName = "";
            }
        }
        // Both requests go out only when the configured version is 0; while casting, only the
        // channel is requested.
        if (ConfigDataUtil.getInstance().getVersion() == 0) {
            if (!forCasting) {
                getNPvrPlayUrl();
            }
            mTvServiceProviderR5.getChannelById(channelId);
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that built
     * this proxy.
     */
    private Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 异步请求
            int what = msg.what;
            switch (what) {
                // A timeout is logged and otherwise ignored when msg.obj contains the play-record
                // path, so a slow play-record report does not trigger the general timeout
                // handling.
                case -101:
                    if (((String) msg.obj).contains("/EPG/XML/PlayRecord")) {
                        Logger.d("MediaPlayer->VodMemProxy->handle:PlayRecord time out");
                    } else {
                        handleRequestTimeOut();
                    }
                    break;
                case -102:
                    handleNoConnectionRequest();
                    break;

                // The HTTP error dialog is shown only if a message string exists for the status
                // code in arg1.
                case -114:
                    String errorCode_http = ErrorCodeStringUtil.getErrCodeString("HTTP",
                            String.valueOf(msg.arg1));
                    if (errorCode_http != null) {
                        DialogUtil.showErrorDialog(MyApplication.getContext(), errorCode_http,
                                String.valueOf(msg.arg1));
                    }
                    break;

                // The ad map replaces the static TvAuthUtil.sAdMap. A null or empty map still
                // marks the ad query as finished.
                case 0:
                    Logger.d(TAG, "get ad success -> msg:" + msg.obj);
                    TvAuthUtil.sAdMap = (Map)msg.obj;
                    if (TvAuthUtil.sAdMap == null || TvAuthUtil.sAdMap.size() == 0) {
                        Logger.d(TAG, "No ad for this tvod!");
                    }
                    mHasQueryAD = true;
                    handleGetPlayUrlRequest(msg);

                    break;

                // Play URL reply, ignored entirely while casting. A nonzero arg2 is an error code:
                // 85983812 restarts the player with the saved activity and bundle, and any other
                // code starts an error-code lookup through a provider created on first need. With
                // arg2 equal to 0, obj is taken as the URL only when arg1 is 9, matching the type
                // "9" request in getNPvrPlayUrl.
                case 4:
                    if (forCasting) {
                        return;
                    }
                    if (msg.arg2 != 0) {
                        memCode = msg.arg2;
                        if (memCode == 85983812) {
                            PlayerControl.getInstance().startNpvrPlayer(context, mbundle);
                        } else {
                            if (moreServiceProvider == null) {
                                moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(handle);
                            }
                            moreServiceProvider.queryErrorCode("Play", msg.arg2);
                        }
                    } else {
                        String code = String.valueOf(msg.arg1);
                        if ("9".equals(code)) {
                            npvrUrl = ((String)msg.obj);
                        }
                        mHasQueryUrl = true;
                        handleGetPlayUrlRequest(msg);
                    }
                    break;

                case 13:// Channel
                    mChannel = ((Channel)msg.obj);
                    break;

                case -196:
                    ArrayList<Content> arrayList = (ArrayList<Content>)msg.obj;
                    lockList = arrayList;
                    break;

                // 获取NpvrTVOD播放信息失败
                case 99999:
                    // The message text is looked up from memCode, not from arg1, and falls back to
                    // the generic play-failed string. The code shown in the dialog is arg1.
                    int errorCode = msg.arg1;
                    String codestring = ErrorCodeStringUtil.getErrCodeMessageString("Play",
                            String.valueOf(memCode));
                    if (codestring != null) {
                        DialogUtil.showErrorDialog(MyApplication.getContext(), codestring,
                                String.valueOf(errorCode));
                    } else {
                        DialogUtil.showErrorDialog(MyApplication.getContext(),
                                MyApplication.getContext().getResources().getString(R.string.get_play_failed),
                                String.valueOf(errorCode));
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 
     * 获取播放地址成功回调
     * 
     */
    private void handleGetPlayUrlRequest(Message msg) {
        // for check if get url and AD
        Logger.d(TAG, "handleGetPlayUrlRequest -> mHasQueryAD = " + mHasQueryAD + ", mHasQueryUrl = " + mHasQueryUrl);
        if (mHasQueryAD == true && mHasQueryUrl == true) {

            // The bookmark is reloaded before the event is sent, so getBookmarkTime is current
            // when the event goes out.
            if (!isChange) {
                requestBookmark();
            }

            if (balreadyPlay) {
                sendRePlayEvent();
            } else {
                // The media type is set only on the first-ready path; a replay keeps whatever type
                // is already set.
                mediatype = EnumMediaType.NPVR_MEDIATYPE;
                sendReadyEvent();
            }
        }

    }

    /**
     * 请求书签
     */
    public void requestBookmark() {
        ArrayList<BookmarkInfo> bookmarkList;
        BookmarkInfo temp_bookmark;
        BookmarkInfo bookmark = null;

        // Reads the whole local history synchronously and takes the first entry whose PVR id
        // equals npvrId. If npvrId is null, the loop does not run and the time ends up 0.
        bookmarkList = mVodServiceProvider.queryALLVodHistory();

        if (bookmarkList != null && bookmarkList.size() > 0) {
            for (int i = 0; i < bookmarkList.size() && npvrId != null; i++) {
                temp_bookmark = bookmarkList.get(i);
                Logger.d(TAG, "playbill.id = " + npvrId + ", temp_bookmark.getmStrId() = "
                        + temp_bookmark.getmStrId() + ", temp_bookmark = " + temp_bookmark.getmStrTime());
                if (npvrId.equals(temp_bookmark.getPvrId())) {
                    bookmark = temp_bookmark;
                    haveBookmark = true;
                    break;
                }
            }
        }

        if (bookmark != null) {
            try {
                // A stored time that is not an integer, such as "12.5" or null, makes parseInt
                // throw, and the catch resets the time to 0.
                npvrBookmarkTime = Integer.parseInt(bookmark.getmStrTime());
            } catch (Exception e) {
                npvrBookmarkTime = 0;
                e.printStackTrace();
            }
        } else {
            npvrBookmarkTime = 0;
        }
        Logger.d(TAG, "requestBookmark -> tvodBookmarkTime = " + npvrBookmarkTime);
    }

    private void getNPvrPlayUrl() {
        // Requests the URL for the recorded window of channelId between startTime and endTime with
        // type "9"; handler case 4 receives the reply.
        mTvServiceProviderR5.play(channelId, null, startTime, endTime, "9", mediaId);

    }

    public String getChannelName() {
        return channelName;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTvodId() {
        return tvodId;
    }

    public String getNPvrUrl() {
        return npvrUrl;
    }

    public PVRTask getPvrTask() {
        return pvrTask;
    }

    @Override
    public String getChannelVoice(Context context) {
        return mTvServiceProviderR5.getChannelVoiceByChannelID(context, channelId);
    }

    public String getChannelId() {
        return channelId;
    }

    public ArrayList<Content> getLockList() {
        return lockList;
    }

    public void upRecord(boolean loginOrLoginOut) {
        // Reports a play record for npvrId with action "4" when loginOrLoginOut is true and "5"
        // when false; the other arguments are fixed.
        if (loginOrLoginOut) {
            mTvServiceProviderR5.playRecord("4", npvrId, "4", null);
        } else {
            mTvServiceProviderR5.playRecord("5", npvrId, "4", null);
        }
    }

    /**
     * Get the current channel
     * 
     */
    public Channel getCurrentChannel() {
        return mChannel;
    }

    public Channel getChannel() {
        return mChannel;
    }

    // add bookmark
    public void addBookmark(int nTime) {
        // npvrId is used as both the id and the PVR id, so requestBookmark can match it later. For
        // example, nTime 90 is stored as the text "90" with bookmark type "2".
        BookmarkInfo managerBookmark = new BookmarkInfo();
        managerBookmark.setmStrId(npvrId);
        managerBookmark.setPvrId(npvrId);
        managerBookmark.setmStrFathervodid(null);
        managerBookmark.setmStrTime(nTime + "");
        managerBookmark.setmStrBookMarkType("2");
        managerBookmark.setmStrName(name);

        // The local row is updated first and inserted only when the update reports failure, so
        // repeated saves keep one row per recording before the server copy is sent.
        if (!SQLiteUtils.getInstance().updateVodHistory(MyApplication.getContext(), managerBookmark)) {
            SQLiteUtils.getInstance().insertOneVodHistory(MyApplication.getContext(), managerBookmark);
        }

        mVodServiceProvider.manageBookmark("ADD", npvrId, null, nTime, 2, -1, name);
    }

    // remove bookmark
    public void removeBookmark() {
        Logger.d(TAG, "removeBookmark : npvrId = " + npvrId);
        // Removes the local row and then sends a server DELETE for npvrId; npvrBookmarkTime is
        // left unchanged.
        SQLiteUtils.getInstance().deleteVodHistoryById(MyApplication.getContext(), npvrId, null);

        mVodServiceProvider.manageBookmark("DELETE", npvrId, null, 0, 2, 0, "");

    }

    public int getBookmarkTime() {
        return npvrBookmarkTime;
    }

    @Override
    public void onLanguageSwitch(String language) {

        // Creates the TV provider if requestNPvrInfo has not run yet, so a language switch works
        // on a fresh proxy.
        if (mTvServiceProviderR5 == null) {
            mTvServiceProviderR5 = R5C03ServiceFactory.createTvServiceProvider(handle);
        }

        String recordType = "11";

        // The switch is reported as a play record with record type "11" and play type "6"; npvrId
        // goes under the channel key and may be null before setNpvrId or requestNPvrInfo.
        Pair[] pairs = {
                MyApplication.pairOf("recordtype", recordType), MyApplication.pairOf("playtype", "6"),
                MyApplication.pairOf("channel", npvrId), MyApplication.pairOf("language", language),
                MyApplication.pairOf("mediaId", mediaId),
        };

        mTvServiceProviderR5.playRecord(pairs);
    }
}
