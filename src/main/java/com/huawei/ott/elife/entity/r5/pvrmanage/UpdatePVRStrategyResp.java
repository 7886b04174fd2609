/*
 * Holds the outcome of a strategy update as an int return code and a message, plus a pid that
 * overrides the BaseRespData accessor.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/** 
 * Handles response for Update Strategy Request
 */
public class UpdatePVRStrategyResp extends BaseRespData implements ResponseEntity
{
    
    private static final long serialVersionUID = -8074086854116648019L;
    
    private String pid;

    /**
     * Stays 0 until setmIntRetcode is called, so a 0 read back may also mean that nothing was
     * stored.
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
