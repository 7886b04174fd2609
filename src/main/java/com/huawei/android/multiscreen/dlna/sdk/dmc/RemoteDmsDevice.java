/*
 * Remote DMS device that owns one MediaManager and keeps that manager's device id matching its
 * own; upload is never reported as supported.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc;

/**
 * Remote DMS Device Class
 */

public class RemoteDmsDevice extends BaseRemoteDevice implements IRemoteDmsDevice
{
    private MediaManager mediaManager = new MediaManager(getDeviceId());
    
    @Override
    public void setDeviceId(int deviceId)
    {
        super.setDeviceId(deviceId);
        
        // The manager was built with the id present at construction, so each later id change is
        // passed on to it.
        mediaManager.setDeviceId(deviceId);
    }
    
    @Override
    public IMediaManager getMediaManager()
    {
        return mediaManager;
    }

	@Override
	public boolean canUpload() 
	{
		return false;
	}

    @Override
    public String toString()
    {
        return "RemoteDmsDevice [name=" + name + ", productType="
                + productType + ", deviceId=" + deviceId + ", udn="+ udn + "]";
    }
}
