/*
 * Stops the config update task, checks that everything a logout request needs is present, then
 * posts the logout request and reports success or failure to the caller's Handler. handle ends the
 * process with System.exit(0) as soon as any of these is null: the application, the EPG URL, the
 * request address, the logout address or the request body. onHandle sends -110 when the server
 * answers with return code "0", and -111 otherwise, including when no response arrives.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.LogoutReq;
import com.huawei.ott.elife.entity.r5.basicbusiness.LogoutResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 注销
 */
public class LogoutHandler extends ServiceHandler{
	
	final static protected String LOG_OUT_SUCCESS = "0";
	
	String type;
	
	public LogoutHandler(Handler handler, String type) {
		setHandler(handler);
		this.type = type;
	}

	@Override
	public void handle() {
		
		// The update task is stopped before any check, so it stays stopped even if the process
		// then exits or the request fails.
		UpdateConfigTask.getInstance().stop();
		
		MyApplication application = MyApplication.getContext();
		if (application == null) {
			Logger.w("LogoutHandler--logout-- application is null");
			System.exit(0);
		}

		String epgurl = application.getEpgUrl();
		
		if (epgurl == null) {
			Logger.w("LogoutHandler--logout-- epgurl is null");
			System.exit(0);
		}
		

		RequestAddress requestAddress = RequestAddress.getInstance();
		if (requestAddress == null) {
			Logger.e("LogoutHandler--logout-- requestAddress is null");
			System.exit(0);
		}

		String logout = requestAddress.getAddress(RequestAddress.Address.LOG_OUT);
		if (logout == null) {
			Logger.e("LogoutHandler--logout-- logout is null");
			System.exit(0);
		}

		LogoutReq logoutReq = new LogoutReq();
		if(logoutReq == null){
			System.exit(0);
		}

		logoutReq.setType(type);

		// This envelope is only checked for null; the request that is actually posted is built
		// again below with the same type.
		String logoutRequest = logoutReq.envelopSelf();
		if(logoutRequest == null){
			System.exit(0);
		}

		LogoutReq req = new LogoutReq();
		req.setType(type);
        String  url=RequestAddress.getInstance().getLogout();
		HttpExecutor.executePostRequest(req, this,url);

		
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		LogoutResp logoutResp = (LogoutResp)entity;
		String retCode = logoutResp == null ? null : logoutResp.getmStrRetcode();
		if (LOG_OUT_SUCCESS.equals(retCode)) {
			getHandler().sendEmptyMessage(-110);
		} else {
			getHandler().sendEmptyMessage(-111);
		}
	}

}
