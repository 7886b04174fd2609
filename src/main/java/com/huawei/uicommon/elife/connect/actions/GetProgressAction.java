package com.huawei.uicommon.elife.connect.actions;

/**
 * Subclass of BaseAction that represents a GetProgress action for a Swipe Player.
 */	
public class GetProgressAction extends BaseAction {

	/**
	 * Sends only the action name; no "parameters" key is added.
	 */
	public GetProgressAction() {
		super(SWIPE_ACTION.getProgress);
	}
}
