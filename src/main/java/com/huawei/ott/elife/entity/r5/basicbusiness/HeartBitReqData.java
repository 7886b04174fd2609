/*
 * Builds the HeartBitReq XML body from the user id given at construction.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * HeartBit心跳请求，上报当前用户
 */
public class HeartBitReqData implements RequestEntity {

	private static final long serialVersionUID = 2217883620352836416L;

	private String userid;

	public HeartBitReqData(String userid) {
		this.userid = userid;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<HeartBitReq>\r\n");
		// Written on every call with no null check; each line ends in CRLF.
		message.append("<userid>").append(userid).append("</userid>\r\n");
		message.append("</HeartBitReq>\r\n");
		return message.toString();
	}
}
