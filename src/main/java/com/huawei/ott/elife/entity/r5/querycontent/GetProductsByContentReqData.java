/*
 * Builds the GetProductsByContentReq XML body from a content id, an optional content type and a
 * product type; set the fields first, then call envelopSelf.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * GetProductsByContent接口请求：查询可订购该内容的产品
 */
public class GetProductsByContentReqData implements RequestEntity {

	private static final long serialVersionUID = 663190333475977214L;

	private String contentID;
	private String contentType;
	private int productType;

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<GetProductsByContentReq>\r\n");
		// contentID has no null check, so it must be set before envelopSelf; an unset value would
		// be written as the text null.
		message.append("<contentID>").append(contentID).append("</contentID>\r\n");
		// contentType is left out entirely when null, while an empty string still yields an empty
		// element.
		if (contentType != null) {
			message.append("<contentType>").append(contentType).append("</contentType>\r\n");
		}
		// productType is an int, so it is never omitted and is 0 when never set.
		message.append("<productType>").append(productType).append("</productType>\r\n");
		message.append("</GetProductsByContentReq>\r\n");
		return message.toString();
	}
}
