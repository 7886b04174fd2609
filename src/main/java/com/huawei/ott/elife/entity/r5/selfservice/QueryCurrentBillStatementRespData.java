/*
 * Reply type for QueryCurrentBillStatement that declares no fields beyond those of BaseRespData.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * QueryCurrentBillStatement接口响应
 */
public class QueryCurrentBillStatementRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 2398056033757481344L;
}
