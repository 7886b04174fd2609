/*
 * Asks the server to move a user's account from an original device id to this device, which is
 * identified by its MAC address. onHandle maps the outcome onto Login_State messages sent to the
 * Handler. Only a decoded return code of "0" counts as success, and only that case sets the
 * application's loginMode to 1.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.devicemanage.ReplaceDeviceReqData;
import com.huawei.ott.elife.entity.r5.devicemanage.ReplaceDeviceRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.DeviceUtil;
import com.huawei.ott.elife.utils.Login_State;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 设备替换请求处理类,用于替换终端设备
 * <p/>
 * 以本机设备替换用户原设备
 */
public class ReplaceDeviceHandler extends ServiceHandler {
	
	// 用户名 
	private String username;
	
	// 原设备id
	private String deviceid;

	/**
	 * 构造函数
	 * 
	 * @param handler 回调函数，收到回报文之后，通知Handler
	 * @param deviceid 原设备id
	 * @param username 用户名 
	 */
	public ReplaceDeviceHandler(Handler handler,
			String deviceid, String username) {
		setHandler(handler);
		this.deviceid = deviceid;
		this.username = username;
	}

	@Override
	public void handle() {
		ReplaceDeviceReqData replaceData = new ReplaceDeviceReqData();
		replaceData.setmStrUserid(username);
		replaceData.setmStrOrgDeviceId(deviceid);
		replaceData.setmStrDestDeviceId(DeviceUtil.getMacAddress());
		String url = RequestAddress.getInstance().getReplaceDevice();
		HttpExecutor.executePostRequest(replaceData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity response) {
		ReplaceDeviceRespData replaceResponseData = (ReplaceDeviceRespData) response;

		// Both a missing response and a missing return code are reported as an ordinary replace
		// failure.
		if (replaceResponseData == null) {
			getHandler().sendEmptyMessage(Login_State.REPLACE_DEVICE_FAILED);// 替换失败
			return;
		}

		if (replaceResponseData.getmStrRetcode() == null) {
			getHandler().sendEmptyMessage(Login_State.REPLACE_DEVICE_FAILED);// 替换失败
			return;
		}

		String replace_code = replaceResponseData.getmStrRetcode();		
		// The raw return code is converted with Add3DES.getDecimalStr before it is compared with
		// the decimal strings below.
		replace_code = Add3DES.getDecimalStr(replace_code);
		
		if ("0".equals(replace_code)) {
			MyApplication.getContext().loginMode = 1;
			getHandler().sendEmptyMessage(Login_State.REPLACE_DEVICE_SUCCESS);// 替换成功
			return;
		}
		// This single return code gets its own MAX_DEVICE_NOT_REPLACE message rather than the
		// generic failure.
		if ("85983272".equals(replace_code)) {
			getHandler().sendEmptyMessage(Login_State.MAX_DEVICE_NOT_REPLACE);
			return;
		}

		// Every decoded code other than "0" and "85983272" falls through to the generic failure
		// message.
		getHandler().sendEmptyMessage(Login_State.REPLACE_DEVICE_FAILED); // 替换失败
	}
}
