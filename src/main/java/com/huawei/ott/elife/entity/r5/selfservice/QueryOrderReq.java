/*
 * Holds the filters for an order query and turns them into a QueryOrderReq XML body in
 * envelopSelf. Each element is written only when its field is non-null. The order is fixed:
 * profileId, toDate, fromDate, deviceId, priceobjectType, each ending in CRLF. An instance with
 * nothing set produces only the opening and closing tags.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class QueryOrderReq implements RequestEntity{
	private static final long serialVersionUID = 8336717574225067308L;
	private String profileId;
	private String mStrToDate;
	private String mStrFromDate;
	private String deviceId;
	private String priceobjectType;
	public void setProfileId(String profileId) {
		this.profileId = profileId;
		
	}
	public void setPriceobjecttype(String str) {
		this.priceobjectType = str;
	}
	public String getPriceObjectType() {
		return priceobjectType;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getmStrToDate() {
		return mStrToDate;
	}
	public void setmStrToDate(String mStrToDate) {
		this.mStrToDate = mStrToDate;
	}
	public String getmStrFromDate() {
		return mStrFromDate;
	}
	public void setmStrFromDate(String mStrFromDate) {
		this.mStrFromDate = mStrFromDate;
	}

	@Override
	public String envelopSelf() {
        StringBuilder message = new StringBuilder();
        message.append("<QueryOrderReq>\r\n");
        // Example: if only profileId "p1" and deviceId "d1" are set, the body holds profileId p1
        // followed by deviceId d1, with no date elements.
        if (profileId != null) {
            message.append("<profileId>").append(profileId).append("</profileId>\r\n");
        }
        if (mStrToDate != null) {
            message.append("<toDate>").append(mStrToDate).append("</toDate>\r\n");
        }
        if (mStrFromDate != null) {
            message.append("<fromDate>").append(mStrFromDate).append("</fromDate>\r\n");
        }
        
        if (deviceId != null) {
            message.append("<deviceId>").append(deviceId).append("</deviceId>\r\n");
        }
        
        // priceobjectType is the only field skipped when it is an empty string. The other fields
        // are written even when empty.
        if (priceobjectType != null && (!priceobjectType.equals(""))) {
            message.append("<priceobjectType>").append(priceobjectType)
                    .append("</priceobjectType>\r\n");
        }
        message.append("</QueryOrderReq>\r\n");
        return message.toString();
		
	}

}
