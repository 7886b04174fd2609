/*
 * Holds the QueryLocation reply as one text value, read through getLocation.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * QueryLocation接口响应：用户所在国家代码
 */
public class QueryLocationRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -2220628369815288455L;

	private String location;

	/**
	 * Null if the field was never filled.
	 */
	public String getLocation() {
		return location;
	}
}
