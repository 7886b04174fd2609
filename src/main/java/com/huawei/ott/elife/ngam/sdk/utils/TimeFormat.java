/*
 * Builds timestamp strings from the device's default time zone or from UTC, clamps a play position
 * to a duration, and counts the days between today and a yyyyMMdd date. Every public method is
 * static and keeps no state, so each call reads the clock afresh. The formatting methods share the
 * private zeroFill helper to pad two-digit and three-digit fields.
 */
package com.huawei.ott.elife.ngam.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeFormat
{
  public static final int TIME_REGULAR = 0;
  public static final int TIME_ACCURATE = 1;
  
  /**
   * A timeForm of 0 gives HH:mm:ss; any other value gives yyyy-MM-dd HH:mm:ss.SSS, where the year
   * is printed without padding.
   */
  public static String nowTime(int timeForm)
  {
    TimeZone timeZoneDefault = TimeZone.getDefault();
    Calendar calendar = Calendar.getInstance(timeZoneDefault);
    
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    int second = calendar.get(Calendar.SECOND);
    
    StringBuffer str = new StringBuffer();
    if (timeForm == 0)
    {
      zeroFill(str, hour, 2);
      str.append(':');
      zeroFill(str, minute, 2);
      str.append(':');
      zeroFill(str, second, 2);
    }
    else
    {
      int year = calendar.get(Calendar.YEAR);
      // Calendar.MONTH is zero-based, so March reads as 2 and is printed as 03.
      int month = calendar.get(Calendar.MONTH) + 1;
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int milliSeconds = calendar.get(Calendar.MILLISECOND);
      
      str.append(year);
      str.append('-');
      zeroFill(str, month, 2);
      str.append('-');
      zeroFill(str, day, 2);
      str.append(' ');
      zeroFill(str, hour, 2);
      str.append(':');
      zeroFill(str, minute, 2);
      str.append(':');
      zeroFill(str, second, 2);
      str.append('.');
      zeroFill(str, milliSeconds, 3);
    }
    return str.toString();
  }
  
  /**
   * Same fields as nowTime but with no separators, so the result is yyyyMMddHHmmss, with SSS added
   * only when timeForm is 1.
   */
  public static String getNowtime2(int timeForm)
  {
    TimeZone timeZoneDefault = TimeZone.getDefault();
    Calendar calendar = Calendar.getInstance(timeZoneDefault);
    
    calendar.setTime(new Date());
    StringBuffer str = new StringBuffer("");
    
    str.append(calendar.get(Calendar.YEAR));
    // The month goes to an abbreviation and back to the same zero-based index, then +1 makes it
    // one-based.
    int month = parseMonth(convertMonth(calendar.get(Calendar.MONTH))) + 1;
    zeroFill(str, month, 2);
    zeroFill(str, calendar.get(Calendar.DAY_OF_MONTH), 2);
    zeroFill(str, calendar.get(Calendar.HOUR_OF_DAY), 2);
    zeroFill(str, calendar.get(Calendar.MINUTE), 2);
    zeroFill(str, calendar.get(Calendar.SECOND), 2);
    if (timeForm == 1) {
      zeroFill(str, calendar.get(Calendar.MILLISECOND), 3);
    }
    return str.toString();
  }
  
  /**
   * Formats the current instant as yyyyMMddHHmmss in UTC; Locale.US keeps the digits ASCII on any
   * device locale.
   */
  public static String getUTCTime()
  {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
    sdf.setTimeZone(utcTimeZone);
    Calendar localTime = Calendar.getInstance();
    String utcTime = sdf.format(localTime.getTime());
    return utcTime;
  }
  
  /**
   * Maps a zero-based month 0 to 11 to a three-letter name; any value outside that range falls
   * back to Jan.
   */
  private static String convertMonth(int monthofmonth)
  {
    String month = "Jan";
    switch (monthofmonth)
    {
    case 0: 
      month = "Jan";
      break;
    case 1: 
      month = "Feb";
      break;
    case 2: 
      month = "Mar";
      break;
    case 3: 
      month = "Apr";
      break;
    case 4: 
      month = "May";
      break;
    case 5: 
      month = "Jun";
      break;
    case 6: 
      month = "Jul";
      break;
    case 7: 
      month = "Aug";
      break;
    case 8: 
      month = "Sep";
      break;
    case 9: 
      month = "Oct";
      break;
    case 10: 
      month = "Nov";
      break;
    case 11: 
      month = "Dec";
      break;
    }
    return month;
  }
  
  /**
   * Inverse of convertMonth; an unknown name or null matches no branch and yields 0.
   */
  private static int parseMonth(String strMonth)
  {
    int month = 0;
    if ("Jan".equals(strMonth)) {
      month = 0;
    } else if ("Feb".equals(strMonth)) {
      month = 1;
    } else if ("Mar".equals(strMonth)) {
      month = 2;
    } else if ("Apr".equals(strMonth)) {
      month = 3;
    } else if ("May".equals(strMonth)) {
      month = 4;
    } else if ("Jun".equals(strMonth)) {
      month = 5;
    } else if ("Jul".equals(strMonth)) {
      month = 6;
    } else if ("Aug".equals(strMonth)) {
      month = 7;
    } else if ("Sep".equals(strMonth)) {
      month = 8;
    } else if ("Oct".equals(strMonth)) {
      month = 9;
    } else if ("Nov".equals(strMonth)) {
      month = 10;
    } else if ("Dec".equals(strMonth)) {
      month = 11;
    }
    return month;
  }
  
  /**
   * For pos 2, a value below 10 gets one leading zero, so 7 becomes 07. For pos 3, 7 becomes 007
   * and 45 becomes 045. Values already wide enough are appended unchanged, and any other pos
   * appends nothing.
   */
  private static void zeroFill(StringBuffer buf, int i, int pos)
  {
    if (pos == 2)
    {
      if (i < 10) {
        buf.append('0');
      }
      buf.append(i);
    }
    else if (pos == 3)
    {
      if (i < 10) {
        buf.append("00");
      } else if (i < 100) {
        buf.append('0');
      }
      buf.append(i);
    }
  }
  
  /**
   * Returns playtime capped at Duration: "120" with "90" gives "90". An empty or null Duration
   * returns playtime unchanged. A non-numeric string throws NumberFormatException.
   */
  public static String getTheFitTime(String playtime, String Duration, boolean flag)
  {
    long TvPlayTime = Long.parseLong(playtime);
    if ((Duration == null) || (Duration.equals("")) || (Duration.length() == 0))
    {
      return String.valueOf(TvPlayTime);
    }
    long TvDuration = Long.parseLong(Duration);
    TvPlayTime = TvPlayTime > TvDuration ? TvDuration : TvPlayTime;
    return String.valueOf(TvPlayTime);
  }
  
  /**
   * Returns the number of whole days from the yyyyMMdd date at the start of firstFun up to today.
   * A date three days back gives 3 and a future date gives a negative count. Null returns 0.
   */
  public static int calculate(String firstFun)
  {
    if (firstFun == null) {
      return 0;
    }
    TimeZone timeZoneDefault = TimeZone.getDefault();
    Calendar calendar = Calendar.getInstance(timeZoneDefault);
    calendar.setTime(new Date());
    
    // Both instants share these zeroed time fields, so their difference is whole days, give or
    // take a daylight saving hour.
    calendar.set(11, 0);
    calendar.set(12, 0);
    calendar.set(13, 0);
    calendar.set(14, 0);
    long today = calendar.getTime().getTime();
    // A string shorter than 8 characters leaves the calendar on today, so the result is 0.
    // Non-digit characters in the first 8 throw NumberFormatException.
    if (firstFun.length() >= 8)
    {
      int year = Integer.parseInt(firstFun.substring(0, 4));
      int month = Integer.parseInt(firstFun.substring(4, 6));
      int day = Integer.parseInt(firstFun.substring(6, 8));
      calendar.set(1, year);
      calendar.set(2, month - 1);
      calendar.set(5, day);
    }
    long firstDate = calendar.getTime().getTime();
    // Rounding instead of truncating turns a span of 23 or 25 hours into 1 day.
    long daysCount = Math.round((today - firstDate) / (1000.0 * 60 * 60 * 24));
    return (int)daysCount;
  }
}
