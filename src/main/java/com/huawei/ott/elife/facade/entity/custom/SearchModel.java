/*
 * Mutable parameter object for a search. count, offset and type are ints that default to 0, while
 * the text fields default to null.
 */
package com.huawei.ott.elife.facade.entity.custom;

/**
 * Parameters of a content search.
 */
public class SearchModel {
	/**
	 * Search words
	 */
	private String key;

	private String contenttype;

	/**
	 * type is an int and contenttype is text; the two are set separately, and neither is derived
	 * from the other.
	 */
	private int type;

	private int count;

	private int offset;

	private String order;

	private String categoryid;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getContenttype() {
		return contenttype;
	}

	public void setContenttype(String contenttype) {
		this.contenttype = contenttype;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}
}
