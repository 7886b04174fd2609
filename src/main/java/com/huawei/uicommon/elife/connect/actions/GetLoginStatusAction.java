package com.huawei.uicommon.elife.connect.actions;

/**
 * Subclass of BaseAction that represents a GetLoginStatus action for a Swipe Player.
 */
public class GetLoginStatusAction extends BaseAction {

	/**
	 * Sends only the action name; no "parameters" key is added.
	 */
	public GetLoginStatusAction() {
		super(SWIPE_ACTION.getLoginStatus);
	}
}
