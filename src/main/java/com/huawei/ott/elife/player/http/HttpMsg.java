package com.huawei.ott.elife.player.http;

/**
 * Error codes for HTTP failures, numbered 1 to 5.
 */
public class HttpMsg {
	public static final int ERROR_NETWORK = 1;				//Failed to access network
	public static final int ERROR_BAD_RESPONSE_CODE = 2;	//Invalidate response code
	public static final int ERROR_BAD_PARA = 3;				//Parameter error
	public static final int ERROR_BAD_RESPONSE = 4;			//Data error
	public static final int ERROR_BAD_PROTOCOL = 5;			//Bad protocol

}
