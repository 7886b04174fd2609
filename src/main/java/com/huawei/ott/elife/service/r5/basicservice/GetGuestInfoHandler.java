/*
 * Fetches guest account credentials from the server and stores them on the application object,
 * then tells the caller's Handler that this step has finished. handle posts an empty request, and
 * HttpExecutor hands the parsed response to onHandle.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiprofile.GetGuestInfoReq;
import com.huawei.ott.elife.entity.r5.multiprofile.GetGuestInfoResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.Login_State;
import com.huawei.ott.elife.utils.RequestAddress;

public class GetGuestInfoHandler extends ServiceHandler {
	private static final String TAG="GetGuestInfoHandler";

	public GetGuestInfoHandler() {
	}
	
	public GetGuestInfoHandler(Handler handler) {
		setHandler(handler);
	}

	@Override
	public void handle() {
		Logger.d(TAG, "Begin to handle get producezone process.");
		GetGuestInfoReq mGetGuestInfoReq = new GetGuestInfoReq();
		String  url=RequestAddress.getInstance().getGuestInfo();
		HttpExecutor.executePostRequest(mGetGuestInfoReq, this,url);
	}

	@Override
	public void onHandle(ResponseEntity entity) {           
        GetGuestInfoResp respData = (GetGuestInfoResp) entity;	
         if (respData != null) {        	 
        	MyApplication.getContext().setGuestUserName(respData.getmStrSubScriberId());
        	MyApplication.getContext().setGuestUserPassword(respData.getmPassWord());
		}
        
        // This is sent even when the response is null, and in that case the guest name and
        // password already stored stay unchanged.
        getHandler().sendEmptyMessage(Login_State.GET_GUEST_INFO_SUCCESS);

	}

}
