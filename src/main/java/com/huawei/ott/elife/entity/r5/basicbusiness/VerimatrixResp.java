/*
 * Holds the Verimatrix server information response as strings: company, server address and port,
 * vksaddr, and csmip/csmport.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * Verimatrix服务器信息响应
 */
public class VerimatrixResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -813682468176732491L;
	
	private String pid;
	
	/**
	 * These six fields have package-private access, so classes in the same package can use them
	 * directly as well as through the accessors. Ports stay strings, so callers must parse them,
	 * for example Integer.parseInt("8080").
	 */
	String company;
	String serveraddr;
	String serverport;
	String vksaddr;
	String csmip;
	String csmport;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getStrCompany() {
		return company;
	}

	public void setStrCompany(String mStrCompany) {
		this.company = mStrCompany;
	}

	public String getStrServeraddr() {
		return serveraddr;
	}

	public void setStrServeraddr(String mStrServeraddr) {
		this.serveraddr = mStrServeraddr;
	}

	public String getStrServerport() {
		return serverport;
	}

	public void setStrServerport(String mStrServerport) {
		this.serverport = mStrServerport;
	}

	public String getStrVksaddr() {
		return vksaddr;
	}

	public void setStrVksaddr(String mStrVksaddr) {
		this.vksaddr = mStrVksaddr;
	}

	public String getCsmip() {
		return csmip;
	}

	public void setCsmip(String csmip) {
		this.csmip = csmip;
	}

	public String getCsmport() {
		return csmport;
	}

	public void setCsmport(String csmport) {
		this.csmport = csmport;
	}
}
