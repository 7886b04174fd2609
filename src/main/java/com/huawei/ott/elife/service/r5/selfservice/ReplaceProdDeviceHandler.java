/*
 * Sends a request that replaces a product device and passes the server's return code back to the
 * caller's Handler. The constructor only stores the three ids. handle() copies them into a
 * ReplaceProdDeviceReq and posts it with this object as the callback. onHandle turns the reply
 * into one message whose obj is the code as a String.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.ReplaceProdDeviceReq;
import com.huawei.ott.elife.entity.r5.selfservice.ReplaceProdDeviceResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class ReplaceProdDeviceHandler extends  ServiceHandler{
    private String deviceid;
    private String productDeviceId;
    private String productid;
    public ReplaceProdDeviceHandler(Handler handler,String deviceid,String productDeviceId,String productid){
        this.deviceid=deviceid;
        this.productDeviceId=productDeviceId;
        this.productid=productid;
        this.setHandler(handler);
    }
    @Override
    public void handle() {
        ReplaceProdDeviceReq req=new ReplaceProdDeviceReq();
        req.setDeviceid(deviceid);
        req.setProductDeviceId(productDeviceId);
        req.setProductid(productid);
        String url= RequestAddress.getInstance().replaceProdDevice();
        HttpExecutor.executePostRequest(req,this,url);
    }

    @Override
    public void onHandle(ResponseEntity entity) {
        ReplaceProdDeviceResp resp= (ReplaceProdDeviceResp) entity;
        // "-1" is kept when the reply is null. A non-null reply with a null retcode sends null as
        // obj.
        String retCode="-1";
        if(resp!=null){
            retCode=resp.getRetcode();
        }
        Message msg=getHandler().obtainMessage();
        msg.obj=retCode;
        msg.sendToTarget();
    }
}
