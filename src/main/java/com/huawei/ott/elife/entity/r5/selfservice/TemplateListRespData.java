/*
 * Holds a template list response with a pid, a return code, and two single-string fields, desclist
 * and namelist. getPid and setPid override the base class versions and use this class's own pid
 * field.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class TemplateListRespData  extends BaseRespData implements ResponseEntity{
	private static final long serialVersionUID = -8532549465058706287L;

	private String pid;
	private String retcode;
	/**
	 * A single String rather than a list type, despite its name.
	 */
	private String desclist;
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
	public String getmStrDesclist() {
		return desclist;
	}
	public String getmStrNamelist() {
		return namelist;
	}
	public void setmStrRetcode(String mStrRetcode) {
		this.retcode = mStrRetcode;
	}
	public void setmStrDesclist(String mStrDesclist) {
		this.desclist = mStrDesclist;
	}
	public void setmStrNamelist(String mStrNamelist) {
		this.namelist = mStrNamelist;
	}
	
	
}
