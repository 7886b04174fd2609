/*
 * Content kinds the player distinguishes; MediaPlayerFactory picks a player activity from them,
 * and the proxies stamp them on ready and replay events.
 */
package com.huawei.pad.elife.player.constants;

/**
 * 媒体类型,用于区分VOD,TV,TSTV,TVOD .
 */
public enum EnumMediaType
{
    /**
     * VOD
     */
    VOD_MEDIATYPE,
    
    /**
     * 直播
     */
    LIVETV_MEDIATYPE,
    
    /**
     * 时移
     */
    TSTV_MEDIATYPE,
    
    /**
     * 按次计费
     */
    TVOD_MEDIATYPE,
    
    /**
     * 预览
     */
    PREVIEW_MEDIATYPE,
    
    /**
     * 精彩看点
     */
    CLIPS_MEDIATYPE,
    
    /**
     * NPVR
     */
    NPVR_MEDIATYPE,
    /**
     * Has no case in MediaPlayerFactory.createPlayer, so it gets the default VodPlayerActivity.
     */
    SHOW_RECOMMENDS_EVENT,
    
    /**
     * 追看
     */
    CREDIT_MEDIATYPE
}
