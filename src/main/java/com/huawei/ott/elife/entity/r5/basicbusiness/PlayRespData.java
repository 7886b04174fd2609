/*
 * Holds the play response body: pid, the play authentication URL and an int return code, all read
 * and written through plain accessors.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * 点播/回看播放响应，Body
 * 
 */
public class PlayRespData extends BaseRespData implements ResponseEntity{

	private static final long serialVersionUID = 6665445914106670783L;
	
	private String pid;
	
	/** 播放鉴权地址 */
	private String url;

	/**
	 * Being an int, retcode reads 0 on an instance where it was never set.
	 */
	private int retcode;
	
	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * 获取播放鉴权地址
	 * 
	 * @return
	 */
	public String getStrUrl() {
		return url;
	}

	/**
	 * 设置播放鉴权地址
	 * 
	 * @param mStrUrl
	 */
	public void setStrUrl(String mStrUrl) {
		this.url = mStrUrl;
	}

	public int getRetcode() {
		return retcode;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}
}
