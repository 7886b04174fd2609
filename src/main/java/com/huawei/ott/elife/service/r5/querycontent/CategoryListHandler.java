/*
 * Queries the list of categories under a given category id and passes the returned list to the
 * caller's Handler under what code 59. The request is fixed in the constructor with count "-1" and
 * offset "0" as strings. type is set only when it is non-null; otherwise the request keeps its own
 * default. Each handle() call resends the same request.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.CategoryListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.CategoryListRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 频道分类列表查询服务类
 *
 */
public class CategoryListHandler extends ServiceHandler {

	private CategoryListReqData reqData;
	
	public CategoryListHandler(Handler handler, String categoryid, String type) {	
		setHandler(handler);
		reqData = new CategoryListReqData();
		reqData.setStrCount("-1");
		reqData.setStrOffset("0");
		
		if (type != null) {
			reqData.setStrType(type);
		}
		
		reqData.setStrCategoryid(categoryid);
	}
	
	@Override
	public void handle() {
		String url = RequestAddress.getInstance().getCategoryList();
		ConfigDataUtil.getInstance().getCategoryList();
		HttpExecutor.executePostRequest(reqData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity responseData) {
		Message msg = getHandler().obtainMessage();
		msg.what = 59;
		CategoryListRespData mCategoryListRespData = (CategoryListRespData) responseData;
		// A null response sends no message at all, so the receiver hears nothing. A response with
		// a missing or empty list sends 59 with obj null.
		if (mCategoryListRespData != null) {
			if (mCategoryListRespData.getArrCategorylist() != null && mCategoryListRespData.getArrCategorylist().size() > 0) {
				Logger.d("category size：" + mCategoryListRespData.getArrCategorylist().size());
				msg.obj = mCategoryListRespData.getArrCategorylist();
			} else {
				msg.obj = null;
			}
			msg.sendToTarget();
		}
	}
}
