/*
 * Builds the XML body of a request for the entries under one period PVR, identified by
 * periodPVRId, with paging, filter and status settings. Callers set the fields and then call
 * envelopSelf. It writes the id, count and offset every time, and writes the filter flag and the
 * status only when their checks pass.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/** 
 * Request entity to fetch series data
 */
public class QuerySubPVRReq implements RequestEntity
{
    
    private static final long serialVersionUID = 5460335616544948015L;

    private String periodPVRId;
    
    private int mIntCount;
    
    private int mIntOffset;
    
    private String mStrStatus;
    
    /**
     * Defaults to 0, which passes the non-negative check, so isFilter 0 is sent unless a negative
     * value is set.
     */
    private int isFilter;
    
    public String getmStrStatus()
    {
        return mStrStatus;
    }

    public int getmIntCount()
    {
        return mIntCount;
    }

    
    public int getmIntOffset()
    {
        return mIntOffset;
    }

    public void setmStrStatus(String mStrStatus)
    {
        this.mStrStatus = mStrStatus;
    }

    public void setmIntCount(int mIntCount)
    {
        this.mIntCount = mIntCount;
    }

    public void setmIntOffset(int mIntOffset)
    {
        this.mIntOffset = mIntOffset;
    }

    public String getPeriodPVRId()
    {
        return periodPVRId;
    }

    public void setPeriodPVRId(String periodPVRId)
    {
        this.periodPVRId = periodPVRId;
    }

    public int getIsFilter()
    {
        return isFilter;
    }

    public void setIsFilter(int isFilter)
    {
        this.isFilter = isFilter;
    }

    
    /**
     * To concatenate the Entity Object to String
     */
    @Override
    public String envelopSelf()
    {
        StringBuilder message = new StringBuilder();
        message.append("<QuerySubPVRReq>\r\n");
        
        // Always written. If the id was never set, StringBuilder appends the text null here.
        message.append("<periodPVRId>");
        message.append(periodPVRId);
        message.append("</periodPVRId>\r\n");
        
        message.append("<count>");
        message.append(mIntCount);
        message.append("</count>\r\n");
        
        message.append("<offset>");
        message.append(mIntOffset);
        message.append("</offset>\r\n");
        
        // Any negative value, such as -1, suppresses the element, while 0 and above are sent as
        // given.
        if(isFilter >= 0){
            message.append("<isFilter>");
            message.append(isFilter);
            message.append("</isFilter>\r\n");
        }
        
        // A null status omits the element. Any other text is written verbatim.
        if(mStrStatus != null){
            message.append("<status>");
            message.append(mStrStatus);
            message.append("</status>\r\n");
        }
        
        message.append("</QuerySubPVRReq>\r\n");
        
        return message.toString();
    }
    
}
