/*
 * Listens for Wi-Fi broadcasts and updates the DLNA manager's active network. onReceive maps the
 * intent action to an index, and only network state changes reach onStateChanged. That method
 * counts the device's non-loopback IPv4 addresses through getIPList. It then sets either Wi-Fi or
 * NO_NETWORK as the active network, with the Wi-Fi IP coming from WifiManager and the MAC and name
 * from WifiStateManager. dlnaManager, wifiStateManager and context are fetched once in the
 * constructor, so DlnaManager must already hold a context when the receiver is built.
 */
package com.huawei.ott.elife.player.airplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.text.TextUtils;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.IDlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.DlnaNetworkInfo;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.ENetworkType;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.NetworkStateReceiverManager;
import com.huawei.ott.elife.utils.Logger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiStateChangedReceiverGingerbread extends BroadcastReceiver
{
    private static String TAG = "WifiStateChangedReceiver";

    private IDlnaManager dlnaManager;

    private WifiStateManager wifiStateManager;

    /**
     * Maps an action to a switch index; actions missing from the map are ignored.
     */
    private Map<String, Integer> mapActionIndex = new HashMap<String, Integer>();

    private Context context;

    public WifiStateChangedReceiverGingerbread()
    {
    	dlnaManager = DlnaManager.getInstance();
    	wifiStateManager = WifiStateManager.getInstance();
        mapActionIndex.put(WifiManager.NETWORK_STATE_CHANGED_ACTION, 1);

        // Used by getWifiIP instead of the Context passed to onReceive.
        context = dlnaManager.getContext();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Integer index = mapActionIndex.get(intent.getAction());

        if (index != null)
        {
            switch (index)
            {
            case 1:
                onStateChanged(context, intent);
                break;
            default:
                break;
            }
        }
    }

    @SuppressWarnings("deprecation")
	private void onStateChanged(Context context, Intent intent)
    {
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // A broadcast without EXTRA_NETWORK_INFO is treated as having no network at all.
        if (networkInfo == null)
        {
            setNoNetwork();
        }
        else
        {
        	List<String> listIP = new ArrayList<>();
            // Acts when connected and a Wi-Fi name resolves by BSSID, or when Wi-Fi disconnects
            // while DLNA runs. Otherwise the active network is left unchanged.
            if (networkInfo.isConnected() && !TextUtils.isEmpty(wifiStateManager.getConnectedWifiNameByBSSID()))
            {
                if (!dlnaManager.isStarted())
                {
                	getIPList();
                } else {
                    // One address means only Wi-Fi is up, so Wi-Fi becomes active. Two means a
                    // second interface is up, so the Wi-Fi Direct request runs. Any other count
                    // changes nothing.
                    switch (getIPList().size())
                    {
                    case 1:
                        setWifi();
                        break;
                    case 2:
                        sendWifiDirectRequest(context);
                        break;
                    default:
                        break;
                    }
                }
            }
            else if (networkInfo.getState().toString().equals("DISCONNECTED") && dlnaManager.isStarted())
            {
                DlnaNetworkInfo lastNetwork = NetworkStateReceiverManager.getInstance().getNetworkInfo();
                listIP = getIPList();
                // If the last active network's IP is still present, nothing changes. Otherwise no
                // addresses means NO_NETWORK, and remaining addresses mean the Wi-Fi Direct
                // request runs.
                if (!listIP.contains(lastNetwork.getIpAddress()))
                {
                    if (listIP.isEmpty())
                    {
                        setNoNetwork();
                    }
                    else
                    {
                        sendWifiDirectRequest(context);
                    }
                }
            }
        }
    }
    
    /**
     * Collects every non-loopback IPv4 address on every interface, in enumeration order. If
     * enumeration fails, the exception is logged and the addresses gathered so far are returned,
     * which may be none.
     */
    private List<String> getIPList()
    {
    	List<String> list = new ArrayList<String>();
    	try
        {
            // 获取该android设备上的所有网络接口，即wlan0,p2p0
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            for (; en.hasMoreElements();)
            {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress())
                    {
                        if (inetAddress instanceof Inet4Address)
                        {
                            list.add(getDottedDecimalIP(inetAddress.getAddress()));
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Logger.printException(ex);
        }
    	return list;
    }

    private String getWifiIP()
    {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return intToInetAddress(wifiInfo.getIpAddress());
    }

    private String intToInetAddress(int hostAddress)
    {
        byte[] addressBytes = {(byte)(0xff & hostAddress),
            (byte)(0xff & (hostAddress >> 8)),
            (byte)(0xff & (hostAddress >> 16)),
            (byte)(0xff & (hostAddress >> 24))};
        return getDottedDecimalIP(addressBytes);
    }

    /**
     * Picks the address that is not the Wi-Fi one. With one address, it is returned only if it
     * differs from the Wi-Fi IP. With two, the first one that differs is returned.
     */
    private String getWifiDirectIP()
    {
    	List<String> listIP = getIPList();
        switch (listIP.size())
        {
        case 1:
            if (!listIP.contains(getWifiIP()))
            {
                return listIP.get(0);
            }
            break;
        case 2:
            String wifiIP = getWifiIP();
            for (String ip : listIP)
            {
                if (ip.equals(wifiIP))
                {
                    continue;
                }
                return ip;
            }
        default:
            break;
        }
        return "0.0.0.0";
    }

    private String getDottedDecimalIP(byte[] ipAddr)
    {
        String ipAddrStr = null;
        if (ipAddr == null)
        {
            return ipAddrStr;
        }
        ipAddrStr = "";
        for (int i = 0; i < ipAddr.length; i++)
        {
            if (i > 0)
            {
                ipAddrStr += ".";
            }
            ipAddrStr += ipAddr[i] & 0xFF;

        }
        return ipAddrStr;
    }

    /**
     * On a P2P connect while DLNA is stopped, this sends the Wi-Fi Direct request. On a disconnect
     * while DLNA runs, it keeps the active network if its IP is still present. Otherwise it sets
     * NO_NETWORK when no addresses remain, or Wi-Fi when some do.
     */
    protected void onConnectionChanged_WifiDirect(Context context, Intent intent)
    {
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO); // 获取最新的网络连接信息
        if (networkInfo.isConnected())
        {
            if (!dlnaManager.isStarted())
            {
                sendWifiDirectRequest(context);
            }
        }
        else if (dlnaManager.isStarted())
        {
            DlnaNetworkInfo lastNetwork = NetworkStateReceiverManager.getInstance().getNetworkInfo();
            List<String> listIP = getIPList();
            if (!listIP.contains(lastNetwork.getIpAddress()))
            {
                if (listIP.isEmpty())
                {
                    setNoNetwork();
                }
                else
                {
                    setWifi();
                }
            }
        }
    }

    private void sendWifiDirectRequest(Context context)
    {
    }

    private void setWifi()
    {
        // A new DlnaNetworkInfo replaces the current active network rather than editing it.
        DlnaNetworkInfo networkInfo = new DlnaNetworkInfo();
        networkInfo.setIpAddress(getWifiIP()); // 设置网络的IP地址
        networkInfo.setMacAddress(wifiStateManager.getMacAddress()); // 设置MAC地址
        networkInfo.setNetworkName(wifiStateManager.getConnectedWifiNameByBSSID()); // 设置网络的名称
        networkInfo.setNetworkType(ENetworkType.WIFI); // 设置网络类型
        dlnaManager.setCurrentActiveNetwork(networkInfo);
    }

    private void setWifiDirect(WifiP2pGroup group)
    {
    }

    private void setNoNetwork()
    {
        // Only the type is set; the IP, MAC and name keep DlnaNetworkInfo's defaults.
        DlnaNetworkInfo dlnaNetWorkInfo = new DlnaNetworkInfo();
        dlnaNetWorkInfo.setNetworkType(ENetworkType.NO_NETWORK);
        dlnaManager.setCurrentActiveNetwork(dlnaNetWorkInfo);
    }

}
