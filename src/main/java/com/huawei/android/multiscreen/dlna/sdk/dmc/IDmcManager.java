package com.huawei.android.multiscreen.dlna.sdk.dmc;

import com.huawei.android.multiscreen.dlna.sdk.dmc.upload.IDmcUploadManager;

import java.util.List;

/** 
 * This interface provides the main function for DMC service management.
 */
public interface IDmcManager
{
    /**
     * Get the lists of DMS which are found.
     */
    public List<IRemoteDmsDevice> getRemoteDmsDeviceList();
    
    /**
     * Get the lists of DMR which are found.
     */
    public List<IRemoteDmrDevice> getRemoteDmrDeviceList();
        
    /**
     * Add the MediaChangedListener
     * 
     * @param listener listener
     */
    public void addMediaChangedListener(MediaChangedListener listener);
    
    /**
     * Remove the MediaChangedListener.
     * 
     */
    public void removeMediaChangedListener(MediaChangedListener listener);
        
    /**
     * Add the DeviceChangedListener.
     * 
     * @param listener listener
     */
    public void addDeviceListener(DeviceChangedListener listener);
    
    /**
     * Remove the DeviceChangedListener.
     */
    public void removeDeviceListener(DeviceChangedListener listener);
    
    /**
     * Add the HuaweiIdChangedListener.
     * 
     * @param listener listener 
     */
    public void addHuaweiIdListener(HuaweiIdChangedListener listener);
    
    /**
     * Remove the HuaweiIdChangedListener.
     */
    public void removeHuaweiIdListener(HuaweiIdChangedListener listener);
    
    /**
     * Search for devices.
     * 
     */
    public void searchDevice();
    
    /**
     * Get the device according to the deviceID
     * 
     * @param deviceID device ID
     */
    public IRemoteDevice getDeviceById(int deviceID);
    
    /**
     * Get instance of MediaManager which used for media file control.
     * 
     */
    public IDmcMediaManager getDmcMediaManager();

    /**
     * Get dmc upload Manager
     * 
     */
	public IDmcUploadManager getDmcUploadManager();
}
