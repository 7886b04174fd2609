/*
 * Sends one play-authorization request built from the constructor's arguments and reports the
 * reply to the caller's Handler. handle fills the request, looks up the authorization address and
 * posts it with this handler as the receiver of the reply. onHandle then turns the reply into one
 * Message. A missing reply or return code goes to runbackSystemException instead.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.AuthorizationReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.AuthorizationRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 播放鉴权：以返回码（十进制）作为what发送，0表示已授权，其他值为平台错误码（如未订购），obj为鉴权响应（含可订购产品）
 */
public class AuthorizationHandler extends ServiceHandler {

	private static final String TAG = "AuthorizationHandler";

	private String contentid;

	private String contenttype;

	private int businesstype;

	private int playtype;

	private String fathervodid;

	/**
	 * Without a father VOD id, fathervodid stays null in the request.
	 */
	public AuthorizationHandler(Handler handler, String contentid, String contenttype, int businesstype, int playtype) {
		setHandler(handler);
		this.contentid = contentid;
		this.contenttype = contenttype;
		this.businesstype = businesstype;
		this.playtype = playtype;
	}

	public AuthorizationHandler(Handler handler, String contentid, String contenttype, int businesstype, int playtype,
			String fathervodid) {
		// Runs the five-argument constructor first, then adds fathervodid.
		this(handler, contentid, contenttype, businesstype, playtype);
		this.fathervodid = fathervodid;
	}

	@Override
	public void handle() {
		AuthorizationReqData reqData = new AuthorizationReqData();
		reqData.setStrContentid(contentid);
		reqData.setStrContenttype(contenttype);
		// The numeric types are sent as decimal strings; for example, 1 becomes "1".
		reqData.setStrBusinesstype(String.valueOf(businesstype));
		reqData.setStrPlaytype(String.valueOf(playtype));
		reqData.setStrFathervodid(fathervodid);
		String url = RequestAddress.getInstance().getAuthorization();
		HttpExecutor.executePostRequest(reqData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		AuthorizationRespData responseData = (AuthorizationRespData) entity;
		// 没有响应或没有返回码时不能判定已授权，按系统错误处理
		if (responseData == null || responseData.getStrRetcode() == null) {
			runbackSystemException(RequestAddress.Address.AUTHORIZATION, null);
			return;
		}
		Message msg = getHandler().obtainMessage();
		// The return code is converted with Add3DES.getDecimalStr and parsed, so the converted
		// text must be an integer. The whole reply travels in obj, so the receiver can read the
		// orderable products from it.
		msg.what = Integer.parseInt(Add3DES.getDecimalStr(responseData.getStrRetcode()));
		msg.obj = responseData;
		Logger.d(TAG, "authorization " + contentid + " return code: " + responseData.getStrRetcode());
		msg.sendToTarget();
	}
}
