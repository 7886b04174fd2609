/*
 * Holds the EPG and EDS server addresses from the servers node as plain strings with getters and
 * setters.
 */
package com.huawei.ott.elife.config.xmlbeans;

import java.io.Serializable;

/**
 * servercfg.xml 的 <servers> 节点：EPG 与 EDS 的地址 (http://ip:port)
 */
public class Servers implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as raw text; nothing here splits the host from the port.
	 */
	private String mem_ipport_epg;

	private String mem_ipport_eds;

	public String getMem_ipport_epg() {
		return mem_ipport_epg;
	}

	public void setMem_ipport_epg(String mem_ipport_epg) {
		this.mem_ipport_epg = mem_ipport_epg;
	}

	public String getMem_ipport_eds() {
		return mem_ipport_eds;
	}

	public void setMem_ipport_eds(String mem_ipport_eds) {
		this.mem_ipport_eds = mem_ipport_eds;
	}
}
