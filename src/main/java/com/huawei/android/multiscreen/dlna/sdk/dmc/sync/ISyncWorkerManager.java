/*
 * Receives what sync workers produce, namely transport state changes and failures with their type
 * and message. It also holds the address of the media now playing, for workers to read and update.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc.sync;

import com.huawei.android.multiscreen.dlna.sdk.common.ESyncFailedType;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFaildMessage;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;

/**
 * 同步任务的管理者：记录当前推送的媒体，接收同步结果
 */
public interface ISyncWorkerManager
{
    /**
     * 当前在DMR上播放的媒体地址
     */
    String getCurrentMedia();

    void setCurrentMedia(String currentMedia);

    void performFaild(ESyncFailedType type, SyncFaildMessage message);

    void performTransportStateChanged(TransportStateInfo transportStateInfo);
}
