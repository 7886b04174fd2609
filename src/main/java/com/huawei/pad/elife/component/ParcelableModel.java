/*
 * Wraps one Serializable value so it can travel in a Parcel. writeToParcel writes the value with
 * writeValue, and CREATOR rebuilds a model by reading it back with readValue.
 */
package com.huawei.pad.elife.component;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ParcelableModel<T extends Serializable> implements Parcelable
{
    private T data;

    /**
     * Shared by all instances and set from the class of the latest non-null content. It stays null
     * until such content is wrapped, and every read uses whichever loader was stored last.
     */
    private static ClassLoader classLoader;

    public static final Parcelable.Creator<ParcelableModel> CREATOR = new Parcelable.Creator<ParcelableModel>() {
        @Override
        public ParcelableModel[] newArray(int size)
        {
            return new ParcelableModel[size];
        }

        @Override
        public ParcelableModel createFromParcel(Parcel source)
        {
            return new ParcelableModel(source);
        }
    };

    public ParcelableModel(T content)
    {
        this.data = content;
        // setting ClassLoader so we don't have to
        if (content != null)
        {
            classLoader = content.getClass().getClassLoader();
        }
    }

    public ParcelableModel(Parcel input)
    {
        data = (T) input.readValue(classLoader);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(data);
    }

    public T getData()
    {
        return data;
    }
}
