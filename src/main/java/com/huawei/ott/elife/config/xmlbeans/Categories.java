/*
 * Holds the categories node of the server config: a version string and an upgrade URL, each with a
 * getter and setter.
 */
package com.huawei.ott.elife.config.xmlbeans;

import java.io.Serializable;

/**
 * servercfg.xml 的 <categories> 节点：配置的版本号与新配置在 EPG 上的路径
 */
public class Categories implements Serializable {

	private static final long serialVersionUID = 1L;

	private String version;

	/**
	 * Field names must equal the child element names for XmlParser to match them.
	 */
	private String upgrade_url;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUpgrade_url() {
		return upgrade_url;
	}

	public void setUpgrade_url(String upgrade_url) {
		this.upgrade_url = upgrade_url;
	}
}
