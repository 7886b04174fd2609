package com.huawei.android.multiscreen.dlna.sdk.common;

/**
 * 播放位置信息，时间均为 h:mm:ss 形式的字符串
 * 
 */
public class PositionInfo
{
    /** 当前播放时间 */
    private String relTime;

    /** 媒体总时长 */
    private String trackDur;

    /** 媒体地址 */
    private String trackURI;

    /** 媒体描述（DIDL-Lite） */
    private String trackMetaData;

    public String getRelTime()
    {
        return relTime;
    }

    public void setRelTime(String relTime)
    {
        this.relTime = relTime;
    }

    public String getTrackDur()
    {
        return trackDur;
    }

    public void setTrackDur(String trackDur)
    {
        this.trackDur = trackDur;
    }

    public String getTrackURI()
    {
        return trackURI;
    }

    public void setTrackURI(String trackURI)
    {
        this.trackURI = trackURI;
    }

    public String getTrackMetaData()
    {
        return trackMetaData;
    }

    public void setTrackMetaData(String trackMetaData)
    {
        this.trackMetaData = trackMetaData;
    }

    @Override
    public String toString()
    {
        return "PositionInfo [relTime=" + relTime + ", trackDur=" + trackDur + ", trackURI=" + trackURI + "]";
    }
}
