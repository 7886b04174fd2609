/*
 * Deletes a profile on the server by id. When the server reports success, it also removes that
 * profile from the local SQLite store before it notifies the caller's Handler. The constructor
 * keeps the id. handle() wraps it in a DelProfileReqData and posts it with this object as the
 * callback. onHandle sends one message whose what carries the return code.
 */
package com.huawei.ott.elife.service.r5.subscribemanage;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiprofile.DelProfileReqData;
import com.huawei.ott.elife.entity.r5.multiprofile.DelProfileRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class DelProfileHandler extends ServiceHandler
{
    private String profileID;
    public DelProfileHandler(Handler handler,String  strID)
    {
        // profileID is read again in onHandle to delete the local row, so it must be the same id
        // the server was asked to delete.
        this.profileID=strID;
        this.setHandler(handler);
    }

    @Override
    public void handle()
    {
        DelProfileReqData reqData=new DelProfileReqData();
        reqData.setStrId(profileID);

        String url= RequestAddress.getInstance().deleteProfile();
        HttpExecutor.executePostRequest(reqData,this,url);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        DelProfileRespData reponseData=(DelProfileRespData)entity;
        Message msg=getHandler().obtainMessage();
        if(reponseData!=null && reponseData.getStrRetcode()!=null){
            // A non-numeric retcode throws NumberFormatException here, and then no message is sent
            // and no local row is deleted.
            int retcode=Integer.valueOf(reponseData.getStrRetcode());
            // The local row is deleted only on retcode 0. Every other code is forwarded as what. A
            // null entity or retcode leaves what at 0 and the local table untouched.
            switch (retcode){
                case 0:
                    msg.what=0;
                    SQLiteUtils.getInstance().deleteProfileById(MyApplication.getContext(), profileID);
                    break;
                case 1:
                    msg.what=1;
                    break;
                case 2:
                    msg.what=2;
                    break;
                case 85983266:
                    msg.what=85983266;
                    break;
                default:
                    msg.what=retcode;
                    break;
            }
        }
        msg.sendToTarget();
    }
}
