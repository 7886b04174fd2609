package com.huawei.android.multiscreen.dlna.sdk.networkmanager;

/**
 * 当前接入网络的类型
 */
public enum ENetworkType
{
    /** 无网络 */
    NO_NETWORK,
    /** WiFi */
    WIFI,
    /** WiFi直连 */
    WIFI_DIRECT
}
