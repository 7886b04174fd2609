/*
 * Posts an inquiry for a user name and type to the inquiry address and hands the parsed response
 * to the UI Handler. The constructor only stores the two values. handle() builds the request from
 * them, and onHandle() forwards whatever comes back.
 */
package com.huawei.ott.elife.service.r5.mashup;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.mashup.InquiryReqData;
import com.huawei.ott.elife.entity.r5.mashup.InquiryRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class InquiryHandler extends ServiceHandler
{
    private String userName = null;
    private String type = null;

    public InquiryHandler(Handler handler, String userName, String type)
    {
        this.userName = userName;
        this.type = type;
        setHandler(handler);
    }

    @Override
    public void handle()
    {
        // 填充数据请求
        InquiryReqData reqData = new InquiryReqData();
        reqData.setUserName(userName);
        reqData.setType(type);

        String url = RequestAddress.getInstance().getInquiryUrl();
        // 发送POST请求
        HttpExecutor.executePostRequest(reqData, this, url);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        InquiryRespData respData = (InquiryRespData) entity;

        Message msg = getHandler().obtainMessage();

        // Every outcome arrives as what 0. obj is the response entity, or null when none was
        // parsed, so the receiver has to check obj itself.
        msg.what = 0;
        msg.obj = respData;

        msg.sendToTarget();
    }
}
