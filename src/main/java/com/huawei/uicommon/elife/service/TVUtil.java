/*
 * Formats channel numbers and yyyyMMddHHmmss EPG times, and finds the program that is airing now.
 * getCurrentPlayBill gets an end clock from formatDate whose hours may exceed 23. It turns the
 * extra hours into whole days on the start date, then compares the start and the rebuilt end as
 * plain numbers against the current time.
 */
package com.huawei.uicommon.elife.service;

import com.huawei.ott.elife.facade.entity.content.PlayBill;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class TVUtil {
    private TVUtil() {

    }

    /**
     * 格式化频道号,如果频道号为1 显示 001,频道号为12 显示 012...
     * 
     * @param channelNO
     *            频道号
     * @return 格式化后的频道号
     */
    public static String getDisplayChannelNO(int channelNO) {

        StringBuilder displayChannelNO = new StringBuilder(String.valueOf(channelNO));
        int len = displayChannelNO.length();
        // Pads to three digits, so 7 becomes "007" and 12 becomes "012"; three or more digits are
        // returned unchanged.
        if (1 == len) {
            displayChannelNO.insert(0, "00");
        } else if (2 == len) {
            displayChannelNO.insert(0, '0');
        }

        return displayChannelNO.toString();
    }

    /**
     * 格式化某些EPG节目时段为10:14
     * 
     * @param palyBillTime
     *            需要格式化的时段如20140912101400
     * @return 格式化后的时段
     */
    public static String formatePlayBillTime(String palyBillTime) {

        String fomateTime = palyBillTime; // 非法格式不处理
        // Only a 14-character value is reformatted, taking HH and mm from positions 8 to 12; any
        // other length is returned as given.
        if (14 == palyBillTime.length()) {
            String hour = palyBillTime.substring(8, 10);
            String min = palyBillTime.substring(10, 12);
            fomateTime = hour + ":" + min;
        }

        return fomateTime;
    }

    /**
     * 格式化某些EPG节目时段为10:14
     * 
     * @param palyBillTime
     *            需要格式化的时段如20140912101400
     * @return 格式化后的时段
     */
    public static String formatePlayBillTimeR5(String palyBillTime) {

        String fomateTime = "";
        // Unlike formatePlayBillTime, null or anything shorter than 12 characters gives an empty
        // string, and longer values are accepted, reading HH:mm from positions 8 to 12.
        if (null != palyBillTime && 12 <= palyBillTime.length()) {
            String hour = palyBillTime.substring(8, 10);
            String min = palyBillTime.substring(10, 12);
            fomateTime = hour + ":" + min;
        }

        return fomateTime;
    }

    /**
     * Adds a run time "h:m:s" to the clock part of a yyyyMMddHHmmss start and returns HHmmss
     * digits whose hours are not wrapped at 24. A start shorter than 14 characters, or a run time
     * without three parts, makes substring, indexing or parseInt throw.
     */
    public static String formatDate(String startTime, String runTime) {

        String startHour = startTime.substring(8, 10);
        String startMin = startTime.substring(10, 12);
        String startMiao = startTime.substring(12, 14);

        String[] timeSize = runTime.split(":");
        String endHour = timeSize[0];
        String endMin = timeSize[1];
        String endMiao = timeSize[2];
        String mhour = "";
        String mMin = "";
        String mMiao = "";
        int mHours = Integer.parseInt(startHour) + Integer.parseInt(endHour);
        int mMins = Integer.parseInt(startMin) + Integer.parseInt(endMin);
        int mMiaon = Integer.parseInt(startMiao) + Integer.parseInt(endMiao);

        if (mHours < 10) {
            mhour = "0" + String.valueOf(mHours);
        } else {
            mhour = String.valueOf(mHours);
        }
        // Minute overflow adds one to the already padded hour. A start ending in 231500 with run
        // time 01:50:30 gives hour 23+1 = 24, then 25, and minutes 65-60 = 05.
        if (mMins >= 60) {
            if ((Integer.parseInt(mhour) + 1) < 10) {

                int dd = Integer.parseInt(mhour) + 1;

                mhour = "0" + String.valueOf(dd);
            } else {
                int dd = Integer.parseInt(mhour) + 1;
                mhour = String.valueOf(dd);
            }
            if ((mMins - 60) < 10) {
                mMin = "0" + String.valueOf(mMins - 60);
            } else {
                mMin = String.valueOf(mMins - 60);
            }
        } else {

            if (mMins < 10) {
                mMin = "0" + String.valueOf(mMins);
            } else {
                mMin = String.valueOf(mMins);
            }
        }
        // Seconds carry into the minute string built above; in that example 00+30 stays below 60,
        // so the result is "250530".
        if (mMiaon >= 60) {
            if ((Integer.parseInt(mMin) + 1) < 10) {
                int dd = Integer.parseInt(mMin) + 1;
                mMin = "0" + String.valueOf(dd);
            } else {
                int dd = Integer.parseInt(mMin) + 1;
                mMin = String.valueOf(dd);
            }

            if ((mMiaon - 60) < 10) {
                mMiao = "0" + String.valueOf(mMiaon - 60);
            } else {
                mMiao = String.valueOf(mMiaon - 60);
            }
        } else {
            if (mMiaon < 10) {
                mMiao = "0" + String.valueOf(mMiaon);
            } else {
                mMiao = String.valueOf(mMiaon);
            }
        }
        return mhour + mMin + mMiao;
    }

    /**
     * 获取当前节目单，开始时间早于当前系统时间且结束时间晚于当前系统时间的节目即为当前节目
     * 
     * @param PlayBillList
     * @return
     */
    public static PlayBill getCurrentPlayBill(ArrayList<PlayBill> PlayBillList) {
        // A null or empty list yields null, as does a list in which no program spans the current
        // moment.
        if (PlayBillList == null || PlayBillList.isEmpty()) {
            return null;
        }
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        // The current local time rendered as a yyyyMMddHHmmss number, so numeric order matches
        // chronological order.
        long mCurTime = Long.parseLong(bartDateFormat.format(new Date()));
        for (PlayBill playbill : PlayBillList) {
            long endTime = 0;
            String endClock = TVUtil.formatDate(playbill.getStrStartTime(), playbill.getRunTime());
            // Everything before the last four digits is the hour total, which may exceed 23
            // because formatDate does not wrap it.
            int endHours = Integer.parseInt(endClock.substring(0, endClock.length() - 4));
            Calendar endDay = Calendar.getInstance();
            endDay.setTime(dayFormat.parse(playbill.getStrStartTime().substring(0, 8), new ParsePosition(0)));
            // Whole days in the hour total move the start date forward. With 25 hours, the date
            // advances by 25/24 = 1 and the hour becomes 25 % 24 = 1, giving the next day's
            // 010530.
            endDay.add(Calendar.DAY_OF_MONTH, endHours / 24);
            endTime = Long.parseLong(dayFormat.format(endDay.getTime()) + (endHours % 24 < 10 ? "0" : "")
                    + (endHours % 24) + endClock.substring(endClock.length() - 4));

            // Both comparisons are strict, so a program that starts or ends exactly now is not
            // current; the first match in list order is returned.
            if (Long.parseLong(playbill.getStrStartTime()) < mCurTime && endTime > mCurTime) {
                return playbill;
            }
        }
        return null;
    }
}
