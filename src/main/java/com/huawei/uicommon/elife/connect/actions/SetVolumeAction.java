package com.huawei.uicommon.elife.connect.actions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of BaseAction that represents a SetVolume action for a Swipe Player.
 */	

public class SetVolumeAction extends BaseAction {	

	protected int volume;
	
	public SetVolumeAction(int volume) {
		super(SWIPE_ACTION.setVolume);
		this.volume = volume;
	}

	@Override
	public JSONObject getParameter() {
		JSONObject json = new JSONObject();

		try {
             // The key is "volume", not "value" as in the other setters. No range check is made
             // here.
             json.put("volume", volume);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}
}
