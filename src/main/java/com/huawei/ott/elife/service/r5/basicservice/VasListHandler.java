/*
 * Posts a VASListReqData carrying one category id to the address from RequestAddress through
 * HttpExecutor. onHandle then forwards the returned VAS list to the Handler given at construction.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.VASListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.VASListRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class VasListHandler extends ServiceHandler {

	String id;
	public VasListHandler(Handler handler, String id) {
		setHandler(handler);
		this.id = id;
	}

	@Override
	public void handle() {
		VASListReqData req = new VASListReqData();
		req.setStrCategoryId(id);
		String url = RequestAddress.getInstance().getVasList();
		HttpExecutor.executePostRequest(req, this, url );
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		// The cast assumes HttpExecutor delivers a VASListRespData for this request.
		VASListRespData resp = (VASListRespData)entity;
		Message msg = getHandler().obtainMessage();
		// Receivers pick out this result by the what value 1729; obj carries the list from
		// getArrayVASList.
		msg.what = 1729;
        msg.obj = resp.getArrayVASList();
        msg.sendToTarget();

	}

}
