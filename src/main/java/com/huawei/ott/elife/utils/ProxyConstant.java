/*
 * Shared picture sizing and compression constants, used by referencing this method-less interface.
 */
package com.huawei.ott.elife.utils;

public interface ProxyConstant {
	
	/**
	 * Control whether the picture is stretched
	 */
	public static final int IS_PICTURE_RESIZE = 1;
	
	/**
	 * Picture width
	 */
	public static final int PICTURE_WIDTH = 564;
	
	/**
	 * Picture height
	 */
	public static final int PICTURE_HEIGHT = 458;
	
	
	/**
	 * Image compression percentage
	 */
	public static final int PICTURE_QUALITY = 85;
}
