/*
 * Builds the StatContentPlayReq XML body from a content id and an optional content type.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * StatContentPlay接口请求：上报一次内容播放
 */
public class StatContentPlayReq implements RequestEntity {

	private static final long serialVersionUID = -2479149571512908890L;

	private String contentId;
	private String contentType;

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<StatContentPlayReq>\r\n");
		// The id is always written with no null check; contentType is written only when non-null,
		// so with id 7 and no type the body holds just <contentId>7</contentId>.
		message.append("<contentId>").append(contentId).append("</contentId>\r\n");
		if (contentType != null) {
			message.append("<contentType>").append(contentType).append("</contentType>\r\n");
		}
		message.append("</StatContentPlayReq>\r\n");
		return message.toString();
	}
}
