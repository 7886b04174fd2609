/*
 * Builds the InquiryReq XML body from an optional user name and type, set before envelopSelf is
 * called.
 */
package com.huawei.ott.elife.entity.r5.mashup;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * mashup查询请求
 */
public class InquiryReqData implements RequestEntity {

	private static final long serialVersionUID = -2574065875278425183L;

	private String userName;
	private String type;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<InquiryReq>\r\n");
		// Each field is written only when non-null, userName before type, one element per
		// CRLF-terminated line; with neither set the body is just the open and close tags.
		if (userName != null) {
			message.append("<userName>").append(userName).append("</userName>\r\n");
		}
		if (type != null) {
			message.append("<type>").append(type).append("</type>\r\n");
		}
		message.append("</InquiryReq>\r\n");
		return message.toString();
	}
}
