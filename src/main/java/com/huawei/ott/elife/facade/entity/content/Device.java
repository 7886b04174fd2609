/*
 * Read-only view of a bound device. Every field has a getter and none has a setter, so values
 * arrive only by field name and are null when the reply omits them.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;

/**
 * One device bound to the subscriber, as a device list reply gives it.
 */
public class Device implements Serializable
{
    private static final long serialVersionUID = -871123957390240433L;

    private String deviceId;

    private String deviceName;

    private String deviceType;

    private String terminalType;

    /**
     * "1" when the device is online
     */
    private String isOnline;

    private String lastOfflineTime;

    public String getmStrDeviceId()
    {
        return deviceId;
    }

    public String getmStrDeviceName()
    {
        return deviceName;
    }

    public String getmStrDeviceType()
    {
        return deviceType;
    }

    public String getmStrTerminalType()
    {
        return terminalType;
    }

    /**
     * Compare with "1" to test whether the device is online; any other text, or null, means it is
     * not reported online.
     */
    public String getmStrIsOnline()
    {
        return isOnline;
    }

    public String getmStrLastOfflineTime()
    {
        return lastOfflineTime;
    }
}
