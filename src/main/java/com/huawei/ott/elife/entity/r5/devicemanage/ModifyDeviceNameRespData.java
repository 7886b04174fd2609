/*
 * Response holder that extends BaseRespData with a return code and a message, readable through
 * getters, with no setters in this class.
 */
package com.huawei.ott.elife.entity.r5.devicemanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class ModifyDeviceNameRespData extends BaseRespData implements ResponseEntity{

	private static final long serialVersionUID = -4723508714316737432L;
	private String retcode;
	private String retmsg;
	public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	

}
