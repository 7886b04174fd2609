/*
 * Builds the XML body of a request that sets a recording task's status, optionally with a new end
 * time and the task's ids. Callers set the fields and then call envelopSelf, which always writes
 * the status and adds each other element only when its field is non-null.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/** 
 * This class is defined to represent the Entity class for upadte PVR status request entity
 */
public class UpdatePVRStatusReq implements RequestEntity
{
    
    private static final long serialVersionUID = 6273555796943716029L;
    
    /**
     * Always sent, so an unset status goes out as 0.
     */
    private int mIntStatus;
    
    private String mStrPvrId;
    
    private String mStrEndTime;
    
    private String mStrStbPvrId;

    public int getmIntStatus()
    {
        return mIntStatus;
    }

    public void setmIntStatus(int mIntStatus)
    {
        this.mIntStatus = mIntStatus;
    }

    public String getmStrPvrId()
    {
        return mStrPvrId;
    }

    public String getmStrEndTime()
    {
        return mStrEndTime;
    }

    public String getmStrStbPvrId()
    {
        return mStrStbPvrId;
    }

    public void setmStrPvrId(String mStrPvrId)
    {
        this.mStrPvrId = mStrPvrId;
    }

    public void setmStrEndTime(String mStrEndTime)
    {
        this.mStrEndTime = mStrEndTime;
    }

    public void setmStrStbPvrId(String mStrStbPvrId)
    {
        this.mStrStbPvrId = mStrStbPvrId;
    }
    
    /**
     * To concatenate the Entity Object to String
     */
    @Override
    public String envelopSelf()
    {
        // For example, with status 2 and only pvrId set, the body is the status element followed
        // by the pvrId element, between the UpdatePVRStatusReq tags.
        StringBuilder message = new StringBuilder();
        message.append("<UpdatePVRStatusReq>\r\n");
        
        message.append("<status>");
        message.append(mIntStatus);
        message.append("</status>\r\n");
        
        if (mStrEndTime != null)
        {
            message.append("<endTime>");
            message.append(mStrEndTime);
            message.append("</endTime>\r\n");
        }
        
        // stbPvrId is written before pvrId here, the reverse of the order in the update request.
        if (mStrStbPvrId != null)
        {
            message.append("<stbPvrId>");
            message.append(mStrStbPvrId);
            message.append("</stbPvrId>\r\n");
        }
        if (mStrPvrId != null)
        {
            message.append("<pvrId>");
            message.append(mStrPvrId);
            message.append("</pvrId>\r\n");
        }
        
        message.append("</UpdatePVRStatusReq>\r\n");
        
        return message.toString();
    }
}
