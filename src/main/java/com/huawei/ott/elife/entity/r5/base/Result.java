/*
 * Plain holder for a return code, return message and pid, filled only through its setters.
 * parseSelf and otherRespParse do nothing, so a stream or body handed to it is never read. It
 * reports the curl agent mode and common mode.
 */
package com.huawei.ott.elife.entity.r5.base;

import java.io.InputStream;

public class Result implements ResponseEntity {
	private static final long serialVersionUID = -3119191136372433836L;


	
	private String mStrRetcode;

	private String mStrRetmsg;
	private String pid;
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getmStrRetcode() {
		return mStrRetcode;
	}

	public String getmStrRetmsg() {
		return mStrRetmsg;
	}

	public void setmStrRetcode(String mStrRetcode) {
		this.mStrRetcode = mStrRetcode;
	}

	public void setmStrRetmsg(String mStrRetmsg) {
		this.mStrRetmsg = mStrRetmsg;
	}

	@Override
	public void parseSelf(InputStream xmlStream) {
		
	}

	@Override
	public boolean isCommonMode() {
		return true;
	}

	@Override
	public void otherRespParse(byte[] body) {
		
	}
	@Override
	public int getHttpAgentMode() {
		return HTTP_AGENT_MODE_CURL;
	}

}
