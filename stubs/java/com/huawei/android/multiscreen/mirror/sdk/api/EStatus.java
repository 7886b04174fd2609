// Stand-in for the mirror (screen-cast) SDK's component status enum (com.huawei.android.multiscreen
// .mirror.sdk.api, a vendor library): the state a mirror sink device reports.
package com.huawei.android.multiscreen.mirror.sdk.api;

public enum EStatus
{
    STOPPED, STARTED
}
