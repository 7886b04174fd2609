/*
 * Holds a device replacement response with a return code and message, which have getters but no
 * setters here.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class ReplaceProdDeviceResp extends BaseRespData implements ResponseEntity {

	private String retcode;
	private String retmsg;
	public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	
}
