/*
 * Response bean that declares no fields beyond serialVersionUID and inherits the rest from
 * BaseRespData.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * PlayListContentQuery接口响应
 */
public class PlayListContentQueryResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -728215239604637730L;
}
