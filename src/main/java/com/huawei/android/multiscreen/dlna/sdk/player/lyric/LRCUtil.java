/*
 * Parses LRC lyric text into two parallel arrays of start times in seconds and lyric lines, and
 * tracks a current line for playback. parserFileToLrc reads a file of at most 20 KB, paser(byte[])
 * picks a charset, and paser(String) fills and time-sorts the arrays after release and init reset
 * the state. getLRCByTime moves pos as playback seconds arrive, and getLRCByPos refills the shared
 * currentLRC window that a view keeps by reference. All callers share one instance and so one pos,
 * line count and set of arrays.
 */
package com.huawei.android.multiscreen.dlna.sdk.player.lyric;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LRCUtil {
	private static final String TAG = "LRCUtil";

	/** single instance of this class */
	private static LRCUtil instance;

	/** mutex for creating the single instance */
	private static Object lockObject = new Object();
	/**
	 * Path of the last successful parse; an equal path lets parserFileToLrc skip reading the file
	 * again.
	 */
	private String parserUrl = "";

	private String[] lrcInfo;

	/**
	 * Parallel to time: index i holds the text whose start second is time[i], and both are sorted
	 * by time after a successful parse.
	 */
	public String[] lrcText;

	public int[] time;

	private int pos;// 当前显示的行

	private int line;// 总行数

	private int numbers = 11;// 每次返回歌词的行数
	/**
	 * Reused in place and returned by reference, so holders of this array see every refresh;
	 * getLRCByPos writes only slots 0 to 8.
	 */
	private String[] currentLRC = new String[numbers];// 当前应该显示的歌词

	/**
	 * Constructor - it's "private" to prevent anyone outside of this class
	 * creating an instance.
	 */
	private LRCUtil() {
		ParseEncoding.initParseEncoding();
	}

	/**
	 * Returns the instance of LRCUtil
	 * 
	 * @return instance of LRCUtil
	 */
	public static synchronized LRCUtil getInstance() {
		if (instance == null) {
			synchronized (lockObject) {
				if (instance == null)
					instance = new LRCUtil();
			}
		}

		return instance;
	}

	public int getPos() {
		return pos;
	}

	public int getLine() {
		return line;
	}

	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	public int getTime() {
		return getTime(pos);
	}

	public int getTime(int aLine) {
		if (time == null) {
			return -1;
		}
		// Gives -1 before any parse or for an index outside the array, which callers treat as "no
		// such line".
		return (aLine <= -1 || aLine >= time.length) ? -1 : time[aLine];
	}

	public int getLastTime() {
		return (time != null && time.length > 0) ? time[time.length - 1] : 0;
	}

	/**
	 * 获取下行的时间
	 * 
	 * @return
	 */
	public int getNextTime() {
		return getTime(pos + 1);
	}

	/**
	 * 获取上行的时间
	 * 
	 * @return
	 */
	public int getPreTime() {
		return getTime(pos - 1);
	}

	/**
	 * 初始化
	 */
	public void init() {
		// lrcInfo[0] = 歌名
		// lrcInfo[1] = 艺术家
		// lrcInfo[2] = 专辑
		// lrcInfo[3] = 制作组织
		// lrcInfo[4] = 偏移offset
		lrcInfo = new String[5];

		line = 0;
	}

	/**
	 * Bubble sort that swaps both arrays together so each time stays paired with its text; equal
	 * times keep their parsed order.
	 */
	private void sort() {
		for (int i = 1; i < time.length; i++) {
			for (int j = time.length - 1; j >= i; j--) {
				if (time[j] < time[j - 1]) {
					int temp = time[j];
					time[j] = time[j - 1];
					time[j - 1] = temp;
					String tt = lrcText[j];
					lrcText[j] = lrcText[j - 1];
					lrcText[j - 1] = tt;
				}
			}
		}
	}

	/**
	 * 对String类型的LRC进行分析
	 * 
	 * @param lrc
	 */
	public synchronized boolean paser(String lrc) {
		boolean parseSuccess = false;
		if (lrc == null || lrc.trim().length() == 0) {
			return false;
		}

		// Text containing "<wml>" is rejected before any state is cleared.
		if (lrc.indexOf("<wml>") != -1) {
			return false;
		}
		release();
		init();

		String temp, tag, value;
		int bPos, ePos, p, t = 0;
		String s = lrc.trim();
		List<String> tmpLRC = new ArrayList<String>();
		List<String> tmpTime = new ArrayList<String>();
		while (s != null) {
			try {
				// Each pass consumes the text up to the next ']'; when no ']' is left, the
				// collected pairs are turned into arrays.
				bPos = s.indexOf("[");
				ePos = s.indexOf("]");

				if (bPos != -1) {
					// A '[' with no ']' after it, or a tag without ':', throws here and the outer
					// catch returns false with the state already cleared.
					temp = s.substring(bPos + 1, ePos);
					p = temp.indexOf(":");
					tag = temp.substring(0, p);
					value = temp.substring(p + 1, temp.length());
					try {
						if (tag.equals("ar")) {
							lrcInfo[1] = value;
						} else if (tag.equals("ti")) {
							lrcInfo[0] = value;
						} else if (tag.equals("al")) {
							lrcInfo[2] = value;
						} else if (tag.equals("by")) {
							lrcInfo[3] = value;
						} else if (tag.equals("offset")) {
							lrcInfo[4] = value;
						} else {
							// For "[01:23.45]" the tag is "01" and the value becomes "23", so t =
							// 1*60+23 = 83; fractions of a second are dropped.
							if (value.indexOf(".") > -1) {
								value = value.substring(0, value.indexOf("."));
							}

							t = Integer.parseInt(tag) * 60 + Integer.parseInt(value);

							tmpTime.add(String.valueOf(t));
						}
					} catch (NumberFormatException e) {

						// A non-numeric tag such as "[xx:yy]" is skipped, and parsing continues
						// after its ']'.
						s = s.substring(ePos + 1, s.length());
						continue;
					}
				}
				if (ePos > -1) {
					s = s.substring(ePos + 1, s.length());
					ePos = s.indexOf("[");
					if (ePos > -1) {
						temp = s.substring(0, ePos);
					} else {
						temp = s;
					}
					// Empty text means another tag follows at once, so the times collected so far
					// wait for the next text; "[00:10][00:50]Hi" stores "Hi" at both 10 and 50.
					if (!temp.equals("")) {
						for (int i = 0; i < tmpTime.size(); i++) {
							tmpLRC.add(tmpTime.get(i));
							boolean isLRCCopyed = false;
							for (int j = 0; j < temp.length(); j++) {
								// Only the text before the first CR or LF is kept for the line.
								if (temp.charAt(j) == '\r' || temp.charAt(j) == '\n') {
									String tLrc = temp.substring(0, j);
									tmpLRC.add(tLrc);
									isLRCCopyed = true;
									break;
								}
							}
							if (!isLRCCopyed) {
								tmpLRC.add(temp);
							}
						}
						tmpTime.clear();
					}
				} else {
					// 将存放歌词和相应时间的ArrayList转换成数组
					lrcText = new String[tmpLRC.size() / 2];
					time = new int[tmpLRC.size() / 2];
					for (int i = 0; i < lrcText.length; i++) {
						time[i] = Integer.parseInt(tmpLRC.get(i * (2)));
						lrcText[i] = tmpLRC.get(i * (2) + 1);
					}
					sort();
					tmpLRC.clear();
					tmpTime.clear();
					parseSuccess = true;
					break;
				}
			} catch (Exception e) {
				return parseSuccess;
			}
		}
		// line is set only when at least one timed line was found; metadata alone gives false.
		if (time != null && time.length > 0) {
			line = time.length;
			return parseSuccess;
		}
		return false;
	}

	public boolean paser(byte[] aLRC) {
		boolean res = false;
		try {

			String encodeingString = ParseEncoding.getEncoding(aLRC);

			// 这里要检测是不是UTF-8
			if (encodeingString.equals("ASCII") || encodeingString.equals("ISO8859-1")) {
				CharsetDetector charDect = new CharsetDetector();
				encodeingString = charDect.detectCharset(aLRC);
			}

			String tmp = new String(aLRC, encodeingString);
			res = paser(tmp);
		} catch (Exception e) {
			// Any decode or parse failure is only logged, and the method returns false.
			Log.d(TAG, e.toString());
		}
		return res;
	}

	/**
	 * 将资源释放。
	 */
	public void release() {
		// Clears the parsed state but leaves parserUrl and the contents of currentLRC as they
		// were.
		lrcInfo = null;
		lrcText = null;
		time = null;
		line = 0;
		pos = 0;
	}

	/**
	 * 根据文件的URL获取本地文件名称并解析，如果和已解析出来的URL一致则直接设置歌词到viewer
	 * 
	 * @param url
	 *            : 传入的文件的URL
	 * @return 返回的是否歌词解析成功
	 */
	public synchronized boolean parserFileToLrc(String url) {

		boolean ret = false;
		if (url == null || url.equals("")) {
			return ret;
		}
		Log.d(TAG, "parserFileToLrc url= " + url);

		// 如果传过来的URL和已经解析出来的歌词的URL一致，则直接号设置歌词大小和位置。
		if (parserUrl.equals(url)) {
			pos = 0;
			Log.d(TAG, "get LRC");
			getLRCByPos(pos);
			return true;
		}

		File lrcFile;
		byte[] lrcRaw;
		FileInputStream fis = null;
		int len, lrcLen = 1024 * 20;
		try {
			lrcFile = new File(url);
			if (!lrcFile.exists())
				return ret;

			len = (int) lrcFile.length();
			// Empty files and files larger than 20480 bytes are rejected without being read.
			if (len <= 0 || len > lrcLen) {
				return ret;
			}

			lrcRaw = new byte[len];
			fis = new FileInputStream(lrcFile);
			// A single read is made into a buffer sized from the file length.
			len = fis.read(lrcRaw);
			if (len < 1)
				return ret;

			ret = paser(lrcRaw);

			if (ret) {
				// The cache path changes only after a successful parse.
				parserUrl = url;
				getLRCByPos(pos);
			}
		} catch (FileNotFoundException e) {
			Log.d(TAG, e.toString());
		} catch (IOException e) {
			Log.d(TAG, e.toString());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					Log.e(TAG, e.toString());
				}
			}
		}
		return ret;
	}

	/**
	 * 判断currenttime 是否到了下一句。
	 * 
	 * @param second
	 * @return
	 */
	public boolean getLRCByTime(int second) {
		boolean ret_boo = true;
		if (time == null || (pos >= time.length && pos < 0)) {
			ret_boo = false;
		} else if ((pos < time.length - 1 && second >= time[pos + 1]) || (pos > 0 && second < time[pos - 1])) {// 如果歌词向后推
			Log.d(TAG, "update not stop");

			updatePos(second);
			getLRCByPos(pos);

			if (pos < time.length)
				pos++;

		} else {
			// Normal flow with times [0,5,10]: at second 5 and pos 1, window 1 is shown and pos
			// becomes 2, so getPreTime then returns the shown line's start.
			if (pos < time.length && pos >= 0 && second >= time[pos]) {

				getLRCByPos(pos);

				if (pos < time.length)
					pos++;
			} else {
				ret_boo = false;
			}
		}

		return ret_boo;
	}

	/**
	 * 根据pos返回当前应该显示的歌词
	 * 
	 * @param position
	 * @return
	 */
	public String[] getLRCByPos(int position) {
		// An invalid position leaves the previous window unchanged.
		if (time == null || position >= time.length || position < 0) {
			Log.d(TAG, "getLRCByPos(int position) return" + position + " line" + line);
			return currentLRC;
		}
		int numIndex;
		for (numIndex = -2; numIndex <= 6; numIndex++) {
			if (position + numIndex < 0 || position + numIndex >= time.length) {
				currentLRC[numIndex + 2] = "";
			} else {
				currentLRC[numIndex + 2] = lrcText[position + numIndex];
			}
		}
		return currentLRC;
	}

	public String[] getCurrentLRC() {
		return currentLRC;
	}

	/**
	 * 根据当前时间，选定pos。
	 * 
	 * @param second
	 * @return
	 */
	public int findPosByTime(int second) {
		int tempPos = 0;
		// Needs a non-empty time array. The first guess is the elapsed fraction of the last start
		// time, refined by walking through the times.
		if (second >= time[time.length - 1]) {
			tempPos = time.length - 1;

		} else {

			// 将当前的进行时间（second）转换为时间比例（pos=second/all_time）
			tempPos = time.length * second / time[time.length - 1];
			if (tempPos > time.length - 1) {
				tempPos = time.length - 1;
			}

			if (tempPos < 0) {
				tempPos = -1;
			} else {
				Log.d(TAG, "findPosByTime() tempPos=" + tempPos);
				if (time[tempPos] < second) {
					do {
						tempPos++;
						Log.d(TAG, "up while");
					} while (tempPos < time.length - 1 && time[tempPos] < second);
					tempPos--;

				} else if (time[tempPos] > second) {
					do {
						Log.d(TAG, "down while");

					} while (--tempPos > 0 && time[tempPos] > second);
				} else {
					Log.d(TAG, "hehe while");
				}
			}
		}

		return tempPos;
	}

	/**
	 * 根据当前时间，更新pos.
	 * 
	 * @param second
	 */
	public void updatePos(int second) {
		pos = findPosByTime(second);
	}

	/**
	 * 如果超出边界，就不变。
	 */
	public void posAddByOne() {
		// Keeps pos within 0 to length-1, then refreshes the window.
		if (time != null && pos < time.length - 1)
			pos++;
		Log.d(TAG, "posAddByOne()) ++");
		getLRCByPos(pos);
	}

	/**
	 * 如果超出边界，就不变。
	 */
	public void posReduceByOne() {
		if (pos > 0)
			pos--;
		Log.d(TAG, "posReduceByOne() --");
		getLRCByPos(pos);
	}

	/**
	 * 获取成功解析的最新URL
	 * 
	 * @return
	 */
	public String getParserUrl() {
		return parserUrl;
	}

	public void initPos() {
		pos = 0;
	}

	public void setParserUrl() {
		// Clears the cached path, so the next parserFileToLrc call reads the file again.
		parserUrl = "";
	}

	public void setParserUrl(String parserUrl) {
		this.parserUrl = parserUrl;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

}
