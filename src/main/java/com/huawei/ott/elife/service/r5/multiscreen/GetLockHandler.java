/*
 * Queries the lock list for one profile and forwards it to an Android Handler. handle() puts the
 * profile id into a GetLockReq and posts it to the lock address with this object as the
 * HttpExecutor receiver. onHandle() sends a Message with what -196 whose obj is the response's
 * lock list.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiscreen.GetLockReq;
import com.huawei.ott.elife.entity.r5.multiscreen.GetLockResp;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

public class GetLockHandler extends ServiceHandler
{

    private String profileId;

    public GetLockHandler(Handler handler, String profileId)
    {
        this.profileId = profileId;
        setHandler(handler);
    }

    @Override
    public void handle()
    {
        GetLockReq reqData = new GetLockReq();
        reqData.setmStrProfileId(profileId);
        String url = RequestAddress.getInstance().getLock();

        HttpExecutor.executePostRequest(reqData, this, url);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {

        GetLockResp responseData = (GetLockResp) entity;
        Message msg = getHandler().obtainMessage();
        msg.what = -196;
        ArrayList<Content> mArrLockList = null;
        // A null response leaves obj null, so the receiver must cope both with a null obj and with
        // a null list taken from the response.
        if (null != responseData)
        {
            mArrLockList = responseData.getmArrLocklist();
        }
        msg.obj = mArrLockList;
        msg.sendToTarget();

    }

}
