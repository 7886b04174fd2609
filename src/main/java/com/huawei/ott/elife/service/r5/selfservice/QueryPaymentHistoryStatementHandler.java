/*
 * Fetches the payment history statement through HttpExecutor.executeGetRequest and forwards the
 * reply to the caller's Handler with what = 200102. As with the current bill statement, onHandle
 * passes the cast reply into obj without a null check, so a missing reply arrives as a null obj.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.QueryPaymentHistoryStatementRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class QueryPaymentHistoryStatementHandler extends ServiceHandler{
	
	
	public QueryPaymentHistoryStatementHandler(Handler mHandler)
	{
		setHandler(mHandler);
	}
	
	
	@Override

	public void handle()
	{
		String url = RequestAddress.getInstance().getPaymentHistoryStatement();
		HttpExecutor.executeGetRequest(this, url,QueryPaymentHistoryStatementRespData.class);
	}

	@Override
	public void onHandle(ResponseEntity response)
	{
		QueryPaymentHistoryStatementRespData resp = (QueryPaymentHistoryStatementRespData) response;
		Message msg = getHandler().obtainMessage();
		msg.what = 200102;
		msg.obj = resp;
		msg.sendToTarget();		
	}

	
	
	

}
