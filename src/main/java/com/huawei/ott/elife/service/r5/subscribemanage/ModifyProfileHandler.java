/*
 * Posts a profile change and reports the return code to the caller's Handler as the what of one
 * message. The request goes out when the object is created, and handle() is empty.
 */
package com.huawei.ott.elife.service.r5.subscribemanage;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiprofile.ModifyProfileReqData;
import com.huawei.ott.elife.entity.r5.multiprofile.ModifyProfileRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class ModifyProfileHandler extends ServiceHandler
{
    public ModifyProfileHandler(Handler handler,ModifyProfileReqData reqData){
        this.setHandler(handler);
        String url= RequestAddress.getInstance().modifyProfile();
        HttpExecutor.executePostRequest(reqData,this,url);
    }
    @Override
    public void handle() {

    }

    @Override
    public void onHandle(ResponseEntity entity) {
        ModifyProfileRespData reponseData=(ModifyProfileRespData)entity;
        Message msg=getHandler().obtainMessage();
        // retcode is copied to what, with 0 meaning success. A null entity or null retcode sends
        // what 1, and a non-numeric retcode throws NumberFormatException.
        if(reponseData!=null && reponseData.getStrRetcode()!=null){
            int retcode=Integer.valueOf(reponseData.getStrRetcode());
            switch (retcode){
                case 0:
                    msg.what=0;
                    break;
                default:
                    msg.what=retcode;
                    break;
            }
        }else{
            msg.what=1;
        }
        msg.sendToTarget();
    }
}
