/*
 * Callback for a change in the connection to a connectable device.
 */
package com.huawei.uicommon.elife.connect;

import com.connectsdk.device.ConnectableDevice;

public interface ConnectListener {
    void onDeviceConnectionChanged(ConnectableDevice connectedDevice,
            String errorMsg);
}
