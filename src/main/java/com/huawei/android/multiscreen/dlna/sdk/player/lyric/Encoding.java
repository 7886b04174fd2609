/*
 * Maps integer encoding codes to Java charset names through a static table filled once at class
 * load; toEncoding reads that table directly by index.
 */
package com.huawei.android.multiscreen.dlna.sdk.player.lyric;

public class Encoding {
	/**
	 * Aliases share slots, so SIMP and GB2312 both read index 0; TOTALT sizes the table.
	 */
	public static final int SIMP = 0, GB2312 = 0, TRAD = 1, GBK = 1, BIG5 = 2,
			UTF8 = 3, UNICODE = 4, EUC_KR = 5, SJIS = 6, EUC_JP = 7,
			ASCII = 8, UNKNOWN = 9, TOTALT = 10;
	static String javaname[];
	static {
		javaname = new String[Encoding.TOTALT];
		javaname[GB2312] = "GB2312";
		javaname[GBK] = "GBK";
		javaname[BIG5] = "BIG5";
		javaname[UTF8] = "UTF-8";
		javaname[UNICODE] = "UTF-16";
		javaname[UNKNOWN] = "ISO8859-1";
		javaname[ASCII] = "ASCII";
		javaname[EUC_KR] = "EUC-KR";
		javaname[SJIS] = "SJIS";
		javaname[EUC_JP] = "EUC_JP";

	}
	public static String toEncoding(int index) {
		return javaname[index];
	}
}
