package com.huawei.uicommon.elife.connect.actions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of BaseAction that represents a SetSpeed action for a Swipe Player.
 */	

public class SetSpeedAction extends BaseAction {	

	protected int speed;
	
	public SetSpeedAction(int speed) {
		super(SWIPE_ACTION.setSpeed);
		this.speed = speed;
	}

	@Override
	public JSONObject getParameter() {
		JSONObject json = new JSONObject();

		try {
             // Shares the key "value" with SetProgressAction. No range check is made here.
             json.put("value", speed);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}
}
