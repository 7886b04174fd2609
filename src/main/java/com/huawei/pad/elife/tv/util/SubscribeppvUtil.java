/*
 * Runs the pay-per-view and monthly subscription flow for a channel or programme and then opens a
 * purchase screen. subscribe() records the subscription type and calls authorization(), which
 * stores the request values and sends an authorization request whose replies arrive as messages on
 * the shared handler. On the authorization reply the handler checks devices: an empty local group
 * list ends in a dialog, otherwise a device query runs and its reply (message 905) is matched
 * against the channel's groups. On a match, package info is fetched over HTTP, and its handler
 * calls getProducts(). getProducts() turns the products in the stored reply into lists, drops
 * unbuyable packages, and starts SubcribeListActivity or BuyVodActivity.
 */
package com.huawei.pad.elife.tv.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.AuthorizationRespData;
import com.huawei.ott.elife.entity.r5.querycontent.GetCustomizeConfigReqData;
import com.huawei.ott.elife.entity.r5.querycontent.GetCustomizeConfigRespData;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.DeviceGroup;
import com.huawei.ott.elife.facade.entity.content.NamedParameter;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.Product;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.buylist.BuyVodActivity;
import com.huawei.pad.elife.buylist.SubcribeListActivity;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.ParcelableModel;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.HandlerUtil;
import com.huawei.uicommon.elife.util.PackageUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.Iterator;

public class SubscribeppvUtil {
    static final String TAG = SubscribeppvUtil.class.getName();
    
    private static final String PACKAGE_INFO_KEY = "ET_PACKAGE_INFO";
    
    /**
     * The four BUY_ fields hold the arguments of the last authorization() call. setTvBuyList and
     * setVodBuyList read them later to choose dialog text and fill the intent extras.
     */
    private int BUY_PLAY_TYPE; // 播放类型
    private int BUY_BUSINESS_TYPE;// 业务类型
    private String BUY_CONTENT_ID;
    private String BUY_CONTENT_TYPE;
    private Activity mContext;
    private WaitView waitView;
    private ArrayList<ParcelableModel> playBillList;
    private ArrayList<ParcelableModel> ppvChannelList;
    private ArrayList<ParcelableModel> monthChannelList;
    /**
     * Set only by the authorization-reply branch of the handler. getProducts() dereferences it, so
     * that branch must run before the product lists are built.
     */
    private AuthorizationRespData tempResponseData;
    /**
     * Set by subscribe(). The non-PPV branch of getProducts() and the 1997 branch call equals on
     * it, so subscribe(String, String) must run before either.
     */
    private String subscribeType;
    private TvServiceProviderR5 mTvServiceProvider;
    private MoreServiceProviderR5 moreServiceProvider;
    private LoginServiceProviderR5 loginProvider;
    private MyApplication appData;
    /**
     * True only when the content type is "PROGRAM", which only playBillSubscribe() passes. It
     * selects the programme branch of getProducts() and whether setVodBuyList adds the time
     * string.
     */
    private boolean isPPV;
    private String mChannelId;
    private String mPlaybillID;
    private String timeString = null;
    /**
     * The channel's device groups, set only when the constructor gets a non-null channel. When it
     * is null or empty, isExistDevice() reports no device and the flow stops with a dialog.
     */
    private ArrayList<DeviceGroup> groupsList;
    /**
     * Keeps the unknown error code from the default branch so that the 99999 branch can look up a
     * message for it with getErrCodeMessageString.
     */
    private int memCode;
    /** 订阅完成的回调 */
    public interface SubscribeSuccessCallBack {
        void subscribeSuccess(String subscribeType);// 订阅成功
    }
    /**
     * 构造函数。
     * 
     * @param context
     *            context
     * @param channel
     *            channel
     * @param playBill
     *            playBill
     */
    public SubscribeppvUtil(Context context, Channel channel, PlayBill playBill) {
        // playBill is dereferenced in both branches, so it must not be null. Without a channel,
        // the playbill's integer channel id is turned into a string and groupsList stays null.
        if (channel != null) {
            mChannelId = channel.getStrId();
            mPlaybillID = playBill.getStrID();
            groupsList = channel.getDeviceGroups();
        } else {
            mChannelId = String.valueOf(playBill.getmIntChannelId());
            mPlaybillID = playBill.getStrID();
        }
        appData = MyApplication.getContext();
        mContext = (Activity) context;
    }
    /**
     * 调用鉴权接口。
     * 
     * @param CONTENT_ID
     *            节目唯一标识
     * @param BUSINESS_TYPE
     *            业务类型
     * @param CONTENT_TYPE
     *            节目类型
     * @param PLAY_TYPE
     *            PLAY_TYPE
     */
    public void authorization(String CONTENT_ID, String CONTENT_TYPE, int BUSINESS_TYPE, int PLAY_TYPE) {
        BUY_CONTENT_ID = CONTENT_ID;
        BUY_BUSINESS_TYPE = BUSINESS_TYPE;
        BUY_CONTENT_TYPE = CONTENT_TYPE;
        BUY_PLAY_TYPE = PLAY_TYPE;
        // Created once, lazily, bound to this object's handler, so the authorization replies are
        // handled by handleMessage below.
        if (mTvServiceProvider == null) {
            mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(handler);
        }

        // The wait popup is shown only while the activity is not finishing. Every message the
        // handler receives dismisses it first.
        if (waitView != null && !mContext.isFinishing()) {
            waitView.showWaitPop();
        }
        // The equals call is made on BUY_CONTENT_TYPE, so a null CONTENT_TYPE throws here before
        // any request is sent.
        if (BUY_CONTENT_TYPE.equals("PROGRAM")) {
            isPPV = true;
        } else {
            isPPV = false;
        }
        // The call only starts the request. The result comes back as a message to the handler, so
        // nothing after this line can use tempResponseData yet.
        mTvServiceProvider.authorization(CONTENT_ID, CONTENT_TYPE, BUSINESS_TYPE, PLAY_TYPE);
    }
    
    // Fetch packages from server
    private void fetchPackages(){
        
        // Builds the request for the package-info customize config. The response goes to
        // PackageListHandler, which loads it into PackageUtil and then continues with
        // getProducts().
        GetCustomizeConfigReqData reqData =  new GetCustomizeConfigReqData();

        reqData.setKey(PACKAGE_INFO_KEY);
        reqData.setQueryType("0");
        reqData.setIsFuzzyQuery(1);
        
        String url  = RequestAddress.getInstance().getCustomizeConfig();
                  
        HttpExecutor.executePostRequest(reqData, new PackageListHandler(), url);
        
     }
    
    
    private  class PackageListHandler extends ServiceHandler {
      
        @Override
        public void onHandle(ResponseEntity data) {       

            // The package data is loaded only when the return code is "0" and extension info is
            // present. Either way it falls through to getProducts(), so a failed fetch still
            // builds the lists, filtered against whatever PackageUtil already holds.
            GetCustomizeConfigRespData responseData = (GetCustomizeConfigRespData) data;
            if("0".equals(responseData.getRetcode()))
            {
                ArrayList<NamedParameter> extensionInfo = responseData.getExtensionInfo();
                if (extensionInfo != null) {      
                    PackageUtil.loadPackageInfo(extensionInfo);
                }
               
            }
           
            
            getProducts();
        }

        @Override
        public void handle() {
        }
    }
    // 用于更新UI
    Handler handler = new Handler() {
        // Created with the no-argument constructor, so it binds to the Looper of the thread that
        // builds this object. All provider replies are handled on that thread, in the order they
        // are posted.
        public void handleMessage(final Message msg) {

            if (waitView != null) {
                waitView.dismiss();
            }

            switch (msg.what) {
            // Authorization reply: it stores the response for getProducts(). isExistDevice()
            // either reports no groups, which shows a dialog, or starts the device query whose
            // reply arrives as case 905.
            case 117577474: {
                tempResponseData = (AuthorizationRespData) msg.obj;
                if (isExistDevice()) {
                	DialogUtil.showDialog(mContext.getParent(), mContext.getString(R.string.no_device_subscribe));
                	
                }
                break;
            }
            //返回设备组
            case 905: {             
                // Device-group reply: arg1 carries the result code. It goes on to fetch packages
                // only when the code is 0 and at least one returned group matches the channel's
                // groups; otherwise it shows the no-device dialog.
                ArrayList<DeviceGroup> groups = (ArrayList<DeviceGroup>) msg.obj;
                int recode = msg.arg1;
                if (isGetExistDevice(groups) && recode == 0) {
                    
                    fetchPackages();
                    
                    break;
                }
                DialogUtil.showDialog(mContext.getParent(), mContext.getResources().getString(R.string.no_device_subscribe));
                break;
            }
            // 鉴权失败
            case 99999: {
                // The dialog text is looked up from memCode, the code saved by the default branch,
                // and not from this message's arg1. arg1 is only shown as the displayed error
                // code.
                int errorCode = msg.arg1;
                String codestring = ErrorCodeStringUtil.getErrCodeMessageString("Authorization", String.valueOf(memCode));
                if (codestring != null) {
                    DialogUtil.showDialog(mContext, codestring, String.valueOf(errorCode));
                } else {
                    DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.auth_error), String
                            .valueOf(errorCode));
                }
                break;
            }
            case 1996:
                if (waitView != null) {
                    waitView.dismiss();
                }
                break;
            // 网络异常
            case -114: {
                if (waitView != null) {
                    waitView.dismiss();
                }
                String errstr = ErrorCodeStringUtil
                        .getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (errstr != null) {
                    DialogUtil.showErrorDialog(mContext, errstr, String
                            .valueOf(msg.arg1));
                }
                break;
            }
            // A message code with a known "Authorization" error string shows that string. Any
            // other code is saved in memCode and sent to queryErrorCode through a provider that
            // reports back to this same handler.
            default: {
                String errstr = ErrorCodeStringUtil.getErrCodeString(
                        "Authorization", String.valueOf(msg.what));
                if (errstr != null) {
                    DialogUtil.showDialog(mContext, errstr);
                    break;
                }
                memCode = msg.what;
                if (moreServiceProvider == null) {
                    moreServiceProvider = R5C03ServiceFactory
                            .createMoreServiceProvider(handler);
                }
                moreServiceProvider.queryErrorCode("Authorization", msg.what);
                break;
            }
            case 1997:
                // Success message: it picks the dialog text by subscribeType ("playBill",
                // "onceChannel", else monthly). It then casts mContext to BaseActivity to report
                // the type, so the context must be a BaseActivity.
                if (subscribeType.equals("playBill")) {
                    DialogUtil.showErrorDialog(mContext.getParent(), mContext
                            .getResources().getString(
                                    R.string.programe_suscribe_success));
                } else if (subscribeType.equals("onceChannel")) {
                    DialogUtil.showErrorDialog(mContext.getParent(), mContext
                            .getResources().getString(
                                    R.string.ppvchannel_suscribe_success));
                } else {
                    // 月订购成功时
                    DialogUtil.showErrorDialog(mContext.getParent(), mContext
                            .getResources().getString(
                                    R.string.month_suscribe_success));
                }
                ((BaseActivity) mContext).subscribeSuccess(subscribeType);
                break;
            case 0:
                break;
            }
        }
    };
    /**
     * 单频道订购。
     */
    public void ppvChannelSubscribe() {
        authorization(mChannelId, "VIDEO_CHANNEL", 2, 2);
    }
    /**
     * 节目单订购。
     */
    public void playBillSubscribe() {
        authorization(mPlaybillID, "PROGRAM", 3, 2);
    }
    /**
     * 月服务频道订购。
     */
    public void monthChannelSubscribe() {
        authorization(mChannelId, "VIDEO_CHANNEL", 2, 2);
    }
    /**
     * 订购入口 。
     * 
     * @param subscribeType
     *            subscribeType
     * @param timeString
     *            timeString
     */
    public void subscribe(String subscribeType, String timeString) {
        this.subscribeType = subscribeType;
        this.timeString = timeString;
        // "monthChannel" and "onceChannel" both authorize the channel id with "VIDEO_CHANNEL", 2,
        // 2. "playBill" uses the playbill id with "PROGRAM", 3, 2. Any other value is only logged
        // and starts nothing.
        if (subscribeType.equals("monthChannel")) { // 是月服务频道
            monthChannelSubscribe();
        } else if (subscribeType.equals("onceChannel")) { // 单频道
            ppvChannelSubscribe();
        } else if (subscribeType.equals("playBill")) { // 节目单
            playBillSubscribe();
        } else {
            Logger.i(TAG, "error");
        }
    }
    /**
     * 该方法没有实现任何功能。
     * 
     * @param isScubscribeChannel
     *            isScubscribeChannel
     */
    public void subscribe(boolean isScubscribeChannel) {
    }
    /**
     * 启动订购列表。
     * 
     * @param temlistParceable
     *            可包装模型列表
     * @param ischannel
     *            是否是频道
     */
    public void setTvBuyList(ArrayList<ParcelableModel> temlistParceable, boolean ischannel) {
    	
    	// Skip packages which are not valid for purchase
    	ArrayList<ParcelableModel> modelsToRemove = new ArrayList<ParcelableModel>();
    	// A product is kept only if PackageUtil knows its price-object id, marks it open for
    	// subscription, and does not hide it. For example, three products where one id is hidden
    	// leave two.
    	for (ParcelableModel pModel:temlistParceable){
    		Product product = (Product)pModel.getData();
    		String packageID = product.getStrPriceObjectId();
    		if (!PackageUtil.isPackageFound(packageID) || !PackageUtil.isPackageAvaiableForSubscription(packageID) || PackageUtil.isPackageHidden(packageID)){
    			modelsToRemove.add(pModel);
    		}
    	}
    	
    	// Removal is done after the loop, not inside the for-each. Removing from the list during
    	// that iteration would throw ConcurrentModificationException.
    	temlistParceable.removeAll(modelsToRemove);
    	
        if (temlistParceable.size() <= 0) {
            // The empty-list dialog is posted with runOnUiThread, so it is shown on the UI thread
            // whichever thread reaches this point. "VIDEO_VOD" content gets its own message.
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    int sub = R.string.subscription_not_available;
                    if (BUY_CONTENT_TYPE.equals("VIDEO_VOD")) {
                        sub = R.string.subscription_vod_not_available;
                    }
                    DialogUtil.createErrDialog(mContext,
                            mContext.getResources().getText(sub).toString())
                            .show();
                }
            });
        } else {
            // Puts this object's handler into the HandlerUtil singleton before the purchase screen
            // starts. This replaces any handler set there before.
            HandlerUtil handlerUtil = HandlerUtil.getHandlerInstance();
            handlerUtil.setHandler(handler);
            Intent intent = new Intent(mContext, SubcribeListActivity.class);
            Bundle mBundle = new Bundle();
            // The bundle keys "00005", "00001" and "00002" must match the keys
            // SubcribeListActivity reads. Here "00002" is a boolean, while setVodBuyList uses the
            // same key for a string.
            mBundle.putParcelableArrayList(
                    "00005", temlistParceable);
            mBundle.putString("00001",
                    BUY_CONTENT_ID);
            mBundle
                    .putBoolean("00002", ischannel);
            intent.putExtras(mBundle);
            mContext.startActivity(intent);
        }
    }
    /**
     * 启动VOD订购列表 。
     * 
     * @param temlistParceable
     *            temlistParceable
     */
    private void setVodBuyList(ArrayList<ParcelableModel> temlistParceable) {
    	
    	// Skip packages which are not valid for purchase
    	ArrayList<ParcelableModel> modelsToRemove = new ArrayList<ParcelableModel>();
    	for (ParcelableModel pModel:temlistParceable){
    		Product product = (Product)pModel.getData();
    		String packageID = product.getStrPriceObjectId();
    		if (!PackageUtil.isPackageFound(packageID) || !PackageUtil.isPackageAvaiableForSubscription(packageID) || PackageUtil.isPackageHidden(packageID)){
    			modelsToRemove.add(pModel);
    		}
    	}
    	
    	temlistParceable.removeAll(modelsToRemove);
    	
        if (temlistParceable.size() <= 0) //没有产品
        {
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    int sub = R.string.subscription_not_available;
                    if (BUY_CONTENT_TYPE.equals("VIDEO_VOD")) {
                        sub = R.string.subscription_vod_not_available;
                    }
                    DialogUtil.createErrDialog(mContext,
                            mContext.getResources().getText(sub).toString())
                            .show();
                }
            });
        } else {
            HandlerUtil handlerUtil = HandlerUtil.getHandlerInstance();
            handlerUtil.setHandler(handler);
            
            Intent intent = new Intent(mContext,BuyVodActivity.class);     
            
            Bundle mBundle = new Bundle();
            mBundle.putParcelableArrayList("00005", temlistParceable);
            // Business type and content type come from the last authorization() call. A
            // single-channel purchase therefore reaches BuyVodActivity with 2 and "VIDEO_CHANNEL".
            mBundle.putInt("00003", BUY_BUSINESS_TYPE);
            mBundle.putString("00002",BUY_CONTENT_TYPE);
            // The "isPPV" extra is always true here. The field isPPV only decides whether the time
            // string from subscribe() is added.
            mBundle.putBoolean("isPPV", true);
            if (isPPV) {
                mBundle.putString("timestring", timeString);
            }
            
            intent.putExtras(mBundle);
            mContext.startActivity(intent);
        }
    }
    /**
     * 通过鉴权接口返回的AuthorizationRespData 来获取产品列表。
     * 
     */
    @SuppressWarnings("unchecked")
    public void getProducts() {
        // Both lists come from the stored authorization reply, so that reply must have arrived. A
        // null list simply adds no products.
        ArrayList<Product> timeList = tempResponseData.getTimeList();
        ArrayList<Product> monthList = tempResponseData.getMonthList();
        if (isPPV) {
            Logger.i(TAG, "isPPV-->" + isPPV);
            playBillList = new ArrayList<ParcelableModel>();
            if (timeList != null) {
                for (int i = 0; i < timeList.size(); i++) {
                    // In programme mode, time-based products are kept when their content type is
                    // null or "PROGRAM". For example, types [null, "PROGRAM", "VIDEO_CHANNEL"]
                    // keep the first two.
                    if (timeList.get(i).getContenttype() == null) {
                        playBillList
                                .add(new ParcelableModel(timeList.get(i)));
                    } else if (timeList.get(i).getContenttype().equals(
                            "PROGRAM")) {
                        playBillList
                                .add(new ParcelableModel(timeList.get(i)));
                    }
                }
            }
            // A non-empty list goes on to filtering in setVodBuyList, which can still end in the
            // empty-list dialog.
            if (playBillList != null && playBillList.size() != 0) {
                setVodBuyList(playBillList);
            } else {
                // The dialog is posted to the UI thread because this may run on a worker thread.
                mContext.runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtil.showDialog(mContext, mContext.getResources()
                                .getString(R.string.no_product_available));
                    }
                });
            }
        } else {
            Logger.i(TAG, "isPPV-->" + isPPV);
            // Both channel lists are always built from the reply, but subscribeType decides which
            // one is used. Products of every content type are copied without filtering.
            monthChannelList = new ArrayList<ParcelableModel>();
            ppvChannelList = new ArrayList<ParcelableModel>();
            if (timeList != null) {
                for (int i = 0; i < timeList.size(); i++) {
                    ppvChannelList.add(new ParcelableModel(timeList.get(i)));
                }
                Logger.i(TAG + "timeList", "channelList.size-->"
                        + ppvChannelList.size());
            }
            if (monthList != null) {
                for (int i = 0; i < monthList.size(); i++) {
                    monthChannelList.add(new ParcelableModel(monthList.get(i)));
                }
                Logger.i(TAG + "monthList", "channelList.size-->"
                        + monthChannelList.size());
            }
            // Monthly products open SubcribeListActivity with ischannel true. Time-based channel
            // products go to the VOD purchase screen instead.
            if (subscribeType.equals("monthChannel")) { // 是去获取月服务频道包
                if (monthChannelList != null && monthChannelList.size() != 0) {
                    setTvBuyList(monthChannelList, true);
                } else {
                    // 没有可订购的包
                    DialogUtil.showDialog(mContext.getParent(), mContext
                            .getResources().getString(
                                    R.string.no_product_available));
                }
            } else {
                if (ppvChannelList != null && ppvChannelList.size() != 0) {
                    setVodBuyList(ppvChannelList);
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            DialogUtil.showDialog(mContext, mContext
                                    .getResources().getString(
                                            R.string.no_product_available));
                        }
                    });
                }
            }
        }
    }
    /**
     * 通过逐个比较判断用户是否有可用设备订购包。
     * 
     * @return boolean
     * @param currentGroups
     *            currentGroups
     */
    public boolean isGetExistDevice(ArrayList<DeviceGroup> currentGroups) {
        boolean isExistDevice = false;
        // It returns true as soon as any returned group id equals any id in groupsList. An empty
        // currentGroups returns false.
        for(DeviceGroup deviceGroup : currentGroups){
            // 如果为空，直接返回false
            if (deviceGroup == null || deviceGroup.getGroupId() == null) {
                isExistDevice = false;
                return isExistDevice;
            }
            String groupId = deviceGroup.getGroupId();
            // groupsList is iterated without a null check. It is reached only after
            // isExistDevice() found it non-empty and started the device query.
            Iterator<DeviceGroup> grouplistIter = groupsList.iterator();
            while (grouplistIter.hasNext()) {
                DeviceGroup tmpDeviceGroup = grouplistIter.next();
                String tmpGroupId = tmpDeviceGroup.getGroupId();
                if (groupId.equals(tmpGroupId)) {
                    isExistDevice = true;
                    Logger.d(TAG, "equals [isExistDevice] getDevice isExistDevice="
                            + isExistDevice);
                    return isExistDevice;
                }
            }
        }
        Logger.d(TAG, "[isExistDevice] getDevice isExistDevice=" + isExistDevice);
        return isExistDevice;
    }
    /**
     * 判断是否有设备可用于购买 。
     * 
     * @return boolean
     */
    private boolean isExistDevice() {
        boolean isExist = false;
        //判断是否有设备
        if (groupsList == null || groupsList.size() == 0) {
           isExist = true;
        } else {
            if (loginProvider == null) {
                loginProvider = R5C03ServiceFactory
                        .createLoginServiceProvider(handler);
            }
            // The query is made for the application's terminal type, and the provider is bound to
            // the same handler that receives the reply.
            loginProvider.getDeviceByTerminalType(appData.getTerminalType());
        }
        Logger.d(TAG, "[isExistDevice] isExistDevice=" + isExist);
        return isExist;
    }
}
