/*
 * Public-field holder for an HTTP status code, a redirect URL and raw body bytes.
 */
package com.huawei.so;

public class ComXmlRespond {
	public long httpCode;
	public String redirectUrl;
	public byte[] boady;
}
