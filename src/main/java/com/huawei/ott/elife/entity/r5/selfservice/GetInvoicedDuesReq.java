/*
 * Builds the GetInvoicedDuesReq XML body as an empty element pair, since the call takes no
 * parameters.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * GetInvoicedDues接口请求，没有参数
 */
public class GetInvoicedDuesReq implements RequestEntity {

	private static final long serialVersionUID = 3704408544933096788L;


	@Override
	public String envelopSelf() {
		// The result is always the same two lines, so any instance gives identical output.
		StringBuilder message = new StringBuilder();
		message.append("<GetInvoicedDuesReq>\r\n");
		message.append("</GetInvoicedDuesReq>\r\n");
		return message.toString();
	}
}
