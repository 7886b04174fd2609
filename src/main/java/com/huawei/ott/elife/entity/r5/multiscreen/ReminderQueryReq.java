/*
 * Builds the ReminderQueryReq XML body from optional type, count and offset strings.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * ReminderQuery接口请求
 */
public class ReminderQueryReq implements RequestEntity {

	private static final long serialVersionUID = 357043981145462147L;

	private String type;
	private String count;
	private String offset;

	/**
	 * Setters may be called in any order; only envelopSelf fixes the output order.
	 */
	public void setmStrType(String type) {
		this.type = type;
	}

	public void setmStrCount(String count) {
		this.count = count;
	}

	public void setmStrOffset(String offset) {
		this.offset = offset;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<ReminderQueryReq>\r\n");
		// Each element appears only when its field is non-null, always in the order type, count,
		// offset; count and offset go in as given, with no numeric check.
		if (type != null) {
			message.append("<type>").append(type).append("</type>\r\n");
		}
		if (count != null) {
			message.append("<count>").append(count).append("</count>\r\n");
		}
		if (offset != null) {
			message.append("<offset>").append(offset).append("</offset>\r\n");
		}
		message.append("</ReminderQueryReq>\r\n");
		return message.toString();
	}
}
