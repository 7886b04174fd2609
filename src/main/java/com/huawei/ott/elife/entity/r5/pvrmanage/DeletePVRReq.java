/*
 * Serializes a delete-recording request to XML through envelopSelf. Each of pvrId, status and
 * stbPvrId is written only when it is non-null, and type is written only when it is non-zero.
 * Values are appended unescaped and lines end with CRLF, in the same layout as the other requests
 * in this package.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class DeletePVRReq implements RequestEntity {
    private static final long serialVersionUID = -2742887756415528459L;
    private String mStrPvrId;
    private String mStrStatus;
    private int mIntType;
    private String mStrStbPvrId;


    public int getmIntType() {
        return mIntType;
    }

    public void setmIntType(int mIntType) {
        this.mIntType = mIntType;
    }

    public String getmStrPvrId() {
        return mStrPvrId;
    }

    public String getmStrStatus() {
        return mStrStatus;
    }

    public String getmStrStbPvrId() {
        return mStrStbPvrId;
    }

    public void setmStrPvrId(String mStrPvrId) {
        this.mStrPvrId = mStrPvrId;
    }

    public void setmStrStatus(String mStrStatus) {
        this.mStrStatus = mStrStatus;
    }

    public void setmStrStbPvrId(String mStrStbPvrId) {
        this.mStrStbPvrId = mStrStbPvrId;
    }

    @Override
    public String envelopSelf() {
        StringBuilder message = new StringBuilder();
        message.append("<DeletePVRReq>\r\n");

        if ( null != mStrPvrId) {
            message.append("<pvrId>").append(mStrPvrId).append("</pvrId>\r\n");
        }
        if ( null != mStrStatus) {
            message.append("<status>").append(mStrStatus).append("</status>\r\n");
        }
        // Because 0 marks "unset", a type of 0 cannot be sent explicitly.
        if(mIntType != 0){
            message.append("<type>").append(mIntType).append("</type>\r\n");
        }
        if ( null != mStrStbPvrId) {
            message.append("<stbPvrId>").append(mStrStbPvrId).append("</stbPvrId>\r\n");
        }
        message.append("</DeletePVRReq>\r\n");
        return message.toString();
    }

}
