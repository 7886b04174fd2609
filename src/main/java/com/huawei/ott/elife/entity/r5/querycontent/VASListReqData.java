/*
 * Carries the category id, count and offset for a VAS list request, and renders them as a
 * VasListReq XML body with one element per line, each ending in CR LF.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class VASListReqData implements RequestEntity {

	private static final long serialVersionUID = 255213655697341254L;
	/**
	 * 栏目ID
	 */
	private String mStrCategoryId;
	/**
	 * 一次请求的VAS个数
	 */
	private int mIntCount = -1;
	/**
	 * 起始位置
	 */
	private int mIntOffset;

	public String getStrCategoryId() {
		return mStrCategoryId;
	}

	public void setStrCategoryId(String mStrCategoryId) {
		this.mStrCategoryId = mStrCategoryId;
	}

	public int getIntCount() {
		return mIntCount;
	}

	public void setIntCount(int mIntCount) {
		this.mIntCount = mIntCount;
	}

	public int getIntOffset() {
		return mIntOffset;
	}

	public void setIntOffset(int mIntOffset) {
		this.mIntOffset = mIntOffset;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<VasListReq>\r\n");
		message.append("<categoryid>");
		// categoryid is appended unescaped; a null id is written as the text null.
		message.append(mStrCategoryId);
		message.append("</categoryid>\r\n");
		message.append("<count>");
		// mIntCount starts at -1, so without a call to setIntCount the request carries
		// <count>-1</count>; offset defaults to 0.
		message.append(String.valueOf(mIntCount));
		message.append("</count>\r\n");
		message.append("<offset>");
		message.append(String.valueOf(mIntOffset));
		message.append("</offset>\r\n");
		message.append("</VasListReq>\r\n");
		return message.toString();
	}

}
