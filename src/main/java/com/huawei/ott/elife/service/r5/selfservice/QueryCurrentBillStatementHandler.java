/*
 * Fetches the current bill statement through HttpExecutor.executeGetRequest and forwards the reply
 * to the caller's Handler with what = 200101. onHandle does no checks: the cast reply, null
 * included, goes straight into obj, so the receiver must test it.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.QueryCurrentBillStatementRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class QueryCurrentBillStatementHandler extends ServiceHandler
{

	public QueryCurrentBillStatementHandler(Handler mHandler)
	{
		setHandler(mHandler);
	}

	@Override
	public void handle()
	{
		String url = RequestAddress.getInstance().getCurrentBillStatement();
		HttpExecutor.executeGetRequest(this, url,QueryCurrentBillStatementRespData.class);
	}

	@Override
	public void onHandle(ResponseEntity response)
	{
		QueryCurrentBillStatementRespData resp = (QueryCurrentBillStatementRespData) response;
		Message msg = getHandler().obtainMessage();
		msg.what = 200101;
		msg.obj = resp;
		msg.sendToTarget();		
	}

}
