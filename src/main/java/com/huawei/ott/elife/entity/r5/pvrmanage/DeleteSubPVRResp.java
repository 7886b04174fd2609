/*
 * Response bean exposing a String retcode through getmStrRetcode; no setter is declared.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * DeleteSubPVR接口响应，retcode为0表示成功
 */
public class DeleteSubPVRResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -98494596843148683L;

	/**
	 * Text, so compare with "0" as a string.
	 */
	private String retcode;

	public String getmStrRetcode() {
		return retcode;
	}
}
