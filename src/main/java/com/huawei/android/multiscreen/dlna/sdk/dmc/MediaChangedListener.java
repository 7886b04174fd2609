package com.huawei.android.multiscreen.dlna.sdk.dmc;

/**
 * An Media Changed Listener is used to listen the change of the media information which on the DMS remote device.
 */
public interface MediaChangedListener
{
    /**
     * When media on the DMS remote device is changed, the function will be called.
     */
    public void onMediaChanged(int deviceId);
}
