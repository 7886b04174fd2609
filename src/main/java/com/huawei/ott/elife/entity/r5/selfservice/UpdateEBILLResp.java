/*
 * Holds the UpdateEBILL reply code as an int, read through getReturnCode.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * UpdateEBILL接口响应，retcode为0表示成功
 */
public class UpdateEBILLResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 3896339187429701209L;

	private int retcode;

	/**
	 * An unfilled field also reads 0, since int fields default to 0.
	 */
	public int getReturnCode() {
		return retcode;
	}
}
