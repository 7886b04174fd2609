/*
 * Asks for the device groups of one terminal type and always answers with what 905. handle posts
 * the request. onHandle converts the return code with Add3DES.getDecimalStr into arg1 and puts the
 * group list in obj.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.devicemanage.GetDeviceGroupByTypeReq;
import com.huawei.ott.elife.entity.r5.devicemanage.GetDeviceGroupByTypeResp;
import com.huawei.ott.elife.facade.entity.content.DeviceGroup;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

/**
 * 查询终端类型所属的设备组：结果以905发送，arg1为返回码，obj为设备组列表
 */
public class GetDeviceGroupByTypeHandler extends ServiceHandler {

	private String terminalType;

	public GetDeviceGroupByTypeHandler(Handler handler, String terminalType) {
		setHandler(handler);
		this.terminalType = terminalType;
	}

	@Override
	public void handle() {
		GetDeviceGroupByTypeReq reqData = new GetDeviceGroupByTypeReq();
		reqData.setTerminalType(terminalType);
		String url = RequestAddress.getInstance().getDeviceByTerminalType();
		HttpExecutor.executePostRequest(reqData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		GetDeviceGroupByTypeResp responseData = (GetDeviceGroupByTypeResp) entity;
		Message msg = getHandler().obtainMessage();
		msg.what = 905;
		// 没有响应时返回码为-1，设备组为空列表
		int retCode = -1;
		ArrayList<DeviceGroup> groups = null;
		if (responseData != null) {
			// A reply without a return code keeps -1 in arg1 but still passes on its groups.
			if (responseData.getRetcode() != null) {
				retCode = Integer.parseInt(Add3DES.getDecimalStr(responseData.getRetcode()));
			}
			groups = responseData.getDeviceGroups();
		}
		// obj is never null, so receivers can iterate it directly.
		if (groups == null) {
			groups = new ArrayList<DeviceGroup>();
		}
		msg.arg1 = retCode;
		msg.obj = groups;
		msg.sendToTarget();
	}
}
