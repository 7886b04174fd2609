/*
 * Queries the orders of one profile and device between two dates, optionally filtered by price
 * object type. It returns the product list and its total to the caller's Handler with what = 32.
 * The constructors only store values, and handle copies all of them into a new QueryOrderReq, so
 * the five-argument form sends priceobjecttype as null.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.QueryOrderReq;
import com.huawei.ott.elife.entity.r5.selfservice.QueryOrderResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class QueryOrderHandle extends ServiceHandler
{
	private String mStrFromDate;
	private String mStrToDate;
	private String deviceId;
	private	String profileId;
	private String priceobjecttype;

	/**
	 * startday and endday are stored as given; no date format is checked here.
	 */
	public QueryOrderHandle(Handler mHandler, String profileId, String startday, String endday, String deviceId)
	{
	    this.mStrFromDate = startday;
		this.mStrToDate = endday;
		this.deviceId = deviceId;
		this.profileId = profileId;
		setHandler(mHandler);
	}
	
	public QueryOrderHandle(Handler mHandler, String profileId, String startday, String endday, String deviceId,String priceobjectType)
	{
	    this.mStrFromDate = startday;
		this.mStrToDate = endday;
		this.deviceId = deviceId;
		this.profileId = profileId;
		this.priceobjecttype = priceobjectType;
		setHandler(mHandler);
	}

	@Override
	public void handle()
	{
		QueryOrderReq reqData = new QueryOrderReq();
		reqData.setProfileId(profileId);
		reqData.setmStrFromDate(mStrFromDate);
		reqData.setmStrToDate(mStrToDate);
		reqData.setDeviceId(deviceId);
		reqData.setPriceobjecttype(priceobjecttype);
		String url = RequestAddress.getInstance().queryOrder();
		HttpExecutor.executePostRequest(reqData, this,url);
	}

	@Override
	public void onHandle(ResponseEntity response)
	{
		Message msg = getHandler().obtainMessage();
		QueryOrderResp responseData = (QueryOrderResp) response;
		msg.what = 32;
		if(responseData != null)
		{
			// obj and arg1 are set together, and only when the product list is present. Otherwise
			// the Message goes out with obj null and arg1 0.
			if(responseData.getmArrProductlist() != null)
        	{
        		msg.obj= responseData.getmArrProductlist();
        		msg.arg1 = responseData.getCounttotal();
        	}
		}
		
		
		msg.sendToTarget();

	}
}
