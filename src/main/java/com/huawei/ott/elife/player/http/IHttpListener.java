package com.huawei.ott.elife.player.http;

import android.os.Handler;

import org.apache.http.Header;

/**
 * Low-level connection callbacks, each given the connection's Handler. onConnSuccess gets the raw
 * body bytes plus the charset needed to decode them.
 */
public interface IHttpListener {
	/**
	 * When receive media object
	 * 
	 * @param handler .
	 * @param data
	 *            . Media data
	 * @param charset
	 *            .
	 */
	void onConnSuccess(Handler handler, byte[] data, String charset);

	/**
	 * When occur error
	 * 
	 * @param errCode
	 *            .
	 * @param desc
	 *            .
	 * @param handler .
	 */
	void onConnError(Handler handler, int errCode, String desc);

	/**
	 * 
	 * @param newUrl .
	 * @param handler .
	 */
	void onRedirect(Handler handler, String newUrl);
	
	/**
	 * @param hs http response headers
	 * @param handler .
	 */
	void onReceiveHeaders(Handler handler, Header[] hs);

}
