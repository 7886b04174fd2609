/*
 * Builds the ScoreContentReq XML body that sends one score for one content item; all three values
 * are passed as text.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * ScoreContent接口请求：给内容打分
 */
public class ScoreContentReqData implements RequestEntity {

	private static final long serialVersionUID = 3477229022210614777L;

	private String contentid;
	private String contentType;
	private String score;

	public void setmStrContentid(String contentid) {
		this.contentid = contentid;
	}

	public void setmStrContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setmStrScore(String score) {
		this.score = score;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<ScoreContentReq>\r\n");
		// contentid and score are written without null checks, so both must be set before
		// envelopSelf; only contenttype is optional.
		message.append("<contentid>").append(contentid).append("</contentid>\r\n");
		if (contentType != null) {
			// The element is spelled contenttype in lower case although the field is contentType.
			message.append("<contenttype>").append(contentType).append("</contenttype>\r\n");
		}
		message.append("<score>").append(score).append("</score>\r\n");
		message.append("</ScoreContentReq>\r\n");
		return message.toString();
	}
}
