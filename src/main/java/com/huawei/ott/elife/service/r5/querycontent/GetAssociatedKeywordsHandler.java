/*
 * Looks up keywords associated with a typed key and passes them to the caller's Handler as a
 * List<String> under what code 20. The key is fixed in the constructor, so every handle() on one
 * instance asks about the same key.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.GetAssociatedKeywordsReq;
import com.huawei.ott.elife.entity.r5.querycontent.GetAssociatedKeywordsResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetAssociatedKeywordsHandler extends ServiceHandler {

	GetAssociatedKeywordsReq reqData = new GetAssociatedKeywordsReq();

	public GetAssociatedKeywordsHandler(Handler handler,String key) {
		setHandler(handler);		
		reqData.setKey(key);
	}
	
	@Override
	public void handle() {
		String url = RequestAddress.getInstance().getAssociatedKeywords();
		HttpExecutor.executePostRequest(reqData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity responseData) {
		GetAssociatedKeywordsResp getAssociatedKeywordsResp = (GetAssociatedKeywordsResp) responseData;
		Message msg = getHandler().obtainMessage();
		msg.what = 20;
		// A new list is sent every time, empty when the response or its key array is null, so the
		// receiver can iterate obj without a null check. Copying into an ArrayList gives the
		// receiver a list that can grow, unlike the fixed-size view from Arrays.asList.
		List<String> resultList = new ArrayList<String>();
		if (getAssociatedKeywordsResp != null && getAssociatedKeywordsResp.getKeylist() != null) {
			resultList.addAll(Arrays.asList(getAssociatedKeywordsResp.getKeylist()));
		}
		msg.obj = resultList;
		msg.sendToTarget();
	}
}
