package com.huawei.ott.elife.facade.entity.config;

import java.io.Serializable;

/**
 * baseConfig节点的设置信息
 */ 
public class BaseConfigInfo implements Serializable {
	
	/**
	 * Despite its name, edsIP holds a full login URL rather than a bare address. edsSecIP defaults
	 * to the same URL.
	 */
	protected String edsIP = "http://203.0.113.49:8080/EDS/XML/Login";
	
	protected String edsSecIP = "http://203.0.113.49:8080/EDS/XML/Login";
	
	/**
	 * CA is a bare host, and its port is kept apart as a string in CAPort.
	 */
	protected String CA = "203.0.113.6";
	
	protected String CAPort = "80";
	
	protected String comName = "Example-lab";
	
	/**
	 * Leaves every field at its initializer default.
	 */
	public BaseConfigInfo(){
		
	}
	
	/**
	 * @return the edsIP
	 */
	public String getEdsIP() {
		return edsIP;
	}

	/**
	 * @param edsIP the edsIP to set
	 */
	public void setEdsIP(String edsIP) {
		this.edsIP = edsIP;
	}

	/**
	 * @return the edsSecIP
	 */
	public String getEdsSecIP() {
		return edsSecIP;
	}

	/**
	 * @param edsSecIP the edsSecIP to set
	 */
	public void setEdsSecIP(String edsSecIP) {
		this.edsSecIP = edsSecIP;
	}

	/**
	 * @return the ca
	 */
	public String getCA() {
		return CA;
	}

	/**
	 * @param ca the ca to set
	 */
	public void setCA(String ca) {
		this.CA = ca;
	}

	/**
	 * @return the cAPort
	 */
	public String getCAPort() {
		return CAPort;
	}

	/**
	 * @param cAPort the cAPort to set
	 */
	public void setCAPort(String cAPort) {
		// Assigns the field, which starts with a capital C.
		CAPort = cAPort;
	}

	/**
	 * @return the comName
	 */
	public String getComName() {
		return comName;
	}

	/**
	 * @param comName the comName to set
	 */
	public void setComName(String comName) {
		this.comName = comName;
	}

	
}
