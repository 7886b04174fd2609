/*
 * Fetches the dynamic recommendation list for one VOD and hands it to the caller's Handler as a
 * Message with what = 144. handle builds a request from the two constructor values plus a fixed
 * count "-1" and offset "0", then passes itself to HttpExecutor. onHandle always sends a list, and
 * that list is empty when the reply or its content list is null.
 */
package com.huawei.ott.elife.service.r5.recommendengine;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.recommendengine.DynamicRecmFilmReqData;
import com.huawei.ott.elife.entity.r5.recommendengine.DynamicRecmFilmRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

public class DynamicRecmFilmHandler extends ServiceHandler
{
    private String vodId = "";
    private String type = "";
    
    public DynamicRecmFilmHandler(Handler handler,String vodId, String isNoContentRecm)
    {
        this.setHandler(handler);
        this.vodId = vodId;
        // The third argument goes straight into the request's type field;
        // ActiveDynamicRecmFilmHandler passes "1".
        this.type = isNoContentRecm;
    }
    
    @Override
    public void handle()
    {
        DynamicRecmFilmReqData reqData = new DynamicRecmFilmReqData();
        reqData.setStrCount("-1");
        reqData.setStrOffset("0");
        reqData.setStrType(type);
        reqData.setStrVodId(vodId);
        
        String url = RequestAddress.getInstance().getDynamicRecm();
        HttpExecutor.executePostRequest(reqData, this, url);
    }
    
    @Override
    public void onHandle(ResponseEntity response)
    {
        DynamicRecmFilmRespData responseData = (DynamicRecmFilmRespData) response;
        Message msg = getHandler().obtainMessage();
        msg.what = 144;
        // Receivers can rely on msg.obj being a non-null list, because a missing reply and a
        // missing list both become an empty ArrayList.
        if(responseData == null || responseData.getArrContentlist() == null)
        {
            msg.obj = new ArrayList<Object>();
        }
        else
        {
            Logger.d("Dynamic Recommend Count : " + responseData.getStrCounttotal());
            msg.obj = responseData.getArrContentlist();
        }
        msg.sendToTarget();
        
    }
}
