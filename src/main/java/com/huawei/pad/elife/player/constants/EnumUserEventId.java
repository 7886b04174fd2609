/*
 * Names each user action that a UserEvent reports through UserEvent.setId; data for the action,
 * such as seek position, chapter, series or bitrate, travels in UserEvent's own fields.
 */
package com.huawei.pad.elife.player.constants;

/**
 * PlayerActivity事件ID定义 .
 */
public enum EnumUserEventId
{
    /**
     * 控制栏显示隐藏事件
     */
    TOUCH_SURFACE_EVENT,
    
    /**
     * 控制栏的按钮触屏事件
     */
    TOUCH_CONTROL_BAR_EVENT,
    
    /**
     * 暂停事件
     */
    PAUSE_EVENT,
    
    /**
     * 拖动事件
     */
    SEEK_EVENT,
    
    /**
     * 上一个频道播放事件
     */
    PRE_PLAY_EVENT,
    
    /**
     * 下一个频道播放事件
     */
    NEXT_PLAY_EVENT,
    
    /**
     * 字幕切换事件
     */
    SUBTITLE_EVENT,
    
    /**
     * 音轨切换事件
     */
    AUDIO_EVENT,
    
    /**
     * 声音控制变化事件
     */
    VOICE_CHANGE_EVENT,
    
    /**
     * 声音模块触摸放开事件，用于类似TSTV的播放返回.
     */
    VOICE_TOUCH_END_EVENT,
    
    /**
     * Activity回退事件
     */
    ACTIVITY_BACK_EVENT,
    
    /**
     * 显示剧集列表事件
     */
    SHOW_CHAPTER_EVRNT,
    
    /**
     * 显示免费试看的业务订购信息事件
     */
    SHOW_INFO_EVENT,
    
    /**
     * 播放指定集的内容
     */
    PLAY_CHAPTER_EVENT,
    
    /**
     * 播放指定的连续剧的内容，换剧用 .
     */
    PLAY_SERIES_EVENT,
    
    /**
     * 显示或者关闭带宽选择弹框
     */
    SHOW_CHANGE_BITRATE_EVENT,
    
    /**
     * 变更码率带宽事件
     */
    CHANGE_BITRATE_EVENT,
    
    /**
     * 恢复多机同步播放事件.
     */
    SYNC_PLAY_EVENT,
    /**
     * Inserting or reordering constants shifts the ordinal of every constant after the change, so
     * any code that relies on ordinal() values would read the wrong action.
     */
    SHOW_VOICE_SEEKBAR,
    
    /**
     * 投屏
     */
    AIR_PLAY_EVENT,
    /**
     * 回看
     */
    RECORD_EVENT;
}
