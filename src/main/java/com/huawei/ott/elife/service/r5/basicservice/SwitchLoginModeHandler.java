/*
 * Asks the server to switch the login mode, sending the request again until it succeeds or ten
 * requests have been sent. handle() increments retryCount before each post, so the count equals
 * the number of requests sent on this instance. onHandle sets the application's loginMode to 2 and
 * raises it to 1 only for decoded codes "0" or "85983861". A missing response or a missing return
 * code reports failure at once, without a retry.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;
import android.util.Log;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.SwitchLoginModeReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.SwitchLoginModeRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.Login_State;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 切换登录方式请求处理类
 */
public class SwitchLoginModeHandler extends ServiceHandler {
	
	/**
	 * 请求重试次数
	 */
	int retryCount=0;
	
	/**
	 * 构造函数
	 * 
	 * @param handler 回调函数，收到回报文之后，通知Handler
	 */
	public SwitchLoginModeHandler(Handler handler) {
		setHandler(handler);
	}
	
	@Override
	public void handle() {
		
		// Counting here rather than in onHandle means the first request already counts as attempt
		// 1.
		retryCount++;
		SwitchLoginModeReqData switchLoginModeReq = new SwitchLoginModeReqData();
		
		String url = RequestAddress.getInstance().getSwitchLoginMode();
		HttpExecutor.executePostRequest(switchLoginModeReq, this, url);
		
	}
	
	@Override
	public void onHandle(ResponseEntity response) {

		SwitchLoginModeRespData switchLoginModeResp = (SwitchLoginModeRespData) response;

		if (switchLoginModeResp == null) {
			getHandler().sendEmptyMessage(Login_State.SWITCH_LOGIN_MODE_FAILED);// 切换失败
			return;
		}
		
		if (switchLoginModeResp.getmStrRetcode() == null) {
			getHandler().sendEmptyMessage(Login_State.SWITCH_LOGIN_MODE_FAILED);// 切换失败
			return;
		}
		
		String retCode = switchLoginModeResp.getmStrRetcode();
		
		retCode = Add3DES.getDecimalStr(retCode);
		Log.d(
				"switchLoginMode",retCode+" "+retryCount);
		// loginMode stays 2 when the switch fails and while retries are still pending.
		MyApplication.getContext().loginMode = 2;
		// 成功则切换状态，否则重试，最多请求10次
		if(retCode.equalsIgnoreCase("85983861") || retCode.equalsIgnoreCase("0")){
			MyApplication.getContext().loginMode = 1;
			getHandler().sendEmptyMessage(Login_State.SWITCH_LOGIN_MODE_SUCCESS);// 切换成功
		}else if(retCode.equalsIgnoreCase("85983861") || retryCount >= 10){
			getHandler().sendEmptyMessage(Login_State.SWITCH_LOGIN_MODE_FAILED);// 切换失败
		}else{
			// Retrying calls handle() on this same instance, so retryCount keeps its value across
			// attempts.
			handle();
		}
	
	}
}
