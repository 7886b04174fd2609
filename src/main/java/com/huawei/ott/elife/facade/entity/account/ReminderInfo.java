/*
 * Serializable description of one reminder. It names the content by id and type and carries the
 * reminder time and an operation type, all as text.
 */
package com.huawei.ott.elife.facade.entity.account;

import java.io.Serializable;

/**
 * One reminder sent to the server in a reminder management request.
 */
public class ReminderInfo implements Serializable {
	private static final long serialVersionUID = 8302349006245130937L;

	private String contentID;

	private String contentType;

	/**
	 * Kept as a String in whatever format the caller sets; nothing here checks or converts it.
	 */
	private String reminderTime;

	private String type;

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getReminderTime() {
		return reminderTime;
	}

	public void setReminderTime(String reminderTime) {
		this.reminderTime = reminderTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
