/*
 * Response bean exposing a String retcode through getStrRetcode; no setter is declared.
 */
package com.huawei.ott.elife.entity.r5.multiprofile;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * DelProfile接口响应，retcode为0表示成功
 */
public class DelProfileRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 539764921181319400L;

	/**
	 * Text, so compare with "0" as a string.
	 */
	private String retcode;

	public String getStrRetcode() {
		return retcode;
	}
}
