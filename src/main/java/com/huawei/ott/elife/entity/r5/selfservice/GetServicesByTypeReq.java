/*
 * Builds the GetServicesByTypeReq XML body with an optional service type.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * GetServicesByType接口请求
 */
public class GetServicesByTypeReq implements RequestEntity {

	private static final long serialVersionUID = 538058823688896543L;

	private String serviceType;

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<GetServicesByTypeReq>\r\n");
		// With no service type set, the body is just the opening and closing tags; an empty string
		// still emits <serviceType></serviceType>.
		if (serviceType != null) {
			message.append("<serviceType>").append(serviceType).append("</serviceType>\r\n");
		}
		message.append("</GetServicesByTypeReq>\r\n");
		return message.toString();
	}
}
