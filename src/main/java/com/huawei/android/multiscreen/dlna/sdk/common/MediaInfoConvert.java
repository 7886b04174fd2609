/*
 * Wraps a MediaInfo so that a Parcel can carry any of its subclasses. The writer puts the runtime
 * class name before the object. The reader loads that class by name and uses its class loader to
 * read the object back.
 */
package com.huawei.android.multiscreen.dlna.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaInfoConvert implements Parcelable
{
    private MediaInfo mediaInfo;

    public void setMediaInfo(MediaInfo mediaInfo)
    {
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getMediaInfo()
    {
        return mediaInfo;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel desc, int flags)
    {
        // mediaInfo must not be null here, because getClass() is called on it. The name must be
        // written first to match the read order in createFromParcel.
        desc.writeString(mediaInfo.getClass().getName());
        desc.writeParcelable(mediaInfo, flags);
    }

    public static final Parcelable.Creator<MediaInfoConvert> CREATOR = new Parcelable.Creator<MediaInfoConvert>() {
        @Override
        public MediaInfoConvert[] newArray(int size)
        {
            return new MediaInfoConvert[size];
        }

        @Override
        public MediaInfoConvert createFromParcel(Parcel source)
        {
            MediaInfoConvert convert = new MediaInfoConvert();
            String className = source.readString();
            try
            {
                MediaInfo readTemp = source.readParcelable(Class
                        .forName(className).getClassLoader());
                convert.setMediaInfo(readTemp);
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            return convert;
        }
    };
}
