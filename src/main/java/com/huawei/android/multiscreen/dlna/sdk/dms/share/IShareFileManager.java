/*
 * Contract for asking whether a file path is shared by the local server.
 */
package com.huawei.android.multiscreen.dlna.sdk.dms.share;

import com.huawei.android.multiscreen.dlna.sdk.dms.ShareStateEnum;

/**
 * 本机DMS共享文件的管理
 */
public interface IShareFileManager
{
    ShareStateEnum getFileShareState(String path);
}
