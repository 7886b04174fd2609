/*
 * Builds the XML body of a request that changes the recording strategy. envelopSelf always writes
 * the record mode and the record length mode. It adds the absolute length only when that value
 * differs from the -1 sentinel.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/** 
 * Entity class for Update Strategy Request
 */
public class UpdatePVRStrategyReq implements RequestEntity
{
    
    private static final long serialVersionUID = -4395644577164241732L;
    
    private int mIntRecordMode;
    
    private int mIntRecordLengthMode;
    
    /**
     * Starts at -1 so an unset length is left out, while 0 is a real value and is sent.
     */
    private int mIntAbsolutLength = -1;

    public int getmIntRecordMode()
    {
        return mIntRecordMode;
    }

    public int getmIntRecordLengthMode()
    {
        return mIntRecordLengthMode;
    }

    public int getmIntAbsolutLength()
    {
        return mIntAbsolutLength;
    }

    public void setmIntRecordMode(int mIntRecordMode)
    {
        this.mIntRecordMode = mIntRecordMode;
    }

    public void setmIntRecordLengthMode(int mIntRecordLengthMode)
    {
        this.mIntRecordLengthMode = mIntRecordLengthMode;
    }

    public void setmIntAbsolutLength(int mIntAbsolutLength)
    {
        this.mIntAbsolutLength = mIntAbsolutLength;
    }

    /**
     * To concatenate the Entity Object to String
     */
    @Override
    public String envelopSelf()
    {
        StringBuilder message = new StringBuilder();
        
        message.append("<UpdatePVRStrategyReq>\r\n");
        
        message.append("<recordMode>");
        message.append(mIntRecordMode);
        message.append("</recordMode>\r\n");
        
        message.append("<recordLengthMode>");
        message.append(mIntRecordLengthMode);
        message.append("</recordLengthMode>\r\n");
        
        // For example, with record mode 1, length mode 2 and the default length, only the
        // recordMode and recordLengthMode elements appear. Setting the length to 30 adds an
        // absolutLength element holding 30.
        if (mIntAbsolutLength != -1)
        {
            message.append("<absolutLength>");
            message.append(mIntAbsolutLength);
            message.append("</absolutLength>\r\n");
        }
        
        message.append("</UpdatePVRStrategyReq>\r\n");
        
        return message.toString();
    }
    
}
