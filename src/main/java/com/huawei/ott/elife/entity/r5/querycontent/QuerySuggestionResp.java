/*
 * Reply type for QuerySuggestion that adds no fields of its own, so everything a caller reads
 * comes from BaseRespData.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * QuerySuggestion接口响应
 */
public class QuerySuggestionResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 3102633393875965706L;
}
