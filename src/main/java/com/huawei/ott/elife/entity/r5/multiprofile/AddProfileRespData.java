/*
 * Response bean exposing a String retcode through getStrRetcode; no setter is declared.
 */
package com.huawei.ott.elife.entity.r5.multiprofile;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * AddProfile接口响应，retcode为0表示成功
 */
public class AddProfileRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 972017352032502389L;

	/**
	 * Text, so compare with "0" as a string.
	 */
	private String retcode;

	public String getStrRetcode() {
		return retcode;
	}
}
