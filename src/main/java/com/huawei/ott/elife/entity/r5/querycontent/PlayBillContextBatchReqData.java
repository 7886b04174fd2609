/*
 * Holds the channel ID, date string and type for a playbill-context query and writes them into a
 * PlayBillContextReq XML fragment when envelopSelf is called; pid has accessors but is never
 * written into the XML.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class PlayBillContextBatchReqData implements RequestEntity {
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

		// The date goes out exactly as set, with no local-to-UTC conversion, and string
		// concatenation writes any null String field as the text null.
		return "<PlayBillContextReq>\r\n<channelid>" + mStrChannelId
				+ "</channelid>\r\n<date>" + mStrData + "</date>\r\n<type>"
				+ mIntType + "</type>\r\n</PlayBillContextReq>\r\n";

	}

}
