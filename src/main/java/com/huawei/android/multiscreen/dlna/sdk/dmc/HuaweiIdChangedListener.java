/*
 * Callback interface that receives a DMR device together with its new account id.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc;

/**
 * DMR设备登录的华为帐号变化监听器
 */
public interface HuaweiIdChangedListener
{
    void onHuaweiIdChanged(IRemoteDmrDevice remoteDmrDevice, String newHuaweiId);
}
