/*
 * Builds the XML body of a series list query from two optional integers. envelopSelf uses a
 * sentinel for each field to decide whether to send it: type is left out while it is 0, and
 * seriesType while it is -1.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/** 
 * This class represents a request entity Used to fetch the Series List
 */
public class QueryPeriodPVRReq implements RequestEntity
{
    
    private static final long serialVersionUID = 9120965283484552128L;
    
    private int mIntType;
    
    /**
     * Starts at -1 so that 0 remains a sendable series type. With both fields at their defaults,
     * envelopSelf produces only the opening and closing QueryPeriodPVRReq tags.
     */
    private int mIntSeriesType = -1;

    public int getmIntType()
    {
        return mIntType;
    }

    public int getmIntSeriesType()
    {
        return mIntSeriesType;
    }

    public void setmIntType(int mIntType)
    {
        this.mIntType = mIntType;
    }

    public void setmIntSeriesType(int mIntSeriesType)
    {
        this.mIntSeriesType = mIntSeriesType;
    }

    /**
     * To concatenate the Entity Object to String
     */
    @Override
    public String envelopSelf()
    {
        StringBuilder message = new StringBuilder();
        message.append("<QueryPeriodPVRReq>\r\n");
        
        // Because 0 means unset here, a type of 0 can never be sent.
        if (mIntType != 0)
        {
            message.append("<type>");
            message.append(mIntType);
            message.append("</type>\r\n");
        }
        
        if (mIntSeriesType != -1)
        {
            message.append("<seriesType>");
            message.append(mIntSeriesType);
            message.append("</seriesType>\r\n");
        }
        
        message.append("</QueryPeriodPVRReq>\r\n");
        
        return message.toString();
    }
}
