/*
 * Updates a recording task's name, start time, end time and type on the server and reports the
 * result. The constructor stores the values, handle() copies them into an UpdatePVRReq posted to
 * the update address, and onHandle() sends a Message with what 20, the return code in arg1 and the
 * return message in obj.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.pvrmanage.UpdatePVRReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.UpdatePVRResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class UpdatePvrHandler extends ServiceHandler
{
    private String mStrPvrId;

    private String mPvrName = "";

    private String mStrStartTime;

    private String mStrEndTime;

    /**
     * These initial values are overwritten, since the constructor sets every field.
     */
    private int mIntType = 2;

    public UpdatePvrHandler(Handler handler, String mStrPvrId, String mPvrName, String mStrStartTime,
        String mStrEndTime, int mIntType)
    {
        this.mPvrName = mPvrName;
        this.mStrStartTime = mStrStartTime;
        this.mStrEndTime = mStrEndTime;
        this.mIntType = mIntType;
        this.mStrPvrId = mStrPvrId;
        setHandler(handler);
    }

    @Override
    public void handle()
    {
        UpdatePVRReq req = new UpdatePVRReq();
        req.setmStrName(mPvrName);
        req.setmStrStartTime(mStrStartTime);
        req.setmStrEndTime(mStrEndTime);
        req.setmIntType(mIntType);
        req.setmStrPvrId(mStrPvrId);
        String url = RequestAddress.getInstance().getUpdatePvr();
        HttpExecutor.executePostRequest(req, this, url);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        Message msg = getHandler().obtainMessage();
        msg.what = 20;
        UpdatePVRResp resp = (UpdatePVRResp) entity;
        // obj is never null here: a null response or a null message leaves the empty string, and a
        // null response also leaves arg1 at -1.
        int retCode = -1;
        String message = "";
        if (resp != null)
        {
            retCode = resp.getmIntRetcode();
            if (null != resp.getmStrRetmsg())
            {
                message = resp.getmStrRetmsg();
            }
        }
        msg.arg1 = retCode;
        msg.obj = message;
        msg.sendToTarget();
    }
}
