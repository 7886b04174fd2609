/*
 * Asks the server for hot search keywords, passing the caller's count. The returned keywords go to
 * the caller's Handler as a List<String> under what code 21. The count is fixed in the constructor
 * and resent on every handle() call.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.GetHotKeywordsReq;
import com.huawei.ott.elife.entity.r5.querycontent.GetHotKeywordsResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 获取热词
 */
public class GetHotKeywordsHandler extends ServiceHandler {

	GetHotKeywordsReq reqData = new GetHotKeywordsReq();

	public GetHotKeywordsHandler(Handler handler,int count) {
		setHandler(handler);
		reqData.setCount(count);
	}
	
	@Override
	public void handle() {
		String url = RequestAddress.getInstance().getHotKeywords();
		HttpExecutor.executePostRequest(reqData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity responseData) {
		GetHotKeywordsResp getHotKeywordsResp = (GetHotKeywordsResp) responseData;
		Message msg = getHandler().obtainMessage();
		msg.what = 21;
		// Always a fresh ArrayList: empty when the response or its key array is null, otherwise a
		// copy of the array. The receiver never gets a null obj and can add to or remove from the
		// list.
		List<String> resultList = new ArrayList<String>();
		if (getHotKeywordsResp != null && getHotKeywordsResp.getKeylist() != null) {
			resultList.addAll(Arrays.asList(getHotKeywordsResp.getKeylist()));
		}
		msg.obj = resultList;
		msg.sendToTarget();
	}
}
