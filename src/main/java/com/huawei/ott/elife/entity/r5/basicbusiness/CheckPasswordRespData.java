/*
 * Response bean exposing only retcode through its getter.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * CheckPassword接口响应，retcode为0表示密码正确
 */
public class CheckPasswordRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 2052871895227393697L;

	/**
	 * Kept as a String, so callers compare against "0", not 0.
	 */
	private String retcode;

	public String getRetcode() {
		return retcode;
	}
}
