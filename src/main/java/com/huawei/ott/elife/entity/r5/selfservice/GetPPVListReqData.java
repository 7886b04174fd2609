/*
 * Builds the XML body for the QueryPPV call, which takes no parameters.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * QueryPPV接口请求，没有参数
 */
public class GetPPVListReqData implements RequestEntity {

	private static final long serialVersionUID = 1555387923200948630L;


	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		// The root element is QueryPPVReq, not the class name, so the body names the QueryPPV
		// request.
		message.append("<QueryPPVReq>\r\n");
		message.append("</QueryPPVReq>\r\n");
		return message.toString();
	}
}
