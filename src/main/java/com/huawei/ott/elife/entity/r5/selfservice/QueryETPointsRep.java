/*
 * Builds the QueryETPointsReq XML body with no child elements, since the call has no parameters.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * QueryETPoints接口请求，没有参数
 */
public class QueryETPointsRep implements RequestEntity {

	private static final long serialVersionUID = -679364266495595644L;


	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		// The root element ends in Req although the class name ends in Rep.
		message.append("<QueryETPointsReq>\r\n");
		message.append("</QueryETPointsReq>\r\n");
		return message.toString();
	}
}
