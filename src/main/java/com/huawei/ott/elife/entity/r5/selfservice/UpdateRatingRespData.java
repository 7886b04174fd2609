/*
 * Holds the UpdateRating reply code as text.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * UpdateRating接口响应，retcode为0表示成功
 */
public class UpdateRatingRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 870173701231047664L;

	private String retcode;

	/**
	 * Null when unset; check it with "0".equals(...) rather than calling equals on the value.
	 */
	public String getmStrRetcode() {
		return retcode;
	}
}
