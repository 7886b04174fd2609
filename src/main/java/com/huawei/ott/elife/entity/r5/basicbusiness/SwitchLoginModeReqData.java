/*
 * Request body for switching the login mode. It carries no fields.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * 设置当前登录的STB未认证用户或认证用户
 */
public class SwitchLoginModeReqData implements RequestEntity {

	private static final long serialVersionUID = -1259345809531535412L;

	@Override
	public String envelopSelf() {
		// The output is only the opening and closing SwitchLoginModeReq tags, each followed by
		// CRLF.
		StringBuilder message = new StringBuilder();

		message.append("<SwitchLoginModeReq>\r\n");

		message.append("</SwitchLoginModeReq>\r\n");

		return message.toString();
	}
}
