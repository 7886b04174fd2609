/*
 * Holds an id element's text, filled in through its textval field.
 */
package com.huawei.ott.elife.facade.entity.atom;

public class Id {
	private String textval;

	public String getTextval() {
		return textval;
	}

	public void setTextval(String textVal) {
		this.textval = textVal;
	}
	
}
