/*
 * Sends Wi-Fi Direct connection-change broadcasts to the inherited onConnectionChanged_WifiDirect
 * handler, and passes every other action unchanged to the parent receiver's onReceive.
 */
package com.huawei.ott.elife.player.airplay;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * Wi-Fi state receiver for API 14 and later: the network-state changes handled as on Gingerbread,
 * plus the Wi-Fi Direct (P2P) connection changes those levels also register for.
 */
public class WifiStateChangedReceiver extends WifiStateChangedReceiverGingerbread
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The constant is compared against the action, so a null action does not throw and falls
        // through to the parent.
        if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(intent.getAction()))
        {
            onConnectionChanged_WifiDirect(context, intent);
        }
        else
        {
            super.onReceive(context, intent);
        }
    }
}
