package com.huawei.android.multiscreen.dlna.sdk.dmc;

import com.huawei.android.multiscreen.dlna.sdk.jni.DLNAHuaweiIdInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;

/**
 * This class provides the important information of DMR device, it means the device can play the video, audio, and picture
 */
public class RemoteDmrDevice extends BaseRemoteDevice implements IRemoteDmrDevice
{

    private IDmcTransportController transportController; 
    
    @Override
    public IDmcTransportController getTransportController()
    {
        // Created on first use with the device id of that moment, then reused.
        if(transportController == null)
        {
            transportController = new DmcTransportController(getDeviceId());
        }
        return transportController;
    }
    
    @Override
    public String toString()
    {
        return "RemoteDmrDevice [name=" + name + ", productType="
                + productType + ", deviceId=" + deviceId + ", udn="+ udn + "]";
    }
    
    /**
     * DMR device will get its own Huawei account information.
     * The result is read from the DLNAHuaweiIdInfo returned by the native layer.
     * @return the Huawei ID, or null if the info is null or its returnValue is not 0.
     */
    @Override
    public String getHuaweiId()
    {
        // Asked of the native layer on every call; the result is not cached.
        DLNAHuaweiIdInfo huaweiIdInfo = DlnaUniswitch.getInstance().DlnaApiDmcGetHuaweiId(deviceId, 0);
        String huaweiId = null;
        if(huaweiIdInfo != null && huaweiIdInfo.getReturnValue() == 0)
        {
            huaweiId = huaweiIdInfo.getHuaweiId();
        }
        return huaweiId;
    }
}
