/*
 * Has no accessors, so type and textval are reachable only through direct field access.
 */
package com.huawei.ott.elife.facade.entity.atom;

/**
 * Atom content element: its type attribute and its text (textval).
 */
public class Content {
	private String type;

	private String textval;
}
