/*
 * Posts a new rating value and reports success or failure to the caller's Handler as an empty
 * message. The constructor fills the request, and handle() posts it with this object as the
 * callback. onHandle converts the returned code with Add3DES.getDecimalStr before comparing it.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.UpdateRatingReqData;
import com.huawei.ott.elife.entity.r5.selfservice.UpdateRatingRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.RequestAddress;

public class UpdateRatingHandler extends ServiceHandler
{

    protected static final String UPDATE_RATING_SUCCESS = "0";

    protected static final String UPDATE_RATING_FAIL = "118554626";

    private UpdateRatingReqData req = null;

    public UpdateRatingHandler(Handler handler, String rating)
    {
        this.setHandler(handler);
        req = new UpdateRatingReqData();
        req.setmStrRating(rating);
    }

    @Override
    public void handle()
    {
        String url = RequestAddress.getInstance().getUpdateRating();
        HttpExecutor.executePostRequest(req, this, url);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        UpdateRatingRespData resp = (UpdateRatingRespData) entity;
        // The checks below use the converted string, not the raw retcode. Only a converted value
        // of "0" sends 118554620.
        String retCode = Add3DES.getDecimalStr(resp.getmStrRetcode());
        if (UPDATE_RATING_SUCCESS.equals(retCode))
        {
            getHandler().sendEmptyMessage(118554620);
        } else
        {
            // Both branches send 118554626, so every code other than success gives the same
            // message, the named failure code included.
            if (UPDATE_RATING_FAIL.equals(retCode))
            {
                getHandler().sendEmptyMessage(118554626);
            } else
            {
                getHandler().sendEmptyMessage(118554626);
            }
        }
    }

}
