/*
 * A device card hint that identifies itself by the fixed name "matter" and adds no state of its
 * own. All construction and parceling is delegated to DeviceCardHint.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 *  @description Matter 提示语
 */
public class MatterHint extends DeviceCardHint implements Parcelable {

    public static final Creator<MatterHint> CREATOR = new Creator<MatterHint>() {
        @Override
        public MatterHint createFromParcel(Parcel in) {
            return new MatterHint(in);
        }

        @Override
        public MatterHint[] newArray(int size) {
            return new MatterHint[size];
        }
    };

    public MatterHint() {
        super(null);
    }

    protected MatterHint(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every instance reports the same constant name, regardless of its state.
     */
    @Override
    public String getName() {
        return "matter";
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Writes only what the superclass writes, matching the Parcel constructor that reads back
        // through super(in).
        super.writeToParcel(parcel,i);
    }
}
