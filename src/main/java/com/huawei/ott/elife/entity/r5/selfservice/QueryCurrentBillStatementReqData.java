/*
 * Builds the QueryCurrentBillStatementReq XML body, which is only an empty root element because
 * the call takes no parameters.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * QueryCurrentBillStatement接口请求，没有参数
 */
public class QueryCurrentBillStatementReqData implements RequestEntity {

	private static final long serialVersionUID = -2031759850042551312L;


	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		// The output never varies, so one instance can be reused.
		message.append("<QueryCurrentBillStatementReq>\r\n");
		message.append("</QueryCurrentBillStatementReq>\r\n");
		return message.toString();
	}
}
