/*
 * type and count have setters but no getters, so the values are read back only through the fields.
 */
package com.huawei.ott.elife.facade.entity.search;

/**
 * A search word (a VOD type name) and the number of contents under it.
 */
public class SearchWordModel {
	private String type;

	private int count;

	public void setType(String type) {
		this.type = type;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
