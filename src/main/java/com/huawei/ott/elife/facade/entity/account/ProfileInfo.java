/*
 * Serializable record of one profile. Every field is a String, so numeric values such as levels
 * and quota stay as text and must be parsed by whoever needs a number. Most fields have a
 * getmStr/setmStr pair. reminderInterval has only a getter, so it is set only by code that writes
 * the field by name, and it stays null otherwise.
 */
package com.huawei.ott.elife.facade.entity.account;

import java.io.Serializable;

/**
 * One profile of the subscriber. Filled from the profile list reply (element names = field names)
 * or from the local profile table. profiletype "0" is the administrator profile.
 */
public class ProfileInfo implements Serializable {
	private static final long serialVersionUID = -1702287905286342931L;

	private String id;

	/**
	 * "0" administrator, "1" common profile
	 */
	private String profiletype;

	private String name;

	/**
	 * The password is held as plain text here and is included when the object is serialized,
	 * because the field is not transient.
	 */
	private String password;

	private String logourl;

	private String lang;

	/**
	 * Parental rating level
	 */
	private String levels;

	/**
	 * Spending limit, -1 for none
	 */
	private String quota;

	/**
	 * "1" when the profile may use multi-screen
	 */
	private String multiscreenEnable;

	/**
	 * There is no setter for this field; it is filled only by writing the field by name, and
	 * getmStrReminderInterval returns null when nothing did.
	 */
	private String reminderInterval;

	private String leadTimeForSendReminder;

	private String hidemessage;

	private String receiveADType;

	private String email;

	public String getmStrId() {
		return id;
	}

	public void setmStrId(String id) {
		this.id = id;
	}

	/**
	 * Compare the result with "0" as text to detect the administrator profile; null means the type
	 * was never filled.
	 */
	public String getmStrProfiletype() {
		return profiletype;
	}

	public void setmStrProfiletype(String profiletype) {
		this.profiletype = profiletype;
	}

	public String getmStrName() {
		return name;
	}

	public void setmStrName(String name) {
		this.name = name;
	}

	public String getmStrPassword() {
		return password;
	}

	public void setmStrPassword(String password) {
		this.password = password;
	}

	public String getmStrLogourl() {
		return logourl;
	}

	public void setmStrLogourl(String logourl) {
		this.logourl = logourl;
	}

	public String getmStrLang() {
		return lang;
	}

	public void setmStrLang(String lang) {
		this.lang = lang;
	}

	public String getmStrLevels() {
		return levels;
	}

	public void setmStrLevels(String levels) {
		this.levels = levels;
	}

	public String getmStrQuota() {
		return quota;
	}

	public void setmStrQuota(String quota) {
		this.quota = quota;
	}

	/**
	 * Returns the multiscreen flag as text; compare it with "1" instead of parsing it, since it is
	 * null when no value was filled.
	 */
	public String getmMultiscreenEable() {
		return multiscreenEnable;
	}

	public void setmMultiscreenEable(String multiscreenEnable) {
		this.multiscreenEnable = multiscreenEnable;
	}

	public String getmStrReminderInterval() {
		return reminderInterval;
	}

	public String getmStrLeadTimeForSendReminder() {
		return leadTimeForSendReminder;
	}

	public void setmStrLeadTimeForSendReminder(String leadTimeForSendReminder) {
		this.leadTimeForSendReminder = leadTimeForSendReminder;
	}

	public String getmStrHideMessage() {
		return hidemessage;
	}

	public void setmStrHideMessage(String hidemessage) {
		this.hidemessage = hidemessage;
	}

	public String getReceiveADType() {
		return receiveADType;
	}

	public void setReceiveADType(String receiveADType) {
		this.receiveADType = receiveADType;
	}

	public String getmStrEmail() {
		return email;
	}

	public void setmStrEmail(String email) {
		this.email = email;
	}
}
