/*
 * Holds the query parameters as Strings, so count and offset travel as text. Numbers must be
 * turned into text before they are set, for example String.valueOf(20).
 */
package com.huawei.ott.elife.facade.entity.account;

/**
 * Parameters of a recommended VOD list query.
 */
public class RecmVodQueryInfo {
	private String categoryid;

	private String action;

	private String count;

	private String offset;

	private String orderType;

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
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

	/**
	 * orderType has no setter, so this returns null unless the field is written directly.
	 */
	public String getOrderType() {
		return orderType;
	}
}
