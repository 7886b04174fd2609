/*
 * Posts a password reset for a user and reports the outcome to the caller's Handler as an empty
 * message. The constructor builds the whole request up front and turns the int type into its
 * decimal string, so handle() only looks up the address and posts it. onHandle sends what -300 for
 * retcode "0" and what -301 for any other code, including null.
 */
package com.huawei.ott.elife.service.r5.selfservice;

import android.os.Handler;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.selfservice.ResetPasswordReqData;
import com.huawei.ott.elife.entity.r5.selfservice.ResetPasswordRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class ResetPasswordHandler extends ServiceHandler
{
    protected static final String RESET_PASS_SUCCESS = "0";

    ResetPasswordReqData resetPass = null;

    public ResetPasswordHandler(Handler handler, String resetpwd, String userID, int type)
    {

        this.setHandler(handler);
        resetPass = new ResetPasswordReqData();
        resetPass.setmStrResetpwd(resetpwd);
        resetPass.setmStrUserID(userID);
        resetPass.setType(String.valueOf(type));
    }

    @Override
    public void handle()
    {
        String url = RequestAddress.getInstance().getResetPassword();
        HttpExecutor.executePostRequest(resetPass, this, url);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        // A null entity makes the next line throw NullPointerException, and no message is sent.
        ResetPasswordRespData resetResp = (ResetPasswordRespData) entity;
        String retCode = resetResp.getmStrRetcode();
        if (RESET_PASS_SUCCESS.equals(retCode))
        {
            getHandler().sendEmptyMessage(-300);

        } else
        {
            getHandler().sendEmptyMessage(-301);
        }
    }

}
