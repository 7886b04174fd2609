/*
 * Builds OpenVOD parameters: vodId, castId, startTime and type are always sent, while channelID,
 * episodeIndex, startDate and endDate are added only when the chosen constructor set them. Each of
 * the four constructors fills a different subset, and setStartTime lets a caller change the start
 * position before the message is built.
 */
package com.huawei.uicommon.elife.connect.actions;

import com.huawei.uicommon.elife.connect.ConnectManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of BaseAction that represents a OpenVOD action for a Swipe Player.
 */
public class OpenVODAction extends BaseAction {
	protected String vodID;
	protected long startTime;
	/**
	 * Defaults to empty so constructors that take no type still send a type key.
	 */
	protected String type = "";
	/**
	 * -1 means no episode, so getParameter omits episodeIndex unless a constructor set another
	 * value.
	 */
	protected int episodeNum = -1;
	protected String channelId, startDate, endDate;
	
	public OpenVODAction(String vodID, long startTime) {
		super(SWIPE_ACTION.openVod);
		this.vodID = vodID;
		this.startTime = startTime;
	}
	
	public OpenVODAction(String vodID, long startTime, String type, int episode) {
		super(SWIPE_ACTION.openVod);
		this.vodID = vodID;
		this.startTime = startTime;
		this.episodeNum = episode;
		this.type = type;
	}

	public OpenVODAction(String vodID, String channelID, long startTime, String type) {
		super(SWIPE_ACTION.openVod);
		this.vodID = vodID;
		this.startTime = startTime;
		this.type = type;
		this.channelId = channelID;
	}
	
	public OpenVODAction(String vodID, String channelID,String startDate, String endDate, long startTime, String type) {
		super(SWIPE_ACTION.openVod);
		this.vodID = vodID;
		this.startTime = startTime;
		this.type = type;
		this.channelId = channelID;
		this.startDate = startDate;
		this.endDate = endDate;
	}	
	
	public JSONObject getParameter(){
		JSONObject ovObject = new JSONObject();

		try {
			ovObject.put("vodId", vodID);
			ovObject.put("castId", ConnectManager.castID);
			ovObject.put("startTime", startTime);
			ovObject.put("type", type);
			if(channelId != null)
				ovObject.put("channelID", channelId);
			if(episodeNum != -1)
				ovObject.put("episodeIndex", String.valueOf(episodeNum));
			if(startDate != null)
				ovObject.put("startDate", startDate);
			if(endDate != null)
				ovObject.put("endDate", endDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ovObject;
	}
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public String getVODID() {
		return vodID;
	}
}
