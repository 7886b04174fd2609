package com.huawei.pad.elife.player.constants;

/**
 * 事件消息源ID定义 .
 */
public enum EnumObservableId
{
    /**
     * 与业务模块或层无关的事件源 .
     */
    BASE_OBSERVABLEID,
    /**
     * 触屏事件ID定义 .
     */
    PLAYER_ACTIVITY_OBSERVABLEID,
    /**
     * memProxy事件ID定义:包括与网络相关的事件定义 .
     */
    MEM_PROXY_OBSERVABLEID,
    /**
     * pePlayerProxy事件ID定义 .
     */
    PE_PLAYER_PROXY_OBSERVABLEID
}
