package com.huawei.android.multiscreen.dlna.sdk.common;

/**
 * 同步失败类型
 * 
 */
public enum ESyncFailedType
{
    /** 获取播放状态失败 */
    System,
    /** 获取播放进度失败 */
    Progress,
    /** 获取音量失败 */
    Volume
}
