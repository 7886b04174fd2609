/*
 * Builds the LockMgmtReq XML body from an action and an optional content id and type, each set by
 * its own setter before envelopSelf.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * LockManagement接口请求，action为ADD、DELETE或CLEAR；CLEAR时不带内容
 */
public class LockManagementReq implements RequestEntity {

	private static final long serialVersionUID = -3703030202184439352L;

	private String action;
	private String contentid;
	private String contenttype;

	public void setmStrAction(String action) {
		this.action = action;
	}

	public void setmStrContentid(String contentid) {
		this.contentid = contentid;
	}

	public void setmStrContenttype(String contenttype) {
		this.contenttype = contenttype;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<LockMgmtReq>\r\n");
		// Always written, with no null check, so set the action before calling.
		message.append("<action>").append(action).append("</action>\r\n");
		// Null or "" drops the element, so a CLEAR call can set only the action: its body then
		// holds just <action>CLEAR</action>.
		if (contentid != null && !"".equals(contentid)) {
			message.append("<contentid>").append(contentid).append("</contentid>\r\n");
		}
		if (contenttype != null && !"".equals(contenttype)) {
			message.append("<contenttype>").append(contenttype).append("</contenttype>\r\n");
		}
		message.append("</LockMgmtReq>\r\n");
		return message.toString();
	}
}
