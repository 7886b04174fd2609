/*
 * Switches the active profile by posting the profile id and password to the switch-profile
 * address, then reacts to the server's return code. handle() builds the request and passes it,
 * with this handler as the callback, to HttpExecutor, which then delivers the response to
 * onHandle. onHandle turns each return code into a message on the Handler given to the
 * constructor. On success it also records the new profile id, reloads that profile, clears the
 * native cache, may start a config update, may broadcast a login-occasion intent, refreshes the
 * NTP domains from the stored authentication response and starts NtpTimeService. modifyProfile
 * only builds a modify request from a ProfileInfo and sends nothing.
 */
package com.huawei.ott.elife.service.r5.subscribemanage;

import android.content.Intent;
import android.os.Handler;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.AuthenticateRespData;
import com.huawei.ott.elife.entity.r5.multiprofile.ModifyProfileReqData;
import com.huawei.ott.elife.entity.r5.multiprofile.SwitchProfileReqData;
import com.huawei.ott.elife.entity.r5.multiprofile.SwitchProfileRespData;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.service.r5.basicservice.UpdateConfigTask;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.ProtocolUtil;
import com.huawei.ott.elife.utils.RequestAddress;
import com.huawei.ott.elife.utils.SaveObjUtil;
import com.huawei.so.OTTCache;

public class SwitchProfileHandler extends ServiceHandler
{
	private static final String TAG = "SwitchProfileHandler";
	
	/**
	 * Server return codes that onHandle compares with getStrRetcode. Each one sends a different
	 * Handler message, and any other code, including null, falls through to -101.
	 */
	protected static final String PIN_SUCCESS = "0";

	protected static final String ILLEGAL_ARG = "1";

	protected static final String SYSTEM_EXCEPTION = "2";

	protected static final String INCORRECT_PIN = "5";

	/**
	 * Sent as the profile id and, on success, stored as the current profile id.
	 */
	private String uid;// 用户Id

	private String password;
	
	/**
	 * When true, onHandle skips the login-occasion broadcast. It defaults to false, so callers
	 * must set it before the response arrives.
	 */
	private boolean isGuest = false;
	
	public boolean isGuest()
	{
		return isGuest;
	}

	public void setGuest(boolean isGuest)
	{
		this.isGuest = isGuest;
	}

	/**
	 * Every branch of onHandle calls getHandler(), so the Handler has to be set here before
	 * handle() is called.
	 */
	public SwitchProfileHandler(String uid, String password,Handler handler)
	{
		this.uid = uid;
		setHandler(handler);
		this.password = password;
	}

	@Override
	public void handle()
	{
		Logger.d(TAG,
				"requestSwitchProfileNotPass...............");
		SwitchProfileReqData reqData = new SwitchProfileReqData();
		reqData.setStrId(uid);
		reqData.setStrPassword(password);
		
		String requestUrl = RequestAddress.getInstance().getSwitchProfile();
		
		// Only sends the request. The result comes back later through onHandle, because this
		// object is passed as the response callback.
		HttpExecutor.executePostRequest(reqData, this, requestUrl);
	}

	@Override
	public void onHandle(ResponseEntity responseEntity)
	{
		// Assumes the executor hands back the response type for this request. Any other
		// ResponseEntity subclass throws ClassCastException here.
		SwitchProfileRespData respData = (SwitchProfileRespData) responseEntity;
		
		Logger.d(TAG, "switch profile return size---->" + respData.getStrRetcode());
		if (PIN_SUCCESS.equals(respData.getStrRetcode()))
		{
			
			// The current profile id is set before the query and the cache clean, so both work
			// against the new profile. The query's return value is not used here.
			MyApplication.getContext().setCurrentProfileId(uid);
			SQLiteUtils.getInstance().queryProfileInforById(MyApplication.getContext(),uid);
			
			//清除缓存，失败时最多尝试三次
			int cleanCacheResult = -1;
			int reCleanTime = 0;
			// Calls the native clean at most three times and stops at the first 0. For example,
			// results -1, -1, 0 stop after the third call, while three -1 results still go on to
			// the next steps.
			while (cleanCacheResult != 0 && reCleanTime < 3)
			{
				cleanCacheResult = OTTCache.native_do_clean_cache();
				Logger.d("UI call proxy : clean cache <0--success,-1--failed>--> cleanCacheResult= "
						+ cleanCacheResult + ",  reCleanTime=" + reCleanTime);
				reCleanTime++;
			}
			// The success message 902 is queued before the update check, the broadcast and the NTP
			// steps run.
			getHandler().sendEmptyMessage(902);
			
			// The config update is started, with the argument 5L, only when the check-update flag
			// is exactly "1".
			if(ConfigDataUtil.getInstance().getConfig().getIsCheckUpdate().equals("1")){
				Logger.i("Upgradedomain exisit,start to query info of  apk from server");
				// 请求升级信息
				UpdateConfigTask.getInstance().startConfigUpdate(5L);
			}
			

			// Broadcasts only for a non-guest whose login occasion is "1". A terminal type of
			// "AndroidPad" selects the pad action, and every other type keeps the phone action.
			if (!isGuest && "1".equals(MyApplication.getContext().getLoginOccasion()))
			{
				Intent intent = new Intent("com.huawei.phone.common.service.LoginOccasion");
				if("AndroidPad".equals(MyApplication.getContext().getTerminalType()))
				{
					intent = new Intent("com.huawei.pad.common.service.LoginOccasion");
				}
				MyApplication.getContext().sendBroadcast(intent);
			}		
			Config configData = ConfigDataUtil.getInstance().getConfig();
			// Reads the saved authentication response by its key. If it is null, the NTP domain
			// and mashup address stay unchanged, but NtpTimeService is still started.
			AuthenticateRespData data = (AuthenticateRespData) SaveObjUtil.getObjectInfo("AuthenticateRespData");
			if (null != data)
			{
				
				//未配置使用本地ntpdomain时，使用认证返回的ntpdomain
				if(!configData.isUseLocalConfigNtp()){
			    	configData.setNtpdomain(data.getStrNtpdomain());
			    	configData.setNtpdomainbackup(data.getStrNtpdomainbackup());
			    }
				Logger.d(TAG,"jw==>config.getNtpdomain()==>" + configData.getNtpdomain());
				Logger.d(TAG,"jw==>config.getNtpdomainbackup()==>" + configData.getNtpdomainbackup());
				if (data.getDataParameters() != null)
				{
					MyApplication.getContext().setMashupAddress(data.getDataParameters().getmStrMashupaddress());
				}
			}
			// Started last, after the config's NTP domains have been updated.
			MyApplication.getContext().startAppService(MyApplication.getContext(), NtpTimeService.class, null);
		}
		else if (SYSTEM_EXCEPTION.equals(respData.getStrRetcode()))
		{
			// Failure mapping: "2" gives 22, "5" gives -1 and "1" gives 21. Each constant is
			// compared with equals on the left, so a null return code reaches the -101 branch.
			getHandler().sendEmptyMessage(22);
		}
		else if (INCORRECT_PIN.equals(respData.getStrRetcode()))
		{
			getHandler().sendEmptyMessage(-1);
		}
		else if (ILLEGAL_ARG.equals(respData.getStrRetcode()))
		{
			getHandler().sendEmptyMessage(21);
		}
		else
		{
			getHandler().sendEmptyMessage(-101);
		}
	}
	
	
	/**
	 * Copies a ProfileInfo field by field into a modify request and does not send it. The reminder
	 * fields are copied only when the protocol version is above 7, and the language only when it
	 * is non-null, so those fields otherwise keep their defaults in the request.
	 */
	public ModifyProfileReqData modifyProfile(ProfileInfo profileInfo)
	{
		ModifyProfileReqData profileReqData = new ModifyProfileReqData();
		profileReqData.setStrId(profileInfo.getmStrId());
		profileReqData.setStrName(profileInfo.getmStrName());
		profileReqData.setStrLevels(profileInfo.getmStrLevels());
		profileReqData.setStrQuota(profileInfo.getmStrQuota());
		profileReqData.setStrPassword(profileInfo.getmStrPassword());
		profileReqData.setStrLogourl(profileInfo.getmStrLogourl());
		profileReqData.setmMultiscreenEable(profileInfo.getmMultiscreenEable());
		if (ProtocolUtil.getC29LosuVersion() > 7)
		{
			profileReqData.setStrReminderInterval(profileInfo.getmStrReminderInterval());
			profileReqData.setStrLeadTimeForSendReminder(profileInfo.getmStrLeadTimeForSendReminder());
		}
		if(null != profileInfo.getmStrLang()){
			profileReqData.setStrLang(profileInfo.getmStrLang());
		}
		return profileReqData;
	}
	
}
