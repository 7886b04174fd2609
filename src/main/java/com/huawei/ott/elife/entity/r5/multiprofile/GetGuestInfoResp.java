/*
 * Plain holder for a pid, a subscriberId and a password returned in a response. It extends
 * BaseRespData, and the pid accessors override declarations from a supertype.
 */
package com.huawei.ott.elife.entity.r5.multiprofile;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class GetGuestInfoResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 1L;
	private String pid;
	private String subscriberId;
	private String password;
	
	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * The accessor names differ from the fields: getmStrSubScriberId and setmStrSubScriberId use
	 * subscriberId, and the mPassWord pair uses password.
	 */
	public String getmStrSubScriberId() {
		return subscriberId;
	}

	public void setmStrSubScriberId(String mStrSubScriberId) {
		this.subscriberId = mStrSubScriberId;
	}

	public String getmPassWord() {
		return password;
	}

	public void setmPassWord(String mPassWord) {
		this.password = mPassWord;
	}

	
}
