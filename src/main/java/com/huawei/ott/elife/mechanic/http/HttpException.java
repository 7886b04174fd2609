/*
 * Checked exception that carries only a message string.
 */
package com.huawei.ott.elife.mechanic.http;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(String ex){
		super(ex);
	}
}
