/*
 * Holds a logo element's text in a single string field.
 */
package com.huawei.ott.elife.facade.entity.atom;

public class Logo {
	private String textVal;

	public String getTextVal() {
		return textVal;
	}

	public void setTextVal(String textVal) {
		this.textVal = textVal;
	}
	
}
