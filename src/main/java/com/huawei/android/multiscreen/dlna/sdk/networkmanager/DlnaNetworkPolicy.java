package com.huawei.android.multiscreen.dlna.sdk.networkmanager;

/**
 * 网络策略：网络切换后DLNA是否继续共享
 */
public interface DlnaNetworkPolicy
{
    /**
     * @param oldNetworkInfo 切换前的网络
     * @param newNetworkInfo 切换后的网络
     * @return true继续运行DLNA，false停止DLNA
     */
    boolean isContinueShare(DlnaNetworkInfo oldNetworkInfo, DlnaNetworkInfo newNetworkInfo);
}
