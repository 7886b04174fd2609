/*
 * Parameterless action; getMessage yields just {"action":"VolUp"}.
 */
package com.huawei.uicommon.elife.connect.actions;

public class VolUpAction extends BaseAction {
	public VolUpAction() {
		super(SWIPE_ACTION.volUp);
	}
}
