/*
 * Extends the "more" interface with the account-centre operations: bills and e-bills, orders and
 * products, error codes, play lists, PVR recording tasks, profiles, locks and rating, device name
 * and replacement, location and ISO code lookups, and message tasks. Every method except
 * queryProfileInforByUserName returns void.
 */
package com.huawei.ott.elife.facade.provider.r5;

import android.content.Context;

import com.huawei.ott.elife.entity.r5.pvrmanage.PeriodPVRTask;
import com.huawei.ott.elife.entity.r5.querycontent.NamedParameterReq;
import com.huawei.ott.elife.facade.entity.account.PlayList;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.provider.MoreServiceProvider;

import java.util.ArrayList;

/**
 * 更多接口
 */
public interface MoreServiceProviderR5 extends MoreServiceProvider{

    //查看当前账目
    public void queryCurrentBillStatement();

    //查看历史账目
    public void queryPaymentHistoryStatement();

    //查看账号下服务信息
    public void getServicesByType(String userid);

    public void queryEbill();

    /**
     * Takes a bill id and a user name. updateEbill below adds an int status to the same pair.
     */
    public void inquiryBill(String billId,String userName);

    public void queryOrder(String accountId, String status, String startTime, String progress);

    /**
     * Overload of queryOrder that adds an endTime after progress. All time arguments are strings.
     */
    public void queryOrder(String accountId, String status, String startTime, String progress, String endTime);

    public void getProductsByContent(String contentId,String userName,int type);

    //查询错误码
    public void queryErrorCode(String udid,int getErrorCodeFromR5BackedDBOrNot);

    //播放列表相关
    public void addPlayList(String playListName);

    public void deletePlayList(ArrayList<PlayList> playLists);

    /**
     * Removes items from a named play list, identified by a list of integers.
     */
    public void deletePlaylistItem(String playListName, ArrayList<Integer> namedParameters);

    public void getPlayListContent(String playListId);

    public void updateEbill(String billId, String userName, int status);

    /**
     * Takes the content, schedule, time window, channel and label type, plus a name and an
     * extension, all in one call.
     */
    public void addPvr(String contentId,String scheduleId,String startTime,String endTime,String type,String channelName,String strableId,int labelType,
                       String name,String extension);

    public void modifyDeviceName(String oldName,String newName);

    /**
     * deleteSubPvr on the next lines takes only the pvr id and profile, without a type or label
     * type.
     */
    public void deletePvr(String pvrId,String profile,String type,int labelType);

    public void deleteSubPvr(String pvrId,String profile);

    public void modifyProfile(ProfileInfo profileInfo);

    /**
     * modifyItemFlag selects which item of the profile is modified; modifyProfile above takes the
     * whole profile.
     */
    public void modifyProfileItem(ProfileInfo profileInfo, int modifyItemFlag);

    /**
     * The argument is passed as a lock type. addLock and deleteLock pair a type with a value.
     */
    public void getLock(String lockTyoe);

    public void addLock(String lockType, String lockValue);

    public void deleteLock(String lockType,String lockValue);

    public void queryProfile(String accountId);

    public void updateRating(String rating);

    public void querySubPvr(String userName,String pvrId,int order,int pvrType,int startIndex);

    public void queryPvr(String userName,int order,int recmType,int pvrType,int labelType,int pageSize,boolean needFolder);

    /**
     * Same as the seven-argument queryPvr, with a NamedParameterReq appended.
     */
    public void queryPvr(String userName,int order,int recmType,int pvrType,int labelType,int pageSize,boolean needFolder,NamedParameterReq namedParameterReqs);

    public void updatePvrStatus(String pvrId,String dirId,int status);

    public void updatePvr(String pvrId,String accountId,String profileId,String channelId,int orderType);

    /**
     * isStop together with a PeriodPVRTask recurrence drives the periodic task for one pvr id.
     */
    public void periodPvr(String pvrId,boolean isStop,PeriodPVRTask recurrence);

    public void addProfile(ProfileInfo profileInfo);

    public void delProfile(String profileId);

    public void clearLock();

    public void getContentDetail(ContentDetailModel contentDetailModel);

    /**
     * Returns profiles for a user name synchronously. The same signature appears in
     * LoginServiceProviderR5.
     */
    public ArrayList<ProfileInfo> queryProfileInforByUserName(Context context, String userName);

    public void getISOCodeTable(String cityCode, String postalCode);

    public void queryLocation();

    /**
     * Replaces a device under one product id, unlike the account-wide replaceDevice in the login
     * interface.
     */
    public void replaceProdDevice(String productId, String oldDeviceId, String newDeviceId);

    public void submitDeviceInfo(String oldUdid, String tokenCode, String uuid);

    public void getMsgTask(String id);

}
