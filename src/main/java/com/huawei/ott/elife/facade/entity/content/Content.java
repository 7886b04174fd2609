/*
 * Implements MediaInterface so list screens can treat every content type alike. It adds text
 * times, a business type, a play URL and a downloaded poster. All values stay Strings as received;
 * nothing converts or checks them, so a missing element leaves null.
 */
package com.huawei.ott.elife.facade.entity.content;

import android.graphics.Bitmap;

import com.huawei.ott.elife.entity.r5.base.MediaInterface;

/**
 * A content item of a list reply (favourites, locks, search, free content, region
 * recommendations, my content), a channel, VOD or programme. Element names = field names.
 */
public class Content implements MediaInterface
{
    /**
     * Because mPostImage is transient, a deserialized copy keeps every text field but returns null
     * from getmPostImage.
     */
    private static final long serialVersionUID = -6398327391011476532L;

    private String id;

    /**
     * Content type, for example CHANNEL, VOD or PROGRAM
     */
    private String type;

    private String name;

    private String introduce;

    private Picture picture;

    /**
     * starttime and endtime describe the content itself, while serstarttime and serendtime
     * describe the service it belongs to; the two pairs are set separately.
     */
    private String starttime;

    private String endtime;

    /**
     * Start of the service (for example a PPV event) the content belongs to
     */
    private String serstarttime;

    private String serendtime;

    /**
     * Business type of the content; 3 is PPV
     */
    private String businesstype;

    /**
     * Readable only through getPlayUrl; there is no setter, so it holds whatever was filled by
     * field name.
     */
    private String playurl;

    /**
     * Downloaded poster; not serialized
     */
    private transient Bitmap mPostImage;

    @Override
    public String getmStrId()
    {
        return id;
    }

    public void setmStrId(String id)
    {
        this.id = id;
    }

    @Override
    public String getmStrType()
    {
        return type;
    }

    public void setmStrType(String type)
    {
        this.type = type;
    }

    @Override
    public String getmStrName()
    {
        return name;
    }

    public void setmStrName(String name)
    {
        this.name = name;
    }

    public String getmStrIntroduce()
    {
        return introduce;
    }

    @Override
    public Picture getmPicture()
    {
        return picture;
    }

    public String getmStrStarttime()
    {
        return starttime;
    }

    public void setmStrStarttime(String starttime)
    {
        this.starttime = starttime;
    }

    public String getmStrEndtime()
    {
        return endtime;
    }

    public void setmStrEndtime(String endtime)
    {
        this.endtime = endtime;
    }

    public String getmSerstartTime()
    {
        return serstarttime;
    }

    public void setmSerstartTime(String serstarttime)
    {
        this.serstarttime = serstarttime;
    }

    public String getmSerendTime()
    {
        return serendtime;
    }

    public void setmSerendTime(String serendtime)
    {
        this.serendtime = serendtime;
    }

    /**
     * Compare the returned text with "3" to detect PPV content; null means no business type was
     * given.
     */
    public String getmBusinessType()
    {
        return businesstype;
    }

    public void setmBusinessType(String businesstype)
    {
        this.businesstype = businesstype;
    }

    public String getPlayUrl()
    {
        return playurl;
    }

    /**
     * Has no setter, so the poster is set only by direct field access; callers must handle null.
     */
    public Bitmap getmPostImage()
    {
        return mPostImage;
    }
}
