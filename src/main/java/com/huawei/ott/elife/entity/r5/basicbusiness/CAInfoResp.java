/*
 * Response bean holding the Verimatrix part of the CA info, read through getmDataVerimatrix.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * Authenticate响应中的CA信息，当前只携带Verimatrix服务器信息
 */
public class CAInfoResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -1517204651209044654L;

	/**
	 * No setter is declared; the getter's name differs from the field's.
	 */
	private VerimatrixResp verimatrix;

	public VerimatrixResp getmDataVerimatrix() {
		return verimatrix;
	}
}
