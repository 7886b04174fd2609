// Stand-in for the mirror (screen-cast) SDK's connection status enum (a vendor library).
package com.huawei.android.multiscreen.mirror.sdk.api;

public enum EMirrorStatus
{
    DISCONNECTED, CONNECTED
}
