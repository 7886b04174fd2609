/*
 * Builds the body of the on-demand/catch-up play request. Callers fill six string fields through
 * the setters, then envelopSelf serialises them into a tagged text block with a CRLF after each
 * line. Optional fields are left out when null or empty, and times pass through
 * DateUtil.convertLocalToUTC before being written.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.utils.DateUtil;

/**
 * 点播/回看播放请求，Body
 *
 */
public class PlayReqData implements RequestEntity {

	private static final long serialVersionUID = 3952125225122648311L;
	private String mStrContentId; // contentId
	/**
	 * 媒体ID，可为 null
	 */
	private String mStrMediaId;
	/**
	 * 节目ID
	 */
	private String mStrPlaybillId;
	/**
	 * 开始时间，点播不需要，回看需要
	 */
	private String mStrBeginTime;
	/**
	 * 结束时间，点播不需要，回看需要
	 */
	private String mStrEndTime;
	/**
	 * 0-点播 1-回看 2-回看文件点播 3-试看
	 */
	private String mStrPlayType;
	
	public PlayReqData() {
	}

	public String getStrContentId() {
		return mStrContentId;
	}

	public String getStrMediaId() {
		return mStrMediaId;
	}

	public String getStrPlaybillId() {
		return mStrPlaybillId;
	}

	public String getStrBeginTime() {
		return mStrBeginTime;
	}

	public String getStrEndTime() {
		return mStrEndTime;
	}

	public String getStrPlayType() {
		return mStrPlayType;
	}

	public void setStrContentId(String mStrContentId) {
		this.mStrContentId = mStrContentId;
	}

	public void setStrMediaId(String mStrMediaId) {
		this.mStrMediaId = mStrMediaId;
	}

	public void setStrPlaybillId(String mStrPlaybillId) {
		this.mStrPlaybillId = mStrPlaybillId;
	}

	public void setStrBeginTime(String mStrBeginTime) {
		this.mStrBeginTime = mStrBeginTime;
	}

	public void setStrEndTime(String mStrEndTime) {
		this.mStrEndTime = mStrEndTime;
	}

	public void setStrPlayType(String mStrPlayType) {
		this.mStrPlayType = mStrPlayType;
	}

	/**
	 * Elements are always emitted in this order: contentid, mediaid, playbillid, begintime,
	 * endtime, playtype. With contentId "123", playType "0" and the rest null, the output is
	 * <PlayReq>, <contentid>123</contentid>, <playtype>0</playtype>, </PlayReq>, each followed by
	 * CRLF.
	 */
	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<PlayReq>\r\n");
		
		// ContentId
		message.append("<contentid>");
		// contentid is written unconditionally, and a null value becomes the text "null", as
		// StringBuilder.append does for a null String.
		message.append(mStrContentId);
		message.append("</contentid>\r\n");
		
		// MediaId
		if(null != mStrMediaId && (!"".equals(mStrMediaId))) {
			message.append("<mediaid>");
			message.append(mStrMediaId);
			message.append("</mediaid>\r\n");
		}
		if(null != mStrPlaybillId && (!"".equals(mStrPlaybillId))) {
			message.append("<playbillid>");
			message.append(mStrPlaybillId);
			message.append("</playbillid>\r\n");
		}
		// 时间以UTC格式发送
		if(null != mStrBeginTime && (!"".equals(mStrBeginTime))) {
			message.append("<begintime>");
			message.append(DateUtil.convertLocalToUTC(mStrBeginTime));
			message.append("</begintime>\r\n");
		}
		if(null != mStrEndTime && (!"".equals(mStrEndTime))) {
			message.append("<endtime>");
			message.append(DateUtil.convertLocalToUTC(mStrEndTime));
			message.append("</endtime>\r\n");
		}
		
		// playtype, like contentid, is written even when unset.
		message.append("<playtype>");
		message.append(mStrPlayType);
		message.append("</playtype>\r\n");
		
		message.append("</PlayReq>\r\n");

		return message.toString();
	}
}
