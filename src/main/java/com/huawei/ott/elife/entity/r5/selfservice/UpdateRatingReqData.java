/*
 * Builds the UpdateRatingReq XML body carrying one rating value.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * UpdateRating接口请求：修改观看级别
 */
public class UpdateRatingReqData implements RequestEntity {

	private static final long serialVersionUID = 1364433762963989880L;

	private String rating;

	public void setmStrRating(String rating) {
		this.rating = rating;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<UpdateRatingReq>\r\n");
		// rating is written with no null check, so it must be set first, or the text null goes
		// out.
		message.append("<rating>").append(rating).append("</rating>\r\n");
		message.append("</UpdateRatingReq>\r\n");
		return message.toString();
	}
}
