package com.huawei.android.multiscreen.dlna.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 只有地址和媒体描述的媒体信息，用于直接推送一个地址
 * 
 */
public class MetadataMediaInfo extends MediaInfo
{
    /**
     * @param url 媒体地址
     * @param type 媒体类型
     * @param metaData 媒体描述（DIDL-Lite），本地文件为null
     * @param isLocalFile 是否本地文件
     */
    public MetadataMediaInfo(String url, EMediaInfoType type, String metaData, boolean isLocalFile)
    {
        setUrl(url);
        setMediaInfoType(type);
        setMetaData(metaData);
        setLocalFile(isLocalFile);
    }

    protected MetadataMediaInfo(Parcel in)
    {
        super(in);
    }

    public static final Parcelable.Creator<MetadataMediaInfo> CREATOR = new Parcelable.Creator<MetadataMediaInfo>()
    {
        @Override
        public MetadataMediaInfo createFromParcel(Parcel source)
        {
            return new MetadataMediaInfo(source);
        }

        @Override
        public MetadataMediaInfo[] newArray(int size)
        {
            return new MetadataMediaInfo[size];
        }
    };
}
