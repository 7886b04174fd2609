package com.huawei.uicommon.elife.connect.actions;

/**
 * Subclass of BaseAction that represents a stop action for a Swipe Player.
 */	

public class StopAction extends BaseAction {

	/**
	 * Sends only the action name; no "parameters" key is added.
	 */
	public StopAction() {
		super(SWIPE_ACTION.stop);
	}
}
