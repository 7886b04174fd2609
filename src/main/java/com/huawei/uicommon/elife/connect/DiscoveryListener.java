package com.huawei.uicommon.elife.connect;

import com.connectsdk.device.ConnectableDevice;

import java.util.List;

/**
 * The list passed is ConnectManager's live internal list, not a copy.
 */
public interface DiscoveryListener {
    /**
     * Current list of discovered devices gets updated (a device gets added,
     * updated or removed, or discovery failed)
     *
     * @param devices all the discovered devices, or null if there are none
     */
    void onDevicesUpdated(List<ConnectableDevice> devices);
}
