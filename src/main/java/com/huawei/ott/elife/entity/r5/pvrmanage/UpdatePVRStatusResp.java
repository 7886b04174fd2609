/*
 * Holds the result of a status update as an int return code and a message, plus a pid that
 * overrides the BaseRespData accessor. Values are set and read only through the accessors.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/** 
 * Class to handle Response of PVR status update
 */
public class UpdatePVRStatusResp extends BaseRespData implements ResponseEntity
{
    
    private static final long serialVersionUID = 2104208963308646130L;
    
    private String pid;

    /**
     * Stays 0 until setmIntRetcode is called.
     */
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
