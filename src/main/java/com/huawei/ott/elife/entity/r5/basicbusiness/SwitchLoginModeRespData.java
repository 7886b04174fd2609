/*
 * Response body for the login-mode switch, holding pid plus a string return code and message.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * 设置当前登录的STB未认证用户或认证用户
 */
public class SwitchLoginModeRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 1054692132150561329L;

	private String pid;
	
	private String retcode;

	private String retmsg;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * These accessors map onto the unprefixed retcode and retmsg fields. retcode is a String here,
	 * unlike the int in PlayRespData.
	 */
	public String getmStrRetcode() {
		return retcode;
	}

	public String getmStrRetmsg() {
		return retmsg;
	}

	public void setmStrRetcode(String mStrRetcode) {
		this.retcode = mStrRetcode;
	}

	public void setmStrRetmsg(String mStrRetmsg) {
		this.retmsg = mStrRetmsg;
	}

}
