/*
 * Parcelable snapshot of three sensor-hub values, flattened as int, int, float and rebuilt by
 * CREATOR on the receiving side.
 */
package com.normezo.watch.sensor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The sensor hub's current readings, as the hm_sensor_hub_service returns them: floors climbed
 * today, the last heart rate and today's sport calories.
 */
public class SensorDataInfo implements Parcelable {
    public int mFloorCount;
    public int mHeartRate;
    public float mSportCalories;

    public SensorDataInfo() {
    }

    /**
     * Must read in writeToParcel's order; a mismatch would, for example, read the calories float
     * bits as an int heart rate.
     */
    protected SensorDataInfo(Parcel in) {
        mFloorCount = in.readInt();
        mHeartRate = in.readInt();
        mSportCalories = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are primitives, so no null handling is needed; a default-constructed instance
        // sends zeros.
        dest.writeInt(mFloorCount);
        dest.writeInt(mHeartRate);
        dest.writeFloat(mSportCalories);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SensorDataInfo> CREATOR = new Creator<SensorDataInfo>() {
        @Override
        public SensorDataInfo createFromParcel(Parcel in) {
            return new SensorDataInfo(in);
        }

        @Override
        public SensorDataInfo[] newArray(int size) {
            return new SensorDataInfo[size];
        }
    };
}
