// Stand-in for Google Play services' Wi-Fi fence (play-services-home; no registry that this build
// reaches serves it), with only what its callers use: it is parcelled in a fencing request and
// carried in a fencing event's intent as bytes.
package com.google.android.gms.home.wifipresence;

import android.os.Parcel;
import android.os.Parcelable;

/** A Wi-Fi fence that the app asks the service to watch. */
public class WifiFence implements Parcelable {

    public static final Creator<WifiFence> CREATOR = new Creator<WifiFence>() {
        @Override
        public WifiFence createFromParcel(Parcel source) {
            return new WifiFence();
        }

        @Override
        public WifiFence[] newArray(int size) {
            return new WifiFence[size];
        }
    };

    public static WifiFence fromByteArray(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public byte[] toByteArray() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
