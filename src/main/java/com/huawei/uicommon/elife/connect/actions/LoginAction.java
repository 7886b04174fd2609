/*
 * Builds the Login message parameters: username and password are always sent, profile and pincode
 * only when a profile is given, and a nested action's whole message can be embedded under the
 * postCommand key.
 */
package com.huawei.uicommon.elife.connect.actions;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of BaseAction that represents a Login action for a Swipe Player.
 */
public class LoginAction extends BaseAction {
	protected String username;
	protected String password;
	protected String profile;
	protected String pincode;
	protected BaseAction nestedAction;
	
	public LoginAction(String username, String password) {
		// Empty profile and pincode make getParameter leave both keys out.
		this(username, password, "", "");
	}

	
	public LoginAction(String username, String password, String profile, String pincode) {
		this(username, password, profile, pincode, null);
	}
	
	public LoginAction(String username, String password, String profile, String pincode, BaseAction nestedAction) {
		super(SWIPE_ACTION.login);
		this.username = username;
		this.password = password;
		this.profile = profile;
		this.pincode = pincode;
		this.nestedAction = nestedAction;
	}

	public JSONObject getParameter(){
		JSONObject parameters = new JSONObject();

		try {
			parameters.put("username", username);
			parameters.put("password", password);
			// TextUtils.isEmpty treats null and "" alike, so pincode is sent only alongside a
			// non-empty profile, even when pincode itself is empty.
			if (!TextUtils.isEmpty(profile)) {
				parameters.put("profile", profile);
				parameters.put("pincode", pincode);
			}
			if (nestedAction != null) {
				// The nested action's getMessage runs here, so its own parameters are built at the
				// moment this message is built.
				parameters.put(KEY_POST_COMMAND, nestedAction.getMessage());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return parameters;
	}	

}
