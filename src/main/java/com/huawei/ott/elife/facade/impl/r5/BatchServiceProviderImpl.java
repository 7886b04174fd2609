/*
 * Turns recommendation queries into batch requests. Each call builds two parallel lists, service
 * names and request payloads, where index i of one belongs with index i of the other. It then
 * passes both lists and the shared Handler to ExecuteBatchHandler and runs handle().
 */
package com.huawei.ott.elife.facade.impl.r5;

import android.os.Handler;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.entity.r5.querycontent.QueryDynamicRecmFilmReqData;
import com.huawei.ott.elife.facade.provider.r5.BatchServiceProviderR5;
import com.huawei.ott.elife.service.r5.batch.ExecuteBatchHandler;

import java.util.ArrayList;

public class BatchServiceProviderImpl implements BatchServiceProviderR5 {
    private Handler handler;

    public BatchServiceProviderImpl(Handler handler)
    {
        this.handler = handler;
    }
    
    /**
     * Sends one QueryDynamicRecmFilm request that carries all four caller values.
     */
    public void queryDynamicRecmFilm(String vodid,int type,int count,int offset){
        ArrayList<String> services = new ArrayList<String>();
        ArrayList<RequestEntity> datas = new ArrayList<RequestEntity>();
        QueryDynamicRecmFilmReqData data = new QueryDynamicRecmFilmReqData();
        data.setVodid(vodid);
        data.setCount(count);
        data.setOffset(offset);
        data.setType(type);
        services.add("QueryDynamicRecmFilm");
        datas.add(data);
        ExecuteBatchHandler batchHandler = new ExecuteBatchHandler(handler,services,datas);
        batchHandler.handle();
    }
    
    public void queryYouMayLikeAndEveryOneIsWatching(int count,int offset){
        ArrayList<String> services = new ArrayList<String>();
        ArrayList<RequestEntity> datas = new ArrayList<RequestEntity>();
        // Runs for type 2 and type 3 only, so count 10 and offset 0 yield two requests that differ
        // only in type, with no vodid set.
        for (int i = 2; i < 4; i++) {
            QueryDynamicRecmFilmReqData data = new QueryDynamicRecmFilmReqData();
            data.setCount(count);
            data.setOffset(offset);
            data.setType(i);
            // Added in step with the payload below, so both lists stay the same length and
            // aligned.
            services.add("QueryDynamicRecmFilm");
            datas.add(data);
        }
        ExecuteBatchHandler batchHandler = new ExecuteBatchHandler(handler,services,datas);
        batchHandler.handle();
    }

}
