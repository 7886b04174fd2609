/*
 * Builds and sends the login authentication request, then turns the platform's reply into session
 * state and messages for the caller's Handler. handle fills an AuthenticateReqData from the
 * credentials, a 3DES authenticator, device data and values cached in shared preferences, then
 * posts it through HttpExecutor with this object as the callback. onHandle updates NTP and area
 * settings and starts GetCustomizeConfigHandler on a new HandlerThread, handing it a
 * ConfigHandler. ConfigHandler records the session and passes the return code to
 * sendMessageByCode. On success that method starts profile and rating queries; on two network-type
 * codes it calls handle again, up to RETRY_MAX times, before reporting an error.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.AuthenticateReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.AuthenticateRespData;
import com.huawei.ott.elife.entity.r5.basicbusiness.ParametersResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.service.r5.selfservice.RatingListHandler;
import com.huawei.ott.elife.service.r5.subscribemanage.QueryProfileHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DeviceUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.Login_State;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.elife.utils.ProtocolUtil;
import com.huawei.ott.elife.utils.RequestAddress;
import com.huawei.ott.elife.utils.SaveObjUtil;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.so.OTTCache;

public class AuthenticateHandler extends ServiceHandler {
    private static final String TAG = "AuthenticateHandler";
    
    private String username;
    private String password;
    private String detailedTerminalType;
    private MyApplication application;
    /**
     * Chooses the guest path: user type "0", a key built from the password whatever the encryption
     * type, special handling of code 85983373, and no device id or VIP check.
     */
    private boolean isGuest;

    /**
     * Counts automatic re-sends after network-type failures and is shared across them; it is reset
     * to 0 on success and when the error is finally reported.
     */
    private int retryCount = 0;
    /**
     * sendErrorMessage retries only while retryCount is below this, so at most six retries follow
     * the first attempt.
     */
    private int RETRY_MAX = 6;

    /**
     * Unlike the other constructor, this one also resets the application's isnPvrPackageSubscribed
     * flag to false.
     */
    public AuthenticateHandler(String username, String password, Handler handler, boolean isGuest) {
        this.username = username;
        this.password = password;
        this.isGuest = isGuest;
        setHandler(handler);
        application = MyApplication.getContext();
        application.isnPvrPackageSubscribed = false;
    }

    public AuthenticateHandler(String username, String password,
            String detailedTerminalType, Handler handler, boolean isGuest) {
        this.username = username;
        this.password = password;
        this.detailedTerminalType = detailedTerminalType;
        this.isGuest = isGuest;
        setHandler(handler);
        application = MyApplication.getContext();
    }

    @Override
    public void handle() {
        Logger.d(TAG, "Begin to dispatch an authenticate.");
        // The password is stored in its getPinPass form before the request is built, so it is set
        // even if no authenticator is produced.
        application.setCurrentUserPassword(Add3DES.getPinPass(password));
        String authenticator = generateAuthenticator(application
                .getEncryptionType(), username, password);
        // Without an authenticator the method returns before sending anything, so no response,
        // retry or error message reaches the caller's handler.
        if (authenticator == null || "".equalsIgnoreCase(authenticator)) {
            return;
        }
        String url = RequestAddress.getInstance().getAuthenticate();
        final String utcEnable = ConfigDataUtil.getInstance().getConfig()
                .getUtcEnable();
        AuthenticateReqData request = new AuthenticateReqData(isGuest);
        request.setStrUserid(username);
        if (isGuest) {
            request.setUserType("0");
        } else {
            request.setUserType("2");
        }
        // The MAC address is the terminal id in both branches; only the C2X protocol also sends it
        // as the separate MAC field.
        if (ProtocolUtil.E_IPTV_VERSION_C2X == ProtocolUtil.getProtocolId()) {
            request.setStrTerminalid(DeviceUtil.getMacAddress());
            request.setStrMac(DeviceUtil.getMacAddress());
        } else {
            request.setStrTerminalid(DeviceUtil.getMacAddress());
        }
        request.setStrTerminaltype(application.getTerminalType());
        request.setStrAuthenticator(authenticator);
        request.setmUtcEnable(utcEnable);
        // 添加appversion字段
        if (MyApplication.getContext().getTerminalType() != null) {
            if (MyApplication.getContext().getTerminalType().equals("AndroidPad")) {
                request.setStrStbversion("Android_Pad");
            } if (MyApplication.getContext().getTerminalType().equals("AndroidPhone")) {
                request.setStrStbversion("Android_Phone");
            }
        }
        // The detailed type is sent only when getC29LosuVersion() exceeds 7: a null terminal type
        // sends an empty string, and an unknown type leaves the field unset.
        if (ProtocolUtil.getC29LosuVersion() > 7) {
            if (MyApplication.getContext().getTerminalType() != null) {
                if (MyApplication.getContext().getTerminalType().equals("AndroidPad")) {
                    request.setStrDetailedTerminalType("Android Tablet");
                } if (MyApplication.getContext().getTerminalType().equals("AndroidPhone")) {
                    request.setStrDetailedTerminalType("Android Phone");
                }
            } else {
                request.setStrDetailedTerminalType("");
            }
        }
        SharedPreferences sp = application.getSharedPreferences(SHAREDPREFERENCES_NAME,0);
        // isFirstIn defaults to true when the key was never saved, so the cached package id is
        // sent only once the preference holds false.
        boolean isFistIn = sp.getBoolean(FIRST_PREF, true);

        // Each cached value is added only when it is not empty; onHandle saves these from a reply
        // whose login occasion was "0", so they feed later requests.
        if(!"".equals(SharedPreferenceUtil.getAreaId())){
             request.setStrAreaid(SharedPreferenceUtil.getAreaId());
        }
        
        if(!"".equals(SharedPreferenceUtil.getTemplatename())){
        	request.setStrTemplatename(SharedPreferenceUtil.getTemplatename());
   	 	}
        
        if(!"".equals(SharedPreferenceUtil.getUserGroup())){
        	request.setStrUsergroup(SharedPreferenceUtil.getUserGroup());
   	 	}
        if(!isFistIn){
            request.setStrPackageid(SharedPreferenceUtil.getPackageid());
        }
        
        if(!"".equals(SharedPreferenceUtil.getSubnetId())){
            request.setStrSubnetid(SharedPreferenceUtil.getSubnetId());
        }

        Logger.d(TAG, "Authenticate request url:" + url);

        // The request is posted with this handler as its callback, so the reply is delivered to
        // onHandle.
        HttpExecutor.executePostRequest(request, this, url);
        
    }

    @Override
    public void onHandle(ResponseEntity result) {
    	// When the app's version code equals serverVersion, the caller only gets message 80111 and
    	// the reply is not processed.
    	if (MyApplication.getVersionCode().equals(MyApplication.serverVersion)) {
	        Message msg = getHandler().obtainMessage();
	        msg.what = 80111;
	        msg.sendToTarget();
    	} else {
    		Logger.d(TAG, "Begin to invoke authenticate onHandle");
            AuthenticateRespData responseData = (AuthenticateRespData) result;
            if(responseData != null){
                MyApplication.getContext().setLoginOccasion(responseData.getStrLoginOccasion());
                Config config = ConfigDataUtil.getInstance().getConfig();
                // An NTP domain is replaced only when the local NTP config is not forced, the
                // reply has a non-empty value and that value differs from the current one; the
                // backup domain follows the same rule.
                if(!config.isUseLocalConfigNtp()&&!TextUtils.isEmpty(responseData.getStrNtpdomain())&&!config.getNtpdomain().equals(responseData.getStrNtpdomain())){
                    config.setNtpdomain(responseData.getStrNtpdomain());
                    Logger.d(TAG, "jw==>responseData.getStrNtpdomain()==>"+responseData.getStrNtpdomain());
                }
                if(!config.isUseLocalConfigNtp()&&!TextUtils.isEmpty(responseData.getStrNtpdomainbackup())&&!config.getNtpdomainbackup().equals(responseData.getStrNtpdomainbackup())){
                    config.setNtpdomainbackup(responseData.getStrNtpdomainbackup());
                    Logger.d(TAG, "jw==>responseData.getStrNtpdomainbackup()==>"+responseData.getStrNtpdomainbackup());
                }
                // Area, template, user group, package and subnet are cached only when the reply
                // has an area id and the login occasion just stored is "0".
                if(responseData.getStrAreaid() != null             			
             			 && !"".equals(responseData.getStrAreaid())
             			 && "0".equals(MyApplication.getContext().getLoginOccasion())){
                     SharedPreferenceUtil.saveAreaId(responseData.getStrAreaid());
                     SharedPreferenceUtil.saveTemplatename(responseData.getStrTemplatename());
                     SharedPreferenceUtil.saveUserGroup(responseData.getStrUsergroup());
                     SharedPreferenceUtil.savePackageId(responseData.getStrPackageid());
                     SharedPreferenceUtil.saveSubnetId(responseData.getStrSubnetId());

                     }

                // The new HandlerThread supplies ConfigHandler's looper; ConfigHandler quits that
                // looper after its one message, which ends the thread.
                HandlerThread configThread = new HandlerThread(TAG);
                configThread.start();
	            GetCustomizeConfigHandler gh = new GetCustomizeConfigHandler(new ConfigHandler(
	                    configThread.getLooper(), responseData), "", "0");
	            gh.handle();
        }
    }
    }

    /**
     * Runs on the config thread and finishes the login from the saved reply; as an inner class it
     * reads isGuest and calls sendMessageByCode.
     */
    private class ConfigHandler extends Handler {
        AuthenticateRespData responseData;

        public ConfigHandler(Looper looper, AuthenticateRespData responseData) {
            super(looper);
            this.responseData = responseData;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The VIP flag is cleared first, so guests and users whose group does not match never
            // keep an earlier true value.
            MyApplication.getContext().isVIPUser = false;
            if (!isGuest) {
            	MyApplication.getContext().setDeviceId(responseData.getDeviceId());
            	// 1. 加载保存的VIPUserGroupList
            	String strHideLivePackages = MyApplication.getContext().getSharedPreferences("SFTP", 0).getString("VIPUserGroupList", "");
            	if (!TextUtils.isEmpty(strHideLivePackages)) {
            		// 2. 分割字符串得到String[]数组
            		String[] VIPUserGroupList = strHideLivePackages.split("\\|");
            		for (int i=0; i< VIPUserGroupList.length; i++) {
            			// 3. 判断登录帐号的userGroup是否在VIPUserGroupList
            			if (VIPUserGroupList[i].equals(responseData.getStrUsergroup())) {
            				// 4. 在则更新标志位isVIPUser
            				MyApplication.getContext().isVIPUser = true;
            				break;
            			}
            		}
            	}
            }
            MyApplication.getContext().setSessonID(
                    responseData.getStrSessionid());
            MyApplication.getContext().loginMode = responseData.getLoginMode();
            // The reply is stored under this key so sendMessageByCode can read it back with
            // getObjectInfo.
            SaveObjUtil.saveObject("AuthenticateRespData", responseData);
            String responseCode = responseData.getStrRetcode();
            Logger.d(TAG, "ResponseCode from platform: " + responseCode);
            ParametersResp parameter =responseData.getDataParameters();
            if(parameter!=null)
            {
            	// Old limits are cleared before the new ones are saved; a reply without parameters
            	// leaves the stored limits as they were.
            	SharedPreferenceUtil.clearLimitSharePreference();
            	SharedPreferenceUtil.saveLimitSharePreference(
            			parameter.getmStrFavouritelimit(), 
            			parameter.getmStrLocklimit(), 
            			parameter.getmStrProfilelimit(), 
            			parameter.getmStrBookmarklimit());
            }
            
            

	        // A null return code sends no message, but the looper is still quit below.
	        if (responseCode != null) {
                sendMessageByCode(responseCode);
            }
            getLooper().quit();
        }
    }

    /**
     * Builds the authenticator by 3DES-encrypting a "$"-joined string of a random value, the app's
     * encryption token, the user name, the MAC, the local IP, the MAC again and two fixed fields,
     * then hex-encoding the result.
     */
    private String generateAuthenticator(String encryptionType,
            String username, String password) {
        Add3DES add3des = new Add3DES();
        byte[] key = null;
        // Guests, and users with no encryption type, get a key made from the password plus fixed
        // padding; otherwise Add3DES derives the key from the type and the password.
        if (isGuest) {
            key = (password + "0000000000000000").getBytes();
        } else {
            if (encryptionType == null) {
                key = (password + "0000000000000000").getBytes();
            } else {
                key = add3des.getKey(encryptionType, password);
            }
        }
        // 获取登陆机器MAC
        String userMac = DeviceUtil.getMacAddress();
        String data = add3des.getRandaom() + "$"
                + MyApplication.getContext().getEnctytoken() + "$" + username
                + "$" + userMac + "$" + NetUtil.getLocalIpAddress() + "$"
                + userMac + "$" + "Reserved" + "$" + "CTC";
        byte[] result = add3des.encrypt3DESMode(key, data.getBytes());
        return Add3DES.to0HexString(result);
    }

    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    private static final String FIRST_PREF = "isFirstIn";

    /**
     * Code "0" is success; any other code goes to the guest-specific message or to
     * sendErrorMessage.
     */
    private void sendMessageByCode(String responseCode) {
        if (responseCode.equals("0")) {
            retryCount = 0;
            Logger.d(TAG, "Authenticate success.");
            Logger.i("username: last -- "
                    + MyApplication.getContext().getCurrentUserName()
                    + ", now--" + username);

            String lastUserName = MyApplication.getContext()
                    .getCurrentUserName();
            // Switching to a different account deletes the stored channels and resets the channel
            // version to "0"; when no earlier name is set, both are kept.
            if (lastUserName != null && !lastUserName.equals(username)) {
                SQLiteUtils SQLite = SQLiteUtils.getInstance();
                Context context = MyApplication.getContext();
                SQLite.deleteChannel(context);
                SharedPreferenceUtil.resetChannelVersionSharedPreferences("0");
            }
            application.setCurrentUserName(username);
            SharedPreferences shared = MyApplication.getContext()
            .getSharedPreferences("CACHE_OBJ",
                    Context.MODE_PRIVATE);
            Editor editor = shared.edit();
            // commit writes synchronously, so the last account is stored before
            // AUTHENTICATE_SUCCESS is sent.
            editor.putString("last_login_account", username).commit();

            getHandler().sendEmptyMessage(Login_State.AUTHENTICATE_SUCCESS);

            // Both branches build the same handler; only the guest branch also marks it as a
            // guest.
            QueryProfileHandler qph = null;
            if (isGuest) {
                qph = new QueryProfileHandler(username, getHandler(), false);
                qph.setGuest(isGuest);
            } else {
                qph = new QueryProfileHandler(username, getHandler(), false);
            }
            qph.setComefrom(QueryProfileHandler.COME_FROM_LOGIN);
            qph.handle();

            RatingListHandler rh = new RatingListHandler(getHandler());
            rh.handle();
	            
            

            AuthenticateRespData auth = (AuthenticateRespData) SaveObjUtil
                    .getObjectInfo("AuthenticateRespData");
            if (auth.getStrUpgradedomain() != null) {
                Logger.i("Upgradedomain exisit,start to query info of  apk from server");

            }

        } else {
            // For a guest, this code sends message 99996 instead of going through the retry and
            // error path.
            if (responseCode.equals("85983373") && isGuest) {
                Message msg = getHandler().obtainMessage();
                msg.what = 99996;
                msg.sendToTarget();
            } else {
                sendErrorMessage(responseCode);
            }
        }
    }

    private void sendErrorMessage(String responseCode) {

        // The native cache is cleaned on every error, including before each retry.
        OTTCache.native_do_clean_cache();
        Log.d("playmode!!", "" + responseCode);

        boolean netIsOn = true;
        // Only these two codes count as network failures and may be retried; loginMode is 2 during
        // retries and 1 once the error is reported.
        if (responseCode.equals("85983240") || responseCode.equals("87031808")) {
            netIsOn = false;
        }
        // With RETRY_MAX 6, the seventh network failure in a row arrives with retryCount already
        // 6, so it is reported instead of retried.
        if (!netIsOn && retryCount < RETRY_MAX) {
            retryCount++;
            MyApplication.getContext().loginMode = 2; // 0x00000002;

            // handle rebuilds the whole request, including a new authenticator, and its reply
            // again passes through onHandle.
            handle();
        } else {

            MyApplication.getContext().loginMode = 1;

            retryCount = 0;
            // getDecimalStr converts the code, which is parsed into arg1 of message 99998;
            // parseInt throws NumberFormatException if the converted text is not a decimal int.
            String errorCode = Add3DES.getDecimalStr(responseCode);
            Message msg = getHandler().obtainMessage();
            msg.what = 99998;
            msg.arg1 = Integer.parseInt(errorCode);
            msg.sendToTarget();

        }
    }

}
