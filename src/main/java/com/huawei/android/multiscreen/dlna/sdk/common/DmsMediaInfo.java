package com.huawei.android.multiscreen.dlna.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.android.multiscreen.dlna.sdk.constant.DLNAConst;
import com.huawei.android.multiscreen.dlna.sdk.util.DIDLiteHeaderManager;

/**
 * DMS设备上的媒体信息：在媒体信息之外记录所在设备和DMS上的对象ID
 * 
 */
public class DmsMediaInfo extends MediaInfo
{
    /** 本地缓存表中的行号 */
    private int id;

    /** 所在DMS设备id */
    private int deviceId = -1;

    /** DMS上的对象id */
    private String itemId;

    /** DMS上的父对象id */
    private String itemParentId;

    public DmsMediaInfo()
    {
    }

    protected DmsMediaInfo(Parcel in)
    {
        super(in);
        id = in.readInt();
        deviceId = in.readInt();
        itemId = in.readString();
        itemParentId = in.readString();
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getItemId()
    {
        return itemId;
    }

    public void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public String getItemParentId()
    {
        return itemParentId;
    }

    public void setItemParentId(String itemParentId)
    {
        this.itemParentId = itemParentId;
    }

    /**
     * 推送给DMR的媒体描述：设置过的用设置值，否则用该DMS返回的DIDL-Lite头组成一个item
     */
    @Override
    public String getMetaData()
    {
        String metaData = super.getMetaData();
        if (metaData != null || getUrl() == null || isLocalFile())
        {
            return metaData;
        }
        String header = DIDLiteHeaderManager.getInstance().getDeviceDIDLLiteHeader(deviceId);
        StringBuilder sb = new StringBuilder(header);
        sb.append("<item id=\"").append(escape(itemId)).append("\" parentID=\"").append(escape(itemParentId))
                .append("\" restricted=\"1\">");
        sb.append("<dc:title>").append(escape(getTitle() != null ? getTitle() : getName())).append("</dc:title>");
        if (getArtist() != null)
        {
            sb.append("<upnp:artist>").append(escape(getArtist())).append("</upnp:artist>");
        }
        if (getUpnpClass() != null)
        {
            sb.append("<upnp:class>").append(escape(getUpnpClass())).append("</upnp:class>");
        }
        if (getIconUri() != null && getIconUri().length() > 0)
        {
            sb.append("<upnp:albumArtURI>").append(escape(getIconUri())).append("</upnp:albumArtURI>");
        }
        sb.append("<res");
        if (getMimeType() != null)
        {
            sb.append(" protocolInfo=\"").append(escape(getMimeType())).append('"');
        }
        if (getDuration() != null && getDuration().length() > 0)
        {
            sb.append(" duration=\"").append(escape(getDuration())).append('"');
        }
        if (getSize() > 0)
        {
            sb.append(" size=\"").append(getSize()).append('"');
        }
        sb.append('>').append(escape(getUrl())).append("</res></item>").append(DLNAConst.DIDL_LITE_END);
        return sb.toString();
    }

    private static String escape(String s)
    {
        if (s == null)
        {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeInt(id);
        dest.writeInt(deviceId);
        dest.writeString(itemId);
        dest.writeString(itemParentId);
    }

    public static final Parcelable.Creator<DmsMediaInfo> CREATOR = new Parcelable.Creator<DmsMediaInfo>()
    {
        @Override
        public DmsMediaInfo createFromParcel(Parcel source)
        {
            return new DmsMediaInfo(source);
        }

        @Override
        public DmsMediaInfo[] newArray(int size)
        {
            return new DmsMediaInfo[size];
        }
    };
}
