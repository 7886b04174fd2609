/*
 * Serializable response contract: report an HTTP agent mode and common-mode flag, then parse an
 * XML stream or raw body bytes.
 */
package com.huawei.ott.elife.entity.r5.base;

import java.io.InputStream;
import java.io.Serializable;

public interface ResponseEntity extends Serializable {
	//http代理方式：
	public static final int HTTP_AGENT_MODE_CURL = 0;//curl命令行方式
	
	public int getHttpAgentMode();//获取http代理方式
	public void parseSelf(InputStream xmlStream);
	void otherRespParse(byte[] body);
	boolean isCommonMode();
}
