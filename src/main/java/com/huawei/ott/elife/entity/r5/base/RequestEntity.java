/*
 * Serializable request whose envelopSelf returns its own message as text.
 */
package com.huawei.ott.elife.entity.r5.base;

import java.io.Serializable;

public interface RequestEntity extends Serializable {
	public String envelopSelf();
}
