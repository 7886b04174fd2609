/*
 * Response bean holding retcode, retmsg and the list of ReminderContent items, all read through
 * getters.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import java.util.ArrayList;

/**
 * ReminderQuery接口响应：提醒列表
 */
public class ReminderQueryResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 472232246745398888L;

	private String retcode;

	private String retmsg;

	/**
	 * The same ReminderContent type is used when sending reminders in ReminderManagementReq.
	 */
	private ArrayList<ReminderContent> reminderContents;

	public String getmStrRetcode() {
		return retcode;
	}

	public String getmStrRetmsg() {
		return retmsg;
	}

	public ArrayList<ReminderContent> getmArrReminderContents() {
		return reminderContents;
	}
}
