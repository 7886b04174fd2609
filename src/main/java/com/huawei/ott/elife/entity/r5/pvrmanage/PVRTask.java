package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class PVRTask extends BaseRespData implements ResponseEntity {
	private static final long serialVersionUID = 1099978712986507016L;
	private String pvrId;
	private String channelId;
	private String mediaId;
	private String channelNo;
	private String programId;
	private String beginTime;
	private String endTime;
	private String pvrName;
	private String status;
	private String deviceId;
	private String bookmarkTime;
	/**
	 * Type is a String here, while the request classes in this package hold it as an int, so
	 * callers must convert between the two.
	 */
	private String type;
	private String stbPvrId;
	private String profileId;
	private String periodPVRTaskId;
	private String createTime;
	private String pid;

	/**
	 * This group mirrors the fields of a recurring task (see PeriodPVRTask). It is kept apart from
	 * the single-task fields above.
	 */
	private String periodType;
	private String seriesType;
	/**
	 * This field differs from channelNo only in letter case. It has its own plain getter and
	 * setter, and its value is not tied to channelNo.
	 */
	private String channelno;
	private String overtime;
	private String keyword;
	private String days;
	private String starttime;
	private String endtime;
	private String effectivetime;

	private String periodPVRTaskName;
	private String mStrChannelName;
	private String mStrProgramName;
	private String mRecordSize;
	/**
	 * isConflict, endOffset and isPltvtoPVR have no accessors in this class.
	 */
	private int isConflict;

    /**
     * Stored as a String although it names a count; any numeric use needs parsing by the caller.
     */
    private String maxSubTaskNum;

	private int endOffset;

    private int isPltvtoPVR;

    public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getEffectivetime() {
		return effectivetime;
	}

	public void setEffectivetime(String effectivetime) {
		this.effectivetime = effectivetime;
	}

	public String getPeriodType() {
		return periodType;
	}

	public void setPeriodType(String periodType) {
		this.periodType = periodType;
	}

	public String getSeriesType() {
		return seriesType;
	}

	public void setSeriesType(String seriesType) {
		this.seriesType = seriesType;
	}

	public String getChannelno() {
		return channelno;
	}

	public void setChannelno(String channelno) {
		this.channelno = channelno;
	}

	public String getOvertime() {
		return overtime;
	}

	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getMaxSubTaskNum() {
		return maxSubTaskNum;
	}

	public void setMaxSubTaskNum(String maxSubTaskNum) {
		this.maxSubTaskNum = maxSubTaskNum;
	}

	public String getPeriodPVRTaskName() {
		return periodPVRTaskName;
	}

	public void setPeriodPVRTaskName(String periodPVRTaskName) {
		this.periodPVRTaskName = periodPVRTaskName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getmStrChannelName() {
		return mStrChannelName;
	}

	public void setmStrChannelName(String mStrChannelName) {
		this.mStrChannelName = mStrChannelName;
	}

	public String getmStrProgramName() {
		return mStrProgramName;
	}

	public void setmStrProgramName(String mStrProgramName) {
		this.mStrProgramName = mStrProgramName;
	}

	public String getmRecordSize() {
		return mRecordSize;
	}

	public void setmRecordSize(String mRecordSize) {
		this.mRecordSize = mRecordSize;
	}

	/**
	 * Getter and setter names carry an mStr prefix that the field names lack. For example,
	 * getmStrPvrId reads pvrId.
	 */
	public String getmStrPvrId() {
		return pvrId;
	}

	public String getmStrChannelId() {
		return channelId;
	}

	public String getmStrMediaId() {
		return mediaId;
	}

	public String getmStrChannelNo() {
		return channelNo;
	}

	public String getmStrProgramId() {
		return programId;
	}

	public String getmStrBeginTime() {
		return beginTime;
	}

	public String getmStrEndTime() {
		return endTime;
	}

	public String getmStrPvrName() {
		return pvrName;
	}

	public String getmStrStatus() {
		return status;
	}

	public String getmStrDeviceId() {
		return deviceId;
	}

	public String getmStrBookmarkTime() {
		return bookmarkTime;
	}

	public String getmStrType() {
		return type;
	}

	public String getmStrStbPvrId() {
		return stbPvrId;
	}

	public String getmStrProfileId() {
		return profileId;
	}

	public String getmStrPeriodPVRTaskId() {
		return periodPVRTaskId;
	}

	public void setmStrPvrId(String mStrPvrId) {
		this.pvrId = mStrPvrId;
	}

	public void setmStrChannelId(String mStrChannelId) {
		this.channelId = mStrChannelId;
	}

	public void setmStrMediaId(String mStrMediaId) {
		this.mediaId = mStrMediaId;
	}

	public void setmStrChannelNo(String mStrChannelNo) {
		this.channelNo = mStrChannelNo;
	}

	public void setmStrProgramId(String mStrProgramId) {
		this.programId = mStrProgramId;
	}

	public void setmStrBeginTime(String mStrBeginTime) {
		this.beginTime = mStrBeginTime;
	}

	public void setmStrEndTime(String mStrEndTime) {
		this.endTime = mStrEndTime;
	}

	public void setmStrPvrName(String mStrPvrName) {
		this.pvrName = mStrPvrName;
	}

	public void setmStrStatus(String mStrStatus) {
		this.status = mStrStatus;
	}

	public void setmStrDeviceId(String mStrDeviceId) {
		this.deviceId = mStrDeviceId;
	}

	public void setmStrBookmarkTime(String mStrBookmarkTime) {
		this.bookmarkTime = mStrBookmarkTime;
	}

	public void setmStrType(String mStrType) {
		this.type = mStrType;
	}

	public void setmStrStbPvrId(String mStrStbPvrId) {
		this.stbPvrId = mStrStbPvrId;
	}

	public void setmStrProfileId(String mStrProfileId) {
		this.profileId = mStrProfileId;
	}

	public void setmStrPeriodPVRTaskId(String mStrPeriodPVRTaskId) {
		this.periodPVRTaskId = mStrPeriodPVRTaskId;
	}

	/**
	 * This field is independent of beginTime. Nothing here formats or fills it, so it stays null
	 * until a caller sets it.
	 */
	private String formattedBeginTime;

	public String getFormattedBeginTime() {
		return formattedBeginTime;
	}

	public void setFormattedBeginTime(String formattedBeginTime) {
		this.formattedBeginTime = formattedBeginTime;
	}
}
