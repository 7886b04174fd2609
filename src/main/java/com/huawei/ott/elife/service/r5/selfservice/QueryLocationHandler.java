/*
 * Fetches the user's location through HttpExecutor.executeGetRequest and forwards the reply to the
 * caller's Handler, tagged with MacroUtil.QUERY_LOCATION_RETURN as what. The reply is passed on
 * unchecked in obj, so a null reply reaches the receiver as a null obj.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.QueryLocationRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.MacroUtil;
import com.huawei.ott.elife.utils.RequestAddress;

public class QueryLocationHandler  extends ServiceHandler
{
    
    

	public QueryLocationHandler(Handler mHandler)
	{
		setHandler(mHandler);
	}
	
	
	
	@Override
	public void handle()
	{
        String url = RequestAddress.getInstance().getUserLocation();
		HttpExecutor.executeGetRequest(this, url, QueryLocationRespData.class);
		
	}

	@Override
	public void onHandle(ResponseEntity response)
	{
		QueryLocationRespData resp = (QueryLocationRespData) response;
		Message msg = getHandler().obtainMessage();
		msg.what = MacroUtil.QUERY_LOCATION_RETURN;
		msg.obj = resp;
		msg.sendToTarget();		
	}

}
