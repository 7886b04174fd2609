/*
 * Builds the StaticRecmFilmReq XML body, which carries only paging values.
 */
package com.huawei.ott.elife.entity.r5.recommendengine;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * StaticRecmFilm接口请求：查询静态推荐影片
 */
public class StaticRecmFilmReqData implements RequestEntity {

	private static final long serialVersionUID = -4586480943737033444L;

	private String count;
	private String offset;

	public void setStrCount(String count) {
		this.count = count;
	}

	public void setStrOffset(String offset) {
		this.offset = offset;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<StaticRecmFilmReq>\r\n");
		// Both values are strings written without checks, so set them first; count "20" with
		// offset "40" starts after the first two pages of twenty.
		message.append("<count>").append(count).append("</count>\r\n");
		message.append("<offset>").append(offset).append("</offset>\r\n");
		message.append("</StaticRecmFilmReq>\r\n");
		return message.toString();
	}
}
