/*
 * Posts the VOD id with type "1" to the active dynamic recommendation address. onHandle then
 * ignores the reply and starts a DynamicRecmFilmHandler for the same id and type, and that
 * handler's Message is what answers the caller's Handler.
 */
package com.huawei.ott.elife.service.r5.recommendengine;

import android.os.Handler;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.recommendengine.ActiveDynamicRecmFilmReqData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class ActiveDynamicRecmFilmHandler extends ServiceHandler{
    private ActiveDynamicRecmFilmReqData reqData;
    private String vodId = "";

    public ActiveDynamicRecmFilmHandler(Handler handler,String vodid)
    {
        this.setHandler(handler);
        vodId = vodid;
        reqData = new ActiveDynamicRecmFilmReqData();
        reqData.setmStrVodid(vodid);
        reqData.setmStrType("1");
    }

    @Override
    public void handle()
    {
        String url = RequestAddress.getInstance().getActiveDynamicRecm();
        HttpExecutor.executePostRequest(reqData, this, url);
    }

    @Override
    public void onHandle(ResponseEntity response)
    {
        // vodId is kept alongside reqData so that this follow-up query can be built with the same
        // id.
        new DynamicRecmFilmHandler(getHandler(),vodId,"1").handle();
        
    }
}
