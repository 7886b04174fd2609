/*
 * Builds OpenChannel parameters from the channel ID given at construction plus the static
 * ConnectManager.castID.
 */
package com.huawei.uicommon.elife.connect.actions;

import com.huawei.uicommon.elife.connect.ConnectManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of BaseAction that represents a OpenChannel action for a Swipe Player.
 */
public class OpenChannelAction extends BaseAction {
	protected String channelID;
	
	public OpenChannelAction(String channelID) {
		super(SWIPE_ACTION.openChannel);
		this.channelID = channelID;
	}

	public JSONObject getParameter(){
		JSONObject ocObject = new JSONObject();

		try {
			ocObject.put("channelId", channelID);
			// The cast ID is read each time getParameter runs, so a message built later carries
			// whatever value is current then.
			ocObject.put("castId", ConnectManager.castID);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ocObject;
	}	
}
