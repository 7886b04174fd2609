package com.huawei.ott.elife.httpEngine;

import com.huawei.ott.elife.utils.RequestAddress;

/**
 * Callback for request failures: system errors are keyed by service address, timeouts by request
 * URL, and other failures arrive only as an error code.
 */
public interface ExceptionInterface {

	/**
	 * @param service
	 *            :Address which the exception from;
	 * @param message
	 *            :exception message;
	 */
	public void runbackSystemException(RequestAddress.Address service, String message);

	/**
	 * @param url
	 *            :requaest url
	 * @param message
	 *            :timeoutException
	 */
	public void runbackTimeoutException(String url, String message);

	/**
	 * @param errorCode
	 *            :errorCode
	 */
	public void runbackException(int errorCode);

}
