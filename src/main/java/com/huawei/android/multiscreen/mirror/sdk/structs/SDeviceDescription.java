/*
 * Holds the description of one mirroring device: numeric id, IP, name, component id, status, base
 * URL, UDN and a device type code, all stored exactly as given with no checks. The two shorter
 * constructors chain into the full one and fill in defaults: id 0, empty component id, base URL
 * and UDN, status EStatus.STOPPED and type 101.
 */
package com.huawei.android.multiscreen.mirror.sdk.structs;

import com.huawei.android.multiscreen.mirror.sdk.api.EStatus;

public class SDeviceDescription
{

    private int mDeviceID;

    private String mDeviceIP;

    private String mDeviceName;

    private String mComponentID;

    private EStatus mDeviceStatus;

    private String mBaseUrl;

    /**
     * UDN read by MultiScreenUtils to find the matching DLNA renderer; getUdn returns it
     * unchanged.
     */
    private String mUdn;

    private int mDeviceType;

    public SDeviceDescription(String deviceIP, String deviceName)
    {
        // Chains to the five-argument constructor, so a device built from IP and name alone starts
        // with id 0, an empty component id and status STOPPED.
        this(0, deviceIP, deviceName, "", EStatus.STOPPED);
    }

    @SuppressWarnings("static-access")
    public SDeviceDescription(int deviceID, String deviceIP, String deviceName, String componentID,
            EStatus deviceStatus)
    {
        // Fills base URL and UDN with empty strings rather than null, so getUdn on an object built
        // this way returns an empty string, not null.
        this(deviceID, deviceIP, deviceName, componentID, deviceStatus, "", "", 101);
    }

    public SDeviceDescription(int deviceID, String deviceIP, String deviceName, String componentID,
            EStatus deviceStatus, String baseUrl, String udn, int deviceType)
    {
        this.mDeviceID = deviceID;
        this.mDeviceIP = deviceIP;
        this.mDeviceName = deviceName;
        this.mComponentID = componentID;
        this.mDeviceStatus = deviceStatus;
        this.mBaseUrl = baseUrl;
        this.mUdn = udn;
        this.mDeviceType = deviceType;
    }

    public int getDeviceID()
    {
        return mDeviceID;
    }

    public void setDeviceID(int mDeviceID)
    {
        this.mDeviceID = mDeviceID;
    }

    public String getDeviceIP()
    {
        return mDeviceIP;
    }

    public void setDeviceIP(String mDeviceIP)
    {
        this.mDeviceIP = mDeviceIP;
    }

    public String getDeviceName()
    {
        return mDeviceName;
    }

    public void setDeviceName(String mDeviceName)
    {
        this.mDeviceName = mDeviceName;
    }

    public String getComponentID()
    {
        return mComponentID;
    }

    public void setComponentID(String mComponentID)
    {
        this.mComponentID = mComponentID;
    }

    public EStatus getDeviceStatus()
    {
        return mDeviceStatus;
    }

    public void setDeviceStatus(EStatus mDeviceStatus)
    {
        this.mDeviceStatus = mDeviceStatus;
    }

    public String getUdn()
    {
        return mUdn;
    }

    public void setUdn(String mUdn)
    {
        this.mUdn = mUdn;
    }

    public native void SDeviceDescription1(int deviceID, String deviceIP, String deviceName,
            String componentID, EStatus deviceStatus);

}
