/*
 * Callback told of each status change of a download, keyed by its source path.
 */
package com.huawei.android.multiscreen.dlna.sdk.download;

/**
 * 下载状态变化监听器
 */
public interface DownloadStatusListener
{
    void onDownloadStatusChanged(String srcPath, DownloadingInfo info);
}
