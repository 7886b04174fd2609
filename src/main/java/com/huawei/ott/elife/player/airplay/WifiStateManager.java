/*
 * Wraps the platform Wi-Fi, connectivity and Wi-Fi Direct services behind one lazily created
 * shared instance reached through getInstance. The constructor takes the context from DlnaManager
 * and caches the Wi-Fi and connectivity services in static fields. It also keeps the default
 * preference store and the last saved network name. Callers can ask whether Wi-Fi is connected,
 * and can read the current BSSID or SSID, the MAC address and the first non-loopback IPv4 address.
 * wifiDirectRequest asynchronously hands a Wi-Fi Direct network description to DlnaManager.
 */
package com.huawei.ott.elife.player.airplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.preference.PreferenceManager;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.DlnaNetworkInfo;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.ENetworkType;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.ott.elife.utils.Logger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * an adapter to uniform api between phones support wifi direct device, and
 * which not support.
 */
@SuppressLint("NewApi") public class WifiStateManager {
    private static final String TAG = "WifiStateManager";

    /**
     * Preference key under which setLastConnectedWifiName stores the name and the constructor
     * reads it back.
     */
    private static final String LAST_WIFI_NAME = "LastWifiConnectedName";

    /**
     * Static so that the static getWifiManager accessor can fill it lazily when the constructor
     * had no context; the instance methods read it directly.
     */
    private static WifiManager wifiManager;

    private static ConnectivityManager connectivityManager;

    private SharedPreferences sharedPreferences;

    private String lastWifiConnectedName;

    private static WifiStateManager wifiStateManager = null;

    /**
     * When DlnaManager has no context yet, the services, preference store and saved name are all
     * left unset by this constructor.
     */
    private WifiStateManager() {
        Context context = DlnaManager.getInstance().getContext();
        if (context != null) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults to an empty string when no name has been saved yet.
            lastWifiConnectedName = sharedPreferences.getString(LAST_WIFI_NAME, "");
        }
    }

    /**
     * Creates the instance on the first call only; later calls return that same object until
     * destroyInstance clears it.
     */
    public static WifiStateManager getInstance() {
        if (null == wifiStateManager) {
            wifiStateManager = new WifiStateManager();
        }
        return wifiStateManager;
    }

    /**
     * destroy the instance.
     */
    public static void destroyInstance() {
        // Only drops the shared reference; the static service fields keep their values, and the
        // next getInstance builds a new object that reloads the saved name from preferences.
        wifiStateManager = null;
    }

    /**
     * get the Wifi Connected state
     * 
     * @return boolean true :wifi connect,false : unconnect
     */
    public boolean checkWifiState() {
        // Asks only about the Wi-Fi network type, so a device that is online through another
        // network type reports false.
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }

    /**
     * request the wifi direct group info and set it as the current active network.
     */
    public void wifiDirectRequest() {
        Context context = DlnaManager.getInstance().getContext();
        WifiP2pManager manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        // A new P2P channel is initialised on each call and bound to the main looper, so the group
        // info callback below runs on the main thread.
        WifiP2pManager.Channel channel = manager.initialize(context, context.getMainLooper(), null);
        WifiP2pManager.GroupInfoListener groupInfoListener = new WifiP2pManager.GroupInfoListener() {
            @Override
            public void onGroupInfoAvailable(WifiP2pGroup group) {
                // A null group means no Wi-Fi Direct group exists, and the active network in
                // DlnaManager is then left as it was.
                if (null != group) {
                    DlnaNetworkInfo networkInfo = new DlnaNetworkInfo();
                    // IP and MAC come from this class's own lookups rather than from the group, so
                    // the IP is whichever non-loopback IPv4 address getLocalIPAddress meets first.
                    networkInfo.setIpAddress(WifiStateManager.this.getIPAddress());
                    networkInfo.setMacAddress(WifiStateManager.this.getMacAddress());
                    networkInfo.setNetworkName(group.getNetworkName());
                    networkInfo.setNetworkType(ENetworkType.WIFI_DIRECT);
                    DlnaManager.getInstance().setCurrentActiveNetwork(networkInfo);
                }
            }
        };
        manager.requestGroupInfo(channel, groupInfoListener);
    }

    /**
     * Walks every network interface and each of its addresses, returning the raw four bytes of the
     * first IPv4 address that is not loopback, in the order NetworkInterface enumerates them. It
     * returns null when no such address exists, or after logging any exception.
     */
    private byte[] getLocalIPAddress() {
        try {
            // Enumeration through our options
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {

                NetworkInterface intf = en.nextElement();

                // Enumeration through our options for this interface
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    // Check for a non-loopback IPv4 address
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Logger.printException(ex);
        }
        return null;
    }

    private String getDottedDecimalIP(byte[] ipAddr) {
        String ipAddrStr = null;
        if (null == ipAddr) {
            ipAddrStr = null;
        } else {
            ipAddrStr = "";
            for (int i = 0; i < ipAddr.length; i++) {
                if (i > 0) {
                    ipAddrStr += ".";
                }
                // Ensure unsigned value
                ipAddrStr += (ipAddr[i] & 0xFF);
            }
        }
        return ipAddrStr;
    }

    /**
     * get the mac address.
     * 
     * @return String MAC Address.
     */
    public String getMacAddress() {
        // Returns null when the Wi-Fi manager reports no connection info.
        String macAddr = null;
        if (null != wifiManager.getConnectionInfo()) {
            WifiInfo wifoInfo = wifiManager.getConnectionInfo();
            if (null == wifoInfo) {
                macAddr = "";
            } else {
                macAddr = wifoInfo.getMacAddress();
                // A 17-character value is the colon-separated form, six hex pairs plus five
                // colons, so 00:11:22:33:44:55 becomes 001122334455; values of any other length
                // are returned as given.
                if (null != macAddr && 17 == macAddr.length()) {
                    macAddr = macAddr.replaceAll(":", "");
                }
                DebugLog.i(TAG, "getMacAddress:" + macAddr);
            }
        }
        return macAddr;
    }

    /**
     * Null when getLocalIPAddress finds no address or fails.
     */
    public String getIPAddress() {
        return getDottedDecimalIP(getLocalIPAddress());
    }

    /**
     * Get last connected network name.
     * 
     * @return String last connected network name.
     */
    public String getLastConnectedWifiName() {
        return lastWifiConnectedName;
    }

    /**
     * Set last connected network name.
     * 
     * @param lastConnectedWifiName last connected network name
     */
    public void setLastConnectedWifiName(String lastConnectedWifiName) {
        // The in-memory copy changes only after commit reports success, so
        // getLastConnectedWifiName returns only names that were written to preferences or read
        // from them.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LAST_WIFI_NAME, lastConnectedWifiName);
        if (editor.commit()) {
            lastWifiConnectedName = lastConnectedWifiName;
        }
    }

    /**
     * Returns the BSSID of the current wifi connection, or null if there is no
     * connection info.
     */
    public String getConnectedWifiNameByBSSID() {
        String BSSID = null;
        if (null != wifiManager.getConnectionInfo()) {
            BSSID = wifiManager.getConnectionInfo().getBSSID();
        }
        return BSSID;
    }

    /**
     * Returns the SSID of the current wifi connection, or null if there is no
     * connection info.
     */
    public String getConnectedWifiNameBySSID() {
        String SSID = null;
        if (null != wifiManager.getConnectionInfo()) {
            SSID = wifiManager.getConnectionInfo().getSSID();
        }
        return SSID;
    }

    /**
     * Fetches the service from DlnaManager's context on first use when the constructor did not set
     * it, so this works without getInstance having been called.
     */
    public static WifiManager getWifiManager() {
        if (null == wifiManager) {
            wifiManager =
                    (WifiManager) DlnaManager.getInstance().getContext().getSystemService(
                            Context.WIFI_SERVICE);
        }
        return wifiManager;
    }

    /**
     * Same lazy lookup as getWifiManager, for the connectivity service.
     */
    public static ConnectivityManager getConnectiveManager() {
        if (null == connectivityManager) {
            connectivityManager =
                    (ConnectivityManager) DlnaManager.getInstance().getContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    @SuppressWarnings("unused")
    private String ConvertIntIpToString(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + ((i >> 24) & 0xFF);
    }
}
