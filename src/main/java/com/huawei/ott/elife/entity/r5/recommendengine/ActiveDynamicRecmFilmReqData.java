/*
 * Builds the ActiveDynamicRecmFilmReq XML body from a VOD id and an optional type.
 */
package com.huawei.ott.elife.entity.r5.recommendengine;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * ActiveDynamicRecmFilm接口请求：激活某VOD的动态推荐
 */
public class ActiveDynamicRecmFilmReqData implements RequestEntity {

	private static final long serialVersionUID = -1436566022507504447L;

	private String vodid;
	private String type;

	public void setmStrVodid(String vodid) {
		this.vodid = vodid;
	}

	public void setmStrType(String type) {
		this.type = type;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<ActiveDynamicRecmFilmReq>\r\n");
		// vodid is required and written without a check. type is skipped only when null, so an
		// empty type still sends <type></type>.
		message.append("<vodid>").append(vodid).append("</vodid>\r\n");
		if (type != null) {
			message.append("<type>").append(type).append("</type>\r\n");
		}
		message.append("</ActiveDynamicRecmFilmReq>\r\n");
		return message.toString();
	}
}
