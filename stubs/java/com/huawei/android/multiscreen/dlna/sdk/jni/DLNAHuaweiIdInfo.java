// Stand-in for the Huawei-account record the DLNA native stack returns for a renderer (part of the
// DlnaUniswitch JNI layer): the call's return value and the account id the renderer reports.
package com.huawei.android.multiscreen.dlna.sdk.jni;

public class DLNAHuaweiIdInfo
{
    private int returnValue;

    private String huaweiId;

    public DLNAHuaweiIdInfo(int returnValue, String huaweiId)
    {
        this.returnValue = returnValue;
        this.huaweiId = huaweiId;
    }

    public int getReturnValue()
    {
        return returnValue;
    }

    public String getHuaweiId()
    {
        return huaweiId;
    }
}
