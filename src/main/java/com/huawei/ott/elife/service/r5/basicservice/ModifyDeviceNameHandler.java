/*
 * Asks the server to rename one device and forwards the response to the caller's Handler as
 * message 300002, with the response as obj. onHandle passes the response on without a check, so
 * obj is null when no response was parsed.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.devicemanage.ModifyDeviceNameReqData;
import com.huawei.ott.elife.entity.r5.devicemanage.ModifyDeviceNameRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class ModifyDeviceNameHandler extends ServiceHandler {
	private String deviceid;
	private String deviceName;
	
	public ModifyDeviceNameHandler(Handler handler,String deviceid,String deviceName){
		this.deviceid=deviceid;
		this.deviceName=deviceName;
		setHandler(handler);
	}

	@Override
	public void handle() {
		ModifyDeviceNameReqData req = new ModifyDeviceNameReqData();
		req.setDeviceid(deviceid);
		req.setDeviceName(deviceName);
        String  url=RequestAddress.getInstance().modifyDeviceName();
		HttpExecutor.executePostRequest(req, this,url);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		ModifyDeviceNameRespData resp = (ModifyDeviceNameRespData)entity;
		 // No return code is checked here, so the receiver must read the outcome from the response
		 // object itself.
		 Message message = getHandler().obtainMessage();
	     message.what = 300002;
	     message.obj = resp;
	     message.sendToTarget();
	}

}
