/*
 * Asks the server to translate an internal error code for a business scenario. handle() posts the
 * scenario, prefixed with "MEM/", together with the internal code; onHandle answers the Handler
 * with message 99999 carrying the returned error code in arg1.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.QueryErrorCodeReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.QueryErrorCodeRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

/** 
 * 查询错误码请求处理类
 */
public class QueryErrorCodeHandler extends ServiceHandler {
	
	/**
	 * 业务编码
	 */
	private String scenarioId;
	
	/**
	 * 内部错误码
	 */
	private int interCode;
	
	/**
	 * 构造函数
	 * 
	 * @param handler 回调函数，收到回报文之后，通知Handler
	 */
	public QueryErrorCodeHandler(Handler handler, String scenarioId, int interCode) {
		this.scenarioId = scenarioId;
		this.interCode = interCode;
		setHandler(handler);
	}

	@Override
	public void handle() {
		QueryErrorCodeReqData queryErrorCodeReqData = new QueryErrorCodeReqData();
		queryErrorCodeReqData.setScenarioId("MEM/" + scenarioId);
		queryErrorCodeReqData.setInterCode(this.interCode);
		
		String url = RequestAddress.getInstance().queryErrorCode();
		HttpExecutor.executePostRequest(queryErrorCodeReqData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity responseEntity) {
		QueryErrorCodeRespData queryErrorCodeRespData = (QueryErrorCodeRespData)responseEntity;
		Message message = getHandler().obtainMessage();
		message.what = 99999;
		// arg1 stays 0 when there is no response or the return code is non-zero, so receivers
		// treat 0 as "no code obtained".
		int stateNum = 0;
		if (queryErrorCodeRespData != null
				&& queryErrorCodeRespData.getRetcode() == 0) {
			
			stateNum = queryErrorCodeRespData.getErrorCode();
		}
		message.arg1 = stateNum;
		message.sendToTarget();
	}
}
