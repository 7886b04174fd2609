/*
 * Public-field holder for one request: URLs, session, token, post body, timeout and redirect and
 * re-download flags.
 */
package com.huawei.so;

public class ComXmlRequest {
	public int requestType;
	public String url;
	public String sessionId;
	public String accessToken;
	public String caUrl;
	public String postMessage;
	public int timeOut;
	public int autoRedirect;
	public int reDownloadFlag;
}
