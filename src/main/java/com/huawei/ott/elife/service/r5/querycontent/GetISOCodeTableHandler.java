/*
 * Requests a code table for the given standard and language and passes the returned list to the
 * caller's Handler in obj under what code 0. The request is rebuilt on each handle() call from the
 * two fields set in the constructor.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.GetISOCodeTableReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.GetISOCodeTableRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 获取国家（或语言）码表服务
 *
 */
public class GetISOCodeTableHandler extends ServiceHandler
{
    private String standard;
    
    private String language;
    
    public GetISOCodeTableHandler(Handler handler, String standard, String language) {
        this.standard=standard;
        this.language=language;
        setHandler(handler);
    }

    @Override
    public void handle()
    {
        GetISOCodeTableReqData reqData = new GetISOCodeTableReqData();
        reqData.setStandard(standard);
        reqData.setLanguage(language);
        
        String url = RequestAddress.getInstance().getISOCodeTable();
        HttpExecutor.executePostRequest(reqData, this, url);
    }

    @Override
    public void onHandle(ResponseEntity responseData)
    {
        GetISOCodeTableRespData respData = (GetISOCodeTableRespData)responseData;
        Message msg = getHandler().obtainMessage();
        msg.what = 0;
        
        // A null response still sends what 0, with obj left null, so the receiver must tell
        // failure from success by checking obj.
        if (respData != null)
        {
            msg.obj = respData.getList();
        }
        
        msg.sendToTarget();
    }

}
