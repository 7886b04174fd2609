/*
 * Public-field holder pairing an HTTP status code with raw response bytes.
 */
package com.huawei.so;

public class ComPicRespond {
	public long httpCode;
	public byte[] boady;
}
