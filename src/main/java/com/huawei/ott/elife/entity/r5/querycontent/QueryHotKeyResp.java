/*
 * Holds the QueryHotKey reply as one text value that the caller splits itself.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * QueryHotKey接口响应：以逗号分隔的热词
 */
public class QueryHotKeyResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 562290398323377961L;

	private String result;

	/**
	 * Returns the raw text, or null if the field was never filled.
	 */
	public String getResult() {
		return result;
	}
}
