/*
 * Response bean with an integer retcode and a text retmsg, read through the mInt and mStr getters.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * LockManagement接口响应，retcode为0表示成功
 */
public class LockManagementResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -3414932660795368692L;

	/**
	 * Reads 0 until assigned.
	 */
	private int retcode;

	private String retmsg;

	public int getmIntRetcode() {
		return retcode;
	}

	public String getmStrRetmsg() {
		return retmsg;
	}
}
