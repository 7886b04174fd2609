/*
 * Holds the channel ID, date and type for a playbill-context query and writes them as a
 * PlayBillContextReq XML fragment; pid has accessors but is not written.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.utils.DateUtil;

public class PlayBillContextReqData implements RequestEntity {
	private static final long serialVersionUID = -1398919692656991101L;
	// 电影频道ID
	private String mStrChannelId;
	// 日期，yyyyMMddHHmmss
	private String mStrData;
	// 是否本日
	private int mIntType;

    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

	public String getmStrChannelId() {
		return mStrChannelId;
	}

	public void setmStrChannelId(String mStrChannelId) {
		this.mStrChannelId = mStrChannelId;
	}

	public String getmStrData() {
		return mStrData;
	}

	public void setmStrData(String mStrData) {
		this.mStrData = mStrData;
	}

	public int getmIntType() {
		return mIntType;
	}

	public void setmIntType(int mIntType) {
		this.mIntType = mIntType;
	}

	@Override
	public String envelopSelf() {

		// The date is converted with DateUtil.convertLocalToUTC before it is written, whereas the
		// batch request sends its date unchanged; type is written as its decimal int value.
		return "<PlayBillContextReq>\r\n<channelid>" + mStrChannelId
				+ "</channelid>\r\n<date>" + DateUtil.convertLocalToUTC(mStrData) + "</date>\r\n<type>"
				+ mIntType + "</type>\r\n</PlayBillContextReq>\r\n";

	}

}
