/*
 * Builds the RecmVodListReq XML body from string paging values and an optional action, category
 * and order type. The setters take text, so callers pass numbers already formatted.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * RecmVodList接口请求：按推荐方式查询栏目下的VOD
 */
public class RecmVodListReqData implements RequestEntity {

	private static final long serialVersionUID = 2628990225406109939L;

	private String action;
	private String count;
	private String offset;
	private String categoryid;
	private String orderType;

	public void setStrAction(String action) {
		this.action = action;
	}

	public void setStrCount(String count) {
		this.count = count;
	}

	public void setStrOffset(String offset) {
		this.offset = offset;
	}

	public void setmStrCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public void setStrOrderType(String orderType) {
		this.orderType = orderType;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<RecmVodListReq>\r\n");
		// action, categoryid and orderType are each dropped only when null; an empty string still
		// emits an empty element.
		if (action != null) {
			message.append("<action>").append(action).append("</action>\r\n");
		}
		// count and offset are strings with no null check, so both must be set; with count "10"
		// and offset "0" the body reads <count>10</count> then <offset>0</offset>.
		message.append("<count>").append(count).append("</count>\r\n");
		message.append("<offset>").append(offset).append("</offset>\r\n");
		if (categoryid != null) {
			message.append("<categoryid>").append(categoryid).append("</categoryid>\r\n");
		}
		if (orderType != null) {
			message.append("<orderType>").append(orderType).append("</orderType>\r\n");
		}
		message.append("</RecmVodListReq>\r\n");
		return message.toString();
	}
}
