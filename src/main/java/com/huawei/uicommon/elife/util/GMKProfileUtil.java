/*
 * Turns bitrate numbers into short display labels. profile and getShowBitrateWithK scale a value
 * into K or M text, and transferBitrateValue names a quality level (hd, sd, light or auto, read
 * from resources through the application context) by its 1-based position among the available
 * levels. For more than three levels, transferBitrateValue delegates to getBitrateVaule. The
 * methods share no state.
 */
package com.huawei.uicommon.elife.util;

import android.content.Context;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.uicommon.elife.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class GMKProfileUtil {

    private static final String TAG = GMKProfileUtil.class.getName();

    private static final int FLAG_ONE = 1;

    private static final int FLAG_TWO = 2;

    private static final int FLAG_THREE = 3;

    /**
     * 将码率格式化为K或M单位显示，0K显示为Auto
     */
    public static String profile(int profileValue) {
        Logger.d(TAG, "begin profileValue" + profileValue);
        String resultValue = null;
        String endValue = null;
        // Below 1024*1024 the value is shown in whole K: 2048 gives "2K", and anything that rounds
        // to 0, such as 300, gives "0K" and then "Auto".
        if (profileValue < (1024 * 1024)) {
            DecimalFormat df = new DecimalFormat("###");
            float valueKb = (float) profileValue / (float) 1024;

            resultValue = String.valueOf(df
                .format(Float.valueOf(valueKb).doubleValue()));
            endValue = resultValue + "K";
        } else {
            // Otherwise the value is shown with one decimal in M, and the decimal is dropped when
            // it is zero: 1572864 gives "1.5M", and 1048576 gives "1M".
            DecimalFormat df = new DecimalFormat("#.#");
            float valueMB = (float) profileValue / (float) (1024 * 1024);
            resultValue = String.valueOf(df
                .format(Float.valueOf(valueMB).doubleValue()));
            endValue = resultValue + "M";
        }
        Logger.d(TAG, "begin endValue" + endValue);
        if ("0K".equals(endValue)) {
            endValue = "Auto";
        }
        return endValue;
    }

    /**
     * 根据码率档位获取码率显示名称，码率为0时为“自动”
     */
    public static String transferBitrateValue(int bitrate, int totalSize,
            int index) {
        DebugLog.info(TAG, "begin transfer,bitrate = " + bitrate);
        String resultValue = null;
        Context context = MyApplication.getContext();
        String[] valus = new String[] { context.getString(R.string.hd),
                context.getString(R.string.sd),
                context.getString(R.string.light) };

        // With one level, index 1 gives light. With two levels, the indexes give sd then light,
        // and with three they give hd, sd, light. An index above 3 with three levels throws
        // ArrayIndexOutOfBoundsException, and other unmatched cases return null.
        if (bitrate == 0) {
            resultValue = context.getString(R.string.auto);

        } else if (totalSize == FLAG_ONE && index == FLAG_ONE) {

            resultValue = valus[FLAG_THREE - FLAG_ONE];

        } else if (totalSize == FLAG_TWO) {
            if (index == FLAG_ONE) {
                resultValue = valus[FLAG_TWO - FLAG_ONE];

            } else if (index == FLAG_TWO) {
                resultValue = valus[FLAG_THREE - FLAG_ONE];

            }
        } else if (totalSize == FLAG_THREE) {
            resultValue = valus[index - FLAG_ONE];

        } else if (totalSize % 2 == 0) {
            resultValue = getBitrateVaule(totalSize, index, valus, false);
        } else {
            resultValue = getBitrateVaule(totalSize, index, valus, true);
        }
        DebugLog.info(TAG, "end transfer resultValue = " + resultValue);

        return resultValue;

    }

    /**
     * Only the first, last and one middle position get a name. The middle is totalSize/2, plus 1
     * when singel: for 5 levels, 1 is hd, 3 is sd, 5 is light, and 2 and 4 return null.
     */
    private static String getBitrateVaule(int totalSize, int index,
            String[] valus, boolean singel) {
        String resultValue = null;
        int which;
        if (singel) {
            which = totalSize / 2 + 1;
        } else {
            which = totalSize / 2;
        }

        if (index == 1) {
            resultValue = valus[0];
        } else if (index == totalSize) {

            resultValue = valus[2];
        } else if (index == which) {
            resultValue = valus[1];
        }
        return resultValue;
    }

    public static String getShowBitrateWithK(int bitrate) {// 转成K或M为单位
        String newBit = null;
        if (bitrate == 0) {
            newBit = "Auto";
        } else {
            // Integer division gives K, and the value is then rounded half-up to the nearest ten:
            // 1234 K gives 1.23, then 1230.
            int bit = bitrate / 1024;
            double d = (bit) / (float) 1000;
            BigDecimal bd = new BigDecimal(d);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            int bs = bd.scaleByPowerOfTen(3).intValue();
            String st = String.valueOf(bs);
            // Four or more digits switch to M with one decimal: 2000 gives "2.0M", while 500 stays
            // "500K". Only an exact zero gives "Auto"; a bitrate of 500 gives "0K".
            if (st.length() > 3) {
                float bf = bs / (float) 1000;
                bd = new BigDecimal(bf).setScale(1, BigDecimal.ROUND_HALF_UP);
                newBit = bd + "M";
            } else {
                newBit = bs + "K";
            }
        }

        return newBit;
    }

}
