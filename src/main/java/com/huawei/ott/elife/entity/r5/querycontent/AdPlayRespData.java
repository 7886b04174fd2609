/*
 * Response bean exposing the ad play URL through getUrl; no setter is declared.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * AdPlay接口响应：广告播放地址
 */
public class AdPlayRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -4517825140174660647L;

	/**
	 * Null until assigned.
	 */
	private String url;

	public String getUrl() {
		return url;
	}
}
