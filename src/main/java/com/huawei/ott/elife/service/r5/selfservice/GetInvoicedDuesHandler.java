/*
 * Posts an empty GetInvoicedDuesReq to the invoiced-dues address and returns the reply to the
 * caller's Handler with what = 83, with the dues in obj and the return code in arg1. A null reply
 * still sends the Message, with obj null and arg1 0.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.GetInvoicedDuesReq;
import com.huawei.ott.elife.entity.r5.selfservice.GetInvoicedDuesResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.RequestAddress;

public class GetInvoicedDuesHandler extends ServiceHandler
{
	

	public GetInvoicedDuesHandler(Handler mHandler)
	{
		setHandler(mHandler);
	} 
	
	@Override
	public void handle()
	{
		GetInvoicedDuesReq reqData = new GetInvoicedDuesReq();
		String url = RequestAddress.getInstance().getInvoicedDues();
		HttpExecutor.executePostRequest(reqData, this,url); 
	}
	
	@Override
	 public void onHandle(ResponseEntity response)
	 {
		Message msg = getHandler().obtainMessage();
		GetInvoicedDuesResp responseData = (GetInvoicedDuesResp) response;
		msg.what= 83;
		if (responseData != null)
		{
			msg.obj = responseData.getInvoiceddues();
			// The return code goes through Add3DES.getDecimalStr before parsing. Whatever that
			// yields must be a decimal numeral, or Integer.parseInt throws NumberFormatException
			// before the Message is sent.
			String retCode = Add3DES.getDecimalStr(responseData.getRetcode());
			msg.arg1= Integer.parseInt(retCode);
		}
		msg.sendToTarget();
	 }
}
