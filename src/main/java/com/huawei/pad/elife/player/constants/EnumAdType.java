package com.huawei.pad.elife.player.constants;

/**
 * 广告类型 .
 */
public class EnumAdType
{
    /**
     * 暂停
     */
    public final static String PAUSE = "pause";
    
    /**
     * 前贴
     */
    public final static String PREROLL = "preRoll";
    
    /**
     * 后贴
     */
    public final static String POSTROLL = "postRoll";
    
    /**
     * 插屏广告
     */
    public final static String INTERSTITIAL = "interstitial";
}
