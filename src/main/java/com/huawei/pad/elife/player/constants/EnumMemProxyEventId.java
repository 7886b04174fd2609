package com.huawei.pad.elife.player.constants;

/**
 * memProxy事件定义:包括与网络相关的事件定义 .
 */
public enum EnumMemProxyEventId
{
    /**
     * 就绪可以播放
     */
    READY_FOR_PLAY,
    
    /**
     * 连接超时
     */
    CONNECTION_TIME_OUT,
    
    /**
     * 网络错误
     */
    NETWORK_ERROR,
    
    /**
     * 重播事件
     */
    REPLAY_EVENT,
    
    /**
     * 广告列表就绪
     */
    READY_FOR_AD_LIST_EVENT,
    
    /**
     * 无广告
     */
    NO_AD_EVENT,
    
    /**
     * 不可用，前后台切回、session到期 .
     */
    MEM_INVALID_RUNBACK_EVENT;
}
