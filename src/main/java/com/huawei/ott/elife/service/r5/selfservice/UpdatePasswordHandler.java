/*
 * Posts an old and new password change and reports the result to the caller's Handler in one
 * message. Both constructors fill an UpdatePasswordReq at once, so handle() only posts it with
 * this object as the callback. onHandle sends what -120 when retcode is "0" and what 99997
 * otherwise. In both cases obj holds the retcode string, so the caller can tell failure codes
 * apart.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.UpdatePasswordReq;
import com.huawei.ott.elife.entity.r5.selfservice.UpdatePasswordRes;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class UpdatePasswordHandler extends ServiceHandler
{
    protected static final String UPDATE_PASS_SUCCESS = "0";
    protected static final String UPDATE_PASS_FAIL_PASS = "85983235";

    private static final String INSUFFICIENT_PERMISSION_FOR_SUBPROFILE="85983236";

    UpdatePasswordReq updatePass = null;

    public UpdatePasswordHandler(Handler handler, String oldPsd, String newPsd)
    {

        this.setHandler(handler);
        updatePass = new UpdatePasswordReq();
        updatePass.setmStrOldpwd(oldPsd);
        updatePass.setmStrNewpwd(newPsd);

        // This two-argument form always sets type "2", the same as calling the other constructor
        // with 2.
        StringBuilder sb = new StringBuilder(String.valueOf("2"));
        String type = sb.toString();
        updatePass.setType(type);
    }

    public UpdatePasswordHandler(Handler handler, String oldPsd, String newPsd, int type)
    {

        this.setHandler(handler);
        updatePass = new UpdatePasswordReq();
        updatePass.setmStrOldpwd(oldPsd);
        updatePass.setmStrNewpwd(newPsd);
        updatePass.setType(String.valueOf(type));
    }

    @Override
    public void handle()
    {
        String url = RequestAddress.getInstance().getUpdatePassword();
        HttpExecutor.executePostRequest(updatePass, this, url);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        UpdatePasswordRes logoutResp = (UpdatePasswordRes) entity;
        Message msg = getHandler().obtainMessage();

        // A null entity throws NullPointerException here, and the message obtained above is never
        // sent.
        String retCode = logoutResp.getmStrRetcode();
        if (UPDATE_PASS_SUCCESS.equals(retCode))
        {
            msg.what = -120;
            msg.obj = retCode;
        } else
        {
            msg.what = 99997;
            msg.obj = retCode;
        }
        msg.sendToTarget();
    }
}
