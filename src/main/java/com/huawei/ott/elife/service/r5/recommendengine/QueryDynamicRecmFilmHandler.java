/*
 * Queries a page of dynamic recommendations for a VOD with a caller-chosen count, offset, type and
 * scenario, and reports the reply to the caller's Handler with what = 1000. The constructor only
 * stores these values. handle copies them into a fresh request each time it runs and passes itself
 * to HttpExecutor. onHandle puts the total in arg1 and the content list in obj.
 */
package com.huawei.ott.elife.service.r5.recommendengine;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.QueryDynamicRecmFilmReqData;
import com.huawei.ott.elife.entity.r5.querycontent.QueryDynamicRecmFilmRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class QueryDynamicRecmFilmHandler extends ServiceHandler{
    private String vodid = null;
    /**
     * count defaults to -1 and type to 0, but the only constructor overwrites every field, so
     * these initial values are never what gets sent.
     */
    private int count = -1;
    private int offset;
    private int type = 0;
    private String scenario;
    
    public QueryDynamicRecmFilmHandler(Handler handler,String vodid, int count, int offset, int type, String scenario)
    {
        this.vodid = vodid;
        this.count = count;
        this.offset = offset;
        this.type = type;
        this.scenario = scenario;
        setHandler(handler);
        
    }
    
    @Override
    public void handle()
    {
        QueryDynamicRecmFilmReqData reqData = new QueryDynamicRecmFilmReqData();
        reqData.setVodid(vodid);
        reqData.setCount(count);
        reqData.setOffset(offset);
        reqData.setType(type);
        reqData.setScenario(scenario);
        
        String url = RequestAddress.getInstance().queryDynamicRecmFilm();
        HttpExecutor.executePostRequest(reqData, this, url);
       
        
    }
    
    @Override
    public void onHandle(ResponseEntity response)
    {
        QueryDynamicRecmFilmRespData respData = (QueryDynamicRecmFilmRespData) response;
        Message msg = getHandler().obtainMessage();
        msg.what = 1000;
        
        // With a null reply the Message is still sent, with obj null and arg1 0, so the receiver
        // must handle an empty result.
        if (respData != null)
        {
            
            msg.arg1 = respData.getCounttotal();
            msg.obj = respData.getContentlist();
        }

        msg.sendToTarget();
        
    }    
}
