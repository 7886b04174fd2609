package com.huawei.uicommon.elife.connect.actions;

import com.huawei.ott.elife.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of BaseAction that represents a Logout action for a Swipe Player.
 */
public class LogoutAction extends BaseAction {

	
	public LogoutAction(){
		super(SWIPE_ACTION.logout);		
	}
	public JSONObject getParameter() {
		JSONObject parameters = new JSONObject();

		try {
			// The username is read from the application when the message is built, not when the
			// action is constructed.
			parameters.put("username", MyApplication.getContext().getCurrentUserName());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return parameters;
	}
}
