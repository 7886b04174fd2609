/*
 * Local renderer device that owns one transport controller, created with the device, and returns
 * that same instance on every call.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmr;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.BaseDevice;

/**
 * 本地渲染设备（DMR）
 */
public class DmrDevice extends BaseDevice implements IDmrDevice
{
    private IDmrTransportController dmrTransportController = new DmrTransportController();

    @Override
    public IDmrTransportController getDmrTransportController()
    {
        return dmrTransportController;
    }
}
