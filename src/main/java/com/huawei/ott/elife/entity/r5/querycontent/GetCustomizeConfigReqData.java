/*
 * Builds a GetCustomizeConfigReq from a key, a query type and a fuzzy-query flag, one CRLF-ended
 * element per line.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import android.text.TextUtils;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class GetCustomizeConfigReqData implements RequestEntity {

	private static final long serialVersionUID = 4597642225464801273L;
	
	String key;
	String queryType;
	private int isFuzzyQuery;
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getQueryType() {
		return queryType;
	}
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
	/**
	 * key is skipped when TextUtils.isEmpty reports it null or zero-length. isFuzzyQuery, which is
	 * 0 unless set, and queryType are written on every call, in that order after key.
	 */
	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<GetCustomizeConfigReq>\r\n");
		if(!TextUtils.isEmpty(key)){
			message.append("<key>").append(key).append("</key>\r\n");
		}
		message.append("<isFuzzyQuery>").append(isFuzzyQuery).append("</isFuzzyQuery>\r\n");
		message.append("<queryType>").append(queryType).append("</queryType>\r\n");
		
		message.append("</GetCustomizeConfigReq>\r\n");
		return message.toString();
	}
	public int getIsFuzzyQuery() {
		return isFuzzyQuery;
	}
	public void setIsFuzzyQuery(int isFuzzyQuery) {
		this.isFuzzyQuery = isFuzzyQuery;
	}

}
