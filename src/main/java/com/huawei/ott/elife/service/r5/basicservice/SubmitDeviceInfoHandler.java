/*
 * Posts this device's type, token and client application id to the server and passes the outcome
 * to the Handler. onHandle always sends message 0, with the server return code in arg1 and its
 * return message in obj.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.devicemanage.SubmitDeviceInfoReqData;
import com.huawei.ott.elife.entity.r5.devicemanage.SubmitDeviceInfoRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

/** 
 * 提交设备信息请求处理类
 */
public class SubmitDeviceInfoHandler extends ServiceHandler {
	
	//设备类型
	private String deviceType;
	
	//设备令牌
	private String deviceToken;

	//客户端应用id
    private String terminalAppId;

	public SubmitDeviceInfoHandler(Handler handler, String deviceType,
			String deviceToken, String terminalAppId) {
		this.deviceType = deviceType;
		this.deviceToken = deviceToken;
		this.terminalAppId = terminalAppId;
		
		setHandler(handler);
	}

	@Override
	public void handle() {
		SubmitDeviceInfoReqData reqData = new SubmitDeviceInfoReqData();
		reqData.setDeviceType(deviceType);
		reqData.setDeviceToken(deviceToken);
		reqData.setTerminalAppId(terminalAppId);
		String url = RequestAddress.getInstance().submitDeviceInfo();
		HttpExecutor.executePostRequest(reqData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity responseEntity) {
		SubmitDeviceInfoRespData submitDeviceInfoRespData = (SubmitDeviceInfoRespData)responseEntity;
		Message message = getHandler().obtainMessage();
		// what is 0 whatever the outcome, so receivers must look at arg1 to see whether the
		// submission worked.
		message.what = 0;
		// When there is no response at all, arg1 becomes -1 and obj is null.
		int returnCode = -1;
		if (submitDeviceInfoRespData != null) {
			returnCode = submitDeviceInfoRespData.getRetcode();
		}
		
		message.arg1 = returnCode;
		message.obj = submitDeviceInfoRespData != null ? submitDeviceInfoRespData.getRetmsg() : null;
		message.sendToTarget();
	}
}
