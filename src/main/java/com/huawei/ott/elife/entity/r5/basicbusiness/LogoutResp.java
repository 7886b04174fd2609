/*
 * Response bean exposing retcode as a String through getmStrRetcode.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * Logout接口响应，retcode为0表示注销成功
 */
public class LogoutResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 74280177707381917L;

	/**
	 * Only read here; no setter is declared.
	 */
	private String retcode;

	public String getmStrRetcode() {
		return retcode;
	}
}
