package com.huawei.android.multiscreen.dlna.sdk.dmc;

/**
 * 远端渲染设备（DMR）
 */
public interface IRemoteDmrDevice extends IRemoteDevice
{
    /**
     * 获取该设备的播放控制
     */
    public IDmcTransportController getTransportController();

    /**
     * 获取该设备登录的华为帐号，没有时为null
     */
    public String getHuaweiId();
}
