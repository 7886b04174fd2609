/*
 * Holds the pid, return code and return message of a subscription cancellation response. It adds
 * no parsing of its own, so values come through the setters or behaviour inherited from
 * BaseRespData.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class CancelSubscribeResp extends BaseRespData implements ResponseEntity{

    private static final long serialVersionUID = 8630779873601798136L;

    private String pid;
    
    private String retmsg;
    
    private String retcode;

    
    @Override
    public String getPid() {
    
        return pid;
    }

    
    @Override
    public void setPid(String pid) {
    
        this.pid = pid;
    }

    
    public String getmStrRetmsg() {
    
        return retmsg;
    }

    
    public void setmStrRetmsg(String mStrRetmsg) {
    
        this.retmsg = mStrRetmsg;
    }

    
    public String getmStrRetcode() {
    
        return retcode;
    }

    
    public void setmStrRetcode(String mStrRetcode) {
    
        this.retcode = mStrRetcode;
    }
}
