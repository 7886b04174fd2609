/*
 * Reports a content play to the server. The constructor fills a request with the content id and
 * type and stores the caller's Handler. handle() posts that request to the address from
 * RequestAddress, and onHandle() wraps the parsed response in a Message for that Handler.
 * setHandler must have run before onHandle, because onHandle obtains its Message from the stored
 * Handler.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiscreen.StatContentPlayReq;
import com.huawei.ott.elife.entity.r5.multiscreen.StatContentPlayResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class UpdateStatContentPlayHandler extends ServiceHandler {
	/**
	 * Built once when the object is created, so every handle() call on the same instance resends
	 * the same content id and type.
	 */
	StatContentPlayReq reqData = new StatContentPlayReq();
	
	public UpdateStatContentPlayHandler(Handler handler, String contentId, String contentType) {
		setHandler(handler);
		
		reqData.setContentId(contentId);
		reqData.setContentType(contentType);
	}
	
	@Override
	public void handle() {
		String url = RequestAddress.getInstance().stateContentPlay();
		HttpExecutor.executePostRequest(reqData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity responseData) {
		Message msg = getHandler().obtainMessage();
		StatContentPlayResp mStatRespData = (StatContentPlayResp) responseData;
		// The receiving Handler tells this reply apart from other replies by the what code 1277.
		msg.what = 1277;
		msg.obj = mStatRespData;
		Log.i("what", msg.what + "");
		// The message is sent even when responseData is null; obj is then null, so the receiver
		// has to check obj before using it.
		msg.sendToTarget();
	}
}
