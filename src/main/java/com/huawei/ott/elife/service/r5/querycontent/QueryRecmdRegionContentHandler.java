/*
 * Fetches the content list of one recommendation region and hands it to a UI Handler. The
 * constructor stores the region ID, content type, begin time, count and order type, and handle
 * copies them into a request. The request is posted with the cache time configured for the
 * recommended VOD list, the same value RecmVodListHandler uses. onHandle always sends one Message
 * with what 99.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.QueryRecmdRegionContentReq;
import com.huawei.ott.elife.entity.r5.querycontent.QueryRecmdRegionContentResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.RequestAddress;

public class QueryRecmdRegionContentHandler extends ServiceHandler {

	/**
	 * 推荐区域ID
	 */
	private String recmdRegionID;
	/**
	 * 内容类型
	 */
	private String contenttype = null;
	/**
	 * 开始时间，默认为空
	 */
	private String begintime = null;
	/**
	 * 查询的节目的个数
	 */
	private int count = 0;
	
	/**
	 * 排序类型
	 */
	private int orderType = 0;

	public QueryRecmdRegionContentHandler(Handler handler, String recmdRegionID,String contentType,String begintime,int count,int orderType) {
		this.recmdRegionID = recmdRegionID;
		this.contenttype = contentType;
		this.begintime = begintime;
		this.count = count;
		this.orderType = orderType;
		setHandler(handler);
	}

	@Override
	public void handle() {
		QueryRecmdRegionContentReq req = new QueryRecmdRegionContentReq();
		req.setRecmdRegionID(recmdRegionID);
		req.setContenttype(contenttype);
		req.setBegintime(begintime);
		req.setCount(count);
		req.setOrderType(orderType);
		String address = RequestAddress.getInstance().queryRecmdRegionContent();
		
		int cacheTime = ConfigDataUtil.getInstance().getRecmVodList();
		HttpExecutor.executePostRequest(req, this, address,0,cacheTime);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		QueryRecmdRegionContentResp resp = (QueryRecmdRegionContentResp) entity;
		Message message = getHandler().obtainMessage();
		// obj is the reply's content list, or null when the reply itself is null, so the receiver
		// must handle a null obj under the same what code.
		if (null != resp) {
			message.obj = resp.getContentList();
		}
		message.what = 99;
		message.sendToTarget();
	}

}
