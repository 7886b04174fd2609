/*
 * Requests a page of static recommended films and delivers it to the caller's Handler as a Message
 * with what = 289, carrying the list, the total count and the caller's tab value. Only count and
 * offset go into the request, as strings. The tab is not sent to the server and is only echoed
 * back in arg2 of the reply Message.
 */
package com.huawei.ott.elife.service.r5.recommendengine;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.recommendengine.StaticRecmFilmReqData;
import com.huawei.ott.elife.entity.r5.recommendengine.StaticRecmFilmRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class StaticRecmFilmHandler extends ServiceHandler
{

    private int count;
    private int offset;
    private int tab;

    public StaticRecmFilmHandler(Handler handler, int count, int offset, int tab)
    {
        this.count = count;
        this.offset = offset;
        this.tab = tab;
        this.setHandler(handler);
    }

    @Override
    public void handle()
    {

        StaticRecmFilmReqData reqData = new StaticRecmFilmReqData();
        reqData.setStrCount("" + count);
        reqData.setStrOffset("" + offset);
        String url = RequestAddress.getInstance().getSearchRecmVodList();
        HttpExecutor.executePostRequest(reqData, this, url);
    }

    @Override
    public void onHandle(ResponseEntity response)
    {

        Message msg = getHandler().obtainMessage();

        msg.what = 289;
        
        StaticRecmFilmRespData reponseData = (StaticRecmFilmRespData) response;
        // A null reply sends no Message here; control passes to runbackSystemException instead,
        // and the what = 289 Message obtained above is left unsent.
        if (reponseData == null)
        {
            runbackSystemException(null, null);
            return;
        }
        msg.obj = reponseData.getArrContentlist();
        // The total arrives as a string and must be a decimal numeral for Integer.parseInt; for
        // example, "37" gives arg1 = 37.
        msg.arg1 = Integer.parseInt(reponseData.getStrCounttotal());
        msg.arg2 = tab;

        msg.sendToTarget();
    }
}
