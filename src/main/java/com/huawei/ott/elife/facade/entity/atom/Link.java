/*
 * Read-only pair of rel and href; with no setters, both stay null unless filled by field name.
 */
package com.huawei.ott.elife.facade.entity.atom;

/**
 * Atom link element: its rel and href attributes.
 */
public class Link {
	/**
	 * Relation, for example prev, self or next
	 */
	private String rel;

	private String href;

	public String getRel() {
		return rel;
	}

	public String getHref() {
		return href;
	}
}
