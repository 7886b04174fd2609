/*
 * Builds a favorites query with three optional filters: content type, favorite id and order type.
 * Each filter is written as a CRLF-terminated element only when it is set.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class GetFavoriteReqData implements RequestEntity {
	private static final long serialVersionUID = -233006139680434658L;
	private String orderType;
	/**
	 * Favorite content type
	 */
	private String mStrContentType;
	
	private String mStrFavoId;
	
	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getStrContentType() {
		return mStrContentType;
	}

	public void setStrContentType(String mStrContentType) {
		this.mStrContentType = mStrContentType;
	}
	
	public String getmStrFavoId() {
		return mStrFavoId;
	}

	public void setmStrFavoId(String mStrFavoId) {
		this.mStrFavoId = mStrFavoId;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<GetFavoReq>\r\n");

		// Unlike the other two filters, the content type is written even when it is an empty
		// string, giving an empty contenttype element; only null leaves it out.
		if (mStrContentType != null){
			message.append("<contenttype>");
			message.append(mStrContentType);
			message.append("</contenttype>\r\n");
		}
		
		if (mStrFavoId != null && !"".equals(mStrFavoId)) {
			message.append("<favoId>");
			message.append(mStrFavoId);
			message.append("</favoId>\r\n");
		}
		// If only orderType 1 is set, the output is the GetFavoReq wrapper around a single
		// orderType element with value 1.
		if (this.orderType != null && !"".equals(this.orderType)) {
			message.append("<orderType>");
			message.append(this.orderType);
			message.append("</orderType>\r\n");
		}
		message.append("</GetFavoReq>\r\n");
		return message.toString();
	}
}
