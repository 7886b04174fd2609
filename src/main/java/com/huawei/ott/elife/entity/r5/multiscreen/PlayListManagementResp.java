/*
 * Response bean that declares no fields beyond serialVersionUID and inherits the rest from
 * BaseRespData.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * PlayListManagement接口响应
 */
public class PlayListManagementResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 3630111647943224094L;
}
