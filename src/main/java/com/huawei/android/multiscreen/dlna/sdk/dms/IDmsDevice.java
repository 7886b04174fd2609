package com.huawei.android.multiscreen.dlna.sdk.dms;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.IDevice;

/**
 * 本地媒体服务器（DMS）
 */
public interface IDmsDevice extends IDevice
{
    /**
     * 文件是否由本机共享
     * 
     * @param path 文件路径
     */
    ShareStateEnum getFileShareState(String path);
}
