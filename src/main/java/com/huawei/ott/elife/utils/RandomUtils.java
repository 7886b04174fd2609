/*
 * Builds random strings of digits and ASCII letters, drawing each character uniformly from the 62
 * in ALL_CHAR with one shared Random.
 */
package com.huawei.ott.elife.utils;

import java.util.Random;

/**
 * 随机串工具类
 */
public class RandomUtils {

	private static final String ALL_CHAR = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private static final Random RANDOM = new Random();

	private RandomUtils() {
	}

	/**
	 * 生成指定长度的字母数字混合随机串
	 */
	public static String generateMixString(int length) {
		// A length of 0 gives an empty string; a negative one makes this constructor throw.
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(ALL_CHAR.charAt(RANDOM.nextInt(ALL_CHAR.length())));
		}
		return sb.toString();
	}
}
