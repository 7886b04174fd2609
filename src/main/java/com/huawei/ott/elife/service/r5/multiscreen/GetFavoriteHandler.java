/*
 * Sends a favourites query for one content type and reports the result to an Android Handler. The
 * constructor stores the Handler and the type code, handle() builds the request and posts it with
 * this object passed to HttpExecutor, and onHandle() turns the response into a Message with what
 * 122, the favourites list in obj and its size in arg1.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiscreen.GetFavoriteReqData;
import com.huawei.ott.elife.entity.r5.multiscreen.GetFavoriteRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

public class GetFavoriteHandler extends ServiceHandler{

	/**
	 * Type code given by the caller; "1" and "10" are translated in handle(), and any other value
	 * is sent unchanged.
	 */
	private String contentType;

	public GetFavoriteHandler(Handler handler,String contentType){
		this.contentType = contentType;
		setHandler(handler);
	}

	@Override
	public void handle() {
		GetFavoriteReqData reqData = new GetFavoriteReqData();
		// numeric type codes are mapped to the request's content type names
		if("1".equals(contentType)){
			reqData.setStrContentType("VIDEO_CHANNEL");
		}else if("10".equals(contentType)){
			reqData.setStrContentType("VIDEO_VOD");
		}else{
			reqData.setStrContentType(contentType);
		}
		String url = RequestAddress.getInstance().getFavorite();
		HttpExecutor.executePostRequest(reqData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		GetFavoriteRespData responseData = (GetFavoriteRespData)entity;
		Message msg = getHandler().obtainMessage();
		msg.what=122;
		// A missing list is replaced by an empty ArrayList with arg1 0, so the Message this method
		// sends never has a null obj.
		if(responseData.getArrFavoList()==null) {
			msg.obj=new ArrayList<>();
			msg.arg1=0;
		}else{
			msg.obj=responseData.getArrFavoList();
			msg.arg1=responseData.getArrFavoList().size();
		}
		
		msg.sendToTarget();
	}

}
