package com.huawei.uicommon.elife.connect.actions;

/**
 * Subclass of BaseAction that represents a GetSpeed action for a Swipe Player.
 */	

public class GetSpeedAction extends BaseAction {

	/**
	 * Sends only the action name; no "parameters" key is added.
	 */
	public GetSpeedAction() {
		super(SWIPE_ACTION.getSpeed);
	}
}
