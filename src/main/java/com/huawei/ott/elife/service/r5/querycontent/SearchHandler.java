/*
 * Runs a content search from a SearchModel and reports the hits to the caller's Handler. The
 * constructor copies the key, content type, type, count, offset, order and category id into the
 * request. handle() posts it, and onHandle() sends what 11 with the list and total, or what 12
 * when nothing came back.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.SearchReqData;
import com.huawei.ott.elife.entity.r5.querycontent.SearchRespData;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.custom.SearchModel;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

public class SearchHandler extends ServiceHandler {
	
	SearchReqData reqData;
	
	public SearchHandler(Handler handler, SearchModel searchModel) {

		reqData = new SearchReqData();
		
		setHandler(handler);

		reqData.setmStrsearchKey(searchModel.getKey());
		reqData.setmIntcontenttype(searchModel.getContenttype());
		reqData.setmInttype(searchModel.getType());
		reqData.setmIntCount(searchModel.getCount());
		reqData.setmIntOffset(searchModel.getOffset());
		reqData.setmStrorder(searchModel.getOrder());
		reqData.setCategoryid(searchModel.getCategoryid());
		

	}

	@Override
	public void handle() {
		
		String url = RequestAddress.getInstance().getSearch();
		// Only VOD searches use the overload with mode 0 and ConfigDataUtil's search setting,
		// while other content types use the plain post. The constant is on the left, so a null
		// content type falls to the else branch.
		if("VOD".equals(reqData.getmIntcontenttype()))
		{
            HttpExecutor.executePostRequest(reqData, this, url, 0, ConfigDataUtil.getInstance().getSearch()); 
		}
		else
		{
			HttpExecutor.executePostRequest(reqData, this, url); 	
		}

	}

	@Override
	public void onHandle(ResponseEntity entity) {

		SearchRespData searchResultData = (SearchRespData) entity;
		
		Message msg = this.getHandler().obtainMessage();

		ArrayList<Content> contentList = searchResultData.getmArrContentlist();
		// A null list and an empty list both lead to what 12, and arg1 is set only on the hit
		// path.
		if(contentList != null && !contentList.isEmpty()){
			msg.what = 11;
			msg.obj = contentList;
			msg.arg1 = Integer.parseInt(searchResultData.getmStrContenttotal());
		}
		else{
			msg.what = 12;
		}
		msg.sendToTarget();

	}
}
