/*
 * Parameterless action; getMessage yields just {"action":"VolDown"}.
 */
package com.huawei.uicommon.elife.connect.actions;

public class VolDownAction extends BaseAction {
	
	public VolDownAction() {
		super(SWIPE_ACTION.volDown);
	}
}
