/*
 * Builds the LogoutReq XML body with an optional type.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * Logout接口请求，type为注销类型
 */
public class LogoutReq implements RequestEntity {

	private static final long serialVersionUID = 3541210855881122141L;

	private String type;

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<LogoutReq>\r\n");
		// A null type leaves an empty LogoutReq element; an empty string still writes an empty
		// type element.
		if (type != null) {
			message.append("<type>").append(type).append("</type>\r\n");
		}
		message.append("</LogoutReq>\r\n");
		return message.toString();
	}
}
