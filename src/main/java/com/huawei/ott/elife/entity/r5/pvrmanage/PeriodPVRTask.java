/*
 * Describes a recurring recording task and serializes it as a task element, which
 * PeriodPVRManagementReq nests in its request. The int fields seriesType, channelno and
 * periodPVRTaskId use -1 as "unset" so that envelopSelf can omit them. String fields are omitted
 * when null. Type is written unconditionally, and elements are emitted in the fixed order of the
 * checks in envelopSelf.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * 周期录制的任务
 * 
 */
public class PeriodPVRTask extends BaseRespData implements ResponseEntity {
	private static final long serialVersionUID = -1678590408605466761L;
	private String keyword;
	private String starttime;
	private String endtime;
	private String days;
	private String deviceId;
	/**
	 * A default of -1 keeps these out of the XML until a caller sets them.
	 */
	private int seriesType = -1;
	private int channelno = -1;
	/**
	 * Unlike the other ints, type has no sentinel: it defaults to 0 and is always serialized.
	 */
	private int type;

	/**
	 * Status, stbPeriodId and profileId have no accessors in this class and are never written by
	 * envelopSelf.
	 */
	private int status;

	private String overtime;
	/**
	 * A value of -1 means no existing task, so the id element is omitted.
	 */
	private int periodPVRTaskId = -1;
	private String effectiveTime;
	private String pvrName;

	private String pid;
	
	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}

	private String stbPeriodId;
	private String profileId;
	 
	public int getmIntSeriesType() {
		return seriesType;
	}

	public int getmIntChannelno() {
		return channelno;
	}

	public String getmStrKeyword() {
		return keyword;
	}

	public String getmStrStarttime() {
		return starttime;
	}

	public String getmStrEndtime() {
		return endtime;
	}

	public String getmStrDays() {
		return days;
	}

	public String getmStrOvertime() {
		return overtime;
	}

	public int getmIntType() {
		return type;
	}

	public int getmIntPeriodPVRTaskId() {
		return periodPVRTaskId;
	}

	public String getmStrDeviceId() {
		return deviceId;
	}

	public void setmIntSeriesType(int mIntSeriesType) {
		this.seriesType = mIntSeriesType;
	}

	public void setmIntChannelno(int mIntChannelno) {
		this.channelno = mIntChannelno;
	}

	public void setmStrKeyword(String mStrKeyword) {
		this.keyword = mStrKeyword;
	}

	public void setmStrStarttime(String mStrStarttime) {
		this.starttime = mStrStarttime;
	}

	public void setmStrEndtime(String mStrEndtime) {
		this.endtime = mStrEndtime;
	}

	public void setmStrDays(String mStrDays) {
		this.days = mStrDays;
	}

	public void setmStrOvertime(String mStrOvertime) {
		this.overtime = mStrOvertime;
	}

	public void setmIntType(int mIntType) {
		this.type = mIntType;
	}

	public void setmIntPeriodPVRTaskId(int mIntPeriodPVRTaskId) {
		this.periodPVRTaskId = mIntPeriodPVRTaskId;
	}

	public void setmStrDeviceId(String mStrDeviceId) {
		this.deviceId = mStrDeviceId;
	}

	public String getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(String effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public String getPvrName() {
		return pvrName;
	}

	public void setPvrName(String pvrName) {
		this.pvrName = pvrName;
	}

	/**
	 * Strings are appended unescaped. For example, days "1,3", channelno 7 and everything else at
	 * its default give days, channelno 7 and type 0 between the task tags.
	 */
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<task>\r\n");

		if (periodPVRTaskId != -1) {
			message.append("<periodPVRTaskId>").append(periodPVRTaskId)
					.append("</periodPVRTaskId>\r\n");
		}
		// Any negative value is skipped here, whereas channelno and periodPVRTaskId are skipped
		// only at exactly -1. A channelno of -2 would therefore be written.
		if (seriesType >= 0) {
			message.append("<seriesType>").append(seriesType)
					.append("</seriesType>\r\n");
		}

		if (null != deviceId) {
			message.append("<deviceId>").append(deviceId).append("</deviceId>\r\n");
		}

		if (null != overtime) {
			message.append("<overtime>").append(overtime).append("</overtime>\r\n");
		}

		if (null != days) {
			message.append("<days>").append(days).append("</days>\r\n");
		}

		if (channelno != -1) {
			message.append("<channelno>").append(channelno).append("</channelno>\r\n");
		}

		if (starttime != null) {
			message.append("<starttime>").append(starttime).append("</starttime>\r\n");
		}	
		if (endtime != null) {
			message.append("<endtime>").append(endtime).append("</endtime>\r\n");
		}

		if (keyword != null) {
			message.append("<keyword>").append(keyword).append("</keyword>\r\n");
		}
		if (effectiveTime != null) {
			// The element name is all lowercase although the field is camelCase.
			message.append("<effectivetime>").append(effectiveTime).append("</effectivetime>\r\n");
		}
		if (pvrName != null) {
			// The pvrName field is serialized under the element name periodPVRTaskName.
			message.append("<periodPVRTaskName>").append(pvrName).append("</periodPVRTaskName>\r\n");
		}
        // Type is written even when it was never set, so a task always carries type 0 by default.
        message.append("<type>").append(type).append("</type>\r\n");
		message.append("</task>\r\n");

		return message.toString();
	}

}
