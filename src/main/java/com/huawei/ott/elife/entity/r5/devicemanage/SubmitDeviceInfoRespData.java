/*
 * Response bean with an integer retcode and a text retmsg, read through getters.
 */
package com.huawei.ott.elife.entity.r5.devicemanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * SubmitDeviceInfo接口响应
 */
public class SubmitDeviceInfoRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 1883191333271113602L;

	/**
	 * An int, so it reads 0 before assignment.
	 */
	private int retcode;

	private String retmsg;

	public int getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}
}
