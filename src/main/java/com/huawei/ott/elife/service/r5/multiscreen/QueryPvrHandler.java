/*
 * Queries a page of recording tasks by status, type, order and optional filter values, and returns
 * the list to an Android Handler. Either constructor stores the query values; only the longer one
 * sets the filter list, which otherwise stays null and is sent that way. handle() copies every
 * value into a QueryPVRReq and posts it, and onHandle() sends a Message whose arg1 is the return
 * code and obj the task list; what is not set.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.pvrmanage.QueryPVRReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.QueryPVRResp;
import com.huawei.ott.elife.entity.r5.querycontent.NamedParameterReq;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.RequestAddress;

public class QueryPvrHandler extends ServiceHandler {
	private String mStrStatus;
	 
	/**
	 * Count and offset are passed to the request unchanged.
	 */
	private int mIntCount;
	
	private int mIntOffset;
	
	private int mIntPvrType;
	
	private int mIntType;
	
	private int mOrderType;
	
	private NamedParameterReq filterlist;
	private boolean isRetrieveParentTask;
	
	public QueryPvrHandler(Handler handler,String status,int count,int offset,int pvrType,int type,int orderType,boolean isRetrieveParentTask){
		this.mStrStatus = status;
		this.mIntCount = count;
		this.mIntOffset = offset;
		this.mIntPvrType = pvrType;
		this.mIntType = type;
		this.mOrderType = orderType;
		this.isRetrieveParentTask = isRetrieveParentTask;
		setHandler(handler);
	}
	
	/**
	 * Query pvr with an additional filter list.
	 * @param handler
	 * @param status
	 * @param count
	 * @param offset
	 * @param pvrType
	 * @param type
	 * @param orderType
	 * @param isRetrieveParentTask
	 * @param filterlist
	 */
	public QueryPvrHandler(Handler handler,String status,int count,int offset,int pvrType,int type,int orderType,boolean isRetrieveParentTask, NamedParameterReq filterlist){
	    // Runs the eight-argument constructor first, which also sets the Handler, then adds the
	    // filter list.
	    this(handler, status, count, offset, pvrType, type, orderType, isRetrieveParentTask);
	    this.filterlist = filterlist;
	}

	@Override
	public void handle() {
		QueryPVRReq req = new QueryPVRReq();
		req.setmStrStatus(mStrStatus);
		req.setmIntPvrType(mIntPvrType);
		req.setmIntType(mIntType);
		req.setmIntOffset(mIntOffset);
		req.setmIntCount(mIntCount);
		req.setmOrderType(mOrderType);
		req.setFilterlist(filterlist);
		req.setRetrieveParentTask(isRetrieveParentTask);
		String url = RequestAddress.getInstance().queryPvr();
		HttpExecutor.executePostRequest(req, this, url);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		QueryPVRResp resp = (QueryPVRResp)entity;
		Message msg = getHandler().obtainMessage();
		int retCode = -1;
		// The return code arrives as a string and goes through Add3DES.getDecimalStr before
		// Integer.parseInt. A null response or null code leaves arg1 at -1 and obj null.
		if(resp!=null && resp.getmStrRetcode()!=null){
			retCode = Integer.parseInt(Add3DES.getDecimalStr(resp.getmStrRetcode()));
			msg.obj = resp.getmArrPvrlist();
		}
		msg.arg1 = retCode;
		msg.sendToTarget();
	}

}
