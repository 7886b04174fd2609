/*
 * Gathers one free-form event (an action type and a label) plus the subscriber and device fields
 * through setters, and turns them into a JSONObject keyed by the field names.
 */
package com.huawei.ott.elife.ngam.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用事件日志：调用方给出的事件类型与标签
 */
public class CommonEventLog {
	private String actionType;
	private String label;
	private String subscriberID;
	private String deviceID;
	private String deviceType;
	private String timestamp;

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setLabel(String label) {
		this.label = label;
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
		json.putOpt("label", label);
		json.putOpt("subscriberID", subscriberID);
		json.putOpt("deviceID", deviceID);
		json.putOpt("deviceType", deviceType);
		json.putOpt("timestamp", timestamp);
		return json;
	}
}
