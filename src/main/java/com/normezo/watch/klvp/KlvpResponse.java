/*
 * Parcelable carrier for a sensor-hub answer, written and read field by field so it can cross the
 * Binder callback.
 */
package com.normezo.watch.klvp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer of the sensor hub to a klvp request: the request's pair id, its target (2 = sport
 * statistics) and the encoded values.
 */
public class KlvpResponse implements Parcelable {
    public int pairId;
    public int target;
    public byte[] responseValues;

    public KlvpResponse() {
    }

    /**
     * Reads in the exact order writeToParcel writes: pairId, target, then the byte array. Changing
     * one side without the other misreads every field.
     */
    protected KlvpResponse(Parcel in) {
        pairId = in.readInt();
        target = in.readInt();
        // A null array written by writeByteArray reads back as null.
        responseValues = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pairId);
        dest.writeInt(target);
        dest.writeByteArray(responseValues);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KlvpResponse> CREATOR = new Creator<KlvpResponse>() {
        @Override
        public KlvpResponse createFromParcel(Parcel in) {
            return new KlvpResponse(in);
        }

        @Override
        public KlvpResponse[] newArray(int size) {
            return new KlvpResponse[size];
        }
    };
}
