/*
 * Renderer device contract: an IDevice that exposes its transport controller.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmr;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.IDevice;

/**
 * 本地渲染设备（DMR）
 */
public interface IDmrDevice extends IDevice
{
    IDmrTransportController getDmrTransportController();
}
