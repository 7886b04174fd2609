/*
 * Download engine options, each carrying a fixed number from 1 to 6, returned by getValue, that
 * does not depend on declaration order.
 */
package com.huawei.download;

/**
 * Options of the download engine, set and read with DownloadManager.setOption and getOption.
 */
public enum DownloadParameter {
    EOP_SAVING_PATH(1),
    EOP_DOWNLOAD_BITRATE(2),
    EOP_SAVING_CONFIG(3),
    EOP_EVENT_JSON(4),
    EOP_DOWNLOAD_POST_INFO(5),
    EOP_DOWNLOAD_POST_LOCAL_URL(6);

    private final int value;

    DownloadParameter(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
