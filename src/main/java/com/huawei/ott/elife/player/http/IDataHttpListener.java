package com.huawei.ott.elife.player.http;

import org.apache.http.Header;

/**
 * Result callbacks. obj is whatever the subclass's transferDataStr returned, and errCode and
 * errMsg pass through unchanged from onConnError.
 */
public interface IDataHttpListener {
	/**
	 * When receive media object
	 * 
	 * @param obj
	 *            . Media object
	 */
	void onReceiveData(Object obj);

	/**
	 * When occur error
	 * 
	 * @param errCode
	 *            .
	 * @param errMsg
	 *            .
	 */
	void onReceiveError(int errCode, String errMsg);

	/**
	 * When received headers.
	 * 
	 * @param hs
	 *            .
	 */
	void onReceiveHeaders(Header[] hs);

}
