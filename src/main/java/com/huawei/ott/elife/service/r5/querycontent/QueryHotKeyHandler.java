/*
 * Asks the server for hot keywords related to a key, up to a count, and delivers them to a UI
 * Handler as a list of strings. handle posts the request built in the constructor. onHandle splits
 * the comma-separated result and sends one Message with what 19.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.QueryHotKeyReq;
import com.huawei.ott.elife.entity.r5.querycontent.QueryHotKeyResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;
import java.util.List;

public class QueryHotKeyHandler extends ServiceHandler
{
    QueryHotKeyReq reqData;

    public QueryHotKeyHandler(Handler handler,String key, int count){
        reqData = new QueryHotKeyReq();
        setHandler(handler);
        reqData.setKey(key);
        reqData.setCount(count);
    }
    @Override
    public void handle()
    {
        String url = RequestAddress.getInstance().queryHotkey();
        HttpExecutor.executePostRequest(reqData, this, url);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        QueryHotKeyResp queryHotkeyResp =(QueryHotKeyResp) entity;
        Message msg = this.getHandler().obtainMessage();
        msg.what = 19;
        List<String> resultList = new ArrayList<String>();
        // A null result gives an empty list. Otherwise String.split keeps the order and drops
        // trailing empty pieces, e.g. "a,,b," gives ["a", "", "b"].
        String result = queryHotkeyResp.getResult();
        if(null != result){
            String []results = result.split(",");
            for(String i : results){
                resultList.add(i);
            }
        }
        msg.obj = resultList;
        msg.sendToTarget();
    }

}
