/*
 * Queries the user's ET points and passes the response to a UI Handler. The request object is
 * created once with no parameters set, and handle posts it. onHandle sends one Message with what
 * 2222 and the cast response as obj, null included.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.QueryETPointsRep;
import com.huawei.ott.elife.entity.r5.selfservice.QueryETPointsResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class QueryETPointHandler extends ServiceHandler
{

    /**
     * Package-private and built in the constructor; handle reuses this same instance on each call.
     */
    QueryETPointsRep reqData;

    public QueryETPointHandler(Handler handler){
        reqData = new QueryETPointsRep();
        setHandler(handler);
    }

    @Override
    public void handle()
    {
        String url = RequestAddress.getInstance().getETPoints();
        HttpExecutor.executePostRequest(reqData, this, url);

    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        Message msg = this.getHandler().obtainMessage();
        QueryETPointsResp mContentDetailRespData = (QueryETPointsResp)entity;
        msg.what = 2222;
        msg.obj = mContentDetailRespData;
        msg.sendToTarget();
    }

}
