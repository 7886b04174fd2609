/*
 * Request body for querying an error code. It holds a scenario id and an int code, and envelopSelf
 * writes them out as tagged text.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * 请求错误码
 */
public class QueryErrorCodeReqData implements RequestEntity {

	private static final long serialVersionUID = -2824705951528519795L;

	/** 应用场景ID */
	private String scenarioId;
	
	private int interCode;
	
	/**
	 * @return the scenarioId
	 */
	public String getScenarioId() {
		return scenarioId;
	}

	/**
	 * @param scenarioId the scenarioId to set
	 */
	public void setScenarioId(String scenarioId) {
		this.scenarioId = scenarioId;
	}

	/**
	 * @return the interCode
	 */
	public int getInterCode() {
		return interCode;
	}

	/**
	 * @param interCode the interCode to set
	 */
	public void setInterCode(int interCode) {
		this.interCode = interCode;
	}

	@Override
	public String envelopSelf() {

		// No CRLF is added here. scenarioId "S1" with interCode 5 gives
		// <QueryErrorCodeReq><scenarioId>S1</scenarioId><interCode>5</interCode></QueryErrorCodeReq>.
		// An unset interCode is written as 0, and a null scenarioId as "null".
		StringBuilder body = new StringBuilder();
		body.append("<QueryErrorCodeReq>");
		body.append("<scenarioId>")
		.append(scenarioId).append("</scenarioId>");
		body.append("<interCode>")
		.append(interCode).append("</interCode>");
		body.append("</QueryErrorCodeReq>");
		return body.toString();

	}
}
