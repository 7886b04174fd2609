/*
 * Holds a reset-password response with a return code, a message and a pid. The message is read and
 * written through getmStrMsg and setmStrMsg.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class ResetPasswordRespData extends BaseRespData implements
		ResponseEntity {

	private static final long serialVersionUID = 2526193856358732378L;

	private String retcode;
	private String retmsg;
	private String pid;

	public ResetPasswordRespData() {

	}

	public String getmStrRetcode() {
		return retcode;
	}

	public void setmStrRetcode(String mStrRetcode) {
		this.retcode = mStrRetcode;
	}

	public String getmStrMsg() {
		return retmsg;
	}

	public void setmStrMsg(String mStrMsg) {
		this.retmsg = mStrMsg;
	}
	
	/**
	 * Overrides the base class accessor so that it uses this class's own pid field.
	 */
	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid){
		this.pid = pid;
	}
}
