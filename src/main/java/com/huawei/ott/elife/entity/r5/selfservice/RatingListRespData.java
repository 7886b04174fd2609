/*
 * Holds a rating list response: a pid, a return code, and idlist and namelist. Each has a paired
 * getter and setter.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class RatingListRespData  extends BaseRespData implements ResponseEntity {
	private static final long serialVersionUID = -520136009702234393L;
	private String pid;
	private String retcode;
	/**
	 * idlist and namelist are each a single String, not a collection. Any split into separate
	 * entries is left to whoever reads them.
	 */
	private String idlist;
	private String namelist;
	@Override
	public String getPid() {
		return pid;
	}
	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getmStrRetcode() {
		return retcode;
	}
	public String getmStrIdlist() {
		return idlist;
	}
	public String getmStrNamelist() {
		return namelist;
	}
	public void setmStrRetcode(String mStrRetcode) {
		this.retcode = mStrRetcode;
	}
	public void setmStrIdlist(String mStrIdlist) {
		this.idlist = mStrIdlist;
	}
	public void setmStrNamelist(String mStrNamelist) {
		this.namelist = mStrNamelist;
	}
}
