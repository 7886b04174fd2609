/*
 * Declares no fields, so an instance built from a reply keeps nothing beyond its own existence.
 */
package com.huawei.ott.elife.facade.entity.account;

import java.io.Serializable;

/**
 * One user identity of an authenticate reply; no element of it is read.
 */
public class UserIdentity implements Serializable {
	private static final long serialVersionUID = -7045163040412271290L;
}
