/*
 * Three attribute strings with no accessors, so only direct field access reaches them.
 */
package com.huawei.ott.elife.facade.entity.atom;

/**
 * Atom category element: its term, scheme and label attributes.
 */
public class Category {
	private String term;

	private String scheme;

	private String label;
}
