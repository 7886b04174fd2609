/*
 * Carries the recording strategy read back in a response: record mode, record length mode and
 * absolute length. Each is an int that stays 0 until its setter runs. The getters and setters
 * carry an mInt prefix while the fields do not, so renaming either side must keep the pairs
 * matched.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/** 
 * Class used to retrieve recordMode and other information from the query Strategy Response
 */
public class QueryPVRStrategyResp extends BaseRespData implements ResponseEntity
{
    
    private static final long serialVersionUID = -4696761882344366707L;
    
    private String pid;
    
    private int recordMode;

    private int recordLengthMode;

    private int absolutLength;

    /**
     * Overrides the base class pid accessor so the value is kept in this class's own field.
     */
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

    public int getmIntRecordMode()
    {
        return recordMode;
    }

    public int getmIntRecordLengthMode()
    {
        return recordLengthMode;
    }

    public int getmIntAbsolutLength()
    {
        return absolutLength;
    }

    public void setmIntRecordMode(int mIntRecordMode)
    {
        this.recordMode = mIntRecordMode;
    }

    public void setmIntRecordLengthMode(int mIntRecordLengthMode)
    {
        this.recordLengthMode = mIntRecordLengthMode;
    }

    public void setmIntAbsolutLength(int mIntAbsolutLength)
    {
        this.absolutLength = mIntAbsolutLength;
    }
    
}
