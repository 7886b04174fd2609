/*
 * Converts playback times and bitrates into display and request strings: milliseconds to HH:mm:ss,
 * HH:mm:ss back to seconds, yyyyMMddHHmmss stamps to clock time, and the current moment shifted
 * back by a millisecond offset as local, GMT+8 or UTC text. Every method is static and none calls
 * another. parseSec alone writes through a Formatter and StringBuilder shared by the whole class,
 * so it must not run on two threads at once.
 */
package com.huawei.ott.elife.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class VodPlayerUtil
{
	private static final String TAG = "VodPlayerUtil";

	private static StringBuilder mFormatBuilder = new StringBuilder();

	private static Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

	public static String parseSec(int sec)
	{
		// Rounds milliseconds to the nearest second, half up: 1500 gives 2 and 1499 gives 1; then
		// 3725400 ms becomes 3725 s, which splits into 1 h, 2 min, 5 s and prints 01:02:05.
		if (((sec % 1000) >= 500))
		{
			sec = (sec / 1000) + 1;
		} else
		{
			sec = (sec / 1000);
		}
		int mTime = sec;
		int second = mTime % 60;
		int minite = (mTime / 60) % 60;
		// Hours wrap at 24, so 90000 s prints 01:00:00 rather than 25:00:00.
		int hour = (mTime / 3600) % 24;
		// Clears the previous result first; without it the shared Formatter would append to the
		// text of the last call.
		mFormatBuilder.setLength(0);
		return mFormatter.format("%02d:%02d:%02d", hour, minite, second).toString();

	}

	public static String parseBitrate(int bitrate)
	{
		String ret;
		// At most one decimal digit and no trailing zero, with the separator of the default
		// locale: 1536 is at least 1024 so it is divided to give 1.5Mb/s, 2048 gives 2Mb/s and 500
		// stays 500Kb/s.
		DecimalFormat df = new DecimalFormat("###.#");
		if (bitrate < 1024)
		{
			ret = new StringBuilder(String.valueOf(df.format(Float.valueOf(bitrate).doubleValue())))
					.append("Kb/s").toString();
		} else
		{
			ret = new StringBuilder(String.valueOf(df
					.format(Float.valueOf((float) bitrate / 1024).doubleValue()))).append("Mb/s").toString();
		}
		return ret;
	}

	/**
	 * 获取跳转时间点对应的秒数
	 * 
	 * @param time
	 *            实体跳转时间
	 * @return 对应的秒数
	 */
	public static int computeTimeToSec(String time)
	{
		// Needs at least three colon-separated integer fields: 01:02:05 gives 3600 + 120 + 5 =
		// 3725; fewer fields throw ArrayIndexOutOfBoundsException, and fields past the third are
		// ignored.
		String[] temp = time.split(":");
		int[] values = new int[3];
		for (int i = 0; i < 3; i++)
		{
			values[i] = Integer.parseInt(temp[i]);
		}
		return values[0] * 3600 + values[1] * 60 + values[2];
	}

	/**
	 * 解析电视节目的播放时间
	 * 
	 * @param time
	 *            yyyyMMddHHmmss 形式的时间
	 * @return HH:mm:ss 形式的时间
	 */
	public static String parsePlaybillTime(String time)
	{
		Logger.d("VodPlayerUtil", "parsePlaybillTime -> time = " + time);

		String str = "00:00:00";
		// Null or text shorter than 14 characters falls back to 00:00:00; otherwise characters 8
		// to 13 are read as HHmmss, so a stamp ending in 151520 gives 15:15:20, without checking
		// they are digits.
		if (time != null && time.length() >= 14)
		{
			String temp = time.substring(8, 14);
			StringBuffer sb = new StringBuffer();
			sb.append(temp.substring(0, 2));
			sb.append(":");
			sb.append(temp.substring(2, 4));
			sb.append(":");
			sb.append(temp.substring(4, 6));
			str = sb.toString();
		}
		return str;
	}

	public static String getReqDate()
	{
		GregorianCalendar mCalendar = new GregorianCalendar();

		// The zone is fixed to GMT+8 whatever the device zone, and the result is 12 characters,
		// yyyyMMddHHmm, with no seconds.
		mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));

		String year = new StringBuilder(String.valueOf(mCalendar.get(Calendar.YEAR))).toString();

		String month = "";

		// Calendar.MONTH counts from 0, hence the + 1; month, day, hour and minute are zero-padded
		// to two digits, the year is not.
		if (mCalendar.get(Calendar.MONTH) + 1 < 10)
		{
			month = "0" + (mCalendar.get(Calendar.MONTH) + 1);
		} else
		{
			month = "" + (mCalendar.get(Calendar.MONTH) + 1);
		}

		String day = "";

		if (mCalendar.get(Calendar.DAY_OF_MONTH) < 10)
		{
			day = "0" + mCalendar.get(Calendar.DAY_OF_MONTH);
		} else
		{
			day = "" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}

		String hour = "";
		if (mCalendar.get(Calendar.HOUR_OF_DAY) < 10)
		{
			hour = "0" + mCalendar.get(Calendar.HOUR_OF_DAY);
		} else
		{
			hour = "" + mCalendar.get(Calendar.HOUR_OF_DAY);
		}

		String min = "";
		if (mCalendar.get(Calendar.MINUTE) < 10)
		{
			min = "0" + mCalendar.get(Calendar.MINUTE);
		} else
		{
			min = "" + mCalendar.get(Calendar.MINUTE);
		}

		Logger.d("getReqDate  : " + year + month + day + hour + min);
		return new StringBuilder(String.valueOf(year)).append(month).append(day).append(hour).append(min).toString();
	}

	/**
	 * 当前时间经过转换后，得到的时间是真实的时间 将直播的相对时间点转换成根据当前时间的绝对时间点
	 * 
	 * @param offset
	 *            拖动的时间 单位是ms
	 * @return 新的时间点的对应的字符串 格式 是 “HH:mm:ss”
	 */
	public static String getOffsetTimeFromNow1(int offset)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		// Uses the device time zone; a positive offset moves back in time, so 90000 ms at 10:00:00
		// gives 09:58:30.
		Date date = new Date(System.currentTimeMillis() - offset);
		return sdf.format(date);
	}

	/**
	 * 将直播的相对时间点转换成根据当前时间的绝对时间点
	 * 
	 * @param offset
	 *            拖动的时间,单位是ms
	 * @return 新的时间点的对应的字符串 格式 是 “yyyyMMddHHmmss” 如 2013 1223 15 15 20 形式
	 */
	public static String getOffsetTimeFromNow2(int offset)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

		long nowtime = System.currentTimeMillis();
		Date date = new Date(nowtime - offset);
		String res = sdf.format(date);
		Logger.d("getOffsetTimeFromNow2 初始时间 ：" + sdf.format(new Date(nowtime)) + "\n 偏移后的时间: " + res);
		return res;
	}

	/**
	 * 根据时间偏移量以偏移当前系统时间为基准，得到UTC时间
	 * 
	 * @param offset
	 *            拖动的时间,单位是ms
	 * @return 新的时间点的对应的字符串 格式 是 “yyyyMMddHHmmss” 如 2013 1223 15 15 20 形式
	 */
	public static String getUTCByTimeOffset(long offset)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

		Calendar cal = Calendar.getInstance();
		// Subtracting the zone and DST offsets in effect now, then formatting in the device zone,
		// yields UTC wall-clock text: at UTC+8 without DST, 20:00:00 local becomes 12:00:00 before
		// the offset is applied.
		int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
		int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);
		cal.add(java.util.Calendar.MILLISECOND, -(zoneOffset + dstOffset));

		// 将时间向前推offset ms 得到初始时间
		String result = sdf.format(new Date(cal.getTimeInMillis() - offset));
		Logger.d("getUTCByTimeOffset millis is " + offset + "\n " + result);
		return result;
	}

	/**
	 * 得到当前时间
	 * 
	 * @return 返回时间字符串 格形是：yyyyMMddHHmmss
	 */
	public static String getLocalTime()
	{
		// 获取当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

}
