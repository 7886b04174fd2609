/*
 * Sends a POST for a list of VOD items tied to a category and passes the result back to the
 * caller's Android Handler. The constructor fills the request from category id, count and offset.
 * handle() posts it to the random VOD list address with this object as the callback, and
 * onHandle() receives the parsed response and sends message 103.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.RelativeVodListReq;
import com.huawei.ott.elife.entity.r5.querycontent.RelativeVodListResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

public class RelativeVodListHandler extends ServiceHandler  {

	public RelativeVodListReq req;

	
	public RelativeVodListHandler(Handler handler, String categoryid, int count, int offset) {
		setHandler(handler);

        req = new RelativeVodListReq();
        req.setStrCategoryid(categoryid);
        req.setStrCount(String.valueOf(count));
        req.setStrOffset(String.valueOf(offset));
		
	}
	@Override
	public void handle() {

		String url = RequestAddress.getInstance().getRandomVodList();
        HttpExecutor.executePostRequest(req, RelativeVodListHandler.this, url);
		
	}

	@Override
	public void onHandle(ResponseEntity entity) {

		RelativeVodListResp responseData = (RelativeVodListResp) entity;
    	Logger.d("Random Vod list，"+" count total:" + responseData.getStrCounttotal());
    	Message msg = this.getHandler().obtainMessage();
    	msg.what =  103;
    	// A null list is replaced by an empty ArrayList, so a receiver of what 103 never gets a
    	// null obj.
    	if(responseData.getArrVodlist() == null){
    		msg.obj = new ArrayList<>();
    	}else{
    		msg.obj = responseData.getArrVodlist();
    	}
    	msg.sendToTarget();		
	}

}
