/*
 * Builds the PlayListQueryReq XML body, which is the same on every call: an open and a close tag,
 * each followed by CRLF.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * PlayListQuery接口请求，没有参数
 */
public class PlayListQueryReq implements RequestEntity {

	private static final long serialVersionUID = 1194060927003454369L;


	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<PlayListQueryReq>\r\n");
		message.append("</PlayListQueryReq>\r\n");
		return message.toString();
	}
}
