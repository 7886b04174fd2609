/*
 * Posts an empty GetPPVListReqData to the PPV list address and sends the reply's list to the
 * caller's Handler with what = 0. A null reply still sends the Message, with obj null.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.GetPPVListReqData;
import com.huawei.ott.elife.entity.r5.selfservice.GetPPVListRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class GetPPVListHandler extends ServiceHandler
{

	public GetPPVListHandler(Handler mHandler)
	{
		setHandler(mHandler);
	}

	@Override
	public void handle()
	{
		// No fields are set on this request, so no caller input shapes what is sent.
		GetPPVListReqData reqData = new GetPPVListReqData();
		String url = RequestAddress.getInstance().getPPVList();
		HttpExecutor.executePostRequest(reqData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity response)
	{
		Message msg = getHandler().obtainMessage();
		GetPPVListRespData responseData = (GetPPVListRespData) response;
		msg.what = 0;
		
		if(responseData != null)
		{
				msg.obj = responseData.getmArrPPVList();
				
		}
		
		msg.sendToTarget();
		
	}
}
