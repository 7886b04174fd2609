/*
 * Fetches a page of free content of one type and stores it in the local SQLite database instead of
 * messaging the Handler. The constructor fills the request with the type, count and offset
 * strings, and handle posts it. onHandle writes the returned list through SQLiteUtils using the
 * application context.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.QueryFreeContentReq;
import com.huawei.ott.elife.entity.r5.querycontent.QueryFreeContentResp;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

public class QueryFreeContentHandler extends ServiceHandler{
	
	/**
	 * field reqData: 请求入参
	 */
	private QueryFreeContentReq reqData;
	

	
	public QueryFreeContentHandler(Handler handler,String contenttype, String count, String offset){
		setHandler(handler);
		reqData = new QueryFreeContentReq();
		reqData.setContenttype(contenttype);
		reqData.setmStrCount(count);
		reqData.setmStrOffset(offset);
	}
	
	@Override
	public void handle() {
		String url=RequestAddress.getInstance().getQueryFreeContent();
		HttpExecutor.executePostRequest(reqData, this,url);		
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		QueryFreeContentResp freeContentResp = (QueryFreeContentResp)entity;
		// An absent list skips the insert. No Message is sent in either case, so the Handler
		// passed in gets nothing from this class.
		ArrayList<Content> contentlist = freeContentResp.getmArrContentlist();
		if (contentlist!=null){
			SQLiteUtils.getInstance().insertRecordFreeContent(MyApplication.getContext(), contentlist);
		}
	}
}
