/*
 * Read-only holder of three resource ids. Without setters, values come only from field access and
 * default to 0.
 */
package com.huawei.ott.elife.facade.vo.common;

/**
 * One entry of the main screen's bottom bar: its icon, focused icon and name, as resource ids.
 */
public class CategoryInfo {
	/**
	 * Drawable id; 0 with menustrid 0 leaves the entry empty
	 */
	private int icon;

	private int iconFocus;

	/**
	 * String id of the name
	 */
	private int menustrid;

	public int getIcon() {
		return icon;
	}

	public int getIconFocus() {
		return iconFocus;
	}

	public int getMenustrid() {
		return menustrid;
	}
}
