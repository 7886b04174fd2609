/*
 * Models one program-guide entry: identifiers, channel data, start and end times as yyyyMMddHHmmss
 * strings, purchase and subscription flags, picture and playback data. Most fields have two
 * parallel accessor sets, an m-prefixed one and a Str/Int one, which read and write the same
 * fields, so either can be used. Ordering by start time comes from compareTo, which hands both
 * entries to the inner PlayBillComparator. getDetailTime parses both times into Calendars and
 * formats them as an HH:mm range. The picture and poster image are transient and are dropped on
 * serialization.
 */
package com.huawei.ott.elife.facade.entity.content;

import android.graphics.Bitmap;

import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.utils.Logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;

public class PlayBill implements Serializable, MediaInterface, Comparable<PlayBill>
{

    /**
     * Fixed serialization version; changing it breaks reading of previously serialized entries.
     */
    private static final long serialVersionUID = 3495991014181689934L;

    /**
     * Read and written both by getmStrId/setmStrId and by getStrID/setStrID.
     */
    private String                 id;

    private int                    channelid;

    private String                 name;

    private String                 type;

    private String                 introduce;

    private String                 foreignsn;
    /**
     * Expected as a 14-character yyyyMMddHHmmss string; the comparator only parses values of
     * exactly that length, and getStartTimeAsCalendar parses it with dateFormat.
     */
    private String                 starttime;

    /**
     * Same yyyyMMddHHmmss form as starttime, parsed by getEndTimeAsCalendar.
     */
    private String                 endtime;

    private int                    ratingid;

    /**
     * Transient even though Picture is Serializable, so a deserialized PlayBill has a null picture
     * and the image data must be set again.
     */
    private transient Picture      picture;

    private int                    istvod;

    private int                    issubscribed;

    private int                    isppv;

    private int                    ppvsubscribed;

    private String                 mStrPlayUrl;

    private int                    mIntRecordStatus;

    private String contentId;

    private String contentType;

    private Cast cast;
    
    private String seriesID;
    
    private boolean isReminder;
    
    private String logoUrl;
    
    private String cid;

    private String contentRating;

    private String genres;

    private String price;

    private int subNum;

    private String subTitle;

    /**
     * The runTime field it returns is declared below these accessors, which Java allows for
     * fields.
     */
    public String getRunTime() {
		return runTime;
	}

	public void setRunTime(String runTime) {
		this.runTime = runTime;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	private String runTime;
    
    /**
     * Reads seriesID, the field written by setmStrSeriesID.
     */
    public String getmStrStrSeriesID()
    {
        return seriesID;
    }

    public void setmStrSeriesID(String mStrSeriesID)
    {
        this.seriesID = mStrSeriesID;
    }
    
    /**
     * 普通设备用此字段表示当前播放的 播单的ID。 简易版本用此字段表示 当前播放频道的ID
     */
    private String mStrChannelCurrentPlayBillId;
    
    /**
     * 标清为1,高清为2
     */
    private int mIntEncrypt;

    public String getmStrChannelCurrentPlayBillId()
    {
        return mStrChannelCurrentPlayBillId;
    }

    public void setmStrChannelCurrentPlayBillId(String mStrChannelCurrentPlayBillId)
    {
        this.mStrChannelCurrentPlayBillId = mStrChannelCurrentPlayBillId;
    }
    
    public int getmIntEncrypt()
    {
        return mIntEncrypt;
    }

    public void setmIntEncrypt(int mIntEncrypt)
    {
        this.mIntEncrypt = mIntEncrypt;
    }

    /**
     * 频道号
     */

    private int                    mIntChannelNo;
    /**
     * 频道名
     */

    private String                 mStrChannelName;

    // 简易版频道海报
    private transient Bitmap       mPostImage; 

    public int getmIntChannelNo()
    {
        return mIntChannelNo;
    }

    public void setmIntChannelNo(int mIntChannelNo)
    {
        this.mIntChannelNo = mIntChannelNo;
    }

    public String getmStrChannelName()
    {
        return mStrChannelName;
    }

    public void setmStrChannelName(String mStrChannelName)
    {
        this.mStrChannelName = mStrChannelName;
    }

    /**
     * mPostImage is transient, so this returns null on a deserialized object until it is set
     * again.
     */
    public Bitmap getmPostImage()
    {
        return mPostImage;
    }

    public void setmPostImage(Bitmap mPostImage)
    {
        this.mPostImage = mPostImage;
    }

    /** 
     * @return Returns the cid.
     */
    public String getCid() {
    	return cid;
    }

    /** 
     * @param cid The cid to set.
     */
    public void setCid(String cid) {
    	this.cid = cid;
    }

    /**
     * Implements MediaInterface by returning id, the same value as getStrID.
     */
    @Override
    public String getmStrId()
    {
        return id;
    }

    public int getmIntChannelId()
    {
        return channelid;
    }

    public boolean isReminder()
    {
        return isReminder;
    }

    public void setReminder(boolean isReminder)
    {
        this.isReminder = isReminder;
    }

    @Override
    public String getmStrName()
    {
        return name;
    }

    public String getmType()
    {
        return type;
    }

    public String getmStrIntroduce()
    {
        return introduce;
    }

    public String getmStrStartTime()
    {
        return starttime;
    }

    public String getmStrEndTime()
    {
        return endtime;
    }

    public int getmIntRatingId()
    {
        return ratingid;
    }

    /**
     * Returns the same field as getPicture; both setmPicture and setPicture write it.
     */
    @Override
    public Picture getmPicture()
    {
        return picture;
    }

    public int getmIntIsTvod()
    {
        return istvod;
    }

    public int getmIntIsSubscribed()
    {
        return issubscribed;
    }

    public int getmIntIsppv()
    {
        return isppv;
    }

    public int getmIntPpvSubscribed()
    {
        return ppvsubscribed;
    }

    public String getmStrPlayUrl()
    {
        return mStrPlayUrl;
    }

    public int getmIntRecordStatus()
    {
        return mIntRecordStatus;
    }

    public void setmStrId(String mStrId)
    {
        this.id = mStrId;
    }

    public void setmIntChannelId(int mIntChannelId)
    {
        this.channelid = mIntChannelId;
    }

    public void setmStrName(String mStrName)
    {
        this.name = mStrName;
    }

    public void setmType(String mType)
    {
        this.type = mType;
    }

    public void setmStrIntroduce(String mStrIntroduce)
    {
        this.introduce = mStrIntroduce;
    }

    public void setmStrStartTime(String mStrStartTime)
    {
        this.starttime = mStrStartTime;
    }

    public void setmStrEndTime(String mStrEndTime)
    {
        this.endtime = mStrEndTime;
    }

    public void setmIntRatingId(int mIntRatingId)
    {
        this.ratingid = mIntRatingId;
    }

    public void setmPicture(Picture mPicture)
    {
        this.picture = mPicture;
    }

    public void setmIntIsTvod(int mIntIsTvod)
    {
        this.istvod = mIntIsTvod;
    }

    public void setmIntIsSubscribed(int mIntIsSubscribed)
    {
        this.issubscribed = mIntIsSubscribed;
    }

    public void setmIntIsppv(int mIntIsppv)
    {
        this.isppv = mIntIsppv;
    }

    public void setmIntPpvSubscribed(int mIntPpvSubscribed)
    {
        this.ppvsubscribed = mIntPpvSubscribed;
    }

    public void setmStrPlayUrl(String mStrPlayUrl)
    {
        this.mStrPlayUrl = mStrPlayUrl;
    }

    public void setmIntRecordStatus(int mIntRecordStatus)
    {
        this.mIntRecordStatus = mIntRecordStatus;
    }

    public String getmStrContentId()
    {
        return contentId;
    }

    public String getmStrContentType()
    {
        return contentType;
    }

    public Cast getmCast()
    {
        return cast;
    }

    public void setmStrContentId(String mStrContentId)
    {
        this.contentId = mStrContentId;
    }

    public void setmStrContentType(String mStrContentType)
    {
        this.contentType = mStrContentType;
    }

    public void setmCast(Cast mCast)
    {
        this.cast = mCast;
    }
    
    
    /**
     * Always returns null for the MediaInterface type rather than the type field, which is read
     * through getmType or getType.
     */
    @Override
    public String getmStrType()
    {
        return null;
    }

    public String getStrID()
    {
        return id;
    }

    public void setStrID(String mStrID)
    {
        this.id = mStrID;
    }

    public String getStrName()
    {
        return name;
    }

    public void setStrName(String mStrName)
    {
        this.name = mStrName;
    }

    public String getType()
    {
        return type;
    }

    /**
     * Takes a String despite the Int in its name and writes the same type field as setmType.
     */
    public void setIntType(String mType)
    {
        this.type = mType;
    }

    public String getStrIntroduce()
    {
        return introduce;
    }

    public void setStrIntroduce(String mStrIntroduce)
    {
        this.introduce = mStrIntroduce;
    }

    public String getStrStartTime()
    {
        return starttime;
    }

    public void setStrStartTime(String mStrStartTime)
    {
        this.starttime = mStrStartTime;
    }

    public String getStrEndTime()
    {
        return endtime;
    }

    public void setStrEndTime(String mStrEndTime)
    {
        this.endtime = mStrEndTime;
    }

    public int getIntRatingId()
    {
        return ratingid;
    }

    public void setIntRatingId(int mIntRatingId)
    {
        this.ratingid = mIntRatingId;
    }

    public Picture getPicture()
    {
        return picture;
    }

    public void setPicture(Picture mPicture)
    {
        this.picture = mPicture;
    }

    public int getIntIsTvod()
    {
        return istvod;
    }

    public void setIntIsTvod(int mIntIsTvod)
    {
        this.istvod = mIntIsTvod;
    }

    public int getIntIsSubscribed()
    {
        return issubscribed;
    }

    public void setIntIsSubscribed(int mIntIsSubscribed)
    {
        this.issubscribed = mIntIsSubscribed;
    }

    public int getIntIsppv()
    {
        return isppv;
    }

    public void setIntIsppv(int mIntIsppv)
    {
        this.isppv = mIntIsppv;
    }

    public int getIntPpvSubscribed()
    {
        return ppvsubscribed;
    }

    public void setIntPpvSubscribed(int mIntPpvSubscribed)
    {
        this.ppvsubscribed = mIntPpvSubscribed;
    }

    public String getStrPlayUrl()
    {
        return mStrPlayUrl;
    }

    public void setStrPlayUrl(String mStrPlayUrl)
    {
        this.mStrPlayUrl = mStrPlayUrl;
    }

    public int getIntRecordStatus()
    {
        return mIntRecordStatus;
    }

    public void setIntRecordStatus(int mIntRecordStatus)
    {
        this.mIntRecordStatus = mIntRecordStatus;
    }
    
    /**
     * Format of the start and end times
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public PlayBill()
    {
    }

    public PlayBill(HashMap<String, String> paraValueMap)
    {

    }
    
    /**
     * Builds a fresh comparator per call and orders by start time ascending, so sorting a list of
     * entries puts the earliest start first. Entries whose times are equal, missing or unparsable
     * compare as 0.
     */
    @Override
    public int compareTo(PlayBill another)
    {
        return new PlayBillComparator().compare(this, another);
    }
    
    /**
     * Play Bill Comparator, to sort list of PlayBill
     *
     */
    class PlayBillComparator implements Comparator<PlayBill>
    {

        @Override
        public int compare(PlayBill lhs, PlayBill rhs)
        {
            try
            {
                // A local formatter is created per comparison instead of using the dateFormat
                // field, so comparisons never share parsing state with that field.
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                long time1 = 0;
                long time2 = 0;
                // A start that is null, empty or not exactly 14 characters leaves time1 at 0. For
                // example, lhs with a null start against rhs with a valid one gives time1 = 0 and
                // a positive time2, so the result is -1 and the entry without a time sorts first.
                if (lhs.starttime != null && !lhs.starttime.equals("")
                        && lhs.starttime.length() == 14)
                {
                    time1 = df.parse(lhs.starttime).getTime();
                }
                if (rhs.starttime != null && !rhs.starttime.equals("")
                        && rhs.starttime.length() == 14)
                {
                    time2 = df.parse(rhs.starttime).getTime();
                }
                // Returns -1 or 1 from an explicit comparison rather than subtracting the two
                // longs, so a large gap cannot overflow an int result.
                if (time1 < time2)
                {
                    return -1;
                }
                else if (time1 > time2)
                {
                    return 1;
                }
            }
            catch (Exception ex)
            {
                // A 14-character start that does not fit the pattern makes parse throw. The
                // exception is logged and the pair is reported as equal, even when the other side
                // parsed.
                Logger.printException(ex);
            }
            return 0;
        }

    } // PlayBillComparator

    /**
     * Produces text such as 09:30 - 10:15 for an entry starting at 9:30 and ending at 10:15. A
     * time that cannot be parsed shows as the current clock time, because the Calendar getters
     * fall back to now.
     */
    public String getDetailTime()
    {
        Calendar c_start = getStartTimeAsCalendar();
        Calendar c_end = getEndTimeAsCalendar();
        String text = " - ";
        return "" + timeFieldMaker(c_start, true) + text + timeFieldMaker(c_end, true);

    }

    /**
     * Calendar.getInstance starts at the current time, so if starttime is null or malformed the
     * exception is logged and the current moment is returned instead of failing.
     */
    public Calendar getStartTimeAsCalendar()
    {
        Calendar calendar = Calendar.getInstance();
        try
        {
            calendar.setTime(dateFormat.parse(this.starttime));
        }
        catch (Exception ex)
        {
            Logger.printException(ex);
        }
        return calendar;
    }

    /**
     * Mirrors getStartTimeAsCalendar for endtime, with the same fallback to the current time on a
     * parse failure.
     */
    public Calendar getEndTimeAsCalendar()
    {
        Calendar calendar = Calendar.getInstance();
        try
        {
            calendar.setTime(dateFormat.parse(this.endtime));
        }
        catch (Exception ex)
        {
            Logger.printException(ex);
        }
        return calendar;
    }

    /**
     * The flag chooses HH:mm when true and dd.MM when false; getDetailTime, its only caller here,
     * passes true both times.
     */
    private String timeFieldMaker(Calendar c, boolean is_hh_mm_format)
    {
        SimpleDateFormat formatter;

        if (is_hh_mm_format)
        {
            formatter = new SimpleDateFormat("HH:mm");
        }
        else
        {
            formatter = new SimpleDateFormat("dd.MM");
        }
        return formatter.format(c.getTime());
    }

	public String getForeignsn() {
		return foreignsn;
	}

	public void setForeignsn(String foreignsn) {
		this.foreignsn = foreignsn;
	}
    
}
