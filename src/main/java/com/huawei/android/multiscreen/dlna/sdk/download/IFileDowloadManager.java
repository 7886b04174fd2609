/*
 * Declares control of downloads that copy remote media to a local path, with each task keyed by
 * its source path: start one, pause it, resume it with a Context, cancel it, and read its
 * DownloadingInfo.
 */
package com.huawei.android.multiscreen.dlna.sdk.download;

import android.content.Context;

/**
 * 把远端媒体下载到本地的管理
 */
public interface IFileDowloadManager
{
    void downloadRemoteFileToLocal(String srcPath, String desPath);

    void pauseDownloadOneFile(String srcPath);

    void continueDownloadOneFile(Context context, String srcPath);

    void cancelDownloadOneFile(String srcPath);

    void pauseAllDownloadTask();

    void cancelAllDownloadTask();

    DownloadingInfo getDownloadingInfo(String srcPath);
}
