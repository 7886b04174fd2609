package com.huawei.pad.elife.player.constants;

/**
 * pePlayerProxy事件ID定义 .
 */
public enum EnumPEPlayerProxyEventId
{
    /**
     * 播放错误
     */
    PLAY_ERROR_EVENT,
    
    /**
     * 开始缓存
     */
    START_BUFFERING_EVENT,
    
    /**
     * 结束缓存
     */
    END_BUFFERING_EVENT,
    
    /**
     * 更新缓存进度
     */
    UPDATE_BUFFERING_PERCENT_EVENT,
    
    /**
     * 播放结束
     */
    END_PLAY_EVENT,
    
    /**
     * 播放开始
     */
    START_PLAYING_EVENT,
    
    /**
     * 加载So失败
     */
    LOAD_SO_ERROR_EVENT
}
