/*
 * Authentication result codes held as strings, for text comparison with the code the server
 * returns. Success is "0", and the other codes are written with a "0x" prefix.
 */
package com.huawei.ott.elife.utils;

/**
 * 用户认证
 * 返回常量
 */
public class AuthenticateConstants
{
	/**
	 * 认证成功
	 */
	public static final String AUTHORIZATION_SUCCESS = "0";
	
	/**
	 * 	密码错误
	 */
	public static final String WRONG_PASSWORD = "0x02010201";
	
	/**
	 * 	userID和mac地址不匹配
	 */
	public static final String USERID_NO_EQUAL_TERMINALID = "0x02010202";
	
	/**
	 * 	MAC 地址被使用
	 */
	public static final String MAC_USED = "0x02010203";
	
	/**
	 * 	非法的StbMAC（不允许纯0,纯f和含有非法字符的MAC进行注册）
	 */
	public static final String TERMINALID_WRONG = "0x02010206";
	
	/**
	 * 	用户暂停
	 */
	public static final String USER_PAUSE = "0x02010002";
	
	/**
	 * 	adsl未传密码(IPTV专有)
	 */
	public static final String ADSL_NO_PASS = "0x02010204";
	
	/**
	 * 	用户上线已满
	 */
	public static final String USER_FULL = "0x02010010";
	
	/**
	 * 	用户不存在
	 */
	public static final String NO_USER = "0x04010004";
	
	/**
	 * 	系统错误
	 */
	public static final String SYSTEM_ERROR = "0x07010001";

	
	/**
	 * 	系统繁忙
	 */
	public static final String SYSTEM_BUSY = "0x07999999";
	
	/**
	 * 	SD卡序列号校验失败
	 */
	public static final String DEVICE_INVALIDATE_FAIL = "0x05200008";
	
	/**
	 * Written in decimal digits without the "0x" prefix, so it only matches a code in that form,
	 * for example one already passed through getDecimalStr.
	 */
	public static final String BLOCKED_IP = "85983373";
	
}
