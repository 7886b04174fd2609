/*
 * Small string and stream helpers: XML escaping and its reverse, two-decimal money text, and
 * conversion between byte arrays and streams.
 */
package com.huawei.ott.elife.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * 字符串工具类
 */
public class StringUtil {

	private StringUtil() {
	}

	/**
	 * 将xml保留字符转义，例如 a<b 转为 a&lt;b
	 */
	public static String translation(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * translation的逆过程，将转义字符还原
	 */
	public static String untranslation(String str) {
		if (str == null) {
			return null;
		}
		// &amp; is replaced last so that text escaped twice unescapes only once: &amp;lt; becomes
		// &lt;, not <.
		return str.replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&apos;", "'")
				.replace("&amp;", "&");
	}

	/**
	 * 金额格式化，保留两位小数
	 */
	public static String MoneyFormat(double money) {
		// Rounds half-even to two places, e.g. 3.456 gives 3.46 and 2 gives 2.00; the decimal sign
		// follows the default locale.
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(money);
	}

	public static InputStream byteTOInputStream(byte[] in) {
		return new ByteArrayInputStream(in);
	}

	/**
	 * 读出流中的全部字节
	 */
	public static byte[] inputStreamTOByte(InputStream in) throws IOException {
		// Reads until end of stream without closing it; the caller still owns the stream and must
		// close it.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
