/*
 * Three BLE online states, each with a lowercase text description, parcelled by ordinal.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public enum BleOnlineStatus implements Parcelable {
    INVISIBLE("invisible"), //不展示

    BLE_ONLINE("ble_online"),

    BLE_OFFLINE("ble_offline"),
    ;

    private String desc;

    BleOnlineStatus(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Only the ordinal is written, so reordering or inserting constants changes which state an
        // already written parcel decodes to.
        dest.writeInt(this.ordinal());
    }

    public static final Creator<BleOnlineStatus> CREATOR = new Creator<BleOnlineStatus>() {
        @Override
        public BleOnlineStatus createFromParcel(Parcel in) {
            // An int outside 0..2 throws ArrayIndexOutOfBoundsException.
            return BleOnlineStatus.values()[in.readInt()];
        }

        @Override
        public BleOnlineStatus[] newArray(int size) {
            return new BleOnlineStatus[size];
        }
    };
}
