package com.huawei.android.multiscreen.dlna.sdk.dmc;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaProductType;

/**
 * 远端设备的公共信息，由协议栈发现设备时填写
 */
public abstract class BaseRemoteDevice implements IRemoteDevice
{
    protected String name;

    protected EDlnaProductType productType;

    protected int deviceId;

    protected String udn;

    protected String ip;

    @Override
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public EDlnaProductType getProductType()
    {
        return productType;
    }

    public void setProductType(EDlnaProductType productType)
    {
        this.productType = productType;
    }

    @Override
    public int getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

    @Override
    public String getUDN()
    {
        return udn;
    }

    public void setUDN(String udn)
    {
        this.udn = udn;
    }

    @Override
    public String getIP()
    {
        return ip;
    }

    public void setIP(String ip)
    {
        this.ip = ip;
    }
}
