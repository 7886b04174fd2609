/*
 * Holds the reply to an add-recording request as four strings. Only pvrId and pid have both a
 * getter and a setter, and pid overrides the accessors inherited from BaseRespData.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class AddPVRResp extends BaseRespData implements ResponseEntity {
    private static final long serialVersionUID = 7599486330522800964L;
    /**
     * This class gives retcode a getter but no setter, so anything that fills it must do so
     * without going through a setter here.
     */
    private String retcode;
    private String retmsg;
    private String pvrId;
    private String pid;

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPvrId() {
        return pvrId;
    }

    public void setPvrId(String pvrId) {
        this.pvrId = pvrId;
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

}
