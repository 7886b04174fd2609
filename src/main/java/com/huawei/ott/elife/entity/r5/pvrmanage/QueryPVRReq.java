/*
 * Builds the XML body of a PVR list query from paging, type, ordering and filter settings held in
 * plain fields. Callers fill the fields through the setters and then call envelopSelf, which reads
 * them once and writes one element per field in a fixed order. The integer fields are always
 * written, so an unset one goes out as 0. The status, the filter list and the sub-task flag are
 * written only when set.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.entity.r5.querycontent.NamedParameterReq;

/** 
 * This class is define a Request entity who will be used while querying pvr list
 */
public class QueryPVRReq  implements RequestEntity
{
    
    private static final long serialVersionUID = -7703805888349384142L;
    
    
    private int mIntType;
    
    private int mIntCount;
    
    private int mIntOffset;
    
    private int mIntPvrType;
    
    private int mOrderType;
    
    private String mStrStatus;
    
    /**
     * Defaults to false, which leaves the expandSubTask element out of the request entirely.
     */
    private boolean isRetrieveParentTask = false;
    
    /**
     * Optional nested filter. When it is non-null, its own envelopSelf output is spliced in as
     * given, after status and before the closing QueryPVRReq tag.
     */
    private NamedParameterReq filterlist;
    
    

    public int getmIntType()
    {
        return mIntType;
    }

    public void setmIntType(int mIntType)
    {
        this.mIntType = mIntType;
    }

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

    public int getmIntPvrType()
    {
        return mIntPvrType;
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

    public void setmIntPvrType(int mIntPvrType)
    {
        this.mIntPvrType = mIntPvrType;
    }

    public int getmOrderType()
    {
        return mOrderType;
    }

    public void setmOrderType(int mOrderType)
    {
        this.mOrderType = mOrderType;
    }

    public boolean isRetrieveParentTask()
    {
        return isRetrieveParentTask;
    }

    public void setRetrieveParentTask(boolean isRetrieveParentTask)
    {
        this.isRetrieveParentTask = isRetrieveParentTask;
    }

    
    public NamedParameterReq getFilterlist() {
		return filterlist;
	}

	public void setFilterlist(NamedParameterReq filterlist) {
		this.filterlist = filterlist;
	}

	/**
     * To concatenate the Entity Object to String
     */
    @Override
    public String envelopSelf()
    {
        // Each element is followed by CRLF, in a fixed order. For example, with type 1, count 10,
        // offset 0, pvrType 2, orderType 0 and nothing else set, the body holds the type, count,
        // offset, pvrType and orderType elements in that order between the QueryPVRReq tags.
        StringBuilder message = new StringBuilder();
        message.append("<QueryPVRReq>\r\n");
        
        message.append("<type>");
        message.append(mIntType);
        message.append("</type>\r\n");
        
        message.append("<count>");
        message.append(mIntCount);
        message.append("</count>\r\n");
        
        message.append("<offset>");
        message.append(mIntOffset);
        message.append("</offset>\r\n");
        
        message.append("<pvrType>");
        message.append(mIntPvrType);
        message.append("</pvrType>\r\n");
        
        // A true flag is sent as the literal value 0 inside expandSubTask, while a false flag
        // sends nothing at all.
        if(isRetrieveParentTask){
            message.append("<expandSubTask>");
            message.append("0");
            message.append("</expandSubTask>\r\n");
        }
        
        message.append("<orderType>");
        message.append(mOrderType);
        message.append("</orderType>\r\n");
        
        // A null status omits the element, and any non-null text, even an empty one, is written
        // verbatim between the tags.
        if(mStrStatus != null){
            message.append("<status>");
            message.append(mStrStatus);
            message.append("</status>\r\n");
        }
        
        if(filterlist != null) {
        message.append(filterlist.envelopSelf());
        }
        
        message.append("</QueryPVRReq>\r\n");
        
        return message.toString();
    }
}
