/*
 * Implements the R5 more-services provider for profiles, locks, PVR tasks, playlists, billing,
 * device and self-service calls by turning each call into a request object or a service handler.
 * Most methods build a new handler from the call arguments and the Android Handler given at
 * construction, then call handle() on it at once. Nothing is kept between calls except that
 * Handler and the SQLiteUtils instance. Profile methods first copy fields from a ProfileInfo into
 * request data, setting some only when non-null or when ProtocolUtil.getC29LosuVersion() is above
 * 7. Profile lookup by user name reads the local database and returns its list directly.
 */
package com.huawei.ott.elife.facade.impl.r5;

import android.content.Context;
import android.os.Handler;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.multiprofile.AddProfileReqData;
import com.huawei.ott.elife.entity.r5.multiprofile.ModifyProfileReqData;
import com.huawei.ott.elife.entity.r5.multiscreen.PlayListContentManagementReq;
import com.huawei.ott.elife.entity.r5.multiscreen.PlayListContentQueryReq;
import com.huawei.ott.elife.entity.r5.multiscreen.PlayListManagementReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.PeriodPVRTask;
import com.huawei.ott.elife.entity.r5.querycontent.NamedParameterReq;
import com.huawei.ott.elife.entity.r5.selfservice.QueryEbillHandler;
import com.huawei.ott.elife.entity.r5.selfservice.UpdateEbillHandler;
import com.huawei.ott.elife.facade.entity.account.PlayList;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.service.ImageHandler;
import com.huawei.ott.elife.service.r5.basicservice.ModifyDeviceNameHandler;
import com.huawei.ott.elife.service.r5.basicservice.QueryErrorCodeHandler;
import com.huawei.ott.elife.service.r5.basicservice.SubmitDeviceInfoHandler;
import com.huawei.ott.elife.service.r5.mashup.InquiryHandler;
import com.huawei.ott.elife.service.r5.multiscreen.AddPvrHandler;
import com.huawei.ott.elife.service.r5.multiscreen.DeletePvrHandler;
import com.huawei.ott.elife.service.r5.multiscreen.DeleteSubPvrHandler;
import com.huawei.ott.elife.service.r5.multiscreen.GetLockHandler;
import com.huawei.ott.elife.service.r5.multiscreen.LockManagementHandler;
import com.huawei.ott.elife.service.r5.multiscreen.PeriodPvrHandler;
import com.huawei.ott.elife.service.r5.multiscreen.QueryPvrHandler;
import com.huawei.ott.elife.service.r5.multiscreen.QuerySubPvrHandler;
import com.huawei.ott.elife.service.r5.multiscreen.UpdatePvrHandler;
import com.huawei.ott.elife.service.r5.multiscreen.UpdatePvrStatusHandler;
import com.huawei.ott.elife.service.r5.querycontent.ContentDetailHandler;
import com.huawei.ott.elife.service.r5.querycontent.GetISOCodeTableHandler;
import com.huawei.ott.elife.service.r5.querycontent.GetProductsByContentHandler;
import com.huawei.ott.elife.service.r5.selfservice.GetMsgTaskHandler;
import com.huawei.ott.elife.service.r5.selfservice.GetServicesByTypeHandle;
import com.huawei.ott.elife.service.r5.selfservice.QueryCurrentBillStatementHandler;
import com.huawei.ott.elife.service.r5.selfservice.QueryLocationHandler;
import com.huawei.ott.elife.service.r5.selfservice.QueryOrderHandle;
import com.huawei.ott.elife.service.r5.selfservice.QueryPaymentHistoryStatementHandler;
import com.huawei.ott.elife.service.r5.selfservice.ReplaceProdDeviceHandler;
import com.huawei.ott.elife.service.r5.selfservice.UpdateRatingHandler;
import com.huawei.ott.elife.service.r5.subscribemanage.AddProfileHandler;
import com.huawei.ott.elife.service.r5.subscribemanage.DelProfileHandler;
import com.huawei.ott.elife.service.r5.subscribemanage.ModifyProfileHandler;
import com.huawei.ott.elife.service.r5.subscribemanage.QueryProfileHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.ProtocolUtil;

import java.util.ArrayList;

/**
 * Multi-Screen Service
 * 
 */
public class MoreServiceProviderImpl implements MoreServiceProviderR5 {
    /** Handler */
    private Handler handler;
    /** Database Operations */
    protected SQLiteUtils        SQLite = null;
    
    /**
     * Protected, so code outside this package gets instances from
     * R5C03ServiceFactory.createMoreServiceProvider. The Handler stored here is handed to every
     * handler object this class builds, and SQLite caches the SQLiteUtils instance at construction
     * time.
     */
    protected MoreServiceProviderImpl(Handler handler) {
        this.handler = handler;
        SQLite = SQLiteUtils.getInstance();
    }
    
    /**
     * The profile id goes unchanged to GetLockHandler. The method is void, so nothing comes back
     * to the caller from here.
     */
    @Override
    public void getLock(String profileId) {
        new GetLockHandler(handler, profileId).handle();
    }
    
    /**
     * addLock, deleteLock and clearLock all drive LockManagementHandler and differ only in the
     * action string; "ADD" and "DELETE" act on one content id and type.
     */
    @Override
    public void addLock(String contentid, String contentType) {
        new LockManagementHandler(handler, "ADD", contentid, contentType).handle();
    }
    
    @Override
    public void deleteLock(String contentid, String contentType) {
        new LockManagementHandler(handler, "DELETE", contentid, contentType).handle();
    }
    
    @Override
    public void clearLock() {
        // The "CLEAR" action passes null for both content id and content type, since it names no
        // single item.
        new LockManagementHandler(handler, "CLEAR", null, null).handle();
    }
    
    @Override
    public void deletePlaylistItem(String playlistId
                                  , ArrayList<Integer> position) {
        PlayListContentManagementReq req = new PlayListContentManagementReq();
        req.setmStrAction("DELETE");
        req.setmStrPlaylistId(playlistId);
        ArrayList<Content> contents = new ArrayList<Content>();
        // Each list position becomes a Content whose id is that position as a string and whose
        // type is "0"; positions [2, 5] give ids "2" and "5". An empty list gives an empty
        // contents list, and a null list throws NullPointerException in this loop.
        for (Integer index : position) {
            Content curProgram = new Content();
            curProgram.setmStrId(String.valueOf(index));
            curProgram.setmStrType("0");
            contents.add(curProgram);
        }
        req.setmArrContents(contents);
    }
    
    @Override
    public void getPlayListContent(String playlistID) {
        PlayListContentQueryReq req = new PlayListContentQueryReq();
        req.setmStrPlaylistId(playlistID);
    }
    
    @Override
    public void getContentDetail(ContentDetailModel contentDetailModel) {
        new ContentDetailHandler(handler, contentDetailModel).handle();
    }
    
    @Override
    public void addPlayList(String fileName) {
        // The ADD request wraps a single new PlayList that carries only the name fileName; no
        // playlist id is set on it.
        PlayListManagementReq req = new PlayListManagementReq();
        req.setmStrAction("ADD");
        ArrayList<PlayList> tmpPlaylists = new ArrayList<PlayList>();
        PlayList playList = new PlayList();
        playList.setmStrPlaylistName(fileName);
        tmpPlaylists.add(playList);
        req.setmArrPlaylists(tmpPlaylists);
    }
    
    @Override
    public void deletePlayList(ArrayList<PlayList> playlist) {
        PlayListManagementReq req = new PlayListManagementReq();
        // The caller's list is placed in the request as it is, together with the DELETE action.
        req.setmStrAction("DELETE");
        req.setmArrPlaylists(playlist);
    
        StringBuilder sb = new StringBuilder();
        sb.append("1:");
        for (PlayList pl : playlist) {
            sb.append(pl.getmStrPlaylistId() + ",");
        }
    }
    
    @Override
    public void addProfile(ProfileInfo profileInfo) {
        // profileInfo must be non-null, or the first getter throws NullPointerException. Every
        // field the add request carries is copied from it, and the password passes through
        // Add3DES.getPassword before it is stored.
        AddProfileReqData addProfileRequest = new AddProfileReqData();
        addProfileRequest.setStrName(profileInfo.getmStrName());
        addProfileRequest.setStrLevels(profileInfo.getmStrLevels());
        addProfileRequest.setStrQuota(profileInfo.getmStrQuota());
        addProfileRequest.setStrPassword(Add3DES.getPassword(profileInfo.getmStrPassword()));
        addProfileRequest.setStrLogourl(profileInfo.getmStrLogourl());
        addProfileRequest.setmMultiscreenEable(profileInfo.getmMultiscreenEable());
        addProfileRequest.setStrReminderInterval(profileInfo.getmStrReminderInterval());
        addProfileRequest.setStrLeadTimeForSendReminder(profileInfo.getmStrLeadTimeForSendReminder());
        addProfileRequest.setmStrHideMessage(profileInfo.getmStrHideMessage());
        addProfileRequest.setmStrReceiveADType(profileInfo.getReceiveADType());

        // handle() runs only after all fields are set, because the handler receives the filled
        // AddProfileReqData when it is constructed.
        new AddProfileHandler(handler, addProfileRequest).handle();
    }

    @Override
    public void modifyProfileItem(ProfileInfo profileInfo, int modifyParam) {
        // Id, name, quota, logo url and multiscreen flag are always copied, and modifyParam then
        // adds at most one optional group.
        ModifyProfileReqData modifyProfileRequest = new ModifyProfileReqData();
        modifyProfileRequest.setStrId(profileInfo.getmStrId());
        modifyProfileRequest.setStrName(profileInfo.getmStrName());
        modifyProfileRequest.setStrQuota(profileInfo.getmStrQuota());
        modifyProfileRequest.setStrLogourl(profileInfo.getmStrLogourl());
        modifyProfileRequest.setmMultiscreenEable(profileInfo.getmMultiscreenEable());
        // modifyParam 0 adds the password through Add3DES.getPassword, but only when it is
        // non-null. 1 adds the levels, and 2 adds reminder interval and lead time only when
        // ProtocolUtil.getC29LosuVersion() exceeds 7. Any other value, such as 3, adds none of
        // them; modifyParam 2 with version 7 leaves both reminder fields unset.
        if (modifyParam == 0) {
            if (null != profileInfo.getmStrPassword())
                modifyProfileRequest.setStrPassword(Add3DES.getPassword(profileInfo.getmStrPassword()));
        } else if(modifyParam == 1) {
            modifyProfileRequest.setStrLevels(profileInfo.getmStrLevels());
        } else if (modifyParam == 2) {
            if (ProtocolUtil.getC29LosuVersion() > 7) {
                modifyProfileRequest.setStrReminderInterval(profileInfo.getmStrReminderInterval());
                modifyProfileRequest.setStrLeadTimeForSendReminder(profileInfo.getmStrLeadTimeForSendReminder());
            }
        }
        // The language is set only when non-null, so a null language leaves that request field as
        // ModifyProfileReqData starts it.
        if (null != profileInfo.getmStrLang()) {
            modifyProfileRequest.setStrLang(profileInfo.getmStrLang());
        }
        new ModifyProfileHandler(handler, modifyProfileRequest);
    }

    @Override
    public void modifyProfile(ProfileInfo profileInfo) {
        // Unlike modifyProfileItem, this copies every group at once: levels always, the password
        // only when non-null, and the reminder fields only when the protocol version is above 7.
        ModifyProfileReqData modifyProfileRequest = new ModifyProfileReqData();
        modifyProfileRequest.setStrId(profileInfo.getmStrId());
        modifyProfileRequest.setStrName(profileInfo.getmStrName());
        modifyProfileRequest.setStrLevels(profileInfo.getmStrLevels());
        modifyProfileRequest.setStrQuota(profileInfo.getmStrQuota());
        if (profileInfo.getmStrPassword() != null) {
            modifyProfileRequest.setStrPassword(Add3DES.getPassword(profileInfo.getmStrPassword()));
        }
        modifyProfileRequest.setStrLogourl(profileInfo.getmStrLogourl());
        modifyProfileRequest.setmMultiscreenEable(profileInfo.getmMultiscreenEable());
        // Version gate: at version 7 or below, the reminder interval and lead time stay out of the
        // request even when profileInfo holds values for them.
        if (ProtocolUtil.getC29LosuVersion() > 7) {
            modifyProfileRequest.setStrReminderInterval(profileInfo.getmStrReminderInterval());
            modifyProfileRequest.setStrLeadTimeForSendReminder(profileInfo.getmStrLeadTimeForSendReminder());
        }
        if (null != profileInfo.getmStrLang()) {
            modifyProfileRequest.setStrLang(profileInfo.getmStrLang());
        }
        new ModifyProfileHandler(handler, modifyProfileRequest);
    }

    @Override
    public void queryProfile(String type) {
        new QueryProfileHandler(handler, type, false);
    }

    @Override
    public void delProfile(String profileID) {
        new DelProfileHandler(handler, profileID).handle();
    }

    /**
     * Left empty; this provider holds no runnables or other resources to release, since each
     * handler object is created per call and not stored.
     */
    @Override
    public void releasRunableResoure() {
    }

    /**
     * Returns the list from SQLiteUtils directly, with no handler or Android Handler involved. It
     * calls SQLiteUtils.getInstance() again rather than reading the SQLite field.
     */
    @Override
    public ArrayList<ProfileInfo> queryProfileInforByUserName(Context context, String username) {
        return SQLiteUtils.getInstance().queryProfileInforByUserName(context, username);
    }
    
    @Override
    public void downloadPicture(String contentId, String url, int picWidth, int picHeight) {
        // The content id, url and target width and height go unchanged to ImageHandler;
        // SearchServiceProviderImpl has the same call.
        new ImageHandler(handler, contentId, url, picWidth, picHeight).handle();
    }
    
    @Override
    public void updateRating(String rating) {
        new UpdateRatingHandler(handler, rating).handle();
    }

    /**
     * Query Location
     */
    @Override
    public void queryLocation() {
        new QueryLocationHandler(handler).handle();
    }

    /**
     * Query Current Bill Statement
     */
    @Override
    public void queryCurrentBillStatement() {
        new QueryCurrentBillStatementHandler(handler).handle();
    }

    /**
     * Query Payment History Statement
     */
    @Override
    public void queryPaymentHistoryStatement() {
        new QueryPaymentHistoryStatementHandler(handler).handle();
    }

    @Override
    public void queryOrder(String profileID, String indexBegin, String orderNum, String straccountid) {
        // Four-argument form; the overload near the end of the class also passes an access token
        // to QueryOrderHandle.
        new QueryOrderHandle(handler, profileID, indexBegin, orderNum, straccountid).handle();
    }

    @Override
    public void addPvr(String mStrChannelNo, String mStrProgramId, String mStrName, String mediaId, String mStrBeginTime,
            String mStrEndTime, String mStrDeviceId, int mIntType, String stbPvrId, String mStrProfileId) {
        // Arguments reach AddPvrHandler in the order declared here, so the two parameter lists
        // must stay aligned when either one changes. That order is channel number, program id,
        // name, media id, begin and end time, device id, type, stbPvrId and profile id.
        new AddPvrHandler(handler, mStrChannelNo, mStrProgramId, mStrName, mediaId, mStrBeginTime, 
                            mStrEndTime, mStrDeviceId, mIntType, stbPvrId, mStrProfileId).handle();
    }

    @Override
    public void queryPvr(String mStrStatus, int mIntCount, int mIntOffset, int mIntPvrType, int mIntType,
            int mOrderType, boolean returnPeriodPVRTask) {
        // This overload takes no filter; the next one adds a NamedParameterReq filterList and
        // passes everything else the same way.
        new QueryPvrHandler(handler, mStrStatus, mIntCount, mIntOffset, mIntPvrType,
                             mIntType, mOrderType, returnPeriodPVRTask).handle();
    }

    @Override
    public void queryPvr(String mStrStatus, int mIntCount, int mIntOffset, int mIntPvrType, int mIntType,
                            int mOrderType, boolean returnPeriodPVRTask, NamedParameterReq filterList) {
        new QueryPvrHandler(handler, mStrStatus, mIntCount, mIntOffset, mIntPvrType,
                             mIntType, mOrderType, returnPeriodPVRTask, filterList).handle();
    }

    @Override
    public void deletePvr(String mStrPvrId, String mStrStatus, String mStrStbPvrId, int mIntType) {
        new DeletePvrHandler(handler, mStrPvrId, mStrStatus, mStrStbPvrId, mIntType).handle();
    }

    @Override
    public void replaceProdDevice(String deviceid, String devicename, String deviceclass) {
        new ReplaceProdDeviceHandler(handler, deviceid, devicename, deviceclass).handle();
    }

    @Override
    public void modifyDeviceName(String deviceid, String mstrDeviceName) {
        new ModifyDeviceNameHandler(handler, deviceid, mstrDeviceName).handle();
    }

    @Override
    public void queryErrorCode(String strTypeName, int mIntRequest) {
        new QueryErrorCodeHandler(handler, strTypeName, mIntRequest).handle();
    }

    @Override
    public void submitDeviceInfo(String strDeviceType, String strDeviceToken, String strAppId) {
        new SubmitDeviceInfoHandler(handler, strDeviceType, strDeviceToken, strAppId).handle();
    }

    @Override
    public void getMsgTask(String taskID) {
        new GetMsgTaskHandler(handler, taskID).handle();
    }

    @Override
    public void getISOCodeTable(String objectCode, String codeSet) {
        new GetISOCodeTableHandler(handler, objectCode, codeSet).handle();
    }

    @Override
    public void inquiryBill(String strUser, String strType) {
        new InquiryHandler(handler, strUser, strType).handle();
    }
    
    /**
     * Get products by content
     */
    @Override
    public void getProductsByContent(String channelID, String contentType, int isAuthorized) {
        // isAuthorized is an int rather than a boolean and reaches GetProductsByContentHandler
        // unchanged together with the channel id and content type.
        new GetProductsByContentHandler(handler, channelID, contentType, isAuthorized).handle();
    }

    @Override
    public void updatePvr(String mStrPvrId, String mPvrName, String mStrStartTime, String mStrEndTime, int mIntType) {
        new UpdatePvrHandler(handler, mStrPvrId, mPvrName, mStrStartTime, mStrEndTime, mIntType).handle();
    }

    @Override
    public void updatePvrStatus(String mStrPvrId, String mStrStatus, int mIntType) {
        // Only the PVR id, status and type are passed here, while updatePvr above changes the name
        // and start and end times instead.
        new UpdatePvrStatusHandler(handler, mStrPvrId, mStrStatus, mIntType).handle();
    }

    @Override
    public void getServicesByType(String serviceType) {
        new GetServicesByTypeHandle(handler, serviceType).handle();
    }

    @Override
    public void periodPvr(String mStrSeriesId, boolean isSeriesEnable, PeriodPVRTask periodPVRTask) {
        // The series id, its enable flag and the PeriodPVRTask are handed over together to
        // PeriodPvrHandler in a single call.
        new PeriodPvrHandler(handler, mStrSeriesId, isSeriesEnable, periodPVRTask).handle();
    }

    @Override
    public void querySubPvr(String mStrSeriesId, String mStrResultType, int mIntCount, int mIntOffset, int mPreFilter) {
        new QuerySubPvrHandler(handler, mStrSeriesId, mStrResultType, mIntCount, mIntOffset, mPreFilter).handle();
    }

    @Override
    public void deleteSubPvr(String mPvrId, String mStatus) {
        new DeleteSubPvrHandler(handler, mPvrId, mStatus).handle();
    }

    @Override
    public void queryOrder(String profileID, String indexBegin, String orderNum, String straccountid, String straccesstoken) {
        // Same as the earlier queryOrder with straccesstoken added, which selects the
        // QueryOrderHandle constructor taking five values.
        new QueryOrderHandle(handler, profileID, indexBegin, orderNum, straccountid, straccesstoken).handle();
    }
    
    @Override
    public void queryEbill() {
        // QueryEbillHandler and UpdateEbillHandler come from the entity.r5.selfservice package
        // rather than the service packages the other handlers use, but they are driven the same
        // way through handle().
        new QueryEbillHandler(handler).handle();
    }

    @Override
    public void updateEbill(String email, String mobileNo, int preferredLanguage) {
        // Email, mobile number and the int preferredLanguage are passed unchanged to
        // UpdateEbillHandler along with the shared Handler.
        new UpdateEbillHandler(handler, email, mobileNo, preferredLanguage).handle();
    }
}
