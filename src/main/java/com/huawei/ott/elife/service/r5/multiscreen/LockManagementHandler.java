/*
 * Adds, deletes or clears a content lock on the server and mirrors a successful change in local
 * shared preferences. handle() builds the request and records in pid a code for the action;
 * onHandle() reads that code back, so handle() must run first. The Message sent with what -169
 * carries the return message in obj, the return code in arg1 and the action code in arg2.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiscreen.LockManagementReq;
import com.huawei.ott.elife.entity.r5.multiscreen.LockManagementResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.service.r5.typetransform.R5ContentTypeConstants;
import com.huawei.ott.elife.utils.RequestAddress;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;

/**
 * add, delete or clear lock
 */
public class LockManagementHandler extends ServiceHandler
{

    private String action;

    private String contentid;

    private String contentType;

    /**
     * Action code as text: "1" for ADD, "2" for DELETE, "3" for CLEAR, and "0" for any other
     * action; onHandle() parses it into arg2.
     */
    String pid = "0";

    public LockManagementHandler(Handler handler, String action, String contentid, String contentType)
    {
        this.action = action;
        this.contentid = contentid;
        this.contentType = contentType;
        setHandler(handler);
    }

    @Override
    public void handle()
    {
        LockManagementReq reqData = new LockManagementReq();
        reqData.setmStrAction(action);
        // A null id or type is left off the request, and a given type is converted with
        // R5ContentTypeConstants.getContentType before it is set.
        if (null != contentid)
        {
            reqData.setmStrContentid(contentid);
        }

        if (null != contentType)
        {
            reqData.setmStrContenttype(R5ContentTypeConstants.getContentType(contentType));
        }

        String url = RequestAddress.getInstance().getLockManagement();
        if (action.equals("ADD"))
        {
            pid = "1";
        }
        else if (action.equals("DELETE"))
        {
            pid = "2";
        }
        else if (action.equals("CLEAR"))
        {
            pid = "3";
        }
        HttpExecutor.executePostRequest(reqData, this, url);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        LockManagementResp responseData = (LockManagementResp) entity;
        Message msg = getHandler().obtainMessage();
        msg.what = -169;

        String mStrRetmsg = null;
        int mIntRetcode = -1;

        // With a null response, arg1 stays -1, obj stays null and arg2 stays 0, and local storage
        // is not touched.
        if (null != responseData)
        {
            mStrRetmsg = responseData.getmStrRetmsg();
            mIntRetcode = responseData.getmIntRetcode();
            msg.arg2 = Integer.parseInt(pid);
            // Local lock storage changes only when the server returns 0; for example ADD with code
            // 0 calls SharedPreferenceUtil.addLock(contentid), while any other code leaves storage
            // as it was.
            if (0 == mIntRetcode)
            {
                if (action.equals("ADD"))
                {
                    SharedPreferenceUtil.addLock(contentid);
                }
                else if (action.equals("DELETE"))
                {
                    SharedPreferenceUtil.deleteLock(contentid);
                }
                else if (action.equals("CLEAR"))
                {
                    SharedPreferenceUtil.clearLockSharePreference();
                }
            }
        }

        msg.obj = mStrRetmsg;
        msg.arg1 = mIntRetcode;
        msg.sendToTarget();
    }

}
