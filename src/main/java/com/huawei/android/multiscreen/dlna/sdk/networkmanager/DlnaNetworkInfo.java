/*
 * Holds the network DLNA uses (type, local IP, MAC address and name) in plain getters and setters
 * that do not check the values.
 */
package com.huawei.android.multiscreen.dlna.sdk.networkmanager;

/**
 * DLNA使用的网络信息：类型、本机IP、MAC地址和网络名称
 */
public class DlnaNetworkInfo
{
    /**
     * Starts as NO_NETWORK, so an object whose type was never set reads as having no network
     * rather than null.
     */
    private ENetworkType networkType = ENetworkType.NO_NETWORK;

    private String ipAddress;

    private String macAddress;

    private String networkName;

    public ENetworkType getNetworkType()
    {
        return networkType;
    }

    public void setNetworkType(ENetworkType networkType)
    {
        this.networkType = networkType;
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    public String getNetworkName()
    {
        return networkName;
    }

    public void setNetworkName(String networkName)
    {
        this.networkName = networkName;
    }

    @Override
    public String toString()
    {
        // The MAC address is left out of this text.
        return "DlnaNetworkInfo [networkType=" + networkType + ", ipAddress=" + ipAddress + ", networkName="
                + networkName + "]";
    }
}
