/*
 * Gathers one content-browsing event through setters and turns it into a JSONObject whose keys
 * match the field names. The setters store values without checks. toJSONObject can be called any
 * number of times, and each call reads the fields as they are then.
 */
package com.huawei.ott.elife.ngam.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览内容日志：内容列表浏览 (按类型或演员)、内容详情查看与搜索，由 actionType 区分
 */
public class BrowseContentLog {
	private String actionType;
	private String genre;
	private String castID;
	private String contentCode;
	private int businessType;
	private int source;
	private String keyword;
	private String subscriberID;
	private String deviceID;
	private String deviceType;
	private String timestamp;

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public void setCastID(String castID) {
		this.castID = castID;
	}

	public void setContentCode(String contentCode) {
		this.contentCode = contentCode;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setSubscriberID(String subscriberID) {
		this.subscriberID = subscriberID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * The log as one JSON object, keyed by the field names; unset text fields are left out.
	 */
	public JSONObject toJSONObject() throws JSONException {
		// A new object is built on every call, so later setter calls do not change JSON already
		// returned.
		JSONObject json = new JSONObject();
		json.putOpt("actionType", actionType);
		json.putOpt("genre", genre);
		json.putOpt("castID", castID);
		json.putOpt("contentCode", contentCode);
		// businessType and source are always written, as 0 when never set, because an int field
		// has no unset state.
		json.put("businessType", businessType);
		json.put("source", source);
		json.putOpt("keyword", keyword);
		json.putOpt("subscriberID", subscriberID);
		json.putOpt("deviceID", deviceID);
		json.putOpt("deviceType", deviceType);
		json.putOpt("timestamp", timestamp);
		return json;
	}
}
