package com.huawei.ott.elife.entity.r5.multiprofile;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * Holds no fields, so every instance serializes to the same empty body.
 */
public class GetGuestInfoReq implements RequestEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The request has no body, so an empty string is returned.
	 */
	@Override
	public String envelopSelf() {
		StringBuilder strBuilder = new StringBuilder();
		return strBuilder.toString();
	}

}
