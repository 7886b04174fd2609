/*
 * Looks up region data for one content item by its ID and type and forwards the raw response
 * object to a UI Handler. handle builds the request from the two stored values and posts it.
 * onHandle sends one Message whatever the reply is.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.QueyContentRegionReq;
import com.huawei.ott.elife.entity.r5.querycontent.QueyContentRegionResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class QueryContentRegionHandler extends ServiceHandler {

	/**
	 * 内容Id
	 */
	private String contentID;
	/**
	 * 内容Type
	 */
	private String contentType;

	public QueryContentRegionHandler(Handler handler, String contentID,
			String contentType) {
		this.contentID = contentID;
		this.contentType = contentType;
		setHandler(handler);
	}

	@Override
	public void handle() {
		QueyContentRegionReq req = new QueyContentRegionReq();
		req.setContentID(contentID);
		req.setContentType(contentType);
		String address = RequestAddress.getInstance().QueyContentRegion();
		HttpExecutor.executePostRequest(req, this, address);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		QueyContentRegionResp resp = (QueyContentRegionResp) entity;
		Message message = getHandler().obtainMessage();
		// With a non-null reply, obj is the whole response and what is 300006. With a null reply,
		// the obtained Message keeps what 0 and obj null, but it is still sent.
		if (null != resp) {
			message.obj = resp;
			message.what = 300006;
		}
		message.sendToTarget();
	}

}
