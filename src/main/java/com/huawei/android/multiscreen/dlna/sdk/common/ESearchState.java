package com.huawei.android.multiscreen.dlna.sdk.common;

/**
 * DMS设备某类媒体的缓存状态
 * 
 */
public enum ESearchState
{
    /** 未搜索 */
    NO_SEARCH,
    /** 已缓存第一页 */
    PART_SEARCH,
    /** 正在缓存全部 */
    IN_SEARCH,
    /** 已缓存全部 */
    COMPLETED
}
