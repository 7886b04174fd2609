/*
 * Fetches a roll message from a caller-supplied URL through HttpExecutor.executeGetRequest and
 * passes it to the caller's Handler with what = 0. The same URL is kept in a field so that
 * onHandle can stamp it onto the returned roll message.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.GetMsgTaskRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;

public class GetMsgTaskHandler extends ServiceHandler
{
    private String url;
    public GetMsgTaskHandler(Handler handler,String url)
    {
        this.url = url;
        this.setHandler(handler);
    }
    
    @Override
    public void handle()
    {
        HttpExecutor.executeGetRequest(this, url,GetMsgTaskRespData.class);
    }
    
    @Override
    public void onHandle(ResponseEntity response)
    {
        GetMsgTaskRespData respData = (GetMsgTaskRespData) response;
        Message msg = getHandler().obtainMessage();
        msg.what = 0;

        if (respData != null)
        {
        	// The URL is written onto the roll message only when one exists. obj stays null if
        	// either the reply or its roll message is missing.
        	if(null != respData.getRollMessage())
        	{
        		respData.getRollMessage().setUrl(url);
        	}
            
        	msg.obj = respData.getRollMessage();
        	

        } 
        
        
        msg.sendToTarget();
    }
}
