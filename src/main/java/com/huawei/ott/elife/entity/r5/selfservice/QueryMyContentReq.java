/*
 * Builds the XML body of a content query from string fields set through its setters. envelopSelf
 * writes the elements in a fixed order, each on its own line with a CRLF ending. order and
 * productType are written only when they are non-null. contenttype, offset and count are always
 * written, so callers must set them or the literal text null appears.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class QueryMyContentReq  implements RequestEntity{
	private static final long serialVersionUID = -1444691305354905717L;
	private String mStrOrder;
	private String mStrContenttype;
	private String mStrSubjecttype;
	private String mStrOffset;
	private String mStrCount;
	private String mStrProductType;

	public String getmStrContenttype() {
		return mStrContenttype;
	}

	public void setmStrContenttype(String mStrContenttype) {
		this.mStrContenttype = mStrContenttype;
	}

	public String getmStrCount() {
		return mStrCount;
	}

	public void setmStrCount(String mStrCount) {
		this.mStrCount = mStrCount;
	}

	public String getmStrOffset() {
		return mStrOffset;
	}

	public void setmStrOffset(String mStrOffset) {
		this.mStrOffset = mStrOffset;
	}

	public String getmStrOrder() {
		return mStrOrder;
	}

	public void setmStrOrder(String mStrOrder) {
		this.mStrOrder = mStrOrder;
	}

	public String getmStrSubjecttype() {
		return mStrSubjecttype;
	}

	public void setmStrSubjecttype(String mStrSubjecttype) {
		this.mStrSubjecttype = mStrSubjecttype;
	}

	public String getmStrProductType() {
		return mStrProductType;
	}

	public void setmStrProductType(String mStrProductType) {
		this.mStrProductType = mStrProductType;
	}

	@Override
	public String envelopSelf() {
		// Example: with contenttype "SUBJECT", offset "0" and count "20", and no order or
		// productType, the output wraps four elements in QueryMyContentReq: contenttype SUBJECT,
		// subjecttype VOD, offset 0 and count 20.
		StringBuilder message = new StringBuilder();
		message.append("<QueryMyContentReq>\r\n");
		// order is optional and is left out entirely when null, rather than being sent as an empty
		// element.
		if (mStrOrder != null) {
			message.append("<order>").append(mStrOrder).append("</order>\r\n");
		}
		message.append("<contenttype>").append(mStrContenttype).append("</contenttype>\r\n");

		// subject queries always ask for the VOD subject type
		if ("SUBJECT".equals(mStrContenttype)) {
			message.append("<subjecttype>").append("VOD").append("</subjecttype>\r\n");
		}
		
		message.append("<offset>").append(mStrOffset).append("</offset>\r\n");
		message.append("<count>").append(mStrCount).append("</count>\r\n");
		// productType is the last optional element and, when present, always comes after count.
		if (mStrProductType != null) {
			message.append("<productType>").append(mStrProductType).append("</productType>\r\n");
		}
		message.append("</QueryMyContentReq>\r\n");
		return message.toString();
	}
}
