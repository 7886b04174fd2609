/*
 * Per-renderer contract for sending transport commands and reading transport state by instance id.
 * runSync polls once and reports a change to the manager, and getLastValue gives the state last
 * reported.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc.sync;

import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;

/**
 * 一个DMR的播放命令与播放状态同步
 */
public interface IPlayerStateWorker
{
    /**
     * 轮询一次播放状态，状态变化时通知管理者
     */
    void runSync(int instanceId);

    boolean play(int instanceId);

    /**
     * 推送媒体并开始播放，playtime不为0时定位到该时间
     */
    boolean push(int instanceId, MediaInfo mediaInfo, String playtime);

    boolean stop(int instanceId);

    boolean pause(int instanceId);

    TransportStateInfo getPlayerState(int instanceId);

    /**
     * 最后一次通知的状态
     */
    Object getLastValue();
}
