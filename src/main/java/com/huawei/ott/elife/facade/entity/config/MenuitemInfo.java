/*
 * Serializable record of one side-menu entry. All fields are protected, so subclasses can read and
 * set them directly as well as through the accessors.
 */
package com.huawei.ott.elife.facade.entity.config;

import java.io.Serializable;

/**
 * menuitem node of the configuration: one entry of the side menu.
 */
public class MenuitemInfo implements Serializable {
	private static final long serialVersionUID = -3287004217335011546L;

	protected String menuid;

	protected String description;

	/**
	 * type and categoryid are free text; nothing here checks that a categoryid is present for a
	 * given type.
	 */
	protected String type;

	protected String categoryid;

	protected String icon;

	public String getMenuid() {
		return menuid;
	}

	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
