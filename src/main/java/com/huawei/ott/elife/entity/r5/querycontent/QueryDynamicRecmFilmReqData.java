/*
 * Builds the QueryDynamicRecmFilmReq XML body from a VOD id, paging values, a type and a scenario;
 * of these, only type can be read back, through getType.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * QueryDynamicRecmFilm接口请求：按类型查询动态推荐影片，也作为ExecuteBatch的参数
 */
public class QueryDynamicRecmFilmReqData implements RequestEntity {

	private static final long serialVersionUID = 1939969358890550817L;

	private String vodid;
	private int count;
	private int offset;
	private int type;
	private String scenario;

	public void setVodid(String vodid) {
		this.vodid = vodid;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setScenario(String scenario) {
		this.scenario = scenario;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<QueryDynamicRecmFilmReq>\r\n");
		// vodid is omitted when null or empty, so the request then names no VOD at all.
		if (vodid != null && !"".equals(vodid)) {
			message.append("<vodid>").append(vodid).append("</vodid>\r\n");
		}
		// count, offset and type are ints and always written; with count 10, offset 20 and type 1
		// the lines read <count>10</count>, <offset>20</offset>, <type>1</type>.
		message.append("<count>").append(count).append("</count>\r\n");
		message.append("<offset>").append(offset).append("</offset>\r\n");
		message.append("<type>").append(type).append("</type>\r\n");
		// scenario follows the same null-or-empty rule as vodid.
		if (scenario != null && !"".equals(scenario)) {
			message.append("<scenario>").append(scenario).append("</scenario>\r\n");
		}
		message.append("</QueryDynamicRecmFilmReq>\r\n");
		return message.toString();
	}
}
