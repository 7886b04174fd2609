package com.huawei.android.multiscreen.dlna.sdk.dms;

/**
 * 文件的共享（收藏）状态
 */
public enum ShareStateEnum
{
    /** 已共享 */
    ALL_SHARE_FLAG,
    /** 未共享 */
    NO_SHARE_FLAG
}
