package com.huawei.android.multiscreen.dlna.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒体信息：播放、推送和播放列表使用的媒体描述
 * 
 */
public class MediaInfo implements Parcelable
{
    /** 媒体地址：本地文件路径或网络地址 */
    private String url;

    /** 显示名称 */
    private String name;

    /** 标题 */
    private String title;

    /** MIME类型或protocolInfo */
    private String mimeType;

    /** upnp:class */
    private String upnpClass;

    /** 媒体类型 */
    private EMediaInfoType mediaInfoType;

    /** 文件大小 */
    private long size;

    /** 时长，h:mm:ss.fff */
    private String duration;

    /** 艺术家 */
    private String artist;

    /** 专辑 */
    private String album;

    /** 缩略图（专辑图片）地址 */
    private String iconUri;

    /** 添加日期 */
    private String addDate;

    private int width;

    private int height;

    /** 媒体描述（DIDL-Lite），本地文件没有 */
    private String metaData;

    /**
     * null while nobody set it: the url then decides (a path or file:// is local, a network
     * address is not).
     */
    private Boolean localFile;

    public MediaInfo()
    {
    }

    protected MediaInfo(Parcel in)
    {
        url = in.readString();
        name = in.readString();
        title = in.readString();
        mimeType = in.readString();
        upnpClass = in.readString();
        String type = in.readString();
        mediaInfoType = type == null ? null : EMediaInfoType.valueOf(type);
        size = in.readLong();
        duration = in.readString();
        artist = in.readString();
        album = in.readString();
        iconUri = in.readString();
        addDate = in.readString();
        width = in.readInt();
        height = in.readInt();
        metaData = in.readString();
        int local = in.readInt();
        localFile = local < 0 ? null : Boolean.valueOf(local == 1);
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getMimeType()
    {
        return mimeType;
    }

    public void setMimeType(String mimeType)
    {
        this.mimeType = mimeType;
    }

    public String getUpnpClass()
    {
        return upnpClass;
    }

    public void setUpnpClass(String upnpClass)
    {
        this.upnpClass = upnpClass;
    }

    public EMediaInfoType getMediaInfoType()
    {
        return mediaInfoType;
    }

    public void setMediaInfoType(EMediaInfoType mediaInfoType)
    {
        this.mediaInfoType = mediaInfoType;
    }

    public long getSize()
    {
        return size;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    public String getDuration()
    {
        return duration;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public String getAlbum()
    {
        return album;
    }

    public void setAlbum(String album)
    {
        this.album = album;
    }

    public String getIconUri()
    {
        return iconUri;
    }

    public void setIconUri(String iconUri)
    {
        this.iconUri = iconUri;
    }

    public String getAddDate()
    {
        return addDate;
    }

    public void setAddDate(String addDate)
    {
        this.addDate = addDate;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public String getMetaData()
    {
        return metaData;
    }

    public void setMetaData(String metaData)
    {
        this.metaData = metaData;
    }

    /**
     * 是否本地文件：本地文件由DMS共享后推送，网络媒体直接推送地址
     */
    public boolean isLocalFile()
    {
        if (localFile != null)
        {
            return localFile;
        }
        return url != null && (url.startsWith("/") || url.startsWith("file://"));
    }

    public void setLocalFile(boolean localFile)
    {
        this.localFile = localFile;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(mimeType);
        dest.writeString(upnpClass);
        dest.writeString(mediaInfoType == null ? null : mediaInfoType.name());
        dest.writeLong(size);
        dest.writeString(duration);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(iconUri);
        dest.writeString(addDate);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(metaData);
        dest.writeInt(localFile == null ? -1 : (localFile ? 1 : 0));
    }

    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>()
    {
        @Override
        public MediaInfo createFromParcel(Parcel source)
        {
            return new MediaInfo(source);
        }

        @Override
        public MediaInfo[] newArray(int size)
        {
            return new MediaInfo[size];
        }
    };

    @Override
    public String toString()
    {
        return "MediaInfo [url=" + url + ", title=" + title + ", mediaInfoType=" + mediaInfoType + "]";
    }
}
