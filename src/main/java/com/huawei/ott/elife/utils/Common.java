/*
 * Renders a throwable's full stack trace, including its causes, into a String through a
 * PrintWriter over a StringWriter. A null throwable gives an empty string.
 */
package com.huawei.ott.elife.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 公共方法
 */
public class Common {

	private Common() {
	}

	/**
	 * 取异常的堆栈信息
	 */
	public static String getStackTrace(Throwable tr) {
		if (tr == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
}
