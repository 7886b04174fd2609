/*
 * Response bean that declares no fields beyond serialVersionUID and inherits the rest from
 * BaseRespData.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * PlayListQuery接口响应
 */
public class PlayListQueryResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 2878941395882874196L;
}
