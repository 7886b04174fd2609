/*
 * Declares no fields, so an instance carries no data and serializes to its class alone.
 */
package com.huawei.ott.elife.facade.entity.account;

import java.io.Serializable;

/**
 * E-mail settings a profile request can carry; the requests hold it but do not write it out.
 */
public class EmailConfigData implements Serializable {
	private static final long serialVersionUID = 6127784404539146302L;
}
