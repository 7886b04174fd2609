package com.huawei.android.multiscreen.dlna.sdk.download;

/**
 * 下载状态
 */
public enum EDownloadingStatus
{
    /** 正在下载 */
    DOWNLOADING,
    /** 已暂停 */
    STOPPED,
    /** 已完成 */
    FINISHED,
    /** 失败 */
    FAILED,
    /** 已取消 */
    CANCELED
}
