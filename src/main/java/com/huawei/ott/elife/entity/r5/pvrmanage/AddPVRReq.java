/*
 * Builds the XML body of a request that adds one recording task. Callers fill the fields through
 * setters and then call envelopSelf, which writes one CRLF-terminated element per set field inside
 * an AddPVRReq root. Null strings and a zero type are left out, and checkExist is always written
 * as 0. Values are appended as raw text, not XML-escaped, so a value holding '<' or '&' changes
 * the resulting markup.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class AddPVRReq implements RequestEntity {
    private static final long serialVersionUID = 1827529655778078244L;
    private String mStrChannelNo;
    private String mStrProgramId;
    /**
     * Because this defaults to an empty string, envelopSelf writes an empty pvrName element unless
     * a caller sets the name to null explicitly.
     */
    private String mStrName = "";
    private String mStrBeginTime;
    private String mStrEndTime;
    private String mStrDeviceId;
    /**
     * This is a primitive, so 0 doubles as "not set": a type of 0 can never be sent, only omitted.
     */
    private int mIntType;
    private String mStrStbPvrId;
    private String mStrProfileId;
    /**
     * Only a setter exists for this field; its value leaves the object only through envelopSelf.
     */
    private String mediaId;

    public String getmStrChannelNo() {
        return mStrChannelNo;
    }

    public String getmStrProgramId() {
        return mStrProgramId;
    }

    public String getmStrName() {
        return mStrName;
    }

    public void setmStrName(String mStrName) {
        this.mStrName = mStrName;
    }

    public String getmStrBeginTime() {
        return mStrBeginTime;
    }

    public String getmStrEndTime() {
        return mStrEndTime;
    }

    public String getmStrDeviceId() {
        return mStrDeviceId;
    }

    public int getmIntType() {
        return mIntType;
    }

    public String getmStrStbPvrId() {
        return mStrStbPvrId;
    }

    public String getmStrProfileId() {
        return mStrProfileId;
    }

    public void setmStrChannelNo(String mStrChannelNo) {
        this.mStrChannelNo = mStrChannelNo;
    }

    public void setmStrProgramId(String mStrProgramId) {
        this.mStrProgramId = mStrProgramId;
    }

    public void setmStrBeginTime(String mStrBeginTime) {
        this.mStrBeginTime = mStrBeginTime;
    }

    public void setmStrEndTime(String mStrEndTime) {
        this.mStrEndTime = mStrEndTime;
    }

    public void setmStrDeviceId(String mStrDeviceId) {
        this.mStrDeviceId = mStrDeviceId;
    }

    public void setmIntType(int mIntType) {
        this.mIntType = mIntType;
    }

    public void setmStrStbPvrId(String mStrStbPvrId) {
        this.mStrStbPvrId = mStrStbPvrId;
    }

    public void setmStrProfileId(String mStrProfileId) {
        this.mStrProfileId = mStrProfileId;
    }
    
    

    public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	@Override
    public String envelopSelf() {
        StringBuilder message = new StringBuilder();
        message.append("<AddPVRReq>\r\n");

        if(null != mStrChannelNo){
            message.append("<channelNo>").append(mStrChannelNo).append("</channelNo>\r\n");
        }
        if (mStrBeginTime != null) {
            message.append("<beginTime>").append(mStrBeginTime).append("</beginTime>\r\n");
        }

        if (mStrProgramId != null) {
            message.append("<programId>").append(mStrProgramId).append("</programId>\r\n");
        }

        if (null != mStrName) {
            message.append("<pvrName>").append(mStrName).append("</pvrName>\r\n");
        }
        if (null != mediaId) {
        	message.append("<mediaId>").append(mediaId).append("</mediaId>\r\n");
        }
        if (mStrEndTime != null) {
            message.append("<endTime>").append(mStrEndTime).append("</endTime>\r\n");
        }

        if (mStrDeviceId != null) {
            message.append("<deviceId>").append(mStrDeviceId).append("</deviceId>\r\n");
        }

        // A type of 0 is omitted, while negative values are written as they are.
        if (mIntType != 0) {
            message.append("<type>").append(mIntType).append("</type>\r\n");
        }

        if (mStrStbPvrId != null) {
            message.append("<stbPvrId>").append(mStrStbPvrId).append("</stbPvrId>\r\n");
        }

        if (mStrProfileId != null) {
            message.append("<profileId>").append(mStrProfileId).append("</profileId>\r\n");
        }
        // This element is written regardless of any field, so every request produced here carries
        // the same checkExist value.
        message.append("<checkExist>").append("0").append("</checkExist>\r\n");
        message.append("</AddPVRReq>\r\n");
        
        return message.toString();
    }

}
