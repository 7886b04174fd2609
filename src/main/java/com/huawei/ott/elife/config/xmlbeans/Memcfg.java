/*
 * Root bean of the server config, grouping the servers and categories beans with getters and
 * setters.
 */
package com.huawei.ott.elife.config.xmlbeans;

import java.io.Serializable;

/**
 * servercfg.xml 的根节点 <memcfg>：服务器地址 (servers) 与栏目配置 (categories)
 */
public class Memcfg implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Not a String, so XmlParser fills it by recursing into the servers element.
	 */
	private Servers servers;

	private Categories categories;

	public Servers getServers() {
		return servers;
	}

	public void setServers(Servers servers) {
		this.servers = servers;
	}

	public Categories getCategories() {
		return categories;
	}

	public void setCategories(Categories categories) {
		this.categories = categories;
	}
}
