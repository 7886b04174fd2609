/*
 * Requests a page of VOD items for a category and reports them to the caller's Handler as message
 * 102. Each constructor fills a VodListReqData in a different way: category as an int or a string,
 * an optional order, a filter list, or a VodQueryInfo. handle() posts the request, and onHandle()
 * sends back the list, the total and, when one was given, the caller's cid.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.NamedParameterReq;
import com.huawei.ott.elife.entity.r5.querycontent.VodListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.VodListRespData;
import com.huawei.ott.elife.facade.entity.account.VodQueryInfo;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

public class VodListHandler extends ServiceHandler {

	private VodListReqData req;
	/**
	 * -1 means no cid was given, and onHandle() then leaves arg1 unset. Only the two constructors
	 * that take a cid change it.
	 */
	private int cid = -1;

	/**
	 * 构造点播列表请求
	 * 
	 * @param handler
	 *            接收消息
	 * @param categoryid
	 *            大小类ID
	 * @param count
	 *            每页条数
	 * @param page
	 *            偏移量
	 */
	public VodListHandler(Handler handler, int categoryid, int count, int page) {
		setHandler(handler);

		req = new VodListReqData();
		req.setStrCategoryid(String.valueOf(categoryid));
		req.setStrCount(String.valueOf(count));
		// The page argument is sent as the offset string as it is, with no multiplication by
		// count.
		req.setStrOffset(String.valueOf(page));

	}

	public VodListHandler(Handler handler, String categoryid, int count, int page,String order) {
		setHandler(handler);

		req = new VodListReqData();
		req.setStrCategoryid(categoryid);
		req.setStrCount(String.valueOf(count));
		req.setStrOffset(String.valueOf(page));
		req.setOrderType(order);
	}
	/**
	 * 构造点播列表请求
	 * 
	 * @param handler
	 *            接收消息
	 * @param categoryid
	 *            大小类ID
	 * @param count
	 *            每页条数
	 * @param offset
	 *            偏移量
	 */
	public VodListHandler(Handler handler, String categoryid, int count, int offset, int cid) {
		setHandler(handler);

		req = new VodListReqData();
		req.setStrCategoryid(categoryid);
		req.setStrCount(String.valueOf(count));
		req.setStrOffset(String.valueOf(offset));
		this.cid = cid;
	}

	/**
	 * 构造点播列表请求
	 * 
	 * @param handler
	 *            接收消息
	 * @param categoryid
	 *            大小类ID
	 * @param count
	 *            每页条数
	 * @param offset
	 *            偏移量
	 */
	public VodListHandler(Handler handler, String categoryid, int count, int offset, int cid, NamedParameterReq filterlist) {
		setHandler(handler);

		req = new VodListReqData();
		req.setStrCategoryid(categoryid);
		req.setStrCount(String.valueOf(count));
		req.setStrOffset(String.valueOf(offset));
		req.setFilterlist(filterlist);
		this.cid = cid;
	}


	/**
	 * Here count and offset come from vodQueryInfo already as strings, and its filter map is
	 * wrapped in a new NamedParameterReq. cid stays -1.
	 */
	public VodListHandler(Handler handler, VodQueryInfo vodQueryInfo) {
		setHandler(handler);
		
		req = new VodListReqData();
		NamedParameterReq  nameParReq = new  NamedParameterReq();
		nameParReq.setFilterlist(vodQueryInfo.getFilterHashMap());
		req.setOrderType(vodQueryInfo.getOrderType());
		req.setStrCategoryid(vodQueryInfo.getCategoryId());
		req.setStrCount(vodQueryInfo.getCount());
		req.setStrOffset(vodQueryInfo.getOffset());
		req.setFilterlist(nameParReq);
	}
	@Override
	public void handle() {

    	String url = RequestAddress.getInstance().getVodList();
        // This call uses mode 1 with the VOD list cache time from ConfigDataUtil.
        HttpExecutor.executePostRequest(req, VodListHandler.this, url,1, ConfigDataUtil.getInstance().getVodListCacheTime());
 		
	}
	/**
	 * Lets the caller choose. useCache true posts with mode 0 and the given cachetime, and false
	 * posts without any cache arguments.
	 */
	public void handle(boolean useCache,int cachetime) {
		
		String url = RequestAddress.getInstance().getVodList();
		
		if (true == useCache) {
			 HttpExecutor.executePostRequest(req, VodListHandler.this, url, 0,cachetime);
		}else{
			HttpExecutor.executePostRequest(req, VodListHandler.this, url);
		}
		
	}

	@Override
	public void onHandle(ResponseEntity entity) {

		VodListRespData responseData = (VodListRespData) entity;
    	Logger.d("Vod list count total:"+responseData.getStrCounttotal());
    	
    	
    	Message msg = this.getHandler().obtainMessage();
    	msg.what = 102;
    	// A null list becomes an empty ArrayList, so obj is never null for what 102.
    	if(responseData.getArrVodlist() == null){
    		msg.obj = new ArrayList<>();
    	}else{
    		msg.obj = responseData.getArrVodlist();
    	}
    	if(-1 != cid){
        	msg.arg1 = cid;
    	}
    	// arg2 carries the server's total count, parsed from the response string.
    	msg.arg2 = Integer.parseInt(responseData.getStrCounttotal());
    	
    	msg.sendToTarget();		
	}
}
