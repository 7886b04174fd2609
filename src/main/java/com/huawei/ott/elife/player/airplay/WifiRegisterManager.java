/*
 * Registers one Wi-Fi broadcast receiver on the DLNA manager's context and later unregisters it.
 * The receiver class is chosen by API level. Static fields keep the registered receiver, so
 * unregistering relies on an earlier register call.
 */
package com.huawei.ott.elife.player.airplay;

import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;

public class WifiRegisterManager
{
	private static WifiStateChangedReceiver mWifiStateReceiver;
	
	private static WifiStateChangedReceiverGingerbread mWifiStateReceiverGingerBreadReceiver;
	
	public static void registerForWifiStateChangedReceiver()
	{
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		
		// Below API 14 the receiver hears only network state changes; Wi-Fi P2P connection changes
		// are added only from API 14.
		if (Build.VERSION.SDK_INT < 14)
		{
			mWifiStateReceiverGingerBreadReceiver = new WifiStateChangedReceiverGingerbread();
			DlnaManager.getInstance().getContext().registerReceiver(mWifiStateReceiverGingerBreadReceiver, filter);
		}
		else
		{
			mWifiStateReceiver = new WifiStateChangedReceiver();
			filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
			DlnaManager.getInstance().getContext().registerReceiver(mWifiStateReceiver, filter);
		}
	}
	
	public static void unregisterForWifiStateChangedReceiver()
	{
		// only one of the two receivers is registered, depending on the API level
		if (mWifiStateReceiver != null)
		{
			DlnaManager.getInstance().getContext().unregisterReceiver(mWifiStateReceiver);
		}
		else if (mWifiStateReceiverGingerBreadReceiver != null)
		{
			DlnaManager.getInstance().getContext().unregisterReceiver(mWifiStateReceiverGingerBreadReceiver);
		}
	}
	
}
