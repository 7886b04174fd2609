/*
 * Fetches e-bill data with a GET request to the address from RequestAddress and expects a
 * QueryEBILLResp back. onHandle then passes the parsed response to the Android Handler given to
 * the constructor.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class QueryEbillHandler extends ServiceHandler{

	public QueryEbillHandler(Handler handler){
		setHandler(handler);
	}
	@Override
	public void handle() {
		String url = RequestAddress.getInstance().getEBillQuery();
		HttpExecutor.executeGetRequest(this,url, QueryEBILLResp.class);
	}
	
	@Override
	public void onHandle(ResponseEntity entity) {
		// The cast relies on the response class that handle passes to executeGetRequest.
		QueryEBILLResp resp = (QueryEBILLResp) entity;
		Message msg = getHandler().obtainMessage();
		msg.what = 6627440;
		msg.obj = resp;
		msg.sendToTarget();		
	}

}
