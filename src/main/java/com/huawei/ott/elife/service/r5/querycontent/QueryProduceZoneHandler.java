/*
 * Fetches the country code string from the server and saves it to shared preferences rather than
 * messaging a Handler. handle logs and posts an empty request. onHandle logs the result and stores
 * it through SharedPreferenceUtil.saveCountroySharedPre. The no-argument constructor sets no
 * Handler, and onHandle does not use one.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.QueryProduceZoneReq;
import com.huawei.ott.elife.entity.r5.querycontent.QueryProduceZoneResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;

/**
 * 获取国家码列表
 */
public class QueryProduceZoneHandler extends ServiceHandler{
	
	/**
	 * Tag for log
	 */
	private static final String TAG = "ProduceZoneHandler";
	
	/**
	 * Constructor
	 */
	public QueryProduceZoneHandler(){
	}
	
	/**
	 * Constructor
	 * @param handler handler
	 */
	public QueryProduceZoneHandler(Handler handler){
		setHandler(handler);
	}
	
	/**
	 * Override method handle
	 */
	@Override
	public void handle() {
		Logger.d(TAG, "Begin to handle get producezone process.");
		QueryProduceZoneReq mQueryProduceZoneReq = new QueryProduceZoneReq();
		String url = RequestAddress.getInstance().getQueryProduceZone();
		HttpExecutor.executePostRequest(mQueryProduceZoneReq, this, url);
		
	}
	
	/**
	 * Override method onHandle
	 */
	@Override
	public void onHandle(ResponseEntity entity) {
		Logger.d(TAG, "Begin to invoke get producezone onHandle.");
		QueryProduceZoneResp mQueryProduceZoneResp = (QueryProduceZoneResp)entity;
		// Only a non-null reply is saved, and its result string is passed to preferences
		// unchanged, including a null result.
		if(null != mQueryProduceZoneResp){
			String produceZoneStr = mQueryProduceZoneResp.getmResult();
			Logger.d(TAG, "produceZoneStr======="+produceZoneStr);
			SharedPreferenceUtil.saveCountroySharedPre(produceZoneStr);
		}
	}

}
