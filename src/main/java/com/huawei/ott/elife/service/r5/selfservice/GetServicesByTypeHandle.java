/*
 * Asks the server for the services of one caller-given type and returns them to the caller's
 * Handler as a Message with what = 41. handle puts serviceType into a new request and passes
 * itself to HttpExecutor. onHandle fills obj with the service list when the reply has one.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.GetServicesByTypeReq;
import com.huawei.ott.elife.entity.r5.selfservice.GetServicesByTypeResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class GetServicesByTypeHandle extends ServiceHandler
{
    private String serviceType;
    
    public GetServicesByTypeHandle(Handler mHandler, String serviceType)
    {
        this.serviceType = serviceType;
        setHandler(mHandler);
    }
    
    @Override
    public void handle()
    {
        GetServicesByTypeReq reqData = new GetServicesByTypeReq();
        reqData.setServiceType(serviceType);
        String url = RequestAddress.getInstance().getServicesByType();
        HttpExecutor.executePostRequest(reqData, this, url);
        

    }
    
    @Override
    public void onHandle(ResponseEntity response)
    {
        Message msg = getHandler().obtainMessage();
        GetServicesByTypeResp responseData = (GetServicesByTypeResp) response;
        msg.what = 41;
        // Both a null reply and a null service list leave obj null. The Message is sent in every
        // case, so the receiver sees the same what either way.
        if (responseData != null )
        {
                if (responseData.getServicelist() != null )
                {
                    msg.obj = responseData.getServicelist();
                }

        }

        msg.sendToTarget();

    }
}
