/*
 * Builds the GetHotKeywordsReq XML body that asks for a number of hot keywords.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * GetHotKeywords接口请求：取热词
 */
public class GetHotKeywordsReq implements RequestEntity {

	private static final long serialVersionUID = -2177273127737505660L;

	private int count;

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<GetHotKeywordsReq>\r\n");
		// count is always written; when setCount was never called it goes out as 0, giving
		// <count>0</count>.
		message.append("<count>").append(count).append("</count>\r\n");
		message.append("</GetHotKeywordsReq>\r\n");
		return message.toString();
	}
}
