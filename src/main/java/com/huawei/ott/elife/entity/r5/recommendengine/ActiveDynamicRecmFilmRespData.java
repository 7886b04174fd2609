/*
 * Reply type for ActiveDynamicRecmFilm with no fields of its own; callers rely only on what
 * BaseRespData holds.
 */
package com.huawei.ott.elife.entity.r5.recommendengine;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * ActiveDynamicRecmFilm接口响应
 */
public class ActiveDynamicRecmFilmRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -146752374671200771L;
}
