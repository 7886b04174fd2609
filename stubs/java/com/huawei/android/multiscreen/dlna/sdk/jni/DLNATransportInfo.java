// Stand-in for the transport info record the DLNA native stack returns for GetTransportInfo (part of
// the DlnaUniswitch JNI layer). It carries the call's return value and the renderer's state.
package com.huawei.android.multiscreen.dlna.sdk.jni;

import com.huawei.android.multiscreen.dlna.sdk.common.ETransportState;

public class DLNATransportInfo
{
    private int returnValue;

    private ETransportState tranState;

    private String tranStatus;

    private String speed;

    public DLNATransportInfo(int returnValue, ETransportState tranState, String tranStatus, String speed)
    {
        this.returnValue = returnValue;
        this.tranState = tranState;
        this.tranStatus = tranStatus;
        this.speed = speed;
    }

    public int getReturnValue()
    {
        return returnValue;
    }

    public ETransportState getTranState()
    {
        return tranState;
    }

    public String getTranStatus()
    {
        return tranStatus;
    }

    public String getSpeed()
    {
        return speed;
    }
}
