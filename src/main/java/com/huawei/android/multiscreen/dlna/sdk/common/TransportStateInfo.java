package com.huawei.android.multiscreen.dlna.sdk.common;

/**
 * 播放状态信息
 * 
 */
public class TransportStateInfo
{
    private ETransportState transportState;

    public TransportStateInfo()
    {
    }

    public TransportStateInfo(ETransportState transportState)
    {
        this.transportState = transportState;
    }

    public ETransportState getTransportState()
    {
        return transportState;
    }

    public void setTransportState(ETransportState transportState)
    {
        this.transportState = transportState;
    }

    @Override
    public String toString()
    {
        return "TransportStateInfo [transportState=" + transportState + "]";
    }
}
