/*
 * Holds only textval and has no accessors, so it is read by direct field access.
 */
package com.huawei.ott.elife.facade.entity.atom;

/**
 * Atom title element. Entry.parseText writes the element text into textval.
 */
public class Title {
	private String textval;
}
