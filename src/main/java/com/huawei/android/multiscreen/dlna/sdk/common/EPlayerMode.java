package com.huawei.android.multiscreen.dlna.sdk.common;

/**
 * 播放类型
 * 
 */
public enum EPlayerMode
{
    /**
     * Only DmrPlayer gets separate handling in ImageViewLoaderCallback. LocalPlayer and DmpPlayer
     * both follow the local play list there.
     */
    LocalPlayer, // 本地播放
    DmpPlayer, // DMP远程控制播放
    DmrPlayer // DMR推送播放
}
