/*
 * Reports screen width, height, density and dpi from one DisplayMetrics kept in a static field,
 * and reports the device MAC address. getScreenMetrics fills that field from an activity's default
 * display. Until it has run, every getter reads the application resources' metrics instead. So the
 * getters work at any time, but they may give other values before and after that call.
 */
package com.huawei.ott.elife.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.ott.elife.MyApplication;

/**
 * 设备信息：屏幕尺寸、密度与 MAC 地址
 */
public final class DeviceUtil
{
    private static final String TAG = "DeviceUtil";

    /**
     * Set only by getScreenMetrics and never cleared, so a later display change is seen only after
     * getScreenMetrics is called again.
     */
    private static DisplayMetrics metrics;

    private DeviceUtil()
    {
    }

    /**
     * 读取屏幕的尺寸与密度，供后面的 get 方法使用
     */
    public static void getScreenMetrics(Activity activity)
    {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        metrics = dm;
    }

    /**
     * Before getScreenMetrics has run, the application's display metrics are used.
     */
    private static DisplayMetrics getMetrics()
    {
        if (null == metrics)
        {
            return MyApplication.getContext().getResources().getDisplayMetrics();
        }
        return metrics;
    }

    public static int getScreenWidth()
    {
        return getMetrics().widthPixels;
    }

    public static int getScreenHeight()
    {
        return getMetrics().heightPixels;
    }

    public static float getDensity()
    {
        return getMetrics().density;
    }

    public static int getDPI()
    {
        return getMetrics().densityDpi;
    }

    /**
     * The MAC saved at start-up (without colons); when none was saved yet, the Wi-Fi MAC without
     * colons. Empty when neither is known.
     */
    public static String getMacAddress()
    {
        String mac = SharedPreferenceUtil.getMacAddress();
        if (TextUtils.isEmpty(mac))
        {
            try
            {
                // Any failure here, including a missing Wi-Fi service, is logged and leaves mac
                // null, which becomes an empty string below.
                WifiManager wifi = (WifiManager) MyApplication.getContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                mac = null == info ? null : info.getMacAddress();
            }
            catch (Exception e)
            {
                Logger.printException(TAG, e);
            }
            // Colons are stripped only from the Wi-Fi value; a saved value is returned as stored.
            // Either way the result is never null.
            mac = null == mac ? "" : mac.replaceAll(":", "");
        }
        return mac;
    }
}
