/*
 * Holds one row of a TV channel drawer: the channel's id, number and name, the current programme's
 * id, name and time, its rating id, reminder and lock flags, and optional logo, picture and full
 * PlayBill objects. It only stores values through plain getters and setters and keeps no link
 * between the separate programme fields and the PlayBill object.
 */
package com.huawei.pad.elife.component;

import com.huawei.ott.elife.facade.entity.content.ChannelLogo;
import com.huawei.ott.elife.facade.entity.content.Picture;
import com.huawei.ott.elife.facade.entity.content.PlayBill;

public class DrawerTvChannelInfo
{

    /**
     * Remark:频道名称
     */
    private String channelName;

    private String channelNum;

    /**
     * Remark:当前播放节目名称
     */
    private String playbillName;

    private String channelId;

    /**
     * Marked transient, so Java serialization and serializers that honour the modifier leave out
     * the logo and picture.
     */
    private transient ChannelLogo logo;

    private transient Picture picture;

    /**
     * Set only through setmPlayBill; updating it does not change playbillId, playbillName or
     * playbillTime.
     */
    private PlayBill mPlayBill;

    /**
     * Remark:节目播放时间
     */
    private String playbillTime;

    private String playbillId;

    /**
     * Not set by either constructor, so it stays null until setRatingId is called.
     */
    private String ratingId;

    private boolean isRemind;

    private boolean isLock;

    /**
     * Starts false for every new instance; only setHasGetProContext changes it.
     */
    private boolean hasGetProContext = false;

    /**
     * A URL string kept apart from the ChannelLogo object; neither setter touches the other.
     */
    private String channel_logo_url;

    /**
     * Leaves all strings and objects null and both booleans false.
     */
    public DrawerTvChannelInfo()
    {

    }

    /**
     * Fills every field except ratingId, the logo, the picture, the PlayBill and the logo URL,
     * which stay null, and hasGetProContext, which stays false.
     */
    public DrawerTvChannelInfo(String channelId, String channelNum, String channelName, String playbillId,
            String playbillTime, String playbillName, boolean isRemind, boolean isLock)
    {

        this.channelId = channelId;
        this.channelNum = channelNum;
        this.channelName = channelName;
        this.playbillId = playbillId;
        this.playbillTime = playbillTime;
        this.playbillName = playbillName;
        this.isRemind = isRemind;
        this.isLock = isLock;

    }

    public String getChannelNum()
    {
        return channelNum;
    }

    public void setChannelNum(String channelNum)
    {
        this.channelNum = channelNum;
    }

    public String getChannelName()
    {
        return channelName;
    }

    public void setChannelName(String channelName)
    {
        this.channelName = channelName;
    }

    public String getPlaybillTime()
    {
        return playbillTime;
    }

    public void setPlaybillTime(String playbillTime)
    {
        this.playbillTime = playbillTime;
    }

    public String getPlaybillName()
    {
        return playbillName;
    }

    public void setPlaybillName(String playbillName)
    {
        this.playbillName = playbillName;
    }

    public boolean isRemind()
    {
        return isRemind;
    }

    public void setRemind(boolean isRemind)
    {
        this.isRemind = isRemind;
    }

    public boolean isLock()
    {
        return isLock;
    }

    public void setLock(boolean isLock)
    {
        this.isLock = isLock;
    }

    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public String getPlaybillId()
    {
        return playbillId;
    }

    public void setPlaybillId(String playbillId)
    {
        this.playbillId = playbillId;
    }

    public String getRatingId()
    {
        return ratingId;
    }

    public void setRatingId(String ratingId)
    {
        this.ratingId = ratingId;
    }

    public boolean isHasGetProContext()
    {
        return hasGetProContext;
    }

    public void setHasGetProContext(boolean hasGetProContext)
    {
        this.hasGetProContext = hasGetProContext;
    }

    public PlayBill getmPlayBill()
    {
        return mPlayBill;
    }

    public void setmPlayBill(PlayBill mPlayBill)
    {
        this.mPlayBill = mPlayBill;
    }

    public String getChannel_logo_url()
    {
        return channel_logo_url;
    }

    public void setChannel_logo_url(String channel_logo_url)
    {
        this.channel_logo_url = channel_logo_url;
    }

    public Picture getPicture()
    {
        return picture;
    }

    public void setPicture(Picture picture)
    {
        this.picture = picture;
    }

    public ChannelLogo getChannelLogo()
    {
        return logo;
    }

    public void setChannelLogo(ChannelLogo mChannelLogo)
    {
        this.logo = mChannelLogo;
    }

}
