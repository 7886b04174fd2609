/*
 * Stores a user id, an original device id and an optional destination device id, and serializes
 * them into a ReplaceDeviceReq XML element. A CRLF line break follows each tag line.
 */
package com.huawei.ott.elife.entity.r5.devicemanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class ReplaceDeviceReqData implements RequestEntity {
    private static final long serialVersionUID = -1259345809531535412L;
    private String mStrUserid;
    private String mStrOrgDeviceId;
    private String mStrDestDeviceId;

    public String getmStrUserid() {
        return mStrUserid;
    }

    public String getmStrOrgDeviceId() {
        return mStrOrgDeviceId;
    }

    public String getmStrDestDeviceId() {
        return mStrDestDeviceId;
    }

    public void setmStrUserid(String mStrUserid) {
        this.mStrUserid = mStrUserid;
    }

    public void setmStrOrgDeviceId(String mStrOrgDeviceId) {
        this.mStrOrgDeviceId = mStrOrgDeviceId;
    }

    public void setmStrDestDeviceId(String mStrDestDeviceId) {
        this.mStrDestDeviceId = mStrDestDeviceId;
    }

    @Override
    public String envelopSelf() {
        StringBuilder message = new StringBuilder();
        message.append("<ReplaceDeviceReq>\r\n");
        message.append("<userid>");
        message.append(mStrUserid);
        message.append("</userid>\r\n");
        message.append("<orgDeviceId>");
        message.append(mStrOrgDeviceId);
        message.append("</orgDeviceId>\r\n");
        // destDeviceId is left out when it is null or empty, while userid and orgDeviceId are
        // always written. So with only the user and original device set, the body has exactly four
        // lines: the open tag, userid, orgDeviceId and the close tag.
        if (mStrDestDeviceId != null && mStrDestDeviceId.length() > 0) {
            message.append("<destDeviceId>");
            message.append(mStrDestDeviceId);
            message.append("</destDeviceId>\r\n");
        }
        message.append("</ReplaceDeviceReq>\r\n");
        return message.toString();
    }
}
