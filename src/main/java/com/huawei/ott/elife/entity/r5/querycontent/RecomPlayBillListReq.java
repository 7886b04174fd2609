/*
 * Builds the RecomPlayBillListReq XML body for recommended programmes. It takes an optional
 * channel and time window plus int type and paging values.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * RecomPlayBillList接口请求：查询推荐节目单
 */
public class RecomPlayBillListReq implements RequestEntity {

	private static final long serialVersionUID = 2811974449965908523L;

	private String channelId;
	private String beginTime;
	private String endTime;
	private int type;
	private int count;
	private int offset;

	public void setStrChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setStrBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setStrEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setIntType(int type) {
		this.type = type;
	}

	public void setIntCount(int count) {
		this.count = count;
	}

	public void setIntOffset(int offset) {
		this.offset = offset;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		// The element names here are all lower case (channelid, begintime, endtime) even though
		// the fields use mixed case, so renaming a field does not change what is sent.
		message.append("<RecomPlayBillListReq>\r\n");
		// Each of the three string filters is skipped only when null, so leaving beginTime and
		// endTime unset sends no time window.
		if (channelId != null) {
			message.append("<channelid>").append(channelId).append("</channelid>\r\n");
		}
		if (beginTime != null) {
			message.append("<begintime>").append(beginTime).append("</begintime>\r\n");
		}
		if (endTime != null) {
			message.append("<endtime>").append(endTime).append("</endtime>\r\n");
		}
		// type, count and offset are ints and always written, each 0 when never set.
		message.append("<type>").append(type).append("</type>\r\n");
		message.append("<count>").append(count).append("</count>\r\n");
		message.append("<offset>").append(offset).append("</offset>\r\n");
		message.append("</RecomPlayBillListReq>\r\n");
		return message.toString();
	}
}
