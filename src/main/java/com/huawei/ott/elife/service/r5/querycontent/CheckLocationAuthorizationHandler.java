/*
 * Asks the server whether a content item, given by id and type, may be played at the user's
 * location. The request is rebuilt on each handle() call from the fields set in the constructor.
 * The whole response object is forwarded to the caller's Handler under what code 300001.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.CheckLocationAuthorizationReq;
import com.huawei.ott.elife.entity.r5.querycontent.CheckLocationAuthorizationResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 根据位置验证内容是否可播放
 */
public class CheckLocationAuthorizationHandler extends ServiceHandler {

	private String contentID;
	private String contentType;

	public CheckLocationAuthorizationHandler(Handler handler, String contentID,
			String contentType) {
		this.contentID = contentID;
		this.contentType = contentType;

		setHandler(handler);
	}

	@Override
	public void handle() {
		// 根据电视运营商（或用户）所在的地区或位置判断是否可观看该内容
		CheckLocationAuthorizationReq req = new CheckLocationAuthorizationReq();
		req.setContentID(contentID);
		req.setContentType(contentType);
		String url = RequestAddress.getInstance().checkLocationAuthorization();
		HttpExecutor.executePostRequest(req, this, url);
	}

	@Override
	public void onHandle(ResponseEntity responseData) {
		CheckLocationAuthorizationResp resp = (CheckLocationAuthorizationResp) responseData;
		Message message = getHandler().obtainMessage();
		// On a null response the message is still sent, but what and obj stay as obtained instead
		// of 300001 and the response. The receiver should treat any other code as no answer.
		if (resp != null) {
			message.obj = resp;
			message.what = 300001;
		}
		message.sendToTarget();

	}

}
