/*
 * Queries a page of the user's subscribed content of one type and sends it to the caller's Handler
 * with what = 54, with the content list in obj, the total in arg1 and the caller's page number in
 * arg2. handle turns count and offset into strings for the request and adds an order value only
 * for VOD types.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.QueryMyContentReq;
import com.huawei.ott.elife.entity.r5.selfservice.QueryMyContentResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

public class QueryMyContentHandler extends ServiceHandler
{
	private String contenttype;
	private int count;
	private int offset;
	private int page;
	private	String productType = null;
    /**
     * This value is sent as the order field only when contenttype is "VOD" or "VIDEO_VOD"; other
     * types leave the order unset.
     */
    private final String ORDER_TYPE = "8";
	
	public QueryMyContentHandler(Handler mHandler, String contenttype,int count, int offset,int page,String mType)
	{
		this.contenttype = contenttype;
		this.count = count;
		this.offset = offset;
		this.page = page;
		this.productType = mType;
		setHandler(mHandler);
	}
	/**
	 * Without a page argument, page stays 0, so arg2 of the reply is 0.
	 */
	public QueryMyContentHandler(Handler mHandler, String contenttype,int count, int offset,String mType)
    {
        this.contenttype = contenttype;
        this.count = count;
        this.offset = offset;
        this.productType = mType;
        setHandler(mHandler);
    }

	@Override
	public void handle()
	{
		QueryMyContentReq reqData = new QueryMyContentReq();
		reqData.setmStrContenttype(contenttype);
		reqData.setmStrCount(String.valueOf(count));
		reqData.setmStrOffset(String.valueOf(offset));
        if("VOD".equals(contenttype) || "VIDEO_VOD".equals(contenttype)){
            reqData.setmStrOrder(ORDER_TYPE);
        }
		reqData.setmStrProductType(productType);
		String url = RequestAddress.getInstance().getQueryMyContent();
		HttpExecutor.executePostRequest(reqData, this, url);

	}

	@Override
	public void onHandle(ResponseEntity response)
	{

		Message msg = getHandler().obtainMessage();
		QueryMyContentResp responseData = (QueryMyContentResp) response;
		msg.what = 54;
		if (responseData != null)
		{
		    // arg1 is set only when the total is present. A present total must be a decimal
		    // numeral, so "12" gives 12; anything else makes Integer.parseInt throw.
		    if(responseData.getmStrCounttotal() != null)
			{
				msg.arg1 = Integer.parseInt(responseData.getmStrCounttotal());
			}

			 if (responseData.getmArrContentlist() != null)
			{
				 msg.obj =  responseData.getmArrContentlist();
			}
		        // page is not sent in the request; it is only echoed back, so the receiver gets it
		        // together with the result.
		        msg.arg2 = page;	
		        Logger.d("subscribed content number  :" + responseData.getmStrCounttotal());
						
		}

		msg.sendToTarget();
	}
}
