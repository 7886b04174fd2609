package com.huawei.android.multiscreen.dlna.sdk.dmc;

/**
 * 远端设备上线、下线监听器
 */
public interface DeviceChangedListener
{
    void onDeviceUp(IRemoteDevice device);

    void onDeviceDown(IRemoteDevice device);
}
