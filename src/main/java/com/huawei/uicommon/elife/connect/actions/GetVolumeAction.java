package com.huawei.uicommon.elife.connect.actions;

/**
 * Subclass of BaseAction that represents a GetVolume action for a Swipe Player.
 */	

public class GetVolumeAction extends BaseAction {

	/**
	 * Sends only the action name; no "parameters" key is added.
	 */
	public GetVolumeAction() {
		super(SWIPE_ACTION.getVolume);
	}
}
