/*
 * Holds the outcome of an update request as an int return code and a message, alongside a pid that
 * overrides the BaseRespData accessor. The code is 0 and the message null until their setters run.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/** 
 * Response entity holding retcode and retmsg of an update PVR request
 */
public class UpdatePVRResp extends BaseRespData implements ResponseEntity
{
    
    private static final long serialVersionUID = -328964679978888235L;
    
    private String pid;

    private int retcode;

    private String retmsg;

    @Override
    public String getPid()
    {
        return pid;
    }

    @Override
    public void setPid(String pid)
    {
        this.pid = pid;
    }

    public int getmIntRetcode()
    {
        return retcode;
    }

    public String getmStrRetmsg()
    {
        return retmsg;
    }

    public void setmIntRetcode(int mIntRetcode)
    {
        this.retcode = mIntRetcode;
    }

    public void setmStrRetmsg(String mStrRetmsg)
    {
        this.retmsg = mStrRetmsg;
    }
    
}
