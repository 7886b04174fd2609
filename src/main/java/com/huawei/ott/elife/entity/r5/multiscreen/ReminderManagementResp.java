/*
 * Response bean with String retcode and retmsg, read through getmStrRetcode and getmStrRetmsg.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * ReminderManagement接口响应，retcode为0表示成功
 */
public class ReminderManagementResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 1183300643555797973L;

	/**
	 * Text, so compare against "0" as a string.
	 */
	private String retcode;

	private String retmsg;

	public String getmStrRetcode() {
		return retcode;
	}

	public String getmStrRetmsg() {
		return retmsg;
	}
}
