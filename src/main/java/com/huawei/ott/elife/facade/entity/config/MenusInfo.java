/*
 * Keeps the menu entries as Menuitem objects from entity.config, not MenuitemInfo. The list is
 * created empty, so it starts non-null.
 */
package com.huawei.ott.elife.facade.entity.config;

import com.huawei.ott.elife.entity.config.Menuitem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * menus node of the configuration: the entries of the side menu, in order.
 */
public class MenusInfo implements Serializable {
	private static final long serialVersionUID = 4823519766307161190L;

	protected ArrayList<Menuitem> menuitem = new ArrayList<Menuitem>();

	/**
	 * Returns the live list; adding or removing entries through it changes this object.
	 */
	public ArrayList<Menuitem> getMenuitem() {
		return menuitem;
	}
}
