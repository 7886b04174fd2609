/*
 * Builds the DynamicRecmFilmReq XML body from a VOD id, a type and string paging values.
 */
package com.huawei.ott.elife.entity.r5.recommendengine;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * DynamicRecmFilm接口请求：查询某VOD的动态推荐影片
 */
public class DynamicRecmFilmReqData implements RequestEntity {

	private static final long serialVersionUID = -1640462431366245684L;

	private String vodId;
	private String type;
	private String count;
	private String offset;

	public void setStrVodId(String vodId) {
		this.vodId = vodId;
	}

	public void setStrType(String type) {
		this.type = type;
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
		message.append("<DynamicRecmFilmReq>\r\n");
		// vodId and type are left out when null or empty, which is stricter than the null-only
		// check in ActiveDynamicRecmFilmReqData.
		if (vodId != null && !"".equals(vodId)) {
			message.append("<vodid>").append(vodId).append("</vodid>\r\n");
		}
		if (type != null && !"".equals(type)) {
			message.append("<type>").append(type).append("</type>\r\n");
		}
		// count and offset are always written and must be set; with count "8" and offset "16" the
		// request starts after the first two pages of eight.
		message.append("<count>").append(count).append("</count>\r\n");
		message.append("<offset>").append(offset).append("</offset>\r\n");
		message.append("</DynamicRecmFilmReq>\r\n");
		return message.toString();
	}
}
