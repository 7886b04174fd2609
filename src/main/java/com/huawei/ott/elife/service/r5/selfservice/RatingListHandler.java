/*
 * Fetches the rating list with a GET request and, on reply, stores its id list and name list
 * through SharedPreferenceUtil. handle() starts the request with this object as the callback.
 * onHandle saves the data and sends no message to the caller's Handler.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.RatingListRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;

public class RatingListHandler extends ServiceHandler
{

    private static final String TAG = "RatingHandler";

    public RatingListHandler(Handler handler)
    {
        this.setHandler(handler);
    }

    @Override
    public void handle()
    {
        Logger.d(TAG, "Begin to handle ratinglist process");
        String url = RequestAddress.getInstance().getRatingList();
        HttpExecutor.executeGetRequest(this, url, RatingListRespData.class);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        Logger.d(TAG, "invoke RatingList onHandle");
        RatingListRespData ratingListData = (RatingListRespData) entity;
        // Only the id list is checked for null. The name list is passed on as it is, even if it is
        // null.
        if (ratingListData != null && ratingListData.getmStrIdlist() != null)
        {
            SharedPreferenceUtil.saveLevelSharedPre(ratingListData.getmStrIdlist(),ratingListData.getmStrNamelist());
        }
    }

}
