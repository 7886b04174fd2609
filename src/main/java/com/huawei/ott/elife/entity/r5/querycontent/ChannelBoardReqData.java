/*
 * Builds the ChannelBoardReq XML body from four integer parameters and an optional content type.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * ChannelBoard接口请求：频道排行榜
 */
public class ChannelBoardReqData implements RequestEntity {

	private static final long serialVersionUID = -2827221786652810333L;

	/**
	 * Primitive ints default to 0, so a setter that is never called still sends 0.
	 */
	private int type;
	private int count;
	private int offset;
	private int orderType;
	private String contenttype;

	public void setType(int type) {
		this.type = type;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setContenttype(String contenttype) {
		this.contenttype = contenttype;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<ChannelBoardReq>\r\n");
		// All four ints are written on every call, in the order type, count, offset, orderType;
		// after only setCount(10), the body has type 0, count 10, offset 0 and orderType 0.
		message.append("<type>").append(type).append("</type>\r\n");
		message.append("<count>").append(count).append("</count>\r\n");
		message.append("<offset>").append(offset).append("</offset>\r\n");
		message.append("<orderType>").append(orderType).append("</orderType>\r\n");
		// contenttype alone is skipped when null.
		if (contenttype != null) {
			message.append("<contenttype>").append(contenttype).append("</contenttype>\r\n");
		}
		message.append("</ChannelBoardReq>\r\n");
		return message.toString();
	}
}
