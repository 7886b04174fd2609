/*
 * Builds the QueryEBILLReq XML body as an empty root element, since the call has no parameters;
 * the output is the same on every call.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * QueryEBILL接口请求，没有参数
 */
public class QueryEBILLReq implements RequestEntity {

	private static final long serialVersionUID = -1289866732764764744L;


	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<QueryEBILLReq>\r\n");
		message.append("</QueryEBILLReq>\r\n");
		return message.toString();
	}
}
