/*
 * Immutable snapshot of a download's status and byte counts, built at each status change and
 * passed to listeners.
 */
package com.huawei.android.multiscreen.dlna.sdk.download;

/**
 * 一个下载任务的状态和进度
 */
public class DownloadingInfo
{
    private EDownloadingStatus downloadingStatus;

    /** 已下载字节数 */
    private long downloadedSize;

    /** 文件总字节数，未知时为-1 */
    private long totalSize;

    /**
     * Example: a pause after 5000 of 8000 bytes gives STOPPED, 5000, 8000.
     */
    public DownloadingInfo(EDownloadingStatus downloadingStatus, long downloadedSize, long totalSize)
    {
        this.downloadingStatus = downloadingStatus;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    public EDownloadingStatus getDownloadingStatus()
    {
        return downloadingStatus;
    }

    public long getDownloadedSize()
    {
        return downloadedSize;
    }

    public long getTotalSize()
    {
        return totalSize;
    }
}
