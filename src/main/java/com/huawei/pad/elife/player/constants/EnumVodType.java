package com.huawei.pad.elife.player.constants;

/**
 * vod类型 .
 */
public enum EnumVodType
{
    
    /**
     * 普通
     */
    NORMAL_VOD_TYPE,
    
    /**
     * 精彩看点
     */
    CLIPS_VOD_TYPE,
    
    /**
     * 连续剧
     */
    SERIES_VOD_TYPE,
    
    /**
     * 连续剧精彩看点
     */
    CHAPTER_VOD_TYPE,
    
    /**
     * 追看
     */
    CREDIT_VOD_TYPE
}
