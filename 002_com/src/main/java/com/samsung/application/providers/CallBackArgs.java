/*
 * Parcelable holder for two ints, a string and a byte array, so these values can be written to and
 * rebuilt from a Parcel.
 */
package com.samsung.application.providers;

import android.os.Parcel;
import android.os.Parcelable;

public class CallBackArgs implements Parcelable {
    public int _param1;
    public int _param2;
    public String _param3;
    public byte[] _param4;

    public CallBackArgs(int param1, int param2, String param3, byte[] param4) {
        this._param1 = param1;
        this._param2 = param2;
        this._param3 = param3;
        this._param4 = param4;
    }

    public CallBackArgs(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<CallBackArgs> CREATOR = new Creator<CallBackArgs>() {
        @Override
        public CallBackArgs createFromParcel(Parcel in) {
            return new CallBackArgs(in);
        }

        @Override
        public CallBackArgs[] newArray(int size) {
            return new CallBackArgs[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: int, int, string, byte array. Changing one
     * order without the other makes every later field read the wrong data.
     */
    private void readFromParcel(Parcel in) {
        this._param1 = in.readInt();
        this._param2 = in.readInt();
        this._param3 = in.readString();
        // createByteArray returns a new array, or null when a null array was written.
        this._param4 = in.createByteArray();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this._param1);
        dest.writeInt(this._param2);
        dest.writeString(this._param3);
        dest.writeByteArray(_param4);
    }
}
