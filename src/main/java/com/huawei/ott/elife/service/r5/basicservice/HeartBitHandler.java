/*
 * Sends a keep-alive request to the EPG server and passes each result or failure back to a
 * HeartBitService. handle builds the XML body itself and submits a MessageTask to the executor
 * given to the constructor, so the request runs on that executor rather than on the caller's
 * thread. The task later calls onHandle with the parsed response, or one of the runback methods on
 * failure. A service must be set with setService before a callback arrives, because the runback
 * methods call it without a check, and so does onHandle for a non-null response.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.HeartBitReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.HeartBitRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.mechanic.task.MessageTask;
import com.huawei.ott.elife.mechanic.task.RequestMessage;
import com.huawei.ott.elife.mechanic.task.Task;
import com.huawei.ott.elife.service.HeartBitService;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.concurrent.ExecutorService;

public class HeartBitHandler extends ServiceHandler {
	private static final String TAG = "HeartBitHandler";
	public static final String URI = "/EPG/XML/HeartBit";
	private String userid;
	private HeartBitService service;
	private ExecutorService heartEs;

	public HeartBitService getService() {
		return service;
	}

	public void setService(HeartBitService service) {
		this.service = service;
	}
	
	public HeartBitHandler(String userid, ExecutorService heartEs) {
		this.userid = userid;
		this.heartEs = heartEs;
	}
	
	@Override
	public void handle() {
		Logger.d(TAG, "Begin to handle Heartbit request");
		// The EPG address is read from the application object, which LoginHandler fills from the
		// login response, so login must have stored it before this runs.
		String url = MyApplication.getContext().getEpgUrl() + URI;
		HeartBitReqData entity = new HeartBitReqData(userid);
		RequestMessage req = HttpExecutor.getRequestMessage(url, HeartBitRespData.class);
		String xmlBody = entity.envelopSelf();

		req.setMessage(xmlBody);
		Task hbtask=new MessageTask();
		hbtask.setRequestMessage(req);			
		hbtask.setServiceHandler(this);
		heartEs.submit(hbtask);
		
		
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		Logger.d(TAG, "Begin to onhandle Heartbit response.");
		HeartBitRespData heartData = (HeartBitRespData) entity;
		// A null response is only logged, so the service hears neither success nor timeout for
		// this beat.
		if (heartData == null) {
			Logger.w(TAG, "HeartBit response is null.");
			return;
		}
		service.onHeartBitResponse(heartData);
	}
	@Override
	public void runbackTimeoutException(String requestUrl, String pid) {
		Logger.d(TAG, "HeartBitHandler-> runbackTimeoutException.");
		// A timeout, an error return code and a system error all end in the same heartBitTimeOut
		// call.
		service.heartBitTimeOut();
	}
	@Override
	public void runbackException(int retcode) {
		Logger.d(TAG, "HeartBitHandler-> runbackException.");
			service.heartBitTimeOut();
	}

	@Override
	public void runbackSystemException(RequestAddress.Address sysAddr, String pidBssInfo) {
		Logger.d(TAG, "HeartBitHandler-> runbackSystemException.");
		service.heartBitTimeOut();
	}

}
