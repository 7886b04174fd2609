/*
 * Carries the identifiers needed to show one content item in detail: VOD, channel, category, vasID
 * and playbill stream IDs. Every field starts explicitly null and changes only through its setter.
 * A caller must therefore expect null for any ID that a given request did not fill in.
 */
package com.huawei.ott.elife.facade.entity.vod;

/**
 * 内容详情对象
 */
public class ContentDetailModel {
    /**
     * 唯一标识点播的影片ID
     */
    private String vodID = null;

    /**
     * 关联的频道ID(用于视频播放时获取频道码流)
     */
    private String channelID = null;

    /**
     * 影片类别ID
     */
    private String categoryID = null;

    /**
     * No rule here links it to the other IDs; it is stored and returned unchanged.
     */
    private String vasID = null;
    /**
     * 节目单码流ID
     */
    private String playbillID = null;

    public String getVodID() {
        return vodID;
    }

    public void setVodID(String vodID) {
        this.vodID = vodID;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getVasID() {
        return vasID;
    }

    public void setVasID(String vasID) {
        this.vasID = vasID;
    }

    public String getPlaybillID() {
        return playbillID;
    }

    public void setPlaybillID(String playbillID) {
        this.playbillID = playbillID;
    }

}
