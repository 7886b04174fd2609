/*
 * Parameterless action; its message carries only the TogglePlay directive.
 */
package com.huawei.uicommon.elife.connect.actions;

public class TogglePlayAction extends BaseAction {

	public TogglePlayAction() {
		super(SWIPE_ACTION.togglePlay);
	}
}
