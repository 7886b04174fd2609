/*
 * Holds the parameters of a VOD list query as text, plus an optional map of filter values.
 */
package com.huawei.ott.elife.facade.entity.account;

import java.util.HashMap;

/**
 * Parameters of a VOD list query.
 */
public class VodQueryInfo {
	private String categoryId;

	private String count;

	private String offset;

	/**
	 * orderType and filterHashMap have getters but no setters, so both stay null unless the fields
	 * are written directly.
	 */
	private String orderType;

	/**
	 * Filter name to value
	 */
	private HashMap<String, String> filterHashMap;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public String getOrderType() {
		return orderType;
	}

	/**
	 * Returns the live map, which is null until assigned; check for null before iterating.
	 */
	public HashMap<String, String> getFilterHashMap() {
		return filterHashMap;
	}
}
