/*
 * Requests ad placement decisions for a video and hands them to a UI Handler. The constructor
 * stores eight string fields describing the request, the user and the client. handle copies each
 * of them into a QueryVideoADReqData and posts it. onHandle sends one Message with what 0, and obj
 * holds the placement decision map only when the reply reports status code 0.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.QueryVideoADReqData;
import com.huawei.ott.elife.entity.r5.querycontent.QueryVideoADRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class QueryVideoADHandler extends ServiceHandler
{

    // 本次请求的唯一标识
    private String messageId;

    // 发起请求的用户身份
    private String userId;

    // 需要返回的广告类型
    private String core_AdType;

    // 需要返回的广告内容
    private String core_Content;

    // 地域编码
    private String client_AreaID;

    // 用户组编码
    private String client_UserGroupID;

    // 用户国家码
    private String client_CountryCode;

    // OTT内容格式，默认HLS
    private String client_OTTContentFotmat = "HLS";

    /**
     * Every field is assigned here, so the "HLS" initial value of client_OTTContentFotmat is
     * replaced by the argument, and passing null sends null. The parameter order puts core_Content
     * before core_AdType, the reverse of the field order.
     */
    public QueryVideoADHandler(Handler handler, String messageId, String userId,
            String core_Content, String core_AdType, String client_AreaID,
            String client_UserGroupID, String client_CountryCode, String client_OTTContentFotmat)
    {
        this.messageId = messageId;
        this.userId = userId;
        this.core_Content = core_Content;
        this.core_AdType = core_AdType;
        this.client_AreaID = client_AreaID;
        this.client_UserGroupID = client_UserGroupID;
        this.client_CountryCode = client_CountryCode;
        this.client_OTTContentFotmat = client_OTTContentFotmat;

        setHandler(handler);

    }

    @Override
    public void handle()
    {
        QueryVideoADReqData reqData = new QueryVideoADReqData();
        reqData.setMessageId(messageId);
        reqData.setUserId(userId);
        reqData.setCore_Content(core_Content);
        reqData.setCore_AdType(core_AdType);
        reqData.setClient_AreaID(client_AreaID);
        reqData.setClient_UserGroupID(client_UserGroupID);
        reqData.setClient_CountryCode(client_CountryCode);
        reqData.setClient_OTTContentFotmat(client_OTTContentFotmat);

        String url = RequestAddress.getInstance().queryVideoAD();
        HttpExecutor.executePostRequest(reqData, this, url);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        QueryVideoADRespData respData = (QueryVideoADRespData)entity;
        Message msg = getHandler().obtainMessage();

        // what is 0 in every case. A null reply or any non-zero status leaves obj null, so the
        // receiver can tell success from failure only by obj.
        msg.what = 0;
        if(null!=respData)
        {
            if(0==respData.getCore_StatusCode())
            {
                msg.obj = respData.getPlacementDecisionMap();

            }

        }
        msg.sendToTarget();
    }

}
