/*
 * Holds the UpdatePassword reply code as text, read through getmStrRetcode.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * UpdatePassword接口响应，retcode为0表示成功
 */
public class UpdatePasswordRes extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 58738170272229759L;

	private String retcode;

	/**
	 * Returns null if unset; compare with "0".equals(...) so a null code causes no exception.
	 */
	public String getmStrRetcode() {
		return retcode;
	}
}
