package com.huawei.android.multiscreen.dlna.sdk.dmc.upload;

/**
 * 向远端媒体服务器上传媒体的管理
 */
public interface IDmcUploadManager
{
}
