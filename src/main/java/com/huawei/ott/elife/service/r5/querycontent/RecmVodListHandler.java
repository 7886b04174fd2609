/*
 * Fetches a page of the recommended VOD list and reports it to a UI Handler. Each constructor
 * fills one RecmVodListReqData, either from a RecmVodQueryInfo or from count, offset and category
 * strings with action fixed at 6. handle posts that request with a configured cache time. onHandle
 * sends one Message with what 0, the list, the total count and an optional caller tag.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.RecmVodListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.RecmVodListRespData;
import com.huawei.ott.elife.facade.entity.account.RecmVodQueryInfo;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

public class RecmVodListHandler extends ServiceHandler {
    
    private RecmVodListReqData req; 
    
    /**
     * Caller tag echoed in arg1. -1 means none was given, so a caller passing -1 itself cannot be
     * told apart from the constructors without a tag.
     */
    private int cid = -1;
	
    /**
     * 
     * Constructor
     * @param handler
     * @param info
     */
	public RecmVodListHandler(Handler handler,RecmVodQueryInfo info){
		setHandler(handler);
		req = new RecmVodListReqData();
		req.setmStrCategoryid(info.getCategoryid());
		req.setStrAction(info.getAction());
		req.setStrCount(info.getCount());
		req.setStrOffset(info.getOffset());
		req.setStrOrderType(info.getOrderType());
	}
	
	public RecmVodListHandler(Handler handler,RecmVodQueryInfo info,int cid){
		setHandler(handler);
		req = new RecmVodListReqData();
		req.setmStrCategoryid(info.getCategoryid());
		req.setStrAction(info.getAction());
		req.setStrCount(info.getCount());
		req.setStrOffset(info.getOffset());
		req.setStrOrderType(info.getOrderType());
		this.cid = cid;
	}
	
	/**
	 * 查询推荐列表
	 * Constructor
	 * @param handler
	 * @param strStrCount
	 * @param strOffset
	 * @param categoryid
	 */
	public RecmVodListHandler(Handler handler,String strStrCount,String strOffset,String categoryid){
		setHandler(handler);
		req=new RecmVodListReqData();
		req.setStrCount(strStrCount);
		req.setStrOffset(strOffset);
		req.setmStrCategoryid(categoryid);
		// This constructor sets no order type, unlike the two that copy their values from
		// RecmVodQueryInfo.
		req.setStrAction(String.valueOf(6));
	}
	@Override
	public void handle() {
	    String url=RequestAddress.getInstance().getRecmVodList();
	    
	    int cacheTime = ConfigDataUtil.getInstance().getRecmVodList();
		HttpExecutor.executePostRequest(req, this,url,0,cacheTime);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		RecmVodListRespData responseData=(RecmVodListRespData) entity;		
		Logger.d("Recommend list count total : "+responseData.getStrCounttotal());		
		Message msg=this.getHandler().obtainMessage();
		// A missing list becomes a new empty one, so obj is never null in the Message that is
		// sent.
		if (responseData.getArrVodlist()==null){
			msg.obj=new ArrayList<>();
		}
		else{
			msg.obj=responseData.getArrVodlist();
		}
		if(-1 != cid)
		{
		    msg.arg1 = cid;
		}
		msg.what=0;
		// arg2 is the server's total count parsed from a string, e.g. "125" gives 125, independent
		// of how many items the current page holds.
		msg.arg2=Integer.parseInt(responseData.getStrCounttotal());
		msg.sendToTarget();
	}

}
