/*
 * Builds the XML body of a request that changes an existing recording task: name, begin and end
 * time, type, channel and two task ids. Callers set the fields they want to change and then call
 * envelopSelf, which writes the elements in a fixed order. Every element except endTime is written
 * only when its field passes a null or zero check.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/** 
 * Class defined to represent the Entity class for upadting PVR request
 */
public class UpdatePVRReq implements RequestEntity
{
    
    private static final long serialVersionUID = 3099622253583450726L;
    
    /**
     * Starts as an empty string, not null, so an empty pvrName element is sent by default. Set it
     * to null to omit the element.
     */
    private String mStrName = "";
    
    private int mIntType;
    
    private String mStrPvrId;
    
    private String mStrEndTime;
    
    private String mStrStbPvrId;
    
    private String mStrStartTime;
    
    private String mStrChannelNo;

    public String getmStrName()
    {
        return mStrName;
    }

    public void setmStrName(String mStrName)
    {
        this.mStrName = mStrName;
    }

    public int getmIntType()
    {
        return mIntType;
    }

    public void setmIntType(int mIntType)
    {
        this.mIntType = mIntType;
    }

    public String getmStrPvrId()
    {
        return mStrPvrId;
    }

    public void setmStrPvrId(String mStrPvrId)
    {
        this.mStrPvrId = mStrPvrId;
    }

    public String getmStrEndTime()
    {
        return mStrEndTime;
    }

    public String getmStrStbPvrId()
    {
        return mStrStbPvrId;
    }

    public String getmStrChannelNo()
    {
        return mStrChannelNo;
    }

    public void setmStrEndTime(String mStrEndTime)
    {
        this.mStrEndTime = mStrEndTime;
    }

    public void setmStrStbPvrId(String mStrStbPvrId)
    {
        this.mStrStbPvrId = mStrStbPvrId;
    }

    public void setmStrChannelNo(String mStrChannelNo)
    {
        this.mStrChannelNo = mStrChannelNo;
    }

    public String getmStrStartTime()
    {
        return mStrStartTime;
    }

    public void setmStrStartTime(String mStrStartTime)
    {
        this.mStrStartTime = mStrStartTime;
    }

    /**
     * To concatenate the Entity Object to String
     */
    @Override
    public String envelopSelf()
    {
        // For example, with only endTime set, the body is an empty pvrName element followed by the
        // endTime element, between the UpdatePVRReq tags.
        StringBuilder message = new StringBuilder();
        message.append("<UpdatePVRReq>\r\n");
        
        if (mStrName != null)
        {
            message.append("<pvrName>");
            message.append(mStrName);
            message.append("</pvrName>\r\n");
        }
        
        if (mStrStartTime != null)
        {
            message.append("<beginTime>");
            message.append(mStrStartTime);
            message.append("</beginTime>\r\n");
        }
        
        // endTime is unconditional. If it was never set, StringBuilder writes the text null.
        message.append("<endTime>");
        message.append(mStrEndTime);
        message.append("</endTime>\r\n");
        
        // A type of 0 counts as unset and is left out, so 0 cannot be sent as a type.
        if (mIntType != 0)
        {
            message.append("<type>");
            message.append(mIntType);
            message.append("</type>\r\n");
        }
        
        if (mStrChannelNo != null)
        {
            message.append("<channelNo>");
            message.append(mStrChannelNo);
            message.append("</channelNo>\r\n");
        }

        // pvrId and stbPvrId are each optional and may both appear, with pvrId written first.
        if (mStrPvrId != null)
        {
            message.append("<pvrId>");
            message.append(mStrPvrId);
            message.append("</pvrId>\r\n");
        }

        if (mStrStbPvrId != null)
        {
            message.append("<stbPvrId>");
            message.append(mStrStbPvrId);
            message.append("</stbPvrId>\r\n");
        }

        message.append("</UpdatePVRReq>\r\n");
        
        return message.toString();
    }
    
}
