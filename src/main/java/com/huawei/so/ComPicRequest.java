/*
 * Plain public-field holder for a picture request: type, URLs, size, quality and post body.
 */
package com.huawei.so;

public class ComPicRequest {
	public int requestType;
	public String url;
	public String caUrl;
	public int picWidth;
	public int picHeight;
	public int picQua;
	/**post数据*/
    public String postMessage;
}
