/*
 * Carries the four arguments of one SQM command as a single Parcelable for sqmExecuteNew.
 * writeToParcel writes command, key, param1 and param2 in that order. createFromParcel reads them
 * back in the same order.
 */
package com.huawei.remoteplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One SQM command across the player binder: the command, its key and two text arguments, as
 * sqmExecute takes them one by one.
 */
public class SQMExecuteParameter implements Parcelable {
    public int command;

    public int key;

    public String param1;

    public String param2;

    public SQMExecuteParameter(int command, int key, String param1, String param2) {
        this.command = command;
        this.key = key;
        this.param1 = param1;
        this.param2 = param2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(command);
        dest.writeInt(key);
        // writeString accepts null, so either text argument may be null and is read back as null.
        dest.writeString(param1);
        dest.writeString(param2);
    }

    public static final Parcelable.Creator<SQMExecuteParameter> CREATOR = new Parcelable.Creator<SQMExecuteParameter>() {
        @Override
        public SQMExecuteParameter createFromParcel(Parcel source) {
            // Java evaluates constructor arguments left to right, so the reads follow the write
            // order; reordering one side without the other mixes up the fields.
            return new SQMExecuteParameter(source.readInt(), source.readInt(), source.readString(),
                    source.readString());
        }

        @Override
        public SQMExecuteParameter[] newArray(int size) {
            return new SQMExecuteParameter[size];
        }
    };
}
