/*
 * Builds the GetAssociatedKeywordsReq XML body for one typed-in key; callers set the key, then
 * call envelopSelf to get the text to send.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.utils.StringUtil;

/**
 * GetAssociatedKeywords接口请求：按输入取联想词
 */
public class GetAssociatedKeywordsReq implements RequestEntity {

	private static final long serialVersionUID = 217931556445951159L;

	private String key;

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<GetAssociatedKeywordsReq>\r\n");
		// The key element is written on every call, even when unset. Its value passes through
		// StringUtil.translation first, unlike the raw values the sibling requests append.
		message.append("<key>").append(StringUtil.translation(key)).append("</key>\r\n");
		message.append("</GetAssociatedKeywordsReq>\r\n");
		return message.toString();
	}
}
