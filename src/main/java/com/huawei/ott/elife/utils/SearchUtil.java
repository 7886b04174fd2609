/*
 * Holds a fixed list of search catalog categories, built once in a static initializer, and looks
 * entries up by description or by category id. Lookups scan the list in insertion order and return
 * the first match. The returned Menuitem objects are the shared list entries, so changing one
 * changes what every later lookup returns.
 */
package com.huawei.ott.elife.utils;

import com.huawei.ott.elife.entity.config.Menuitem;

import java.util.ArrayList;
import java.util.List;

public class SearchUtil {
	/**
	 * Insertion order is the search order; a duplicate description or id added later would never
	 * be returned.
	 */
	private static final List<Menuitem> catalogTypeList = new ArrayList<Menuitem>();
	static {
		
		Menuitem menuitem12 = new Menuitem();
		menuitem12.setCategoryid("");
		menuitem12.setDescription("All");
		catalogTypeList.add(menuitem12);
		Menuitem menuitem1 = new Menuitem();
		menuitem1.setCategoryid("VODRecm");
		menuitem1.setDescription("Recommend");
		catalogTypeList.add(menuitem1);
		Menuitem menuitem2 = new Menuitem();
		menuitem2.setCategoryid("VODMovie");
		menuitem2.setDescription("Movie");
		catalogTypeList.add(menuitem2);
		Menuitem menuitem3 = new Menuitem();
		menuitem3.setCategoryid("VODSeries");
		menuitem3.setDescription("Series");
		catalogTypeList.add(menuitem3);
		Menuitem menuitem4 = new Menuitem();
		menuitem4.setCategoryid("VODKids");
		menuitem4.setDescription("Kids");
		catalogTypeList.add(menuitem4);
		Menuitem menuitem5 = new Menuitem();
		menuitem5.setCategoryid("VODFinance");
		menuitem5.setDescription("Finance");
		catalogTypeList.add(menuitem5);
		Menuitem menuitem6 = new Menuitem();
		menuitem6.setCategoryid("VODNews");
		menuitem6.setDescription("News");
		catalogTypeList.add(menuitem6);
		Menuitem menuitem7 = new Menuitem();
		menuitem7.setCategoryid("VODSports");
		menuitem7.setDescription("Sports");
		catalogTypeList.add(menuitem7);
		Menuitem menuitem8 = new Menuitem();
		menuitem8.setCategoryid("VODMusic");
		menuitem8.setDescription("Music");
		catalogTypeList.add(menuitem8);
		Menuitem menuitem9 = new Menuitem();
		menuitem9.setCategoryid("VODTVShow");
		menuitem9.setDescription("TV Show");
		catalogTypeList.add(menuitem9);
		Menuitem menuitem10 = new Menuitem();
		menuitem10.setCategoryid("VODTechnology");
		menuitem10.setDescription("Technology");
		catalogTypeList.add(menuitem10);
	}

	/**
	 * Get Menuitem category by description
	 * @param description
	 * @return
	 */
	public static Menuitem getCategoryByDesc(String description) {
		if (description != null) {
			for (Menuitem menuitem : catalogTypeList) {
				// The match is exact and case-sensitive: "TV Show" matches but "tv show" or
				// "TVShow" does not. A null description returns null without scanning.
				if (menuitem.getDescription().equals(description)) {
					return menuitem;
				}
			}
			
		}
		return null;
	}
	
	/**
	 * Get menuitem category by catalogId
	 * @param categoryId
	 * @return
	 */
	public static Menuitem getCategoryByID(String categoryId){
		if (categoryId != null) {
			for (Menuitem menuitem : catalogTypeList) {
				// The match ignores case, so "vodmovie" returns the "Movie" entry. A null id
				// returns null.
				if (menuitem.getCategoryid().equalsIgnoreCase(categoryId)) {
					return menuitem;
				}
			}
		}
		return null;
	}
	
}
