package com.huawei.android.multiscreen.dlna.sdk.common;

/**
 * 同步失败监听器
 * 
 */
public interface SyncFailedListener
{
    void OnFaild(ESyncFailedType type, SyncFaildMessage faildMessage);
}
