/*
 * Builds the AdPlayReq XML body around a single content URL.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * AdPlay接口请求：按内容地址取广告播放地址
 */
public class AdPlayReqData implements RequestEntity {

	private static final long serialVersionUID = -3259968344222966955L;

	private String contenturl;

	public void setContenturl(String contenturl) {
		this.contenturl = contenturl;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<AdPlayReq>\r\n");
		// Written on every call without a null check, and the URL text goes in exactly as set by
		// setContenturl.
		message.append("<contenturl>").append(contenturl).append("</contenturl>\r\n");
		message.append("</AdPlayReq>\r\n");
		return message.toString();
	}
}
