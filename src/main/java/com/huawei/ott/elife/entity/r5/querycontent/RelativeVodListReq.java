/*
 * Builds the RelativeVodListReq XML body from a category id and string paging values.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * RelativeVodList接口请求：categoryid为要查询相关影片的VOD
 */
public class RelativeVodListReq implements RequestEntity {

	private static final long serialVersionUID = 2529983849235108062L;

	private String categoryid;
	private String count;
	private String offset;

	public void setStrCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public void setStrCount(String count) {
		this.count = count;
	}

	public void setStrOffset(String offset) {
		this.offset = offset;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<RelativeVodListReq>\r\n");
		// categoryid is omitted only when null. count and offset below have no check and must be
		// set, or the text null is sent.
		if (categoryid != null) {
			message.append("<categoryid>").append(categoryid).append("</categoryid>\r\n");
		}
		// With count "5" and offset "0" the two lines read <count>5</count> and
		// <offset>0</offset>.
		message.append("<count>").append(count).append("</count>\r\n");
		message.append("<offset>").append(offset).append("</offset>\r\n");
		message.append("</RelativeVodListReq>\r\n");
		return message.toString();
	}
}
