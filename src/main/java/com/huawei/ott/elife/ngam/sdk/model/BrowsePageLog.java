/*
 * Gathers one page-navigation event through setters and turns it into a JSONObject keyed by the
 * field names. The setters store values without checks, and every field is text.
 */
package com.huawei.ott.elife.ngam.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面跳转日志：从哪个页面 (pageFrom) 的哪个区域 (pageDiv) 跳到哪个页面 (pageTo)
 */
public class BrowsePageLog {
	private String pageFrom;
	private String pageDiv;
	private String pageTo;
	private String subscriberID;
	private String deviceID;
	private String deviceType;
	private String timestamp;

	public void setPageFrom(String pageFrom) {
		this.pageFrom = pageFrom;
	}

	public void setPageDiv(String pageDiv) {
		this.pageDiv = pageDiv;
	}

	public void setPageTo(String pageTo) {
		this.pageTo = pageTo;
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
		json.putOpt("pageFrom", pageFrom);
		json.putOpt("pageDiv", pageDiv);
		json.putOpt("pageTo", pageTo);
		json.putOpt("subscriberID", subscriberID);
		json.putOpt("deviceID", deviceID);
		json.putOpt("deviceType", deviceType);
		json.putOpt("timestamp", timestamp);
		return json;
	}
}
