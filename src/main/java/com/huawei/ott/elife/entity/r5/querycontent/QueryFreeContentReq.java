/*
 * Holds the content type, count and offset of a free-content query and writes them into a
 * QueryFreeContentReq XML fragment.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * 获取用户免费内容请求消息体
 */
public class QueryFreeContentReq implements RequestEntity{

	private static final long serialVersionUID = 1L;

	private String contenttype;
	private String mStrCount;
	private String mStrOffset;
	
	
	public String getContenttype() {
		return contenttype;
	}
	public void setContenttype(String contenttype) {
		this.contenttype = contenttype;
	}
	public String getmStrCount() {
		return mStrCount;
	}
	public void setmStrCount(String mStrCount) {
		this.mStrCount = mStrCount;
	}
	public String getmStrOffset() {
		return mStrOffset;
	}
	public void setmStrOffset(String mStrOffset) {
		this.mStrOffset = mStrOffset;
	}
	@Override
	public String envelopSelf() {
		// Count and offset are kept as strings and inserted verbatim, so any text, including null,
		// goes out unchanged without a numeric check.
		return "<QueryFreeContentReq>\r\n<contenttype>" + contenttype
				+ "</contenttype>\r\n<count>" + mStrCount + "</count>\r\n<offset>"
				+ mStrOffset + "</offset>\r\n</QueryFreeContentReq>\r\n";
	}
}
