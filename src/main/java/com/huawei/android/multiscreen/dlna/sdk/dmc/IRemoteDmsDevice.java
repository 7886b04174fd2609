package com.huawei.android.multiscreen.dlna.sdk.dmc;

/**
 * A remote DMS device; its media is reached through getMediaManager.
 */
public interface IRemoteDmsDevice extends IRemoteDevice
{
    
    /**
     * Get MediaManager of this device. MediaManager is used for media management
     * 
     */
    public IMediaManager getMediaManager();

    /**
     * Determine whether DMS of the device is supported by uploading.
     * 
     */
	public boolean canUpload();

}
