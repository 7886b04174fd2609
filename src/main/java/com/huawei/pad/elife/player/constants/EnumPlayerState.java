package com.huawei.pad.elife.player.constants;

/**
 * 播放状态定义 .
 */
public enum EnumPlayerState
{
    /**
     * 初始化状态
     */
    IDLE_PLAYERSTATE,
    
    /**
     * 播放出错状态
     */
    PLAY_ERROR_PLAYERSTATE,
    
    /**
     * 广告状态
     */
    ADVERTISEMENT_PLAYERSTATE,
    
    /**
     * 缓冲中状态
     */
    BUFFERING_PLAYERSTATE,
    
    /**
     * 正常播放状态
     */
    PLAYING_PLAYERSTATE,
    
    /**
     * 暂停状态
     */
    PAUSEING_PLAYERSTATE,
    
    /**
     * 播放结束状态
     */
    PLAYOVER_PLAYERSTATE
}
