/*
 * Converts between millisecond timestamps, Calendar values and fixed-width digit strings in the
 * form yyyyMMddHHmmss, and turns those strings into short labels for screens. Many string helpers
 * cut characters at fixed positions: year 0–4, month 4–6, day 6–8, hour 8–10, minute 10–12 and
 * second 12–14. Many of them return a placeholder when a length or emptiness check fails.
 * Time-zone work sits in convertLocalToUTC and convertUTCToLocal, which both depend on the
 * utcEnable config value. It also sits in convertUTCToLocalForPlayBill, whose "yyyyMMddHHmmss
 * UTC±h:mm" output is the suffixed form that the comparePlayBillTime and comparePPVTime overloads
 * parse. Some methods take the current time from NtpTimeService.queryNtpTime and others from the
 * device clock.
 */
package com.huawei.ott.elife.utils;

import android.text.TextUtils;

import com.huawei.ott.elife.facade.entity.content.PPV;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.service.NtpTimeService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The class has no mutable fields, and each method builds its own Calendar or SimpleDateFormat per
 * call, so no formatter state carries from one call to the next.
 */
public class DateUtil {
	/**
	 * Pattern that getTimeByFormage falls back to when it receives a null or empty pattern.
	 */
	private static final String DEFAULT_DATE_FORMATE = "yyyy-MM-dd HH:mm:ss  ms";
	
	/**
	 * Tag passed to the two-argument Logger calls in this class.
	 */
	private static final String TAG = "DateUtil";
	

	/**
	 * 请求上下文的日期格式转换 格式为: yyyyMMddHHmmss yyyy:年(4位)
	 * 
	 * @param time
	 *            毫秒表示的时间
	 */
	public static String formatContextReqDate(long time) {
		// Calendar fields are read in the device's default time zone, so the same millisecond
		// value gives different strings on devices set to different zones. For 2014-12-09 02:14:05
		// local time the result is "20141209021405". The year is not padded, so only years 1000 to
		// 9999 produce 14 characters.
		Calendar mCalendar = new GregorianCalendar();
		mCalendar.setTimeInMillis(time);
		String year = new StringBuilder(String.valueOf(mCalendar.get(Calendar.YEAR))).toString();
		String month;
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, and values below 10 get a
		// leading zero; for example March (2) becomes "03".
		if(mCalendar.get(Calendar.MONTH) +1 < 10){
			month = "0"+(mCalendar.get(Calendar.MONTH) + 1);
		}else{
			month = "" + (mCalendar.get(Calendar.MONTH) + 1);
		}
		

		String day;
		if(mCalendar.get(Calendar.DAY_OF_MONTH) < 10){
			 day = "0" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}else{
			 day = "" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}
		
		String hour ;
		// HOUR_OF_DAY is the 24-hour field (0 to 23), so afternoon hours stay above 12 in the
		// result.
		if(mCalendar.get(Calendar.HOUR_OF_DAY) < 10){
			hour = "0" + mCalendar.get(Calendar.HOUR_OF_DAY);
		}else{
			hour = "" + mCalendar.get(Calendar.HOUR_OF_DAY);
		}
		
		String min ;
		if(mCalendar.get(Calendar.MINUTE)< 10){
			min = "0" + mCalendar.get(Calendar.MINUTE);
		}else{
			min = "" + mCalendar.get(Calendar.MINUTE);
		}
		
		String sec;
		if(mCalendar.get(Calendar.SECOND)< 10){
			 sec = "0" + mCalendar.get(Calendar.SECOND);
		}else{
			 sec = "" + mCalendar.get(Calendar.SECOND);
		}
		
		Logger.d("formatContextReqDate  =  " + year + month + day + hour + min + sec);
		// The fields are joined with no separators, which keeps the fixed 14-digit layout that the
		// slicing helpers below read by position.
		return year + month + day + hour + min + sec;
		
	}

	/*
	 * 只需要精确到分钟的请求，秒固定为00
	 */
	public static String formatMinContextReqDate(long time) {
		// Builds the same local-zone string as formatContextReqDate but fixes the seconds, so
		// 16:35:47 on 2014-12-13 gives "20141213163500".
		Calendar mCalendar = new GregorianCalendar();
		mCalendar.setTimeInMillis(time);
		String year = new StringBuilder(String.valueOf(mCalendar.get(Calendar.YEAR))).toString();
		String month;
		if(mCalendar.get(Calendar.MONTH) +1 < 10){
			month = "0"+(mCalendar.get(Calendar.MONTH) + 1);
		}else{
			month = "" + (mCalendar.get(Calendar.MONTH) + 1);
		}
	

		String day;
		if(mCalendar.get(Calendar.DAY_OF_MONTH) < 10){
			 day = "0" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}else{
			 day = "" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}
		
		String hour ;
		if(mCalendar.get(Calendar.HOUR_OF_DAY) < 10){
			hour = "0" + mCalendar.get(Calendar.HOUR_OF_DAY);
		}else{
			hour = "" + mCalendar.get(Calendar.HOUR_OF_DAY);
		}
		
		String min ;
		if(mCalendar.get(Calendar.MINUTE)< 10){
			min = "0" + mCalendar.get(Calendar.MINUTE);
		}else{
			min = "" + mCalendar.get(Calendar.MINUTE);
		}
		
		String sec;
		if(mCalendar.get(Calendar.SECOND)< 10){
			 sec = "0" + mCalendar.get(Calendar.SECOND);
		}else{
			 sec = "" + mCalendar.get(Calendar.SECOND);
		}
		
		// The log line still shows the real seconds; only the returned value uses "00".
		Logger.d("formatContextReqDate  =  " + year + month + day + hour + min + sec);
		return year + month + day + hour + min + "00";
	}
	/**
	 * 请求节目单的日期格式转换 格式为: yyyyMMddHHmmss yyyy:年(4位)
	 * 
	 * @param time
	 *            毫秒表示的时间
	 */
	public static Map<String, String> formatProgramReqDate(long time) {
		// Returns two strings for the local calendar day that contains time: key "start" at
		// 00:00:01 and key "end" at 23:59:59. Any moment on 2014-12-09 gives start
		// "20141209000001" and end "20141209235959".
		Calendar mCalendar = new GregorianCalendar();
		mCalendar.setTimeInMillis(time);
		Map<String, String> mMap = new HashMap<String, String>();
		String year = new StringBuilder(String.valueOf(mCalendar.get(Calendar.YEAR))).toString();
		String month;
		if(mCalendar.get(Calendar.MONTH) +1 < 10){
			 month = "0"+(mCalendar.get(Calendar.MONTH) + 1);
		}else{
			month = "" + (mCalendar.get(Calendar.MONTH) + 1);
		}
		

		String day;
		if(mCalendar.get(Calendar.DAY_OF_MONTH) < 10){
			 day = "0" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}else{
			 day = "" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}
				
		
		String hour = "00";
		String min = "00";
		String sec =  "01";
		mMap.put("start", year + month + day + hour + min + sec);
		
		hour = "23";
		min =  "59";
		sec =  "59";
		mMap.put("end", year + month + day + hour + min + sec);
		return mMap;
	}
	
	/**
	 * 请求节目单的日期格式转换 格式为: yyyyMMddHHmmss yyyy:年(4位)
	 * 
	 * @param time
	 *            毫秒表示的时间
	 */
	public static Map<String, String> formatProgramReqDateWithTime(long time) {
		// Works like formatProgramReqDate, except that the "start" key may carry the current time
		// of day instead of 00:00:01, depending on the check below. The "end" key is always
		// 23:59:59 of the requested day.
		Calendar mCalendar = new GregorianCalendar();
		mCalendar.setTimeInMillis(time);
		Map<String, String> mMap = new HashMap<String, String>();
		String year = new StringBuilder(String.valueOf(mCalendar.get(Calendar.YEAR))).toString();
		String month;
		if(mCalendar.get(Calendar.MONTH) +1 < 10){
			 month = "0"+(mCalendar.get(Calendar.MONTH) + 1);
		}else{
			month = "" + (mCalendar.get(Calendar.MONTH) + 1);
		}
		

		String day;
		if(mCalendar.get(Calendar.DAY_OF_MONTH) < 10){
			 day = "0" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}else{
			 day = "" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}
		
		// The reference "now" is the value from NtpTimeService.queryNtpTime, read in the device
		// zone, not the system clock.
		Calendar currentCalendar = new GregorianCalendar();
		currentCalendar.setTimeInMillis(NtpTimeService.queryNtpTime());
		String hour ;
		String min ;
		String sec ;
		// Only the day-of-month numbers are compared, not month or year. When the requested day
		// number is smaller than today's, start takes the current hour, minute and second; asking
		// for the 8th at 14:05:30 on the 9th gives "20141208140530". Otherwise start stays at
		// 00:00:01.
		if(mCalendar.get(Calendar.DAY_OF_MONTH)<currentCalendar.get(Calendar.DAY_OF_MONTH)){
			if(currentCalendar.get(Calendar.HOUR_OF_DAY) < 10){
				hour = "0" + currentCalendar.get(Calendar.HOUR_OF_DAY);
			}else{
				hour = "" + currentCalendar.get(Calendar.HOUR_OF_DAY);
			}
			
			if(currentCalendar.get(Calendar.MINUTE)< 10){
				min = "0" + currentCalendar.get(Calendar.MINUTE);
			}else{
				min = "" + currentCalendar.get(Calendar.MINUTE);
			}
			
			if(currentCalendar.get(Calendar.SECOND)< 10){
				 sec = "0" + currentCalendar.get(Calendar.SECOND);
			}else{
				 sec = "" + currentCalendar.get(Calendar.SECOND);
			}
		}else{
			hour = "00";
			min =  "00";
			sec =  "01";
		}
		
		
		mMap.put("start", year + month + day + hour + min + sec);
		
		// Year, month and day are rebuilt from the same calendar, so they equal the values used
		// for "start".
		year = new StringBuilder(String.valueOf(mCalendar.get(Calendar.YEAR))).toString();
		
		if(mCalendar.get(Calendar.MONTH) +1 < 10){
			month = "0"+(mCalendar.get(Calendar.MONTH) + 1);
		}else{
			month = "" + (mCalendar.get(Calendar.MONTH) + 1);
		}
		
		if(mCalendar.get(Calendar.DAY_OF_MONTH) < 10){
			day = "0" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}else{
			 day = "" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}
		
		hour = "23";
		min =  "59";
		sec =  "59";
		mMap.put("end", year + month + day + hour + min + sec);
		return mMap;
	}

	/**
	 * 格式化时间日期格式，转换为如下所示：30/4 Mon 日/月 星期格式
	 * @param time 本地时间戳
	 * @return
	 */
	public static String formatDateDialogShowDate(long time) {
		// Unlike formatDateMD, day and month are not zero-padded here. The weekday name comes from
		// DAY_OF_WEEK, which GregorianCalendar numbers from 1 (Sunday) to 7 (Saturday).
		Calendar mCalendar = new GregorianCalendar();
		mCalendar.setTimeInMillis(time);
		String week = null;
		String month = new StringBuilder(String.valueOf(mCalendar.get(Calendar.MONTH) + 1)).toString();
		String day   = new StringBuilder(String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH))).toString();
		switch (mCalendar.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			week = "Sun";
			break;
		case 2:
			week = "Mon";
			break;
		case 3:
			week = "Tue";
			break;
		case 4:
			week = "Wed";
			break;
		case 5:
			week = "Thu";
			break;
		case 6:
			week = "Fri";
			break;
		case 7:
			week = "Sat";
			break;

		// A GregorianCalendar never reaches this case; week would stay null only if DAY_OF_WEEK
		// fell outside 1 to 7.
		default:
			break;
		}
		// Two spaces are added for each one-digit field, ahead of the usual single space. So 30
		// April on a Monday gives "30/4   Mon" and 2 July gives "2/7     Mon".
		String strSpace = "";
		if (day.length() == 1) {
			strSpace = strSpace + "  ";
		}
		if (month.length() == 1) {
			strSpace = strSpace + "  ";
		}
		return day + "/" + month + strSpace +" "+ week;
	}
	
	
	/**
	 * 格式化时间日期格式，转换为如下所示：07.02 月.日格式
	 * @param time 本地时间戳
	 * @return
	 */
	public static String formatDateMD(long time) {
		// Both fields are padded to two digits, so 2 July gives "07.02".
		Calendar mCalendar = new GregorianCalendar();
		mCalendar.setTimeInMillis(time);
		String month ;
		if(mCalendar.get(Calendar.MONTH) + 1 < 10){
			month = "0"+(mCalendar.get(Calendar.MONTH) + 1);
		}else{
			month = new StringBuilder(String.valueOf(mCalendar.get(Calendar.MONTH) + 1)).toString();
		}
		
		String day  ;
		if(mCalendar.get(Calendar.DAY_OF_MONTH)  < 10){
			day = "0"+mCalendar.get(Calendar.DAY_OF_MONTH);
		}else{
			day   = new StringBuilder(String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH))).toString();
		}
		
		return month + "." + day ;
	}
	
	/**
	 * 格式化时间日期格式，转换为如下所示：02/07 日/月格式
	 * @param time 本地时间戳
	 * @return
	 */
	public static String formatDateDM(long time) {
		// Uses the same padding as formatDateMD but puts the day first with a slash, so 2 July
		// gives "02/07".
		Calendar mCalendar = new GregorianCalendar();
		mCalendar.setTimeInMillis(time);
		String month ;
		if(mCalendar.get(Calendar.MONTH) + 1 < 10){
			month = "0"+(mCalendar.get(Calendar.MONTH) + 1);
		}else{
			month = new StringBuilder(String.valueOf(mCalendar.get(Calendar.MONTH) + 1)).toString();
		}
		
		String day  ;
		if(mCalendar.get(Calendar.DAY_OF_MONTH)  < 10){
			day = "0"+mCalendar.get(Calendar.DAY_OF_MONTH);
		}else{
			day   = new StringBuilder(String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH))).toString();
		}
		
		return day + "/" + month ;
	}
	

	/**
	 * 格式化时间日期格式，转换为如下所示：2/7 Mon 日/月 星期格式
	 * @param time 本地时间戳
	 * @return
	 */
	public static String formatDateButtonShowDate(long time) {
		// The body matches formatDateDialogShowDate line for line, so both return identical
		// strings for the same time.
		Calendar mCalendar = new GregorianCalendar();
		mCalendar.setTimeInMillis(time);
		String week = null;
		String month = new StringBuilder(String.valueOf(mCalendar.get(Calendar.MONTH) + 1)).toString();
		String day   = new StringBuilder(String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH))).toString();
		switch (mCalendar.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			week = "Sun";
			break;
		case 2:
			week = "Mon";
			break;
		case 3:
			week = "Tue";
			break;
		case 4:
			week = "Wed";
			break;
		case 5:
			week = "Thu";
			break;
		case 6:
			week = "Fri";
			break;
		case 7:
			week = "Sat";
			break;

		default:
			break;
		}
		String strSpace = "";
		if (day.length() == 1) {
			strSpace = strSpace + "  ";
		}
		if (month.length() == 1) {
			strSpace = strSpace + "  ";
		}
		return day + "/" + month + strSpace +" "+ week;
	}
	
	/**
	 * 格式化详情界面回看节目单日期
	 * @param strTime 如 20141209021405
	 * @return 输入类似20140806120000的时钟时间，返回 12:00 06/08;
	 */
	public static String formatTimeShowPlaybillDate(String strTime) {
		// Only emptiness is checked, so a non-empty string shorter than 12 characters throws
		// StringIndexOutOfBoundsException from substring. Characters from position 12 onward are
		// ignored, so seconds never appear. Null and empty inputs give "00:00 00/00".
		if (!TextUtils.isEmpty(strTime)) {
			String hour = strTime.substring(8, 10);
			String minite = strTime.substring(10, 12);
			String month = strTime.substring(4, 6);
			String day = strTime.substring(6, 8);
			return String.format("%s:%s %s/%s", hour, minite, day, month);
		}
		return "00:00 00/00";
	}
	
	/**
	 * 格式化详情界面回看节目单日期
	 * @param strTime 如 20141209021405
	 * @return 输入类似20140806120000的时钟时间，返回 12:00 06/08/2014;
	 */
	public static String formatTimeShowTvPlaybillDate(String strTime) {
		// Needs at least 13 characters, although only the first 12 are read. "20140806120000"
		// gives "12:00 06/08/2014", and shorter, null or empty input gives the placeholder.
		if (!TextUtils.isEmpty(strTime)&&strTime.length()>12) {
			String hour = strTime.substring(8, 10);
			String minite = strTime.substring(10, 12);
			String month = strTime.substring(4, 6);
			String day = strTime.substring(6, 8);
			String year = strTime.substring(0,4);
			return String.format("%s:%s %s/%s/%s", hour, minite, day, month,year);
		}
		return "00:00 00/00/0000";
	}
	
	/**
	 * 将 20141213163500类似时间格式转换为本地时间的毫秒数
	 * @param strTime
	 * @return
	 */
	public static long stringTimetolongTime(String strTime) {
		// Builds a local-zone Date from a string of at least 14 digits using the Date setters.
		// Nothing is caught, so a shorter string or non-digit characters throw from substring or
		// parseInt.
		Date date = new Date();
		// Setting the day to 1 first stops the lenient Date from rolling over while year and month
		// change. Without this step, calling setMonth for February on the 31st would spill into
		// March before the real day is set.
		date.setDate(1);
		date.setYear(Integer.parseInt(strTime.substring(0, 4)) - 1900);
		date.setMonth(Integer.parseInt(strTime.substring(4, 6)) - 1);
		date.setDate(Integer.parseInt(strTime.substring(6, 8)));
		date.setHours(Integer.parseInt(strTime.substring(8, 10)));
		date.setMinutes(Integer.parseInt(strTime.substring(10, 12)));
		date.setSeconds(Integer.parseInt(strTime.substring(12, 14)));
		// new Date() carries the current milliseconds, and no setter clears them. Dividing by 1000
		// and multiplying back drops them, so the result is always a whole second.
		return date.getTime() / 1000 * 1000;
	}
	
	/**
	 * 将 20141213163500类似时间减去一分钟，返回同样格式的时间串
	 * @param strTime
	 * @return
	 */
	public static String endTimetoStringTime(String strTime) {
		// Rebuilds the time the same way as stringTimetolongTime, subtracts 60,000 ms and formats
		// the result with formatContextReqDate. "20150101000000" becomes "20141231235900", so the
		// Date arithmetic carries across the year boundary. The leftover milliseconds from new
		// Date() disappear in the formatting.
		Date date = new Date();
		date.setDate(1);
		date.setYear(Integer.parseInt(strTime.substring(0, 4)) - 1900);
		date.setMonth(Integer.parseInt(strTime.substring(4, 6)) - 1);
		date.setDate(Integer.parseInt(strTime.substring(6, 8)));
		date.setHours(Integer.parseInt(strTime.substring(8, 10)));
		date.setMinutes(Integer.parseInt(strTime.substring(10, 12)));
		date.setSeconds(Integer.parseInt(strTime.substring(12, 14)));
		long time = date.getTime()-60000;
		
		return formatContextReqDate(time);
	}
	
	
	
	
	
	/**
	 * 
	 * 将 20141213163500类似时间格式转换为毫秒数，解析失败返回0
	 * @param strTime
	 * @return
	 */
	public static long formatStrTimeToLong(String strTime) {
		// SimpleDateFormat parses in the device zone and is lenient by default, so out-of-range
		// fields roll over instead of failing; a 13th month becomes January of the next year. Any
		// exception is logged and 0 is returned, so a returned 0 cannot be told apart from the
		// epoch itself.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
		Date date;
		try {
			date = df.parse(strTime);
			Logger.d(TAG, "formatStrTimeToLong -> date : " + date);
			return date.getTime();
		} catch (Exception e) {
			Logger.printException(e);
		}
		return 0;
	}
	
	/**
	 * 格式化播放时间 将“20140630153100”格式化为“15:31"
	 * @param startTime
	 * @return
	 */
	public static String formatStartTimeShowDate(String startTime) {
		// Needs at least 12 characters. "20140630153100" gives "15:31", and shorter, null or empty
		// input gives "00:00".
		if (!TextUtils.isEmpty(startTime) && startTime.length() >= 12) {
			String hour = startTime.substring(8, 10);
			String minite = startTime.substring(10, 12);
			return String.format("%s:%s", hour, minite);
		}
		return "00:00";
	}
	/**
	 * 根据结束时间转换成前台显示的格式
	 * 08:00 AM 
	 * 08:00 PM
	 * @param endTime
	 * @return
	 */
	public static String getAvailableTime(String endTime){
		// Hours 0 to 11 keep their two digits and take AM, so 00:30 shows "00:30 AM". Hour 12
		// stays "12" with PM, and hours 13 to 23 lose 12 and are padded, so "20140630153100" gives
		// "03:31 PM". There is no null or length check, so short input throws from substring and
		// non-digits throw from parseInt.
		String str = null;
		String hour = endTime.substring(8, 10);
		String min = endTime.substring(10, 12);
		String timeFlag =null;
		int mHour = Integer.parseInt(hour);
		if(mHour>=0 && mHour<12){
			timeFlag = "AM";
		}else{
			timeFlag = "PM";
			if(mHour>=13){
				if(Integer.parseInt(hour) - 12<10){
					 hour = "0"+String.valueOf(Integer.parseInt(hour)-12);
				}else{
					 hour = String.valueOf(Integer.parseInt(hour)-12);
				}
			}
		}
		str = String.format("%s:%s %s", hour, min ,timeFlag);
		return str;
	}
	
	/**
	 * 根据从服务器拿到的“20140630153100”转化成 06/30/2014 的日期格式
	 * @param time
	 * @return
	 */
	public static String formatPurchasedTime(String time) {
		// Only an input of exactly 14 characters is accepted. "20140630153100" gives "06/30/2014"
		// with the month first, and any other input gives "".
		if (!TextUtils.isEmpty(time) && time.length() == 14) {
			String Year = time.substring(0, 4);
			String Month = time.substring(4, 6);
			String	Day = time.substring(6, 8);
			return String.format("%s/%s/%s", Month, Day, Year);
		}
		return "";
	}
	
	/**
	 * 根据从服务器拿到的“20140630153100”转化成 30/06/2014 的日期格式
	 * @param time
	 * @return
	 */
	public static String formatPlaybillTime(String time) {
		
		// Uses the same check as formatPurchasedTime but puts the day first, so "20140630153100"
		// gives "30/06/2014".
		if (!TextUtils.isEmpty(time) && time.length() == 14) {
			String Year = time.substring(0, 4);
			String Month = time.substring(4, 6);
			String	Day = time.substring(6, 8);
			return String.format("%s/%s/%s", Day, Month, Year);
		}
		return "";
	}
	
	/**
	 * 根据从服务器拿到的20140630153100转化成30 June 2014 的日期格式
	 * @param time
	 * @return
	 */
	public static String formatPlaybillDate(String time) {
		// The two log lines show the result of each half of the check that follows.
		Logger.i("DataUtil", "For test "+!TextUtils.isEmpty(time));
		Logger.i("DataUtil", "For test "+(time != null && time.length() == 14));
		if (!TextUtils.isEmpty(time) && time.length() == 14) {
			String Year = time.substring(0, 4);
			String Month = null;
			String temMonth = time.substring(4, 6);
			// Integer.valueOf drops the leading zero, so "06" selects case 6. A month outside 1 to
			// 12 leaves Month null, which String.format prints as "null". Non-digits throw
			// NumberFormatException, which is not caught.
			switch (Integer.valueOf(temMonth)) {
			case 1:
				Month = "Jan";
				break;
			case 2:
				Month = "Feb";
				break;
			case 3:
				Month = "Mar";
				break;
			case 4:
				Month = "Apr";
				break;
			case 5:
				Month = "May";
				break;
			case 6:
				Month = "June";
				break;
			case 7:
				Month = "July";
				break;
			case 8:
				Month = "Aug";
				break;
			case 9:
				Month = "Sept";
				break;
			case 10:
				Month = "Oct";
				break;
			case 11:
				Month = "Nov";
				break;
			case 12:
				Month = "Dec";
				break;

			default:
				break;
			}
			String	Day = time.substring(6, 8);
			
			// "20140630153100" gives "30 June 2014"; the month names mix three- and four-letter
			// forms, as listed in the cases.
			return String.format("%s %s %s", Day, Month, Year);
		}
		return "";
	}
	
	
	/**
	 * 根据从服务器拿到的20140630153100转化成June 30 ,  2014 的日期格式
	 * @param time
	 * @return
	 */
	public static String formatPlaybillDate2(String time) {
		// Uses the same month lookup as formatPlaybillDate but puts the name first.
		// "20140630153100" gives "June 30 ,  2014", with a space before the comma and two after
		// it.
		Logger.i("DataUtil", "For test "+!TextUtils.isEmpty(time));
		Logger.i("DataUtil", "For test "+(time != null && time.length() == 14));
		if (!TextUtils.isEmpty(time) && time.length() == 14) {
			String Year = time.substring(0, 4);
			String Month = null;
			String temMonth = time.substring(4, 6);
			switch (Integer.valueOf(temMonth)) {
			case 1:
				Month = "Jan";
				break;
			case 2:
				Month = "Feb";
				break;
			case 3:
				Month = "Mar";
				break;
			case 4:
				Month = "Apr";
				break;
			case 5:
				Month = "May";
				break;
			case 6:
				Month = "June";
				break;
			case 7:
				Month = "July";
				break;
			case 8:
				Month = "Aug";
				break;
			case 9:
				Month = "Sept";
				break;
			case 10:
				Month = "Oct";
				break;
			case 11:
				Month = "Nov";
				break;
			case 12:
				Month = "Dec";
				break;

			default:
				break;
			}
			String	Day = time.substring(6, 8);
			
			return String.format("%s %s ,  %s", Month, Day, Year);
		}
		return "";
	}
	

	
	/**
	 * 根据20140630153100格式的时间和月份名称数组，转化成"日 月份名称"格式
	 * @param time
	 * @param monthStr
	 * @return
	 */
	public static String formatMonthDate(String time, String[] monthStr) {
		// monthStr is indexed by the month minus one, so it needs at least twelve entries. With
		// monthStr[5] set to "Jun", "20140630153100" gives "30 Jun".
		Logger.i("DataUtil", "For test "+!TextUtils.isEmpty(time));
		Logger.i("DataUtil", "For test "+(time != null && time.length() == 14));
		if (!TextUtils.isEmpty(time) && time.length() == 14) {
			String Month = null;
			String temMonth = time.substring(4, 6);
			int monthIndex = Integer.parseInt(temMonth)-1;
			// A month outside 1 to 12 skips the lookup, so the day is followed by the word null.
			if(monthIndex<12&&monthIndex>=0){
				Month = monthStr[monthIndex];
			}
			
			String	Day = time.substring(6, 8);
			
			return String.format("%s %s", Day, Month);
		}
		return "";
	}
	
	

	
	
	
	/**
	 * 默认格式化时间
	 * 
	 * @return  yyyy-MM-dd HH:mm:ss  ms
	 */
	public static String getTimeByFormage(String formate){
		// The formatted moment is the device clock at call time, in the default zone.
		if(formate == null || "".equals(formate)){
			Logger.w("time formate is null, using "+DEFAULT_DATE_FORMATE+" (default) instead of.");
			formate = DEFAULT_DATE_FORMATE; 
		}
		
		String finalTime = "";
		// An invalid pattern makes the SimpleDateFormat constructor throw
		// IllegalArgumentException; it is logged and the empty string is returned.
		try {
			SimpleDateFormat bartDateFormat = new SimpleDateFormat(
					formate);
			Date date = new Date();
			finalTime = bartDateFormat.format(date);
		} catch (Exception e) {
			Logger.printException(e);
		}
		
		
		return finalTime;
	}
	
	/**
	 * 获取发起会话消息的日期串   yyyyMMddHHmmss
	 * @return
	 */
	public static String getSystemTimeForReq(){
		// Builds the string field by field like formatContextReqDate, but from the device clock at
		// call time instead of a passed value, and without logging.
		GregorianCalendar mCalendar = new GregorianCalendar();
		
		String year = new StringBuilder(String.valueOf(mCalendar.get(Calendar.YEAR))).toString();
		String month;
		if(mCalendar.get(Calendar.MONTH) +1 < 10){
			month = "0"+(mCalendar.get(Calendar.MONTH) + 1);
		}else{
			month = "" + (mCalendar.get(Calendar.MONTH) + 1);
		}
		

		String day;
		if(mCalendar.get(Calendar.DAY_OF_MONTH) < 10){
			 day = "0" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}else{
			 day = "" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}
		
		String hour ;
		if(mCalendar.get(Calendar.HOUR_OF_DAY) < 10){
			hour = "0" + mCalendar.get(Calendar.HOUR_OF_DAY);
		}else{
			hour = "" + mCalendar.get(Calendar.HOUR_OF_DAY);
		}
		
		String min ;
		if(mCalendar.get(Calendar.MINUTE)< 10){
			min = "0" + mCalendar.get(Calendar.MINUTE);
		}else{
			min = "" + mCalendar.get(Calendar.MINUTE);
		}
		
		String sec;
		if(mCalendar.get(Calendar.SECOND)< 10){
			 sec = "0" + mCalendar.get(Calendar.SECOND);
		}else{
			 sec = "" + mCalendar.get(Calendar.SECOND);
		}
		 
		return   year + month + day + hour + min + sec;
	}

	
	/**
	 * 格式化外部传入的时间串
	 * @param startTime  yyyyMMddHHmm
	 * @return HH:mm
	 */
	public static String formatShowDate(String startTime) {
		// Exactly 12 characters are required. "201508061200" gives "12:00", while a 14-character
		// string that includes seconds falls through to "00:00".
		if (!TextUtils.isEmpty(startTime) && startTime.length() == 12) {
			String hour = startTime.substring(8, 10);
			String minite = startTime.substring(10, 12);
			return String.format("%s:%s", hour, minite);
		}
		
		
		return "00:00";
	}
	
	
	/**
	 * 格式化外部传入的时间串
	 * @param startTime  201508061200
	 * @return 06/08/2015
	 */
	public static String formatChannelDate(String startTime) {
		// Exactly 12 characters are required. "201508061200" gives "06/08/2015", and any other
		// input returns "00:00:00".
		if (!TextUtils.isEmpty(startTime) && startTime.length() == 12) {
			String day= startTime.substring(6, 8);
			String month = startTime.substring(4, 6);
			String year = startTime.substring(0, 4);
			return String.format("%s/%s/%s", day, month, year);
		}
		
		
		return "00:00:00";
	}
	
	
	/**
	 * 格式化外部传入的时间串
	 * @param startTime  201508061200
	 * @return 06/08
	 */
	public static String formatReminderDate(String startTime) {
		// Uses the same check as formatChannelDate without the year, so "201508061200" gives
		// "06/08"; any other input gives "00:00".
		if (!TextUtils.isEmpty(startTime) && startTime.length() == 12) {
			String day= startTime.substring(6, 8);
			String month = startTime.substring(4, 6);
			return String.format("%s/%s", day, month);
		}
		
		
		return "00:00";
	}

	
	
	/**
	 * 根据传入的日期，生成读取EPG的查询时间戳串
	 * @param mCalendar 
	 * @return
	 */
	public static Map<String, String> formatReqDate(Calendar mCalendar) {
		// Fields are read in the calendar's own time zone. "start" is 01:00:00 on the calendar's
		// day and "end" is 00:00:00 on the following day.
		Map<String, String> mMap = new HashMap<String, String>();
		String year = new StringBuilder(String.valueOf(mCalendar.get(Calendar.YEAR))).toString();
		String month;
		if(mCalendar.get(Calendar.MONTH) +1 < 10){
			month = "0"+(mCalendar.get(Calendar.MONTH) + 1);
		}else{
			month = "" + (mCalendar.get(Calendar.MONTH) + 1);
		}
		

		String day;
		if(mCalendar.get(Calendar.DAY_OF_MONTH) < 10){
			 day = "0" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}else{
			 day = "" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}
				
		
		String hour = "01";
		String min = "00";
		String sec =  "00";
		
		mMap.put("start", year + month + day + hour + min + sec);
		
		// Cloning keeps the caller's Calendar unchanged by add. add carries over into the next
		// month and year, so 31 December 2014 gives end "20150101000000".
		Calendar nextDay = (Calendar) mCalendar.clone();
		nextDay.add(Calendar.DAY_OF_MONTH, 1);
		year = String.valueOf(nextDay.get(Calendar.YEAR));
		if(nextDay.get(Calendar.MONTH) +1 < 10){
			month = "0"+(nextDay.get(Calendar.MONTH) + 1);
		}else{
			month = "" + (nextDay.get(Calendar.MONTH) + 1);
		}
		if(nextDay.get(Calendar.DAY_OF_MONTH) < 10){
			day = "0" + nextDay.get(Calendar.DAY_OF_MONTH);
		}else{
			day = "" + nextDay.get(Calendar.DAY_OF_MONTH);
		}
		
		hour = "00";
		min =  "00";
		sec =  "00";
		mMap.put("end", year + month + day + hour + min + sec);
		return mMap;
	}
	
	/**
	 * 计算当前节目播放进度 ，放弃该接口
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static int getShowProg(String startTime, String endTime){
		// Returns the elapsed share of the programme times 100, truncated toward zero. With begin
		// 10:00, end 11:00 and now 10:15 the share is 0.25, giving 25. Before the start the value
		// is negative, and after the end it exceeds 100. Only ParseException is caught, and it
		// gives 0.
		int i ;
		try {
			GregorianCalendar mCalendar = new GregorianCalendar();
			mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			long begin = format.parse(startTime).getTime();
			long end = format.parse(endTime).getTime();
			// The cast to float happens before the division, so integer truncation does not apply.
			// If begin equals end, dividing by zero gives an infinity or NaN, which the int cast
			// turns into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
			float finalResult = (float)(mCalendar.getTimeInMillis() - begin) / (end - begin);
			i = (int)(finalResult * 100F );
		} catch (ParseException e) {
			Logger.printException(e);
		    i = 0;
		}
		return i;
	}
	
	/**
	 * 根据NTP时间计算当前节目播放进度（百分比）
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static int getProgramProg(String startTime, String endTime){
		// Computes the same percentage as getShowProg, but "now" is the
		// NtpTimeService.queryNtpTime value.
		int i ;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			
			// Formatting to yyyyMMddHHmmss and parsing back drops the milliseconds, so the current
			// time is truncated to a whole second in the device zone.
			String mCurTime = DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime());
		
			long curTime = format.parse(mCurTime).getTime();
			long begin = format.parse(startTime).getTime();
			long end = format.parse(endTime).getTime();
			float finalResult = (float)(curTime - begin) / (end - begin);
			i = (int)(finalResult * 100F );
		} catch (ParseException e) {
			Logger.printException(e);
		    i = 0;
		}
		return i;
	}
	
	/**
	 * 得到节目时长（分钟）
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static int getShowProgMin(String startTime, String endTime){
	    // Null inputs give 0. Inputs shorter than 14 characters throw from substring, which is not
	    // caught, and a parse failure is logged and leaves 0.
	    int minutes = 0;
		if(startTime == null || endTime == null){
		return minutes;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			long begin = format.parse(startTime.substring(0,14)).getTime();
			long end = format.parse(endTime.substring(0,14)).getTime();
			// Integer division truncates toward zero. 15:31:00 to 16:35:00 is 3,840,000 ms, giving
			// 64 minutes, while a 59-second gap gives 0.
			minutes=(int)((end- begin)/1000/60);
		} catch (ParseException e) {
			Logger.printException(e);		    
		}
		
		return minutes;
	}
	
	/**
	 * 提供给Display界面使用的数据格式化接口
	 * @param string ：输入是20150302或2015-03-02这种类型的字符串
	 * @return string ：输出是02/03 2015这种类型的字符串
	 */
	public static String dateFormat(String string) {
		
		// Accepts "yyyyMMdd" (8 characters) or "yyyy-MM-dd" (10 characters, reading past the
		// separators at 4 and 7), and returns a bare 4-character year as it is. "2015-03-02" gives
		// "02/03 2015". For any other length, or null, the three parts stay null, so the result
		// reads "null/null null".
		String year = null;
		String month = null;
		String day = null;	
		
		if ((string != null) && (string.toCharArray().length == 8)) {
			year = string.substring(0, 4);
			month = string.substring(4, 6);
			day = string.substring(6, 8);
		} else if ((string != null) && (string.toCharArray().length == 10)) {
			year = string.substring(0, 4);
			month = string.substring(5, 7);
			day = string.substring(8, 10);
		} else if ((string != null) && (string.toCharArray().length == 4)) {
			return string;
		}
		string = day + "/" + month + " " + year;
		return string;

	}
	
	/**
	 * @param endtime  yyyyMMddHHmmss格式的时间字符串
	 * @param time  milliseconds格式毫秒数的long型数据
	 * @return   剩余天数
	 */
	public static int remainDay(String endtime, long time) {

		// Counts the days from time to endtime, truncated toward zero, so 36 hours give 1 and
		// minus 36 hours give -1. endtime is read in the device zone, while time is an absolute
		// millisecond count. A parse failure is logged and gives 0.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		int i = 0;
		try {
			long endlongtime = format.parse(endtime).getTime();
			long presenttime = time;
			float finalResult = (float) (endlongtime - presenttime) / 1000F / 60F / 60F / 24F;
			i = (int) (finalResult);
		} catch (ParseException e) {
			Logger.printException(e);
		}
		return i;
	}
	
	/**
	 * 格式化时间显示格式
	 * @param string  输入是20141208这种类型的字符串
	 * @return  输出是2014/12/08这种类型的字符串
	 */
	public static String mDateFormat(String string) {
		// Null or empty input gives "0000/00/00". Any other string shorter than 8 characters
		// throws from substring.
		if(null == string||"".equals(string)){
			return "0000/00/00";
		}
		String year = string.substring(0,4);
		String month = string.substring(4,6);
		String day = string.substring(6,8);
		string = year + "/" + month + "/" + day;
		return string;

	}

	/**
	 * 格式化时间显示格式
	 * @param string  输入是201412031600这种类型的字符串
	 * @return  输出是16:00 03/12这种类型的字符串
	 */
	public static String mFormatDate(String string) {

		// Exactly 12 characters are required. "201412031600" gives "16:00 03/12", and any other
		// input gives "00:00 00:00".
		if((null != string) && !("".equals(string))&&(string.length()==12) )
		{
			String month = string.substring(4,6);
			String day = string.substring(6,8);
			String Hou = string.substring(8,10);
			String Min = string.substring(10,12);
			string = Hou + ":" + Min + " " + day + "/" + month;
		}else
		{
			string = "00:00 00:00";
		}
		return string;
	}
	/**
	 * 判断传入的yyyyMMddHHmmss时间是否晚于当前时间
	 */
	public static boolean timeCompare(String t) {
		// Compares the numbers themselves, not instants. This works because fixed-width
		// yyyyMMddHHmmss values sort in the same order as the times they name, so now
		// 20141208122700 against t 20141208130000 gives true, and equal values give false. It
		// holds only when t has the same 14 digits. parseLong throws on null or non-digits, which
		// is not caught.
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Logger.d("timeCompare"+formatter.toString());
		String dateString = formatter.format(currentTime);
		Long now = Long.parseLong(dateString);
		Long time = Long.parseLong(t);
		return now -time < 0;
	}
	
	/**
	 * 格式化节目单的时间
	 * @param string  输入：20141208122700这种格式的时间
	 * @return     输出：12:27  12/08这种格式的时间
	 */
	public static String formatProgramDate(String string)
	{
		// Only the first 14 characters are parsed. A shorter string throws
		// StringIndexOutOfBoundsException, which is not caught, while a ParseException yields
		// "00:00  00/00". "20141208122700" gives "12:27  12/08": month before day, with two
		// spaces.
		String  tempStr;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat format1 = new SimpleDateFormat("HH:mm  MM/dd");
			Date date = format.parse(string.substring(0,14));
			tempStr = format1.format(date);
		} catch (ParseException e) {
			Logger.printException(e);
			tempStr = "00:00  00/00";
		}
		return tempStr;
	}
	
	/**
	 * 格式化TV节目单的时间
	 * @param string  输入：20141208122700这种格式的时间
	 * @return     输出：12:27  08/12/2014这种格式的时间
	 */
	public static String formatTvProgramDate(String string)
	{
		// Parses the same way as formatProgramDate; "20141208122700" gives "12:27  08/12/2014".
		String  tempStr;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat format1 = new SimpleDateFormat("HH:mm  dd/MM/yyyy");
			Date date = format.parse(string.substring(0,14));
			tempStr = format1.format(date);
		} catch (ParseException e) {
			Logger.printException(e);
			tempStr = "00:00  00/00/0000";
		}
		return tempStr;
		
	}
	
	/**
	 * 格式化预约提醒窗口的时间
	 * @param string  输入：20141208122700这种格式的时间
	 * @return     输出：12:27  08/12这种格式的时间
	 */
	public static String formatRemindDate(String string)
	{
		// Works like formatTvProgramDate without the year; "20141208122700" gives "12:27  08/12".
		String  tempStr;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat format1 = new SimpleDateFormat("HH:mm  dd/MM");
			Date date = format.parse(string.substring(0,14));
			tempStr = format1.format(date);
		} catch (ParseException e) {
			Logger.printException(e);
			tempStr = "00:00  00/00";
		}
		return tempStr;
	}
	
	/**
	 * 将秒数 转换为 分钟，余数舍去
	 * @param second
	 * @return
	 */
	public static int converSecondToMunitue(String second) {
		// Integer division drops the remainder, so "125" gives 2 and "-61" gives -1. Null or
		// non-numeric text is logged and gives 0.
		try {
			int insecond = Integer.valueOf(second);
			return (insecond/60);
		} catch (NumberFormatException e) {
			Logger.printException(e);
			return 0;
		}
	}
	
	
	/**
	 * 将秒数换算为小时和分钟，不足一分钟的部分按一分钟计：
	 * 8130 (2小时15分钟30秒)  返回 2小时16分钟
	 * 3540 (59分钟)   返回 59分钟
	 * 小于等于0 返回 1分钟
	 * @param second 秒数
	 * @param hourUnit 小时单位
	 * @param minutesUnit 多个分钟单位
	 * @param minuteUnit 一分钟单位
	 * @param separateUnit 间隔标志
	 * @return
	 */
	public static String converSecondToHM(String second , String hourUnit , String minutesUnit , String minuteUnit , String separateUnit){
		// Any value of 0 or less returns "1", the separator and minuteUnit. Non-numeric input
		// throws NumberFormatException, which is not caught.
		StringBuffer transformBuffer = new StringBuffer();
		if(Integer.valueOf(second)<=0){
			transformBuffer.append(1);
			transformBuffer.append(separateUnit);
			transformBuffer.append(minuteUnit);
			return transformBuffer.toString(); 
		}
		
		int insecond = Integer.valueOf(second);
		// For 8130 seconds: 8130/3600 gives 2 hours, 930/60 gives 15 minutes, and 30 seconds are
		// left over, so the minutes round up to 16.
		int hour = (insecond/3600);
		int minute = ((insecond%3600)/60);
		int leftoverSeconds = (insecond%60);
		if(leftoverSeconds>0){
			minute = minute+1;
		}
		// Rounding up can reach 60 minutes. 3599 s gives 59 minutes plus 59 s, so the 60 minutes
		// become 1 hour and 0 minutes. With no minutes left, only the hour part and its trailing
		// separator appear.
		if(60==minute){
			minute = 0;
			hour = hour +1;
		}
		if(hour>0){
			transformBuffer.append(hour);
			transformBuffer.append(separateUnit);
			transformBuffer.append(hourUnit);
			transformBuffer.append(separateUnit);
		}
		
		// minuteUnit is used for exactly one minute and minutesUnit for more, so 3540 s gives
		// "59", the separator and minutesUnit.
		if(minute > 0){
			transformBuffer.append(minute);
			transformBuffer.append(separateUnit);
			if(1==minute){
				transformBuffer.append(minuteUnit);
			}else{
				transformBuffer.append(minutesUnit);
			}
		}
		return transformBuffer.toString();
	}
	
	
	
	/**
	 * 将localTime转换为utcTime；未开启UTC时原样返回
	 * @param localTime
	 * @return
	 */
	public static String convertLocalToUTC(String localTime){
		// Null stays null. When utcEnable is "0" the string is returned unchanged, even if it is
		// longer than 14 characters; any other value, including null, turns conversion on. The
		// first 14 characters are then read as device-zone time and written as UTC, so on a UTC+8
		// device "20141213163500" becomes "20141213083500". A parse failure returns null.
		String utcTime = localTime;
		if( localTime == null ){
			utcTime=null;
		}else{
			Logger.d(TAG, "convertUTCToLocal localTime " + localTime);
			String utcEnable  = ConfigDataUtil.getInstance().getConfig().getUtcEnable();
			if(!("0").equals(utcEnable)){
				if(localTime.length() > 14){
					localTime = localTime.substring(0, 14);
				}
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
				Date date;
				try {
					date = df.parse(localTime);
				} catch (ParseException e) {
					Logger.printException(e);
					return null;
				}
			
				// The zone is changed only after parsing, so the same formatter reads local time
				// and writes UTC. Moving this line above the parse would make the output equal the
				// input.
				df.setTimeZone(TimeZone.getTimeZone("UTC"));
				utcTime = df.format(date);
				Logger.d(TAG, "convertLocalToUTC utcTime " + utcTime);
			}
		}
		
		return utcTime;
	}
	
	/**
	 * 将utcTime转换为localTime；未开启UTC时原样返回
	 * @param utcTime
	 * @return
	 */
	public static String convertUTCToLocal(String utcTime){
		// Reverses convertLocalToUTC, with the same utcEnable setting and null handling. The text
		// is parsed as UTC and written in the device zone, so on a UTC+8 device "20141213083500"
		// becomes "20141213163500". A parse failure returns null.
		String dataStr = utcTime;
		if( utcTime == null ){
			dataStr = null;
		}else{
			Logger.d(TAG, "convertUTCToLocal utcTime " + utcTime);
			String utcEnable  = ConfigDataUtil.getInstance().getConfig().getUtcEnable();
			if(!("0").equals(utcEnable)){
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
				df.setTimeZone(TimeZone.getTimeZone("UTC"));
				
				Date date;
				try {
					date = (Date) df.parse(utcTime);
				} catch (ParseException e) {
					Logger.printException(e);
					return null;
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				dataStr = sdf.format(date);
				Logger.d(TAG, "convertUTCToLocal localTime " + dataStr);
			}
		}
		return dataStr;
	}
	
	/**
	 * 节目单字段带有时区信息时，只转换日期格式并保留时区信息
	 * 字段如  2015-03-16 16:21:22UTC-3:00
	 * 字段包含   “-3:00” 表示相对于UTC时间的偏移量
	 * @param utcTime
	 * @return 
	 */
	public static String convertUTCToLocalForPlayBill(String utcTime){
		// When "UTC" appears after index 0, no zone arithmetic is done. The input must start with
		// "yyyy-MM-dd HH:mm:ss" and is rewritten as "yyyyMMddHHmmss", a space and everything from
		// "UTC" onward. "2015-03-16 16:21:22UTC-3:00" gives "20150316162122 UTC-3:00".
		String dataStr = null;
		if( utcTime == null ){
			dataStr = null;
		}else{
			int index = utcTime.indexOf("UTC");
			if(index>0){
				// Nineteen characters cover only the date and time, so input of that length or
				// less has no room for the suffix and returns null.
				if(utcTime.length()<=19){
					Logger.d(TAG, "convertUTCToLocalForPlayBill utcTime error " + utcTime);
					return null;
				}
				String str = utcTime.substring(0,19);
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
				
				Date date;
				try {
					date = (Date) df.parse(str);
				} catch (ParseException e) {
					Logger.printException(e);
					return null;
				}
				//UTC-3:00
				String  UTC_num= utcTime.substring(index);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				dataStr = sdf.format(date)+" "+UTC_num;
			}else{
				// Input with no "UTC" marker, or with the marker at index 0, goes through
				// convertUTCToLocal.
				dataStr = convertUTCToLocal(utcTime);
			}
		}
		return dataStr;
		
	}
	
	/**
	 * 对curTime和节目单的起止时间进行比较
	 * @param curTime  需要进行比较的时间
	 * @param playBill  节目单Item
	 * @return int  1 代表节目尚未开始
	 *              0 代表节目正在播放
	 *             -1 代表节目已经结束
	 */
	public static int comparePlayBillTime(Long curTime, PlayBill playBill) {
		// Reads the stored start and end as plain numbers and compares curTime against them, so
		// curTime must use the same numeric encoding as those fields. The end is inclusive here:
		// curTime equal to the end still gives 0. Any failure, such as a null curTime or
		// non-numeric fields, is logged and gives 1.
		int result = 1;
		try {
		long startTime = Long.valueOf(playBill.getmStrStartTime());
		long endTime = Long.valueOf(playBill.getmStrEndTime());
		if (curTime >= startTime) {
			if (curTime > endTime) {
				result = -1;
			} else {
				result = 0;
			}
		}
		} catch (Exception e) {
			Logger.printException(e);
			return 1;
		}
		return result;
	}
	
	/**
	 * 比较当前时间和节目单的时间,目前都是需要加入偏差值的
	 * @param playBill  节目单Item
	 * @return int  1 代表节目尚未开始
	 *              0 代表节目正在播放
	 *             -1 代表节目已经结束
	 */
	public static int comparePlayBillTime(PlayBill playBill) {
		// Brings now, start and end onto one basis: a UTC wall-clock time parsed as if it were
		// local. It then returns 1 before the start, 0 from the start up to but not including the
		// end, and -1 after that. Any exception, such as a null PlayBill or an unparseable field,
		// is logged and gives 1.
		int result = 1;
		try {
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			// Now is the NtpTimeService.queryNtpTime value written in the device zone, passed
			// through convertLocalToUTC and parsed back. This puts it on the same basis as start
			// and end whether utcEnable turns conversion on or off.
			String currentTime = sdf.format(new Date(NtpTimeService.queryNtpTime()));
			currentTime = convertLocalToUTC(currentTime);
			Logger.i(TAG, "currentTime =" + currentTime);
			long longCurrentTime = sdf.parse(currentTime).getTime();
			Logger.i(TAG, "longCurrentTime =" + longCurrentTime);
			
			String strStartTime = playBill.getStrStartTime();
			Logger.i(TAG, "strStartTime =" + strStartTime);
			String strEndTime = playBill.getStrEndTime();
			Logger.i(TAG, "strEndTime =" + strEndTime);
			// Null times, or times shorter than 14 characters, count as not started.
			if (strStartTime == null || strStartTime.length() < 14 || strEndTime == null || strEndTime.length() < 14) {
				return 1;
			}
			// Removing spaces joins the "yyyyMMddHHmmss UTC±h:mm" form from
			// convertUTCToLocalForPlayBill, putting "UTC" at index 14 directly after the digits.
			strStartTime = strStartTime.replace(" ", "");
			strEndTime = strEndTime.replace(" ", "");
			
			long longStartTime ;
			int index = strStartTime.indexOf("UTC");
			if (index > 0) {
				// This check makes sure at least the eight characters "UTC±h:mm" exist before
				// substring is called. Shorter text is reported as not started.
				if (strStartTime.length() < index + 8) {
					Logger.d(TAG, "comparePlayBillTime strStartTime error " + strStartTime);
					return 1;
				}
				// Once spaces are removed, the sign is read at +3 after "UTC", the hour digits run
				// from +4 up to the colon, and two minute digits follow the colon.
				// For "UTC-10:30" this gives (60*10+30)*60*1000 = 37,800,000 ms, and a one-digit
				// hour such as "UTC-3:00" gives 10,800,000 ms.
				String oper = strStartTime.substring(index + 3, index + 4);
				//UTC-10:30
				int colon = strStartTime.indexOf(':', index);
				long hour = Integer.parseInt(strStartTime.substring(index + 4, colon));
				long min = Integer.parseInt(strStartTime.substring(colon + 1, colon + 3));
				long time = (60 * hour  + min) * 60l * 1000l;
				if ("+".equals(oper)) {
					time = (-1) * time;
				}
				Logger.d(TAG, "index > 0");
				// A "-" offset means the wall time is behind UTC, so the offset is added:
				// "20150316162122UTC-3:00" becomes 19:21:22, its UTC wall time. A "+" offset is
				// subtracted.
				longStartTime = sdf.parse(strStartTime.substring(0,14)).getTime() + time;
				Logger.i(TAG, "longStartTime =" + longStartTime);
			} else {
				// Without a suffix, the first 14 characters are treated as device-local time and
				// moved to UTC through convertLocalToUTC, which also follows utcEnable.
				longStartTime = sdf.parse(convertLocalToUTC(strStartTime.substring(0, 14))).getTime();
				Logger.i(TAG, "longStartTime =" + longStartTime);
			}
			
			long longEndTime ;
			index = strEndTime.indexOf("UTC");
			// The end time goes through the same steps as the start; an end time whose suffix is
			// too short returns 1 without logging.
			if (index > 0) {
				Logger.i(TAG, "longCurrentTime < longStartTime");
				if (strEndTime.length() < index + 8) {
					return 1;
				}
				String oper = strEndTime.substring(index + 3, index + 4);
				//UTC-10:30
				int colon = strEndTime.indexOf(':', index);
				long hour = Integer.parseInt(strEndTime.substring(index+4, colon));
				long min = Integer.parseInt(strEndTime.substring(colon+1, colon+3));
				long time = (60 * hour + min) * 60l * 1000l;
				if ("+".equals(oper)) {
					time = (-1) * time;
				}
				Logger.d(TAG, "index > 0");
				longEndTime = sdf.parse(strEndTime.substring(0,14)).getTime() + time;
				Logger.i(TAG, "longEndTime =" + longEndTime);
			} else {
				longEndTime = sdf.parse(convertLocalToUTC(strEndTime.substring(0, 14))).getTime();
				Logger.i(TAG, "longEndTime =" + longEndTime);
			}
			// The start is inclusive and the end exclusive, so now equal to the end gives -1.
			if (longCurrentTime < longStartTime) {
				Logger.i(TAG, "longCurrentTime < longStartTime");
				result = 1;
			} else if (longCurrentTime < longEndTime){
				Logger.i(TAG, "longCurrentTime < longEndTime");
				result = 0;
			} else {
				result = -1;
			}
		} catch (Exception e) {
			Logger.printException(e);
			return 1;
		}
		return result;
	}
	
	/**
	 * 比较当前时间和PPV的时间。目前都是需要加偏差值的
	 * @param ppvInfo  PPV Item
	 * @return int  1 代表尚未开始
	 *              0 代表正在进行
	 *             -1 代表已经结束
	 */
	public static int comparePPVTime(PPV ppvInfo) {
		// Runs the same steps as the PlayBill overload on the PPV start and end strings and
		// returns the same codes, including 1 for null, short or unparseable times.
		int result = 1;
		try {
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String currentTime = sdf.format(new Date(NtpTimeService.queryNtpTime()));
			currentTime = convertLocalToUTC(currentTime);
			Logger.i(TAG, "currentTime =" + currentTime);
			long longCurrentTime = sdf.parse(currentTime).getTime();
			Logger.i(TAG, "longCurrentTime =" + longCurrentTime);
			
			String strStartTime = ppvInfo.getmStrStarttime();
			Logger.i(TAG, "strStartTime =" + strStartTime);
			String strEndTime = ppvInfo.getmStrEndtime();
			Logger.i(TAG, "strEndTime =" + strEndTime);
			if (strStartTime == null || strStartTime.length() < 14 || strEndTime == null || strEndTime.length() < 14) {
				return 1;
			}
			strStartTime = strStartTime.replace(" ", "");
			strEndTime = strEndTime.replace(" ", "");
			
			long longStartTime ;
			int index = strStartTime.indexOf("UTC");
			if (index > 0) {
				if (strStartTime.length() < index + 8) {
					Logger.d(TAG, "comparePlayBillTime strStartTime error " + strStartTime);
					return 1;
				}
				String oper = strStartTime.substring(index + 3, index + 4);
				//UTC-10:30
				int colon = strStartTime.indexOf(':', index);
				long hour = Integer.parseInt(strStartTime.substring(index + 4, colon));
				long min = Integer.parseInt(strStartTime.substring(colon + 1, colon + 3));
				long time = (60 * hour  + min) * 60l * 1000l;
				if ("+".equals(oper)) {
					time = (-1) * time;
				}
				Logger.d(TAG, "index > 0");
				longStartTime = sdf.parse(strStartTime.substring(0,14)).getTime() + time;
				Logger.i(TAG, "longStartTime =" + longStartTime);
			} else {
				longStartTime = sdf.parse(convertLocalToUTC(strStartTime.substring(0, 14))).getTime();
				Logger.i(TAG, "longStartTime =" + longStartTime);
			}
			
			long longEndTime ;
			index = strEndTime.indexOf("UTC");
			if (index > 0) {
				Logger.i(TAG, "longCurrentTime < longStartTime");
				if (strEndTime.length() < index + 8) {
					return 1;
				}
				String oper = strEndTime.substring(index + 3, index + 4);
				//UTC-10:30
				int colon = strEndTime.indexOf(':', index);
				long hour = Integer.parseInt(strEndTime.substring(index+4, colon));
				long min = Integer.parseInt(strEndTime.substring(colon+1, colon+3));
				long time = (60 * hour + min) * 60l * 1000l;
				if ("+".equals(oper)) {
					time = (-1) * time;
				}
				Logger.d(TAG, "index > 0");
				longEndTime = sdf.parse(strEndTime.substring(0,14)).getTime() + time;
				Logger.i(TAG, "longEndTime =" + longEndTime);
			} else {
				longEndTime = sdf.parse(convertLocalToUTC(strEndTime.substring(0, 14))).getTime();
				Logger.i(TAG, "longEndTime =" + longEndTime);
			}
			if (longCurrentTime < longStartTime) {
				Logger.i(TAG, "longCurrentTime < longStartTime");
				result = 1;
			} else if (longCurrentTime < longEndTime){
				Logger.i(TAG, "longCurrentTime < longEndTime");
				result = 0;
			} else {
				result = -1;
			}
		} catch (Exception e) {
			Logger.printException(e);
			return 1;
		}
		return result;
	}
	
	/**
	 * 比较两个yyyyMMddHHmmss格式的开始时间
	 * @param strStartTime1
	 * @param strStartTime2
	 * @return long  两个时间数值之差，参数无效时返回-1
	 */
	public static long comparePlayBillTime(String strStartTime1,String strStartTime2) {
		// The result is the difference between the two 14-digit numbers, not between instants.
		// "20141208122700" minus "20141208120000" gives 2700, so results across minute, hour or
		// day boundaries are not seconds, though the sign still shows which time is later. Null or
		// short input returns -1, and a real difference of -1 produces the same value.
		long result = -1;
		try {
			if (strStartTime1 == null || strStartTime1.length() < 14 || strStartTime2 == null || strStartTime2.length() < 14) {
				return result;
			}
			// trim removes only whitespace at the ends. Any other non-digit makes Long.valueOf
			// throw, which is logged and leaves -1.
			long longStartTime1 = Long.valueOf(strStartTime1.trim());
			long  longStartTime2 = Long.valueOf(strStartTime2.trim());
			result = longStartTime1 - longStartTime2 ;
		} catch (Exception e) {
			Logger.printException(e);
		}
		return result;
	}
	
	/**
	 * 比较两个节目单的开始时间
	 * @param playBill1
	 * @param playBill2
	 * @return long  两个开始时间的毫秒差，出错时返回-1
	 */
	public static long comparePlayBillTime(PlayBill playBill1,PlayBill playBill2) {
		// Converts each start time to the same UTC-based millisecond value as
		// comparePlayBillTime(PlayBill), then subtracts the second from the first, so a positive
		// result means playBill1 starts later. Null or short times, a suffix that is too short, or
		// any exception leave -1.
		long result = -1;
		try {
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String strStartTime1 = playBill1.getStrStartTime();
			String strStartTime2 = playBill2.getStrStartTime();
			if (strStartTime1 == null || strStartTime1.length() < 14 || strStartTime2 == null || strStartTime2.length() < 14) {
				return result;
			}
			strStartTime1 = strStartTime1.replace(" ", "");
			strStartTime2 = strStartTime2.replace(" ", "");
			
			long longStartTime1 ;
			int index = strStartTime1.indexOf("UTC");
			if (index > 0) {
				if (strStartTime1.length() < index + 8) {
					Logger.d(TAG, "comparePlayBillTime strStartTime1 error " + strStartTime1);
					return result;
				}
				String oper = strStartTime1.substring(index + 3, index + 4);
				//UTC-10:30
				int colon = strStartTime1.indexOf(':', index);
				long hour = Integer.parseInt(strStartTime1.substring(index + 4, colon));
				long min = Integer.parseInt(strStartTime1.substring(colon + 1, colon + 3));
				long time = (60 * hour  + min) * 60l * 1000l;
				if ("+".equals(oper)) {
					time = (-1) * time;
				}
				longStartTime1 = sdf.parse(strStartTime1.substring(0,14)).getTime() + time;
			} else {
				longStartTime1 = sdf.parse(convertLocalToUTC(strStartTime1.substring(0, 14))).getTime();
			}
			
			long longStartTime2 ;
			index = strStartTime2.indexOf("UTC");
			if (index > 0) {
				if (strStartTime2.length() < index + 8) {
					Logger.d(TAG, "comparePlayBillTime strStartTime2 error " + strStartTime2);
					return result;
				}
				String oper = strStartTime2.substring(index + 3, index + 4);
				//UTC-10:30
				int colon = strStartTime2.indexOf(':', index);
				long hour = Integer.parseInt(strStartTime2.substring(index + 4, colon));
				long min = Integer.parseInt(strStartTime2.substring(colon + 1, colon + 3));
				long time = (60 * hour  + min) * 60l * 1000l;
				if ("+".equals(oper)) {
					time = (-1) * time;
				}
				longStartTime2 = sdf.parse(strStartTime2.substring(0,14)).getTime() + time;
			} else {
				longStartTime2 = sdf.parse(convertLocalToUTC(strStartTime2.substring(0, 14))).getTime();
			}
			
			result = longStartTime1 - longStartTime2 ;
		} catch (Exception e) {
			Logger.printException(e);
		}
		return result;
	}

	/**
	 * 获得相对于当天00:00:00时间的秒数差
	 * @return
	 */
	public static int getSystemTimeMi(){
		// Returns the seconds since local midnight from the device clock, 0 to 86399. 16:35:20
		// gives 16×3600 + 35×60 + 20 = 59720.
		SimpleDateFormat  simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");
		String[] currentTimes = simpleTimeFormat.format(new  Date(System.currentTimeMillis())).split(":");
    	int  hour = Integer.valueOf(currentTimes[0]);
    	int  minutes = Integer.valueOf(currentTimes[1]);
    	int second = Integer.valueOf(currentTimes[2]);
		return hour*60*60+minutes*60+second;
	}
	
	
	/**
	 * 获取星期的缩写，如 Mon
	 * @param time 本地时间戳
	 * @return
	 */
	public static String formatWeekDate(long time) {
		// Only the weekday abbreviation is returned, taken from DAY_OF_WEEK in the device zone:
		// Sun for 1 through Sat for 7.
		Calendar mCalendar = new GregorianCalendar();
		mCalendar.setTimeInMillis(time);
		String week = null;
		String month = new StringBuilder(String.valueOf(mCalendar.get(Calendar.MONTH) + 1)).toString();
		String day   = new StringBuilder(String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH))).toString();
		switch (mCalendar.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			week = "Sun";
			break;
		case 2:
			week = "Mon";
			break;
		case 3:
			week = "Tue";
			break;
		case 4:
			week = "Wed";
			break;
		case 5:
			week = "Thu";
			break;
		case 6:
			week = "Fri";
			break;
		case 7:
			week = "Sat";
			break;

		default:
			break;
		}
		return week;
	}
	
	/**
     * 格式化推荐列表时间及日期的显示
     * @param time
     * @param today
     * @param tomorrow
     * @param yesterday
     * @return
     */
    public static String formateRecommnedTime(String time , String today , String tomorrow , String yesterday , boolean isArLanguage , String[] monthStrs){
    	 // Picks a label for the yyyyMMdd date in time, measured against today's NTP date. It
    	 // returns today, yesterday or tomorrow when the month numbers match and the day numbers
    	 // differ by 0, 1 or -1, and "month day" otherwise. Years are not compared, and dates on
    	 // the other side of a month boundary always get the month and day form.
    	 String showMonth = "";
         String showDay = "";
         
         Locale l;
         if (isArLanguage) {
            l = new Locale("ar");
         } else {
             l = new Locale("en");
         }
         // The locale affects month names when parsing and the %tb abbreviation. A parse failure
         // is logged and leaves both parts empty.
         SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", l);
         
         try {
             Date date = sdf.parse(time);
             // %td gives the two-digit day, for example "01".
             showDay = String.format("%td", date);
             showMonth = String.format(l, "%tb", date);
         } catch (ParseException e) {
        	 Logger.printException(e);
         }
         
         // For Arabic, the month name comes from monthStrs at the month minus one, so monthStrs
         // needs twelve entries. An out-of-range or non-numeric month throws here, since nothing
         // is caught.
         if (isArLanguage) {
        	 String monthCut = time.substring(4, 6);
        	 int m = Integer.valueOf(monthCut);
        	 showMonth = monthStrs[m-1];
         }
         // Today's date is the NtpTimeService.queryNtpTime value formatted in the device zone with
         // the same pattern.
         String currentTime = sdf.format(new Date(NtpTimeService.queryNtpTime())).toString();
         int currMonth = 0;
         int currDay = 0;
         
         int month = 0;
         int day = 0;
         
         // A NumberFormatException is logged and leaves the remaining numbers at 0. A time shorter
         // than 8 characters throws from substring, which is not caught.
         try {
             currMonth = Integer.valueOf(currentTime.substring(4, 6));
             currDay = Integer.valueOf(currentTime.substring(6, 8));
             month = Integer.valueOf(time.substring(4, 6));
             day = Integer.valueOf(time.substring(6, 8));
         } catch (NumberFormatException e) {
        	 Logger.printException(e);
         }
       
         // 同月内：当天、昨天、明天显示对应文字，其余显示月 日
         String dayStr;
         // With today 2015-03-09, "20150308" gives yesterday, "20150310" gives tomorrow, and
         // "20150301" in English gives "Mar 01".
         if (currMonth == month) {
             if (currDay == day) {
            	 dayStr = today;
             } else if (currDay - day == 1) {
            	 dayStr = yesterday;
             } else if (currDay - day == -1) {
            	 dayStr = tomorrow;
             } else {
                 dayStr = showMonth +" "+ showDay;
             }
         } else {
        	 dayStr = showMonth +" "+ showDay;
         }
        return dayStr;
    }
    
	/**
     * 格式化bookmark时间及日期的显示
     * @param time
     * @param today
     * @param tomorrow
     * @param yesterday
     * @return
     */
    public static String formateBookMarkTime(String time , String today , String tomorrow , String yesterday , boolean isArLanguage , String[] monthStrs){
    	 // Uses the same logic as formateRecommnedTime, but time is a full yyyyMMddHHmmss string
    	 // and the fallback puts the day before the month, as in "01 Mar".
    	 String showMonth = "";
         String showDay = "";
         
         Locale l;
         if (isArLanguage) {
            l = new Locale("ar");
         } else {
             l = new Locale("en");
         }
         SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", l);
         
         try {
             Date date = sdf.parse(time);
             showDay = String.format("%td", date);
             showMonth = String.format(l, "%tb", date);
         } catch (ParseException e) {
        	 Logger.printException(e);
         }
         
         if (isArLanguage) {
        	 String monthCut = time.substring(4, 6);
        	 int m = Integer.valueOf(monthCut);
        	 showMonth = monthStrs[m-1];
         }
         // Because sdf here uses the 14-character pattern, today's string also carries the time,
         // but only its month and day are read.
         String currentTime = sdf.format(new Date(NtpTimeService.queryNtpTime())).toString();
         int currMonth = 0;
         int currDay = 0;
         
         int month = 0;
         int day = 0;
         
         try {
             currMonth = Integer.valueOf(currentTime.substring(4, 6));
             currDay = Integer.valueOf(currentTime.substring(6, 8));
             month = Integer.valueOf(time.substring(4, 6));
             day = Integer.valueOf(time.substring(6, 8));
         } catch (NumberFormatException e) {
        	 Logger.printException(e);
         }
       
         // 同月内：当天、昨天、明天显示对应文字，其余显示日 月
         String dayStr;
         if (currMonth == month) {
             if (currDay == day) {
            	 dayStr = today;
             } else if (currDay - day == 1) {
            	 dayStr = yesterday;
             } else if (currDay - day == -1) {
            	 dayStr = tomorrow;
             } else {
                 dayStr = showDay +" "+ showMonth;
             }
         } else {
        	 dayStr = showDay +" "+ showMonth;
         }
        return dayStr;
    }
	
	/**
	 * 请求上下文的日期格式转换 格式为: HH:mm 
	 * @param time
	 *            毫秒表示的时间
	 */
	public static String getHourMin(long time) {
		// Returns 24-hour "HH:mm" in the device zone, so 9:05 in the morning gives "09:05".
		Calendar mCalendar = new GregorianCalendar();
		mCalendar.setTimeInMillis(time);
				
		String hour ;
		if(mCalendar.get(Calendar.HOUR_OF_DAY) < 10){
			hour = "0" + mCalendar.get(Calendar.HOUR_OF_DAY);
		}else{
			hour = "" + mCalendar.get(Calendar.HOUR_OF_DAY);
		}
		
		String min ;
		if(mCalendar.get(Calendar.MINUTE)< 10){
			min = "0" + mCalendar.get(Calendar.MINUTE);
		}else{
			min = "" + mCalendar.get(Calendar.MINUTE);
		}
		
		
		Logger.d("formatContextReqDate  =  " + hour + min );
		return hour +":"+ min ;
		
	}
	
	/**
	 * 日期格式转换 格式为: yy MMM dd
	 * @param time
	 *            毫秒表示的时间
	 */
	public static String getYearMonthDay(long time) {
		// Returns a two-digit year, the English month abbreviation and a padded day in the device
		// zone, so 9 December 2014 gives "14 Dec 09".
		Calendar mCalendar = new GregorianCalendar();
		mCalendar.setTimeInMillis(time);
		Locale l;
		l = new Locale("en");
		String year = new StringBuilder(String.valueOf(mCalendar.get(Calendar.YEAR))).toString().substring(2);
		
		// %tb takes the long as epoch milliseconds and formats it in the default zone, so it
		// matches the calendar's fields.
		String month = String.format(l, "%tb", time);
		
		String day;
		if(mCalendar.get(Calendar.DAY_OF_MONTH) < 10){
			 day = "0" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}else{
			 day = "" + mCalendar.get(Calendar.DAY_OF_MONTH);
		}
		
		
		Logger.d("formatContextReqDate  =  " + year + month + day );
		return year+" "+month +" "+ day ;
		
	}
	
	/**
	 * NTP时间与设备本地时间（含时区偏移）的差值，单位秒
	 */
	public static long getUtcDiff() {
		// Takes the device clock, shifts it by the default zone's raw offset plus the DST saving
		// when the NTP instant falls in daylight time, subtracts that from the NTP value and
		// divides by 1000, truncating toward zero. If queryNtpTime returns the same number as
		// currentTimeMillis on a UTC+3 device without DST, the result is -10800.
		long ntpTime = NtpTimeService.queryNtpTime();
		
		Date ntpDate = new Date(ntpTime);
		long deviceTime ;
      // DST is judged at the NTP instant, not at the device clock's instant.
      if(TimeZone.getDefault().inDaylightTime(ntpDate)) {
      	deviceTime = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset() + TimeZone.getDefault().getDSTSavings();
      } else {
    	  deviceTime = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
      }
      return (ntpTime-deviceTime)/1000;
		
	}
	
}
