/*
 * Queries the bill for a month, optionally narrowed by profile, order mode and product type. It
 * reports the result to the caller's Handler with what = 31, with the bill list in obj and the
 * parsed return code in arg1. The constructors only store parameters; handle copies them into a
 * new QueryBillReq and passes itself to HttpExecutor.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.QueryBillReq;
import com.huawei.ott.elife.entity.r5.selfservice.QueryBillResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

public class QueryBillHandler extends ServiceHandler
{
    private String month;
    private String profileID;
    private int orderMode;
    private int productType;
    

    public QueryBillHandler(Handler mHandler, String month,String profileID,int orderMode,int productType)
    {          this.month = month;
    		 this.profileID = profileID;
    		 this.orderMode = orderMode;
    		 this.productType=productType;
               setHandler(mHandler);
    }
    /**
     * This constructor sets only the month, so handle sends profileID as null and orderMode and
     * productType as 0.
     */
    public QueryBillHandler(Handler mHandler, String month)
    {
        
        this.month = month;
        setHandler(mHandler);
    }
    
    @Override
    public void handle()
    {
    	QueryBillReq reqData = new QueryBillReq();  
    	reqData.setmStrMonth(month);
    		reqData.setmStrProfileID(profileID);
    		reqData.setmIntOrderMode(orderMode);
    		reqData.setmIntProductType(productType);
               
        String url = RequestAddress.getInstance().getQueryBill();
        HttpExecutor.executePostRequest(reqData, this, url);
    }
    
    @Override
    public void onHandle(ResponseEntity response)
    {
        Message msg = getHandler().obtainMessage();
        msg.what = 31;
        QueryBillResp mQueryBillResp = (QueryBillResp) response;      
        if (mQueryBillResp != null)
        {
        	
        		msg.obj=mQueryBillResp.getmArrBilllist();  
        	
        	// A null return code leaves arg1 at 0, the same value that a parsed "0" gives.
        	if( mQueryBillResp.getmStrRetcode() != null)
        	{
        		String mStrRetcode=mQueryBillResp.getmStrRetcode();
        		// The return code may be given in hexadecimal with a 0x prefix
        		if(mStrRetcode.startsWith("0x") || mStrRetcode.startsWith("0X") )
        		{
        			// The prefix is stripped before parsing in base 16, so "0x1A" becomes 26.
        			// Other codes parse as decimal, so "26" also gives 26.
        			msg.arg1=Integer.parseInt(mQueryBillResp.getmStrRetcode().substring(2), 16);	
        		}
        		else
        		{
        			msg.arg1=Integer.parseInt(mStrRetcode);	
        		}
        	}
        	

            
            Logger.d("onQueryBill--returncode:" + mQueryBillResp.getmStrRetcode() + ", " + " return message:" + mQueryBillResp.getmStrRetmsg());
            
        }
        
        msg.sendToTarget();
    }    

}
