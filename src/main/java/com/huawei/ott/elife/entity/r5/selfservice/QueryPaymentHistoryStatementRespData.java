package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * QueryPaymentHistoryStatement接口响应
 */
public class QueryPaymentHistoryStatementRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 80377378307564904L;
}
