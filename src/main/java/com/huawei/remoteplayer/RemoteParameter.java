/*
 * Wraps one value so it can cross the binder as a Parcelable. writeToParcel hands the value to
 * Parcel.writeValue, and CREATOR reads it back with readValue, so the receiving side gets a new
 * wrapper around a rebuilt value. A null value travels as null and comes back as null.
 */
package com.huawei.remoteplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parameter value passed across the player binder: any value a Parcel can write (numbers,
 * strings, arrays, Parcelables, Serializables).
 */
public class RemoteParameter implements Parcelable {
    private final Object value;

    public RemoteParameter(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(value);
    }

    public static final Parcelable.Creator<RemoteParameter> CREATOR = new Parcelable.Creator<RemoteParameter>() {
        @Override
        public RemoteParameter createFromParcel(Parcel source) {
            // This class's loader is passed so that Parcelable or Serializable values of the app's
            // own classes can be rebuilt on the reading side.
            return new RemoteParameter(source.readValue(RemoteParameter.class.getClassLoader()));
        }

        @Override
        public RemoteParameter[] newArray(int size) {
            return new RemoteParameter[size];
        }
    };

    @Override
    public String toString() {
        // A null value prints as "null".
        return String.valueOf(value);
    }
}
