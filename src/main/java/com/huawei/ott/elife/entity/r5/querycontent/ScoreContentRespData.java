/*
 * Holds the ScoreContent reply code as text, read through getRetcode.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * ScoreContent接口响应，retcode为0表示成功
 */
public class ScoreContentRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -4332476398483069912L;

	private String retcode;

	/**
	 * Compare with "0".equals(...), since the code is a String and may be null.
	 */
	public String getRetcode() {
		return retcode;
	}
}
