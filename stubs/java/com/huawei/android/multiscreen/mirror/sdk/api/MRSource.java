// Stand-in for the mirror (screen-cast) SDK's source side (a vendor library): this device mirrors
// its screen to at most one sink. connect and disconnect change that state and return 0 on success.
package com.huawei.android.multiscreen.mirror.sdk.api;

import com.huawei.android.multiscreen.mirror.sdk.structs.SDeviceDescription;

public class MRSource
{
    private SDeviceDescription connected;

    public synchronized int connect(SDeviceDescription sink)
    {
        if (sink == null)
        {
            return -1;
        }
        connected = sink;
        sink.setDeviceStatus(EStatus.STARTED);
        return 0;
    }

    public synchronized int disconnect()
    {
        if (connected == null)
        {
            return -1;
        }
        connected.setDeviceStatus(EStatus.STOPPED);
        connected = null;
        return 0;
    }

    /** The sink mirrored to, or null when not mirroring. */
    public synchronized SDeviceDescription getConnectedDevice()
    {
        return connected;
    }

    public synchronized EMirrorStatus getMirrorStatus()
    {
        return connected == null ? EMirrorStatus.DISCONNECTED : EMirrorStatus.CONNECTED;
    }
}
