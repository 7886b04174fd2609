/*
 * Holds the series id, count and offset for a series episode list request, and writes them as a
 * SitcomListReq XML body in envelopSelf.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class SitcomListReqData implements RequestEntity {

	private static final long serialVersionUID = -6027590562703360881L;
	/**
	 * 当前系列剧vodid
	 */
	private String mStrVodid;
	/**
	 * 请求的节目数量
	 */
	private String mStrCount;
	/**
	 * 请求的开始位置
	 */
	private String mStrOffset;

	public String getStrCount() {
		return mStrCount;
	}

	public String getStrOffset() {
		return mStrOffset;
	}

	public String getStrVodid() {
		return mStrVodid;
	}

	public void setStrCount(String mStrCount) {
		this.mStrCount = mStrCount;
	}

	public void setStrOffset(String mStrOffset) {
		this.mStrOffset = mStrOffset;
	}

	public void setStrVodid(String mStrVodid) {
		this.mStrVodid = mStrVodid;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		// Every line, including the closing tag, ends with CR LF. All three elements are always
		// written, and a null field appears as the text null because values are appended without
		// checks or escaping.
		message.append("<SitcomListReq>\r\n");
		message.append("<vodid>");
		message.append(mStrVodid);
		message.append("</vodid>\r\n");
		message.append("<count>");
		message.append(mStrCount);
		message.append("</count>\r\n");
		message.append("<offset>");
		message.append(mStrOffset);
		message.append("</offset>\r\n");
		message.append("</SitcomListReq>\r\n");

		return message.toString();
	}

}
