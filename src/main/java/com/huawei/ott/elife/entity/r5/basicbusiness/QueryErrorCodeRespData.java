/*
 * Response bean with integer retcode and errorCode, read-only through getters.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * QueryErrorCode接口响应：retcode为0时errorCode为平台错误码
 */
public class QueryErrorCodeRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -557816983930957051L;

	/**
	 * Both fields are ints and read 0 until assigned.
	 */
	private int retcode;

	private int errorCode;

	public int getRetcode() {
		return retcode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
