/*
 * Mutable carrier for one user action: setId names the action and the other setters attach its
 * payload, with no checks or links between them. Fields that were never set read as their
 * defaults, so strings return null, numbers 0 and flags false.
 */
package com.huawei.pad.elife.player.event;

import com.huawei.pad.elife.player.constants.EnumUserEventId;

/**
 * 用户事件定义 .
 */
public class UserEvent
{
    /**
     * 事件ID
     */
    private EnumUserEventId eventId = null;
    
    /**
     * 拖动到的进度
     */
    private String seekProgress = null;
    
    /**
     * 拖动到的声音
     */
    private String voiceProgress = null;
    
    /**
     * 点播或者回看到的节目内容的chapterId
     */
    private int chapterId = 0;
    
    /**
     * 点播或者回看到的连续剧内容的seriesId，换剧用 .
     */
    private int seriesId;
    
    /**
     * 要变更的码率带宽
     */
    private int bitrate;
    
    /**
     * 表示是否停止同步播放.
     */
    private boolean bStopTrack = false;
    
    /**
     * 自定义空间是否超出当前控制列表界面 .
     */
    private boolean bend = false;
    
    /**
     * Changing the id does not clear earlier payload, so a reused instance keeps its old values
     * until each one is set again.
     */
    public void setId(EnumUserEventId eventId)
    {
        this.eventId = eventId;
    }
    
    public EnumUserEventId getId()
    {
        return this.eventId;
    }
    
    /**
     * Progress is kept exactly as the caller's string and is not parsed here; the receiver must
     * convert it.
     */
    public void setSeekPosition(String progress)
    {
        this.seekProgress = progress;
    }
    
    public String getSeekPosition()
    {
        return this.seekProgress;
    }
    
    /**
     * Volume is also held as text, in the voiceProgress field.
     */
    public void setVoice(String voice)
    {
        this.voiceProgress = voice;
    }
    
    public String getVoice()
    {
        return this.voiceProgress;
    }
    
    public void setChapterId(int chapterId)
    {
        this.chapterId = chapterId;
    }
    
    public int getChapterId()
    {
        return this.chapterId;
    }
    
    public void setSeriesId(int seriesId)
    {
        this.seriesId = seriesId;
    }
    
    public int getSeriesId()
    {
        return this.seriesId;
    }
    
    public void setBitrate(int bitrate)
    {
        this.bitrate = bitrate;
    }
    
    public int getBitrate()
    {
        return this.bitrate;
    }
    
    /**
     * setTrackStop and getTrackStop both work on bStopTrack, which stays false until it is set.
     */
    public void setTrackStop(boolean bStopTrack)
    {
        this.bStopTrack = bStopTrack;
    }
    
    public boolean getTrackStop()
    {
        return this.bStopTrack;
    }
    
    /**
     * isBend and setBend wrap the bend flag, which is false until it is set.
     */
    public boolean isBend()
    {
        return bend;
    }
    
    public void setBend(boolean bend)
    {
        this.bend = bend;
    }
}
