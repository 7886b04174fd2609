/*
 * Holds one reminder's content id, content type, reminder time and type as strings, each with an
 * mStr-prefixed getter and setter.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import java.io.Serializable;

/**
 * 一条节目提醒：ReminderQuery、HeartBit响应和ReminderManagement请求共用
 */
public class ReminderContent implements Serializable {

	private static final long serialVersionUID = -5049335123671553140L;

	/** 内容ID */
	private String contentID;

	/** 内容类型，例如PROGRAM */
	private String contentType;

	/** 提醒时间 */
	private String reminderTime;

	/** 提醒类型 */
	private String type;

	/**
	 * ReminderManagementReq reads these getters when writing a reminderContent element: contentID
	 * always, the other three only when non-null.
	 */
	public String getmStrContentID() {
		return contentID;
	}

	public void setmStrContentID(String contentID) {
		this.contentID = contentID;
	}

	public String getmStrContentType() {
		return contentType;
	}

	public void setmStrContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getmStrReminderTime() {
		return reminderTime;
	}

	public void setmStrReminderTime(String reminderTime) {
		this.reminderTime = reminderTime;
	}

	public String getmStrType() {
		return type;
	}

	public void setmStrType(String type) {
		this.type = type;
	}
}
