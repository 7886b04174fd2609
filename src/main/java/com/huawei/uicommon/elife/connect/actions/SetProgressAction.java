package com.huawei.uicommon.elife.connect.actions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of BaseAction that represents a SetProgress action for a Swipe Player.
 */	

public class SetProgressAction extends BaseAction {	

	protected float progress;
	
	public SetProgressAction(float progress) {
		super(SWIPE_ACTION.setProgress);
		this.progress = progress;
	}

	public JSONObject getParameter() {
		JSONObject json = new JSONObject();

		try {
			// The float is sent as-is under "value", with no range check here.
			json.put("value", progress);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}
}
