package com.huawei.ott.elife.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Network Common Function
 * 
 */
public final class NetUtil
{

    private static final String TAG = "NetUtil";

    /**
     * Starts true and only changes when setNetWorkStatus runs, so getNetWorkStatus reports true
     * before the first check.
     */
    private static boolean mNetState = true;

    /**
     * check network available
     * 
     * @param context
     *            any context to get the system service for connectivity
     * @return if it is connected to network, return true, else return false
     */
    public static boolean checkNetWorkStatus(Context context)
    {
        // Any active NetworkInfo counts, whether or not it is fully connected. With the
        // virtual-box option set, the result is true regardless.
        boolean success = false;
        if (ConfigDataUtil.getInstance().getConfig().isSupportVirtualBox())
        {
            success = true;
        }

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netActiveInfo = connManager.getActiveNetworkInfo();
        if (netActiveInfo != null)
        {
            success = true;
        }
        return success;
    }

    /**
     * set net state
     * 
     * @param context
     *            any context to get the system service for connectivity
     */
    public static void setNetWorkStatus(Context context)
    {
        if (ConfigDataUtil.getInstance().getConfig().isSupportVirtualBox())
        {
            mNetState   = true;
        }

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netActiveInfo = connManager.getActiveNetworkInfo();
        if (netActiveInfo != null)
        {
            mNetState   = true;
        }
        else
        {
            mNetState   = false;
        }
    }

    /**
     * get net state
     * 
     * @return if it is connected to network, return the result from setNetWorkStatus;
     */
    public static boolean getNetWorkStatus()
    {
        return mNetState;
    }

    /**
     * check network type
     * 
     * @param context
     *            any context to get the system service for connectivity
     * @return 0 if the mobile network is connected, 1 if another network is active, -1 if there is no network
     */
    public static int check3GNetWorkStatus(Context context)
    {
        // Returns -1 for no active network, 1 for an active network, and 0 when the mobile network
        // reports CONNECTED.
        int success = -1;
        if (ConfigDataUtil.getInstance().getConfig().isSupportVirtualBox())
        {
            success = 1;
        }

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netActiveInfo = connManager.getActiveNetworkInfo();
        if (netActiveInfo != null)
        {
            success = 1;
            // Null on devices without a mobile network type, and the result then stays 1. A
            // connected mobile network gives 0 even when another type is the active one.
            NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null)
            {
                if (NetworkInfo.State.CONNECTED == mobileInfo.getState())
                {
                    success = 0;
                }
            }

        }
        return success;
    }

    /**
     * Get the device ip address
     * 
     * @return ip
     */
    public static String getLocalIpAddress()
    {
        // Returns the first non-loopback address in enumeration order, which may be IPv6. Returns
        // null if there is none or the interfaces cannot be read.
        try
        {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
            {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress())
                    {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        catch (SocketException ex)
        {
            Logger.printException(ex);
        }
        return null;
    }

}
