package com.huawei.pad.elife.player.constants;

/**
 * 码率 .
 */
public enum EnumPlayerFormat
{
    /**
     * 自动
     */
    AUTO_PLAYER_FORMAT,
    
    /**
     * 标清
     */
    SD_PLAYER_FORMAT,
    
    /**
     * 高清
     */
    HD_PLAYER_FORMAT
}
