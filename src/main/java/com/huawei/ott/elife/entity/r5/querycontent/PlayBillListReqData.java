/*
 * Holds the parameters of a paged playbill-list query and writes them into a PlayBillListReq XML
 * fragment in envelopSelf; pid is kept alongside but never written.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.utils.DateUtil;

/**
 * 电视节目单查询,获取节目单列表
 *
 */

public class PlayBillListReqData implements RequestEntity {
	private static final long serialVersionUID = -123576086946134757L;
	// 电影频道ID
	private String mStrChannelId;
	// 查询时间段，为yyyyMMddHHmmss格式
	private String mStrBeginTime;
	/**
	 * End of the query window, in the same format as the begin time; both are converted to UTC
	 * only when the XML is built.
	 */
	private String mStrEndTime;
	// 是否本日，1表示本日，0表示非本日
	private int mIntType;
	// 返回节目单的数量
	private int mIntCount;
	//偏移量
	private int mIntOffset;

    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

	public String getStrChannelId() {
		return mStrChannelId;
	}

	public void setStrChannelId(String mStrChannelId) {
		this.mStrChannelId = mStrChannelId;
	}

	public String getStrBeginTime() {
		return mStrBeginTime;
	}

	public void setStrBeginTime(String mStrBeginTime) {
		this.mStrBeginTime = mStrBeginTime;
	}

	public String getStrEndTime() {
		return mStrEndTime;
	}

	public void setStrEndTime(String mStrEndTime) {
		this.mStrEndTime = mStrEndTime;
	}

	public int getIntType() {
		return mIntType;
	}

	public void setIntType(int mIntType) {
		this.mIntType = mIntType;
	}

	public int getIntCount() {
		return mIntCount;
	}

	public void setIntCount(int mIntCount) {
		this.mIntCount = mIntCount;
	}

	public int getIntOffset() {
		return mIntOffset;
	}

	public void setIntOffset(int mIntOffset) {
		this.mIntOffset = mIntOffset;
	}

	@Override
	public String envelopSelf() {
		// Both times go through DateUtil.convertLocalToUTC while the fields keep their local
		// values, so the getters return what was set. The ints are written in decimal, e.g. count
		// 10 and offset 20 become <count>10</count> and <offset>20</offset>.
		return "<PlayBillListReq>\r\n<channelid>" + mStrChannelId
				+ "</channelid>\r\n<begintime>" + DateUtil.convertLocalToUTC(mStrBeginTime)
				+ "</begintime>\r\n<endtime>" + DateUtil.convertLocalToUTC(mStrEndTime)
				+ "</endtime>\r\n<type>" + mIntType + "</type>\r\n<count>" + mIntCount
				+ "</count>\r\n<offset>" + mIntOffset + "</offset>\r\n</PlayBillListReq>\r\n";
	}
}
