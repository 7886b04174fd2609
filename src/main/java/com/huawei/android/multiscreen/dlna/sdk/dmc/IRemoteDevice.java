package com.huawei.android.multiscreen.dlna.sdk.dmc;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaProductType;

/**
 * A remote DLNA device.
 */
public interface IRemoteDevice 
{
    /**
     * Get the productType of the remote device
     * 
     */
    public EDlnaProductType getProductType();

    /**
     * Get the name of the remote device
     * 
     */
    public String getName();
    
    /**
     * Get the IP of the remote device
     * 
     */
    public String getIP();    
    
    /**
     * Get UDN of the device.
     * 
     * @return identity 
     */
    public String getUDN();
    
    /**
     * Get device id. 
     * @return deviceID
     */
    public int getDeviceId();
}
