/*
 * Keeps the last reported network in a lazily created singleton. onReceiveNetworkInfo swaps the
 * new report in and passes its address to DlnaUniswitch. When DLNA is running and the network
 * really changed, it asks DlnaManager's policy whether to keep sharing and calls exitDlna if not.
 * isChanged decides what counts as a change.
 */
package com.huawei.android.multiscreen.dlna.sdk.networkmanager;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.IDlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

/**
 * 记录当前接入的网络；DLNA运行中网络变化时按网络策略决定是否继续共享
 */
public class NetworkStateReceiverManager
{
    private static final String TAG = "NetworkStateReceiverManager";

    private static NetworkStateReceiverManager instance;

    private DlnaNetworkInfo networkInfo;

    private NetworkStateReceiverManager()
    {
    }

    public static synchronized NetworkStateReceiverManager getInstance()
    {
        if (instance == null)
        {
            instance = new NetworkStateReceiverManager();
        }
        return instance;
    }

    public synchronized DlnaNetworkInfo getNetworkInfo()
    {
        return networkInfo;
    }

    /**
     * Stores the network now in use and tells the stack its address. While DLNA runs, a change of
     * network (type or address) keeps it running only when there is still a network and the
     * policy, if one is set, agrees; otherwise DLNA is stopped.
     */
    public void onReceiveNetworkInfo(DlnaNetworkInfo newInfo)
    {
        // The swap happens under the lock so two reports cannot both read the same old value; the
        // stack and manager calls run outside it.
        DlnaNetworkInfo oldInfo;
        synchronized (this)
        {
            oldInfo = networkInfo;
            networkInfo = newInfo;
        }
        // The address goes to the stack even when DLNA is not started or nothing changed.
        if (newInfo != null && newInfo.getIpAddress() != null)
        {
            DlnaUniswitch.getInstance().DlnaApiSetIpAddress(newInfo.getIpAddress());
        }
        IDlnaManager dlnaManager = DlnaManager.getInstance();
        // The first report, which has no old value, only records the network.
        if (!dlnaManager.isStarted() || oldInfo == null || !isChanged(oldInfo, newInfo))
        {
            return;
        }
        // A null report or NO_NETWORK stops DLNA without asking the policy.
        boolean goOn = newInfo != null && newInfo.getNetworkType() != ENetworkType.NO_NETWORK;
        DlnaNetworkPolicy policy = dlnaManager.getDlnaNetworkPolicy();
        if (goOn && policy != null)
        {
            goOn = policy.isContinueShare(oldInfo, newInfo);
        }
        DebugLog.d(TAG, "network changed to " + newInfo + ", continue: " + goOn);
        if (!goOn)
        {
            dlnaManager.exitDlna();
        }
    }

    private static boolean isChanged(DlnaNetworkInfo oldInfo, DlnaNetworkInfo newInfo)
    {
        if (newInfo == null)
        {
            return true;
        }
        if (oldInfo.getNetworkType() != newInfo.getNetworkType())
        {
            return true;
        }
        String oldIp = oldInfo.getIpAddress();
        String newIp = newInfo.getIpAddress();
        return oldIp == null ? newIp != null : !oldIp.equals(newIp);
    }
}
