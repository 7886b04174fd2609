/*
 * Fetches details for a content item identified by the VOD, channel, category, VAS and playbill
 * ids taken from a ContentDetailModel. handle() passes a cache time from ConfigDataUtil to
 * HttpExecutor. onHandle picks one non-empty list from the response and sends it with a what code
 * that names its kind. what 1255 with a null obj means no list was found.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.ContentDetailReqData;
import com.huawei.ott.elife.entity.r5.querycontent.ContentDetailRespData;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 内容详情查询服务类
 */
public class ContentDetailHandler extends ServiceHandler {

	/**
	 * Filled once in the constructor, so each handle() call resends the same ids.
	 */
	ContentDetailReqData reqData = new ContentDetailReqData();
	
	public ContentDetailHandler(Handler handler, ContentDetailModel contentDetailModel) {
		setHandler(handler);
		reqData.setStrVod(contentDetailModel.getVodID());
		reqData.setStrChannel(contentDetailModel.getChannelID());
		reqData.setStrCategory(contentDetailModel.getCategoryID());
		reqData.setStrVas(contentDetailModel.getVasID());
		reqData.setStrPlayBill(contentDetailModel.getPlaybillID());
	}

	@Override
	public void handle() {
		String url = RequestAddress.getInstance().getContentDetailUrl();
		int cacheTime = ConfigDataUtil.getInstance().getContentDetail(); 
		HttpExecutor.executePostRequest(reqData, this, url, 1, cacheTime);
	}

	@Override
	public void onHandle(ResponseEntity responseData) {
		Message msg = getHandler().obtainMessage();
		msg.what = 1255;
		msg.obj = null;
		ContentDetailRespData mContentDetailRespData = (ContentDetailRespData) responseData;
		// The checks run in a fixed order, and each later match overwrites what and obj, so only
		// the last non-empty list is sent. The order of precedence is playbill (62), then VAS
		// (1258), category (1257), channel (61), VOD (1256). Example: a response with both a VOD
		// list and a playbill list sends 62 with the playbill list.
		if (mContentDetailRespData != null) {
			if (mContentDetailRespData.getArrVodlist() != null && !mContentDetailRespData.getArrVodlist().isEmpty()) {
				msg.what = 1256;
				msg.obj = mContentDetailRespData.getArrVodlist();
			}
			
			if (mContentDetailRespData.getArrChannellist() != null && !mContentDetailRespData.getArrChannellist().isEmpty()) {
				msg.what = 61;
				msg.obj = mContentDetailRespData.getArrChannellist();
			}
			
			if (mContentDetailRespData.getArrCategorylist() != null && !mContentDetailRespData.getArrCategorylist().isEmpty()) {
				msg.what = 1257;
				msg.obj = mContentDetailRespData.getArrCategorylist();
			}
			
			if (mContentDetailRespData.getArrVaslist() != null && !mContentDetailRespData.getArrVaslist().isEmpty()) {
				msg.what = 1258;
				msg.obj = mContentDetailRespData.getArrVaslist();
			}
			
			if (mContentDetailRespData.getArrPlaybilllist() != null && mContentDetailRespData.getArrPlaybilllist().size() > 0) {
				msg.what = 62;
				msg.obj = mContentDetailRespData.getArrPlaybilllist();
			}
			Log.i("what", msg.what + "");
		}
		// This also runs for a null response, which sends the 1255 and null obj set above.
		msg.sendToTarget();
	}

}
