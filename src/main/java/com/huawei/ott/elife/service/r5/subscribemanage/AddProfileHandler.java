/*
 * Posts a request to add a profile and reports the server's return code to the caller's Handler as
 * the what of one message. The request is sent from the constructor, so creating the object starts
 * the call. handle() is empty, and calling it sends nothing more.
 */
package com.huawei.ott.elife.service.r5.subscribemanage;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiprofile.AddProfileReqData;
import com.huawei.ott.elife.entity.r5.multiprofile.AddProfileRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class AddProfileHandler extends ServiceHandler
{
    public AddProfileHandler(Handler handler,AddProfileReqData reqData){
        this.setHandler(handler);
        // The Handler is set before the post because onHandle reads it through getHandler().
        String url= RequestAddress.getInstance().addProfile();
        HttpExecutor.executePostRequest(reqData,this,url);
    }

    @Override
    public void handle() {

    }

    @Override
    public void onHandle(ResponseEntity entity) {
        AddProfileRespData reponseData=(AddProfileRespData)entity;
        Message msg=getHandler().obtainMessage();
        // The retcode is copied to what, so 0 means success and any other code reaches the caller's
        // error handling. A null entity or retcode sets what to -1. A non-numeric
        // retcode throws NumberFormatException.
        if(reponseData!=null && reponseData.getStrRetcode()!=null){
            int retcode=Integer.valueOf(reponseData.getStrRetcode());
            // Cases 0 to 3 give the same what that default would. The result is always what =
            // retcode, so retcode 7 sends what 7.
            switch (retcode){
                case 0:
                    msg.what=0;
                    break;
                case 1:
                    msg.what=1;
                    break;
                case 2:
                    msg.what=2;
                    break;
                case 3:
                    msg.what=3;
                    break;
                default:
                    msg.what=retcode;
                    break;
            }
        }else{
            msg.what=-1;
        }
        msg.sendToTarget();
    }
}
