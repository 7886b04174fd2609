/*
 * Static helpers shared by the VOD screens: starting detail screens with the intent extras they
 * expect, toggling the host activity's wait view, turning item counts into page counts, and
 * formatting service time strings. The time helpers read fixed character positions of a compact
 * digit string: date digits first, then time-of-day digits. The wait view helpers assume the
 * fragment sits in a VodMainActivity and do nothing once it is detached.
 */
package com.huawei.pad.elife.vod.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.config.Metadata;
import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VodCommonUI {
    private static final String VOD_ID = "VOD_ID";

    public enum ListType {
        VOD_LIST, RECMMEND_LIST
    }

    public static void gotoDetailActivity(Context context, Vod vodInfo, boolean havePoint) {
        Intent intent = new Intent(context, VodDetailActivity.class);
        String mVodID = vodInfo.getmStrId();
        intent.putExtra(VOD_ID, mVodID);
        // The series flag is true only when the VOD type is exactly "1".
        intent.putExtra("vod_to_plot_isseries", "1".equals(vodInfo.getmStrVodtype()));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("havePoint", havePoint);
        context.startActivity(intent);
    }

    public static void gotoPacksDetailActivity(Context context, Vod vodInfo, Category mCategory) {
        Intent intent = new Intent(context, VodPacksDetailActivity.class);
        String mVodID = vodInfo.getmStrId();
        intent.putExtra(VOD_ID, mVodID);
        intent.putExtra("category", mCategory);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void searchGotoDetailActivity(Context context, PlayBill playbill) {
        Intent intent = new Intent(context, VodDetailActivity.class);
        String mVodID = playbill.getmStrId();
        intent.putExtra(VOD_ID, mVodID);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void searchGotoPackDetailActivity(Context context, PlayBill playbill) {
        Intent intent = new Intent(context, VodPacksDetailActivity.class);
        String mVodID = playbill.getmStrId();
        intent.putExtra(VOD_ID, mVodID);
        intent.putExtra("come_from_search", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Always starts from the MainActivity instance with request code 1, so its onActivityResult
     * gets the reply whatever context is passed.
     */
    public static void gotoDetailActivityForResult(Context context, Vod vodInfo) {
        Context appContext = MainActivity.getIns();
        Intent intent = new Intent(appContext, VodDetailActivity.class);
        String mVodID = vodInfo.getmStrId();
        intent.putExtra(VOD_ID, mVodID);
        MainActivity.getIns().startActivityForResult(intent, 1);
    }

    /**
     * A null activity means the fragment is detached, so the call is skipped; any other host must
     * be a VodMainActivity or the cast fails.
     */
    public static void dismissWaitDialog(Fragment fragment) {
        FragmentActivity context = fragment.getActivity();
        if (context != null) {
            ((VodMainActivity) context).dismissWaitView();
        }
    }

    public static void showWaitDialog(Fragment fragment) {
        FragmentActivity context = fragment.getActivity();
        if (context != null) {
            ((VodMainActivity) context).showWaitView();
        }
    }

    /**
     * Keys the configured VOD categories by their menu id; on duplicate ids the later entry wins.
     */
    public static HashMap<String, Metadata> getCategoryInfo() {
        ArrayList<Metadata> categorylist = ConfigDataUtil.getInstance().getCategorys()
                .getCategory_vod();
        HashMap<String, Metadata> vodCategoryinfo = new HashMap<String, Metadata>();
        for (int i = 0; i < categorylist.size(); i++) {
            vodCategoryinfo.put(categorylist.get(i).getMenustrid(), categorylist.get(i));
        }
        return vodCategoryinfo;
    }

    public static int getDefaultImage() {
        return MyApplication.getContext().isArLanguage() ? R.drawable.vod_poster_ar
                : R.drawable.vod_poster;
    }

    /**
     * startTime must have at least 14 digits: date in positions 0 to 8, time of day in 8 to 14.
     * Both it and the NTP-based current time are cut the same way. If the day gap exceeds the
     * configured limit the title is old; if it equals the limit, it is new only when its start
     * time of day is not earlier than now; a smaller gap is new. With a limit of 7, a start 7 days
     * ago at a later time of day than now is still new. A parse failure leaves it not new.
     */
    public static boolean isNewMovie(String startTime) {
        boolean isNew = false;
        String date1, date2;
        String time1, time2;
        Config mConfig = ConfigDataUtil.getInstance().getConfig();
        date1 = startTime.substring(0, 8);
        date2 = DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime()).substring(0, 8);

        time1 = startTime.substring(8, 14);
        time2 = DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime()).substring(8, 14);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            int diffDay = getDayBetween(d2, d1);
            if (diffDay > Integer.parseInt(mConfig.getValidateTimeForNewVod())) {
                isNew = false;
            } else if (diffDay == Integer.parseInt(mConfig.getValidateTimeForNewVod())) {
                if (Integer.parseInt(time1) >= Integer.parseInt(time2)) {
                    isNew = true;
                } else {
                    isNew = false;
                }
            } else {
                isNew = true;
            }
        } catch (ParseException e) {
            Logger.printException(e);
        }
        return isNew;
    }

    /**
     * Ceiling division by the 14-item page size: 28 gives 2 pages, 30 gives 3, 0 gives 0.
     */
    public static int getPageByCount(int count) {
        int page;
        if (count % VodCommonPagerFragment.COUNT == 0) {
            page = count / VodCommonPagerFragment.COUNT;
        } else {
            page = count / VodCommonPagerFragment.COUNT + 1;
        }
        return page;
    }

    /**
     * The page whose ids hold the first vod of a detail reply, or fallback when the reply is empty
     * or no page holds it.
     */
    public static int getPageOfVods(ArrayList<Vod> vodList, HashMap<Integer, ArrayList<String>> pagedIds,
            int fallback) {
        if (vodList != null && vodList.size() > 0) {
            String firstId = vodList.get(0).getmStrId();
            // HashMap order is unspecified, so if the id sits in several pages any of them may be
            // returned.
            for (Map.Entry<Integer, ArrayList<String>> entry : pagedIds.entrySet()) {
                if (entry.getValue().contains(firstId)) {
                    return entry.getKey();
                }
            }
        }
        return fallback;
    }

    /**
     * Same rounding with 15 items per page: 31 gives 3.
     */
    public static int getSeriesPageByCount(int count) {
        int page;
        if (count % 15 == 0) {
            page = count / 15;
        } else {
            page = count / 15 + 1;
        }
        return page;
    }

    /**
     * Integer division drops any partial day, so 36 hours counts as 1 day; the result is negative
     * when d2 is before d1.
     */
    private static int getDayBetween(Date d2, Date d1) {
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Reads hour and minute from positions 8 to 12 and returns "hh:mm flag day month yy". Hour 00
     * becomes 12 am, 14 becomes 02 pm, and 12 stays 12 pm; hours 01 to 11 keep their two-digit
     * text.
     */
    public static String getAvailableTill(String endTime) {
        String hour = endTime.substring(8, 10);
        String min = endTime.substring(10, 12);
        int mHour = Integer.parseInt(hour);
        String timeFlag;
        if (mHour >= 0 && mHour < 12) {
            timeFlag = MyApplication.getContext().getResources().getString(R.string.am);
            if (mHour == 0) {
                mHour += 12;
                hour = Integer.toString(mHour);
            }

        } else {
            timeFlag = MyApplication.getContext().getResources().getString(R.string.pm);
            if (mHour >= 13) {
                if ((Integer.parseInt(hour) - 12) < 10) {
                    hour = "0" + String.valueOf(Integer.parseInt(hour) - 12);
                } else {
                    hour = String.valueOf(Integer.parseInt(hour) - 12);
                }

            }
        }

        String year = endTime.substring(2, 4);
        String month = "";
        String temMonth = endTime.substring(4, 6);
        String day = endTime.substring(6, 8);

        // A month outside 1 to 12 leaves the month text empty rather than failing.
        switch (Integer.valueOf(temMonth)) {
            case 1:
                month = MyApplication.getContext().getResources().getString(R.string.jan);
                break;
            case 2:
                month = MyApplication.getContext().getResources().getString(R.string.feb);
                break;
            case 3:
                month = MyApplication.getContext().getResources().getString(R.string.mar);
                break;
            case 4:
                month = MyApplication.getContext().getResources().getString(R.string.apr);
                break;
            case 5:
                month = MyApplication.getContext().getResources().getString(R.string.may);
                break;
            case 6:
                month = MyApplication.getContext().getResources().getString(R.string.june);
                break;
            case 7:
                month = MyApplication.getContext().getResources().getString(R.string.july);
                break;
            case 8:
                month = MyApplication.getContext().getResources().getString(R.string.aug);
                break;
            case 9:
                month = MyApplication.getContext().getResources().getString(R.string.sept);
                break;
            case 10:
                month = MyApplication.getContext().getResources().getString(R.string.oct);
                break;
            case 11:
                month = MyApplication.getContext().getResources().getString(R.string.nov);
                break;
            case 12:
                month = MyApplication.getContext().getResources().getString(R.string.dec);
                break;
            default:
                break;
        }

        return String.format("%s:%s %s %s %s %s", hour, min, timeFlag, day, month, year);

    }
}
