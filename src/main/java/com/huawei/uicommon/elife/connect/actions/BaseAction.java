package com.huawei.uicommon.elife.connect.actions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the most basic action that can be taken and is a more readable representation of a JSONObject.
 */
public abstract class BaseAction {
	
	/**
	 * List of all Swipe TV SWIPE_ACTION directives
	 */
	public static enum SWIPE_ACTION {
		na("N/A"), login("Login"), openChannel("OpenChannel"), openVod("OpenVOD"), logout("Logout"), stop("Stop"), 
		setProgress("SetProgress"), getProgress("GetProgress"), setVolume("SetVolume"), getVolume("GetVolume"), 
		getSpeed("GetSpeed"), setSpeed("SetSpeed"),volUp ("VolUp"), volDown ("VolDown"), getLoginStatus("GetLoginStatus"),
		togglePlay("TogglePlay");
		
		private final String name;       

		/**
		 * Constructs the SWIPE_ACTION enum with its string interpretation
		 */
		private SWIPE_ACTION(String s) {
	    	name = s;
	    }
		
		/**
		 * Returns the Swipe SWIPE_ACTION directive which is to be given to the SwipeTv player
		 */
		public String toString() {
			return this.name;
		}
		
		/**
		 * Returns the SWIPE_ACTION enum which corresponds to the given string action string
		 * @param actionStr
		 * @return the Enum representation for the given string or SWIPE_ACTION.na if it is not found
		 */
		public static SWIPE_ACTION getCorrespondingAction(String actionStr){
			for (SWIPE_ACTION action : SWIPE_ACTION.values()) {
				// Matches against the wire name ("OpenVOD"), not the constant name ("openVod").
				// The match is case-sensitive. A null input never matches.
				if (action.name.equals(actionStr)) {
					return action;
				}
			}
			// Any unknown or null string maps to na, whose wire name is "N/A".
			return na;
		}
	}
	
	protected static final String KEY_PARAMETERS = "parameters";
	protected static final String KEY_ACTION = "action";
	protected static final String KEY_POST_COMMAND = "postCommand";

	/**
	 * Must be non-null by the time getActionStr or getMessage runs, since both call toString on
	 * it.
	 */
	protected SWIPE_ACTION swipeAction = null;
	
	public BaseAction(SWIPE_ACTION swipeAction) {
		this.swipeAction = swipeAction;
	}

	/**
	 * This methods returns the SWIPE_ACTION directive which can then be used to create the command string
	 * @return SWIPE_ACTION - the directive for the current action
	 */
	public SWIPE_ACTION getAction() {
		return swipeAction;
	}

	public String getActionStr() {
		return swipeAction.toString();
	}
	
	/**
	 * Returns the parameters necessary to perform the action
	 */
	public JSONObject getParameter() {
		// Returning null makes getMessage leave out the "parameters" key. Subclasses with
		// arguments override this.
		return null;
	}

	/**
	 * Returns a Json Object with the following structure:
	 * {
	 *     "action": SWIPE_ACTION,
	 *     "parameters": //parameters is an optional key depending on the action
	 *     	{
	 *         ...
	 *       }
	 * }
	 * @return JSONObject representing the current action
	 */
	public JSONObject getMessage() {
		JSONObject message = new JSONObject();
		try {
			message.put(KEY_ACTION, getActionStr());
			
			// check if we have parameters
			JSONObject parameters = getParameter();
			
			// Actions without parameters therefore serialize as just {"action": "Stop"}.
			if (parameters != null) {
				message.put(KEY_PARAMETERS, parameters);
			}
			
		} catch (JSONException e) {
			// On a JSONException the partly filled message is still returned; nothing is thrown to
			// the caller.
			e.printStackTrace();
		}
		return message;
	}
}
