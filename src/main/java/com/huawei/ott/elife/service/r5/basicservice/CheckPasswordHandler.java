/*
 * Posts one password check and reduces the reply to a single what code on the caller's Handler,
 * with no payload. Only a reply whose converted return code is exactly "0" counts as correct.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.CheckPasswordReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.CheckPasswordRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 校验密码（订购密码、家长控制密码等）：密码正确发送101，错误发送-1
 */
public class CheckPasswordHandler extends ServiceHandler {

	/**
	 * Compared with the return code after Add3DES.getDecimalStr conversion.
	 */
	private static final String CHECK_PASS_SUCCESS = "0";

	private String password;

	private int type;

	public CheckPasswordHandler(Handler handler, String password, int type) {
		setHandler(handler);
		this.password = password;
		this.type = type;
	}

	@Override
	public void handle() {
		CheckPasswordReqData reqData = new CheckPasswordReqData(password, type);
		String url = RequestAddress.getInstance().getCheckPassword();
		HttpExecutor.executePostRequest(reqData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		CheckPasswordRespData responseData = (CheckPasswordRespData) entity;
		// 没有响应按超时处理
		if (responseData == null) {
			getHandler().sendEmptyMessage(-101);
			return;
		}
		String retCode = responseData.getRetcode();
		// A missing return code, or any other value such as a converted "1", is reported as a
		// wrong password.
		if (retCode != null && CHECK_PASS_SUCCESS.equals(Add3DES.getDecimalStr(retCode))) {
			getHandler().sendEmptyMessage(101);
		} else {
			getHandler().sendEmptyMessage(-1);
		}
	}
}
