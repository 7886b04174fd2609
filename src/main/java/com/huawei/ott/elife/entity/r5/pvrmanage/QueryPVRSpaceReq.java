package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/** 
 * This class is define a Request entity who will be used while query for the space occupied by the task Pvr has
 */
public class QueryPVRSpaceReq implements RequestEntity
{
    
    private static final long serialVersionUID = -7078583452920491995L;
    
    private int mIntType;

    public int getmIntType()
    {
        return mIntType;
    }

    public void setmIntType(int mIntType)
    {
        this.mIntType = mIntType;
    }

    /**
     * To concatenate the Entity Object to String
     */
    @Override
    public String envelopSelf()
    {
        // type is always written, so an unset type goes out as 0. The body is a single CRLF-ended
        // type line inside the wrapper.
        return "<QueryPVRSpaceReq>\r\n" + "<type>" + mIntType + "</type>\r\n" + "</QueryPVRSpaceReq>\r\n";
    }
}
