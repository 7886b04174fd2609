/*
 * Static helpers for the TV screens: they build intents that open channel detail, guide and
 * catch-up pages, count channel-list pages, compose share text, and turn 14-character time strings
 * into localized month, weekday and 12-hour labels. Each launcher picks the channel icon in the
 * same order as getLogUrl: the poster first, then the logo. The guide and catch-up launchers hand
 * their intent to MainActivity.getIns() rather than starting it from the given context. Time
 * strings are read by fixed offsets (characters 4-6 month, 6-8 day, 8-10 hour, 10-12 minute), so
 * callers must pass that layout. The date formatters reuse checkMonth for month names.
 */
package com.huawei.pad.elife.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TvCommonUi
{

    private static int circleBaseCount = 10;

    /**
     * Page size for getTotalPage: a channel list is split into pages of 21 entries.
     */
    private static final int COUNT = 21;

    /**
     * 分享文本使用的换行符
     * */
    private static String SNR = "\n\r";

    /**
     * 频道列表
     * @param activity
     * @param detailInfo
     * @param activityClass
     * */
    public static void startToDetailActivity(
            Activity activity, Channel detailInfo, Class<?> activityClass)
    {
        // Starts the detail screen directly from the caller activity. Only the icon URL and the
        // channel id travel as extras, unlike the guide launchers, which also pass the whole
        // Channel.
        Intent detailActivity = new Intent(activity, activityClass);
        // Icon choice: a picture with a non-empty poster string wins, otherwise the channel logo
        // URL is used. If neither exists, TV_CHANNEL_ICON is left out and the receiver gets no
        // such extra.
        if (detailInfo.getPicture()!=null && !detailInfo.getPicture().getStrPoster().equals(""))
        {
            String postUrl = detailInfo.getPicture().getStrPoster();
            detailActivity.putExtra("TV_CHANNEL_ICON", postUrl);
        }
        else if (detailInfo.getChannelLogo() != null)
        {
            detailActivity.putExtra("TV_CHANNEL_ICON", detailInfo
                    .getChannelLogo().getmStrUrl());
        }

        detailActivity.putExtra("TV_CHANNEL_ID", detailInfo.getStrId());
        activity.startActivity(detailActivity);

    }

    /**
     * Takes the npvr flag from the caller as an int, whereas the four-argument overload reads it
     * from the channel.
     */
    public static void startToGuideActivity(Context context,
            Channel detailInfo, Class<?> activityClass ,boolean isTvod ,int isNpvr)
            {
        Intent detailActivity = new Intent(context, activityClass);
        if (detailInfo.getPicture()!=null && !detailInfo.getPicture().getStrPoster().equals(""))
        {
            String postUrl = detailInfo.getPicture().getStrPoster();
            detailActivity.putExtra("TV_CHANNEL_ICON", postUrl);
        }
        else if (detailInfo.getChannelLogo() != null)
        {
            detailActivity.putExtra("TV_CHANNEL_ICON", detailInfo
                    .getChannelLogo().getmStrUrl());
        }

        // This compiles only because Channel is Serializable or Parcelable; the receiving screen
        // gets the full object as well as its id.
        detailActivity.putExtra("Tv_Live_Channel", detailInfo);
        detailActivity.putExtra("TV_CHANNEL_ID", detailInfo.getStrId());
        detailActivity.putExtra("istvod", isTvod);
        detailActivity.putExtra("isNpvr",isNpvr);
        Logger.d("start go intent--->>");
        // The intent is started through MainActivity's instance, not through context. When
        // getIns() returns null nothing is launched, and the call returns with only the log line.
        if(MainActivity.getIns()!=null){
            Logger.d("MainActivity.getIns() is not null--->>");
            MainActivity.getIns().startPageActivity(detailActivity,true);
        }
            }

    /**
     * Always targets TvProgrameGuide1 and sets isCatchup to true; the npvr flag comes from the
     * channel itself.
     */
    public static void startToCatchupActivity(Context context,
            Channel detailInfo, boolean isTvod)
    {
        Intent detailActivity = new Intent(context, TvProgrameGuide1.class);
        if (detailInfo.getPicture()!=null && !detailInfo.getPicture().getStrPoster().equals(""))
        {
            String postUrl = detailInfo.getPicture().getStrPoster();
            detailActivity.putExtra("TV_CHANNEL_ICON", postUrl);
        }
        else if (detailInfo.getChannelLogo() != null)
        {
            detailActivity.putExtra("TV_CHANNEL_ICON", detailInfo
                    .getChannelLogo().getmStrUrl());
        }

        detailActivity.putExtra("Tv_Live_Channel", detailInfo);
        detailActivity.putExtra("TV_CHANNEL_ID", detailInfo.getStrId());
        detailActivity.putExtra("istvod", isTvod);
        detailActivity.putExtra("isNpvr",detailInfo.getIsnpvr());
        detailActivity.putExtra("isCatchup",true);
        Logger.d("start go intent--->>");
        if(MainActivity.getIns()!=null){
            Logger.d("MainActivity.getIns() is not null--->>");
            MainActivity.getIns().startPageActivity(detailActivity,true);
        }
    }

    /**
     * Same as the five-argument overload, except that isNpvr comes from detailInfo.getIsnpvr().
     */
    public static void startToGuideActivity(Context context,
            Channel detailInfo, Class<?> activityClass,boolean isTvod)
    {
        Intent detailActivity = new Intent(context, activityClass);
        if (detailInfo.getPicture()!=null && !detailInfo.getPicture().getStrPoster().equals(""))
        {
            String postUrl = detailInfo.getPicture().getStrPoster();
            detailActivity.putExtra("TV_CHANNEL_ICON", postUrl);
        }
        else if (detailInfo.getChannelLogo() != null)
        {
            detailActivity.putExtra("TV_CHANNEL_ICON", detailInfo
                    .getChannelLogo().getmStrUrl());
        }

        detailActivity.putExtra("Tv_Live_Channel", detailInfo);
        detailActivity.putExtra("TV_CHANNEL_ID", detailInfo.getStrId());
        detailActivity.putExtra("istvod", isTvod);
        detailActivity.putExtra("isNpvr",detailInfo.getIsnpvr());
        Logger.d("start go intent--->>");
        if(MainActivity.getIns()!=null){
            Logger.d("MainActivity.getIns() is not null--->>");
            MainActivity.getIns().startPageActivity(detailActivity,true);
        }
    }

    /**
     * 频道list加载需要得页数
     * @param totalCount
     * @return 页数
     * */
    public static  int getTotalPage(int totalCount)
    {
        int total = 0;
        // Ceiling division by COUNT. For 43 entries, 43 % 21 = 1, so the result is 43 / 21 + 1 = 3
        // pages. For 42 entries the remainder is 0, giving exactly 2 pages, and 0 entries give 0
        // pages.
        int surple = totalCount % COUNT;
        if(surple != 0)
        {
            total = totalCount / COUNT + 1;
        }else
        {
            total = totalCount / COUNT ;
        }

        Log.i("yyytotal",total+"");

        return total;
    }



    /**
     * twitter进行分享
     * */
    public static String getTwitterInfo(Context context,Channel detailInfo,PlayBill playInfo){
        // Concatenates localized fragments with no separators added: watch, the channel name, on,
        // the programme name when playInfo is non-null, then on_elife. Any spacing comes from the
        // string resources themselves.
        StringBuilder shareInfo=new StringBuilder();
        shareInfo.append(context.getString(R.string.watch));
        shareInfo.append(detailInfo.getmStrName());
        shareInfo.append(context.getString(R.string.on));
        if(null != playInfo){
            shareInfo.append(playInfo.getmStrName());
        }
        shareInfo.append(context.getString(R.string.on_elife));
        return shareInfo.toString();
    }

    /**
     * 弹出等待进度框
     * @param fragment
     * */
    public static void showWaitDialog(Fragment fragment)
    {
        // The fragment must be attached to a TvMainActivity. A detached fragment returns null and
        // is skipped, but any other host activity makes the cast throw ClassCastException.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null)
        {
            ((TvMainActivity) activity).showWaitView();
        }
    }

    /**
     * 取消等待进度框
     * @param fragment
     * */
    public static void  dismissWaitDialog(Fragment fragment)
    {
        // Same host rule as showWaitDialog; a detached fragment is ignored.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null)
        {
            ((TvMainActivity) activity).dismissWaitView();
        }
    }

    /**
     * facebook进行分享
     * */
    public static String getFaceBookInfo(Context context,Channel detailInfo,PlayBill playInfo)
    {
        StringBuilder shareInfo=new StringBuilder();
        // The header is always name-now_play:, and without a programme the text ends there.
        shareInfo.append(detailInfo.getStrName()+ "-" + context.getString(R.string.now_play) + ":");
        if(null != playInfo){
            // Each programme part ends with SNR, so the programme name with its DateUtil-formatted
            // start time, the share address string and the introduction sit on separate lines,
            // followed by share_txt.
            shareInfo.append(playInfo.getmStrName()+ "-"+ DateUtil.dateFormat(playInfo.getmStrStartTime()) + TvCommonUi.SNR);
            shareInfo.append(context.getString(R.string.share_address) + TvCommonUi.SNR);
            shareInfo.append(playInfo.getStrIntroduce() + TvCommonUi.SNR);
            shareInfo.append(context.getString(R.string.share_txt));
        }
        return shareInfo.toString();
    }

    public static String getMonth(Context context,GregorianCalendar gc){
        // Calendar.MONTH counts from 0, so 1 is added to match checkMonth's 1-12 range: January
        // (0) becomes 1 and maps to R.string.jan.
        return checkMonth(context,gc.get(Calendar.MONTH)+1);
    }

    /**
     * 检测传入的数字是否在1-12之间，在就返回相应的月份名称。
     * */
    public static String checkMonth(Context context,int num){
        String MONTH = "";
        // Any number outside 1-12 leaves the empty string, so callers get "" rather than an
        // exception.
        switch (num) {
            case 1:
                MONTH =  context.getString(R.string.jan);
                break;
            case 2:
                MONTH =  context.getString(R.string.feb);
                break;
            case 3:
                MONTH =  context.getString(R.string.mar);
                break;
            case 4:
                MONTH =  context.getString(R.string.apr);
                break;
            case 5:
                MONTH =  context.getString(R.string.may);
                break;
            case 6:
                MONTH =  context.getString(R.string.june);
                break;
            case 7:
                MONTH =  context.getString(R.string.july);
                break;
            case 8:
                MONTH =  context.getString(R.string.aug);
                break;
            case 9:
                MONTH =  context.getString(R.string.sept);
                break;
            case 10:
                MONTH =  context.getString(R.string.oct);
                break;
            case 11:
                MONTH =  context.getString(R.string.nov);
                break;
            case 12:
                MONTH = context.getString(R.string.dec);
                break;
            default:
                break;
        }
        return MONTH;
    }

    /**
     * 获取星期几
     * */
    public static String getWeek(Context context,GregorianCalendar gc){
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the order of the
        // cases below.
        int day = gc.get(Calendar.DAY_OF_WEEK);
        String week = "";
        switch (day) {
            case 1:
                week = context.getString(R.string.week_sun);
                break;
            case 2:
                week = context.getString(R.string.week_mon);
                break;
            case 3:
                week = context.getString(R.string.week_tue);
                break;
            case 4:
                week = context.getString(R.string.week_wed);
                break;
            case 5:
                week = context.getString(R.string.week_thu);
                break;
            case 6:
                week = context.getString(R.string.week_fri);
                break;
            case 7:
                week = context.getString(R.string.week_sat);
                break;
            default:
                break;
        }
        return week;
    }

    /**
     * 获取默认图片资源
     * */
    public static int getDefaultImage()
    {
        // Picks the _ar drawable when the application reports isArLanguage(). The flag is checked
        // on every call and nothing is cached here.
        return MyApplication.getContext().isArLanguage()?R.drawable.poster_100_100_ar
                : R.drawable.poster_100_100;

    }

    /**
     * The 48x48 counterpart of getDefaultImage, with the same language switch.
     */
    public static int getDefaultIcon()
    {
        return MyApplication.getContext().isArLanguage()?R.drawable.poster_48_48_ar
                : R.drawable.poster_48_48;

    }

    public static String formatPlaybillDate(Context context,String time)
    {
        String month,day,s = "";
        String year;
        Logger.i("DataUtil", "For test " + !(TextUtils.isEmpty(time)));
        Logger.i("DataUtil", "For test " + (time != null && time.length() == 14));
        // Requires exactly 14 characters; null, empty or any other length returns "". For month
        // digits "03" and day digits "15" the result is "15 " followed by the R.string.mar text.
        // Month digits "13" give "15 " with nothing after the space, and non-digit month
        // characters make parseInt throw NumberFormatException.
        if (!(TextUtils.isEmpty(time)) && time.length() == 14)
        {
            year = time.substring(0, 4);//Year
            String temMonth = time.substring(4, 6);
            month =  checkMonth(context, Integer.parseInt(temMonth));//Month
            day = time.substring(6, 8);//Day
            s = String.format("%s %s", day, month);
        }
        return s;
    }

    /**
     * Converts the hour at characters 8-10 to a 12-hour clock, taking the AM/PM text from the
     * application resources. endTime must have at least 12 characters with digits at the hour
     * position, or substring or parseInt throws.
     */
    public static String getPATime(String endTime)
    {
         String hour = endTime.substring(8, 10);//小时
        String min = endTime.substring(10, 12);//分种
        String timeFlag;

        int mHour = Integer.parseInt(hour);

        // Worked cases: "00" becomes "12" AM and "09" stays "09" AM. "12" stays "12" PM, because
        // only hours from 13 up are reduced. "13" becomes "01" PM and "23" becomes "11" PM.
        if (mHour >= 0 && mHour < 12)
        {
        	timeFlag = MyApplication.getContext().getResources()
        			.getString(R.string.am); // AM
        	if (mHour == 0)
        	{
        		mHour += 12;
                hour = Integer.toString(mHour);
                }
        }
        else
        {
            timeFlag = MyApplication.getContext().getResources()
        			.getString(R.string.pm); // PM
        	if (mHour >= 13)
        	{
        	    // Re-pads to two digits after subtracting 12; for hours 22 and 23 the difference
        	    // already has two digits and takes the else branch.
        	    if ((Integer.parseInt(hour) - 12) < 10){
               hour = "0" + String.valueOf(Integer.parseInt(hour) - 12);
              }
            else hour = String.valueOf(Integer.parseInt(hour) - 12);
        	}
        }

        return String.format("%s:%s %s", hour, min, timeFlag);
    }


    /**
     * Same 14-character rule as formatPlaybillDate, but appends the two year digits from
     * characters 2-4, giving day, month name and short year separated by spaces.
     */
    public  static String formatPlaybillDetailDate(Context context,String time)
    {
        String year,month,day,s = "";
        Logger.i("DataUtil", "For test " + !(TextUtils.isEmpty(time)));
        Logger.i("DataUtil", "For test " + (time != null && time.length() == 14));
        if (!(TextUtils.isEmpty(time)) && time.length() == 14)
        {
            year = time.substring(2, 4);//Year
            String temMonth = time.substring(4, 6);
            month =  checkMonth(context, Integer.parseInt(temMonth));//Month
            day = time.substring(6, 8);//Day
            s = String.format("%s %s %s", day, month, year);
        }
        return s;
    }

    /**
     * 获取台标图片Url
     * */
    public static String getLogUrl(Channel channel){
        String url = "";
        // Same poster-then-logo order as the launchers; returns "" when the channel has neither.
        if(channel.getPicture() != null && !channel.getPicture().getStrPoster().equals(""))
        {
            url = channel.getPicture().getStrPoster();
        }else if(channel.getChannelLogo() != null)
        {
            url = channel.getChannelLogo().getmStrUrl();
        }
        return url;
    }


    /**
     * 节目单起始时间展示
     * @param startTime
     * @return 时:分
     */
    public static String formatStartTimeShowDate(String startTime)
    {
        String hour, min,s = "";
        // Needs only 12 characters. Midnight shows as "0:MM", while every other hour keeps its
        // leading zero, so hour "09" with minute "30" gives "09:30". Null, empty or shorter input
        // gives "00:00".
        if (!(TextUtils.isEmpty(startTime)) && startTime.length() >= 12)
        {
            hour = startTime.substring(8, 10);
            if (hour.equals("00"))
            {
                hour = "0";
            }

            min = startTime.substring(10, 12);

            s = String.format("%s:%s", hour, min);

        }
        else
        {
            s = "00:00";
        }
        return s;
    }

    /**
     * Same 12-hour conversion and worked cases as getPATime, but the AM/PM strings come from the
     * given context instead of the application context.
     */
    public static String getAvailableTime(Context context, String endTime){
        String hour = endTime.substring(8, 10);//小时
       String min = endTime.substring(10, 12);//分种
       String timeFlag;

       int mHour = Integer.parseInt(hour);

       if (mHour >= 0 && mHour < 12)
       {
               timeFlag = context.getString(R.string.am); // AM
               if (mHour == 0)
               {
                       mHour += 12;
                       hour = Integer.toString(mHour);
                   }
       }
       else
       {
               timeFlag = context.getString(R.string.pm); // PM
            if (mHour >= 13)
            {
                if ((Integer.parseInt(hour) - 12) < 10){
                   hour = "0" + String.valueOf(Integer.parseInt(hour) - 12);
                 }
               else hour = String.valueOf(Integer.parseInt(hour) - 12);
            }
       }

       return  String.format("%s:%s %s", hour, min, timeFlag);
    }
 }
