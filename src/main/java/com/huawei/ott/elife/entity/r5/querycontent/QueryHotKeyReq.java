/*
 * Builds the QueryHotKeyReq XML body from an optional key and a count.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * QueryHotKey接口请求
 */
public class QueryHotKeyReq implements RequestEntity {

	private static final long serialVersionUID = 1260417080284746179L;

	private String key;
	private int count;

	public void setKey(String key) {
		this.key = key;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<QueryHotKeyReq>\r\n");
		// Only a null key is skipped; an empty key still produces <key></key>, unlike the
		// null-or-empty checks in QueryDynamicRecmFilmReqData.
		if (key != null) {
			message.append("<key>").append(key).append("</key>\r\n");
		}
		// count is always present and is 0 when never set.
		message.append("<count>").append(count).append("</count>\r\n");
		message.append("</QueryHotKeyReq>\r\n");
		return message.toString();
	}
}
