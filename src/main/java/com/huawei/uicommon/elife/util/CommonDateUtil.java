/*
 * Static helpers for an Android UI. They shift dates by whole days and print them as month.day
 * strings, format second counts as clock text, and sort bookmarks by update time. They also test
 * whether a programme is airing now, convert prices by a configured rate, and reformat date
 * strings. Most methods stand alone: get11Days builds on getDateBefore, getDateAfter and
 * setDateFormate, and timeFormat relies on dataFormat for zero padding. No state is shared beyond
 * the log tag.
 */
package com.huawei.uicommon.elife.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CommonDateUtil {
    private static final String TAG = CommonDateUtil.class.getName();

    /**
     * @Title: getDateBefore
     * @Description: 获取现在时间前n天的时间
     * @param date
     * @param day
     * @return
     */
    public static Date getDateBefore(Date date, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        // Calendar is lenient by default, so a day field below 1 rolls back into the previous
        // month: 2 March minus 3 sets DATE to -1, which resolves to 27 February in a non-leap
        // year.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
        return now.getTime();
    }

    /**
     * @Title: getDateAfter
     * @Description: 获取现在时间后n天的时间
     * @param date
     * @param day
     * @return
     */
    public static Date getDateAfter(Date date, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        // Overflow rolls forward the same way, e.g. 30 April plus 3 gives 3 May.
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        return now.getTime();
    }

    /**
     * @Title: setDateFormate
     * @Description: 日期转换成 mm.dd的格式
     * @param date
     * @return
     */
    public static String setDateFormate(Date date) {
        // A new formatter is built per call with the default locale and time zone; the year is
        // dropped, so dates a year apart print the same.
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        return sdf.format(date);
    }

    /**
     * @Title: get11Days
     * @Description: 获取11格日期
     * @return
     */
    public static ArrayList<String> get11Days() {
        // The list holds 11 entries, oldest first: three days before today, today at index 3, then
        // seven days after.
        ArrayList<String> dates = new ArrayList<String>();
        // One snapshot of the current time is reused so every entry is an offset from the same
        // instant.
        Date date = new Date();
        dates.add(setDateFormate(getDateBefore(date, 3)));
        dates.add(setDateFormate(getDateBefore(date, 2)));
        dates.add(setDateFormate(getDateBefore(date, 1)));
        dates.add(setDateFormate(date));
        dates.add(setDateFormate(getDateAfter(date, 1)));
        dates.add(setDateFormate(getDateAfter(date, 2)));
        dates.add(setDateFormate(getDateAfter(date, 3)));
        dates.add(setDateFormate(getDateAfter(date, 4)));
        dates.add(setDateFormate(getDateAfter(date, 5)));
        dates.add(setDateFormate(getDateAfter(date, 6)));
        dates.add(setDateFormate(getDateAfter(date, 7)));
        return dates;
    }

    /** 将秒数转换为时间（时:分:秒）的格式 */
    public static String timeFormat(String time, String totalTime) {
        // Stays null when time is null, so callers get null rather than empty text.
        String formateTime = null;
        if (time != null) {
            Logger.d(TAG, "time" + time);
            // time must be a decimal integer string; anything else makes Integer.valueOf throw
            // NumberFormatException, which is not caught here.
            int mTime = Integer.valueOf(time);
            // Worked example: 3725 seconds gives hour 1, minute (3725 - 3600) / 60 = 2, second
            // 3725 % 60 = 5, printed as 01:02:05. Hours are not wrapped at 24.
            int hour = (int) Math.floor(mTime / 3600.0);
            int minute = (int) Math.floor((mTime - hour * 3600) / 60.0);
            int second = mTime % 60;
            if (totalTime != null) {
                int mTotalTime = Integer.valueOf(totalTime);
                Logger.d(TAG, "mTotalTime" + mTotalTime + "totalTime" + totalTime);
                int totalHour = (int) Math.floor(mTotalTime / 3600.0);
                int totalMinute = (int) Math.floor((mTotalTime - totalHour * 3600) / 60.0);
                int totalSecond = mTotalTime % 60;
                Logger.d(TAG, "时间time" + time + "总时间" + totalTime);
                // Produces current / total, e.g. time 65 and total 3600 give 00:01:05 / 01:00:00.
                formateTime = dataFormat(hour) + hour + ":" + dataFormat(minute)
                             + minute + ":" + dataFormat(second) + second + " / " + dataFormat(totalHour)
                             + totalHour + ":" + dataFormat(totalMinute) + totalMinute + ":"
                             + dataFormat(totalSecond) + totalSecond;
            } else {
                // Without a total the right-hand side is the fixed placeholder " / - - -".
                formateTime = dataFormat(hour) + hour + ":" + dataFormat(minute)
                             + minute + ":" + dataFormat(second) + second + " / - - -";
            }
        }
        return formateTime;
    }

    /** 判断一位数就补齐一个零 */
    private static String dataFormat(int time) {
        // Returns only the prefix, not the padded number: callers append the value after it, so 7
        // becomes "0" followed by 7 and 12 gets no prefix; negative values also get a "0" prefix.
        return time < 10 ? "0" : "";
    }

    /** 对标签列表进行排序 */
    public static void orderingBookMarkList(ArrayList<BookmarkInfo> mArrayList) {
        try {
            // Update times are expected as 14-digit yyyyMMddHHmmss strings.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            long jtime = 0L;
            long jtime1 = 0L;
            BookmarkInfo temp = null;
            // Bubble sort in place, newest update time first: each outer pass moves the oldest
            // remaining entry to the end of the unsorted part, so after pass i the last i + 1
            // places are settled.
            for (int i = 0; i < mArrayList.size(); i++) {
                for (int j = 0; j < mArrayList.size() - i -1; j++) {
                    // Pairs where either time is null are never swapped, so the order is not
                    // guaranteed across entries that lack a time.
                    if (mArrayList.get(j).getmStrUpdatetime() != null && mArrayList.get(j + 1).getmStrUpdatetime() != null) {
                        jtime = format.parse(mArrayList.get(j).getmStrUpdatetime()).getTime();
                        jtime1 = format.parse(mArrayList.get(j + 1).getmStrUpdatetime()).getTime();
                        // The strict comparison keeps entries with equal times in their original
                        // relative order.
                        if (jtime < jtime1) {
                            temp = mArrayList.get(j);
                            mArrayList.set(j, mArrayList.get(j + 1));
                            mArrayList.set(j + 1, temp);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    /** 获取控件的宽度 */
    public static int getControlWidth(View mView) {
        // UNSPECIFIED specs let the view report its natural size, so this works before layout; the
        // call replaces the view's last measured dimensions.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                                                 View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                                                 View.MeasureSpec.UNSPECIFIED);
        mView.measure(w, h);
        return mView.getMeasuredWidth();
    }

    /** 判断 节目能不能看 */
    public static boolean isCurrentPlayBill(PlayBill playBill) {
        boolean mIsCurrent = false;
        try {
            // Start and end are parsed from 14-digit yyyyMMddHHmmss strings in the default time
            // zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            long StrStartLongTime = 0L;
            long StrEndLongTime = 0L;
            long nowtime = new GregorianCalendar().getTimeInMillis();
            // A missing or wrongly sized start stays 0, which any current time exceeds, so only
            // the end time then decides.
            if (playBill.getStrStartTime() != null && !playBill.getStrStartTime().equals("")
                    && playBill.getStrStartTime().length() == 14) {
                StrStartLongTime = format.parse(playBill.getStrStartTime()).getTime();
            }
            // A missing or wrongly sized end stays 0, so the check below fails and the programme
            // is not current.
            if (playBill.getStrEndTime() != null && !playBill.getStrEndTime().equals("")
                    && playBill.getStrEndTime().length() == 14) {
                StrEndLongTime = format.parse(playBill.getStrEndTime()).getTime();
            }
            // Both bounds are exclusive: at exactly the start or end millisecond the result is
            // false.
            if (StrEndLongTime > nowtime && nowtime > StrStartLongTime) {
                mIsCurrent = true;
            }
        } catch (ParseException e) {
            Logger.printException(e);
        }
        return mIsCurrent;
    }
    /**
     * 将金额转换
     * @param converPrice
     */
    public static String getConverPrice(String converPrice) {
        // -1 marks "not parsed" for both values, so a price or rate that really parses to -1 is
        // treated like a failure.
        double dPrice = -1.0f;
        double dConversionRate = -1.0f;
        String conversionRate = null;
        String money = null;
        String price = "0";
        // Absent or "-1" input yields "0.00", while a later failure yields "0", so callers can see
        // two different zero strings.
        if (converPrice == null || "".equals(converPrice) || "-1".equals(converPrice)) {
            return "0.00";
        }
        // Truncates, without rounding, to two decimals when at least two digits follow the point:
        // "12.3456" becomes "12.34", while "12.3" is left as is.
        if (converPrice.contains(".")
            && converPrice.length() >= converPrice.indexOf(".") + 3) {
            converPrice = converPrice.substring(0,
                                                converPrice.indexOf(".") + 3);
        }
        // Rate and currency come from the shared config; with no config both stay null and the
        // result is "0".
        if (ConfigDataUtil.getInstance().getConfig() != null) {
            conversionRate = ConfigDataUtil.getInstance().getConfig()
                            .getConversionRate();
            money = ConfigDataUtil.getInstance().getConfig()
                    .getMoney();
        }
        try {
            dPrice = Double.parseDouble(converPrice);
        } catch (NumberFormatException e) {
            Logger.printException(e);
        } catch (Exception e) {
            Logger.printException(e);
        }
        try {
            if (conversionRate != null) {
                dConversionRate = Double.parseDouble(conversionRate);
            }
        } catch (NumberFormatException e) {
            Logger.printException(e);
        }
        // A null money passes this check; only an empty money string blocks the conversion.
        if (dPrice != -1 && dConversionRate != -1 && !"".equals(money)) {
            // Example: price "12.345" is cut to 12.34, and with rate "100" the quotient 0.1234
            // formats as "0.12"; DecimalFormat rounds half-even by default.
            DecimalFormat format = new DecimalFormat("0.00");
            price = format.format(dPrice / dConversionRate);
            // In locales that use a comma as decimal separator, the formatted text is normalised
            // back to a point.
            if (price.contains(",")) {
                price = price.replace(",", ".");
            }
        }
        return price;
    }
    /**
     * 获取当前年份前10年
     * @return
     */
    public static ArrayList<String> getPastTime() {
        ArrayList<String> dataList = new ArrayList<String>();
        Calendar mCalendar = new GregorianCalendar();
        mCalendar.setTimeInMillis(new GregorianCalendar().getTimeInMillis());
        // Starts at the current year and steps back one year per pass, giving ten years newest
        // first, from this year down to nine years earlier.
        for (int i = 0; i < 10; i++) {
            dataList.add(mCalendar.get(Calendar.YEAR) + "");
            mCalendar.add(Calendar.YEAR, -1);
        }
        return dataList;
    }
    /** 字符串类型转换成 Double类型 */
    public static double converStringToDouble(String data) {
        double price = 0;
        // null, empty or "-1" returns 0; unparsable text is logged and also returns 0.
        if (data == null || "".equals(data) || "-1".equals(data)) {
            return 0;
        }
        try {
            price = Double.valueOf(data);
        } catch (Exception e) {
            Logger.printException(e);
        }
        return price;
    }
    /** 日期格式转化 例如：20130305—>05/03/2013 **/
    public static String dateFormat(String string) {
        String year = null;
        String month = null;
        String day = null;
        String formatDate = null;

        if (string == null) {
            return "";
        }

        // Eight characters are read as yyyyMMdd.
        if (string.toCharArray().length == 8) {
            year = string.substring(0, 4);
            month = string.substring(4, 6);
            day = string.substring(6, 8);
        } else if (string != null && string.toCharArray().length == 10) {
            year = string.substring(0, 4);
            month = string.substring(5, 7);
            day = string.substring(8, 10);
        } else if (string != null && string.toCharArray().length == 4) {
            return string;
        }

        // Any other length leaves year null and yields an empty string, the same as null input.
        if (year == null) {
            return "";
        }
        formatDate = day + "/" + month + "/" + year;
        return formatDate;
    }

    /**
     * @Title: setPlayIconTouchListener
     * @Description: 设置播放按钮
     * @param playIcon
     * @param pressIcon
     * @param releaseIcon
     */
    public static void setPlayIconTouchListener(final ImageView playIcon,
                                                final int pressIcon, final int releaseIcon) {
        // Shows the pressed image while the finger is down or moving and the released image once
        // it lifts or the gesture is cancelled.
        playIcon.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        playIcon.setImageResource(pressIcon);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        playIcon.setImageResource(releaseIcon);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's click and other touch
                // handling still run.
                return false;
            }
        });
    }
}
