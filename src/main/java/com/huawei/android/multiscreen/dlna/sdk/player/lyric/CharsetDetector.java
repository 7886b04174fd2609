/*
 * Picks a Java charset name for lyric bytes. UTF-16 byte order marks are checked first, then a
 * strict UTF-8 walk, with ISO8859-1 as the fallback; ParseEncoding reuses isUtf8.
 */
package com.huawei.android.multiscreen.dlna.sdk.player.lyric;

/**
 * Tells whether lyric bytes that ParseEncoding found no double-byte encoding in are UTF-8 (or
 * carry a UTF-16 byte order mark). Anything else is read as ISO8859-1, one character per byte.
 */
public class CharsetDetector {

	/**
	 * Null or empty input gives UTF-8.
	 */
	public String detectCharset(byte[] data) {
		if (data == null || data.length == 0) {
			return "UTF-8";
		}
		if (data.length >= 2 && (data[0] & 0xFF) == 0xFE && (data[1] & 0xFF) == 0xFF) {
			return "UTF-16BE";
		}
		if (data.length >= 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xFE) {
			return "UTF-16LE";
		}
		return isUtf8(data) ? "UTF-8" : "ISO8859-1";
	}

	/**
	 * Strict UTF-8: every lead byte is followed by the right number of continuation bytes, with no
	 * overlong forms and nothing past U+10FFFF. Pure ASCII is valid UTF-8.
	 */
	static boolean isUtf8(byte[] data) {
		int i = 0;
		// A UTF-8 byte order mark is skipped before validation starts.
		if (data.length >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB && (data[2] & 0xFF) == 0xBF) {
			i = 3;
		}
		while (i < data.length) {
			int b = data[i] & 0xFF;
			int more;
			int min;
			if (b < 0x80) {
				i++;
				continue;
			} else if (b >= 0xC2 && b <= 0xDF) {
				more = 1;
				min = 0x80;
			} else if (b >= 0xE0 && b <= 0xEF) {
				more = 2;
				min = 0x800;
			} else if (b >= 0xF0 && b <= 0xF4) {
				more = 3;
				min = 0x10000;
			} else {
				return false;
			}
			// The lead byte needs its trailing bytes inside the array, so a sequence cut off at
			// the end fails.
			if (i + more >= data.length) {
				return false;
			}
			// Keeps the lead byte's payload bits with mask 0x1F, 0x0F or 0x07 for 1, 2 or 3
			// trailing bytes. Example: E4 B8 AD gives 0x04, then 0x138, then 0x4E2D, which is at
			// least 0x800 and passes.
			int cp = b & (0x3F >> more);
			for (int k = 1; k <= more; k++) {
				int c = data[i + k] & 0xFF;
				if ((c & 0xC0) != 0x80) {
					return false;
				}
				cp = (cp << 6) | (c & 0x3F);
			}
			// Rejects overlong forms (E0 80 80 decodes to 0, which is below 0x800) and UTF-16
			// surrogate values.
			if (cp < min || cp > 0x10FFFF || (cp >= 0xD800 && cp <= 0xDFFF)) {
				return false;
			}
			i += more + 1;
		}
		return true;
	}
}
