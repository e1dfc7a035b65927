/*
 * Wraps a two-byte address so it can be passed through a Parcel. An instance is built either from
 * two explicit bytes or, through CREATOR, from a parcel. writeToParcel writes the two-byte array,
 * which the parcel constructor reads back with createByteArray, so the two calls round-trip.
 */
package com.tuya.sdk.sigmesh.util;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressArray implements Parcelable {
    public static final Parcelable.Creator<AddressArray> CREATOR = new Parcelable.Creator<AddressArray>() {
        @Override
        public AddressArray createFromParcel(Parcel parcel) {
            return new AddressArray(parcel);
        }

        @Override
        public AddressArray[] newArray(int size) {
            return new AddressArray[size];
        }
    };
    /**
     * The array is always exactly two bytes long. getAddress returns this same array, so a caller
     * that writes to it changes the instance.
     */
    public final byte[] address = new byte[2];

    public AddressArray(byte first, byte second) {
        byte[] target = this.address;
        target[0] = first;
        target[1] = second;
    }

    public AddressArray(Parcel parcel) {
        byte[] source = parcel.createByteArray();
        // A null array from the parcel leaves the address as two zero bytes. An array shorter than
        // two bytes throws ArrayIndexOutOfBoundsException.
        if (source != null) {
            byte[] target = this.address;
            target[0] = source[0];
            target[1] = source[1];
        }

    }

    public int describeContents() {
        return 0;
    }

    public byte[] getAddress() {
        return this.address;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(this.address);
    }
}
