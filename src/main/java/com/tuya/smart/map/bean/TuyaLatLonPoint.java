/*
 * Mutable latitude/longitude pair plus a flag saying whether the coordinates are WGS84, passed
 * between components as a Parcelable.
 */
package com.tuya.smart.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TuyaLatLonPoint implements Parcelable {

    public double latitude;
    public double longitude;
    public boolean isWgs84;

    /**
     * Coordinates given here are marked WGS84, and a caller with another datum sets the public
     * isWgs84 to false afterwards.
     */
    public TuyaLatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        isWgs84 = true;
    }

    /**
     * Leaves 0.0, 0.0 and isWgs84 false, unlike the two-argument constructor.
     */
    public TuyaLatLonPoint(){}
    public TuyaLatLonPoint(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        // The flag travels as one byte, 1 for true and 0 for false, so any other byte reads back
        // as false.
        isWgs84 = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte((byte) (isWgs84 ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TuyaLatLonPoint> CREATOR = new Creator<TuyaLatLonPoint>() {
        @Override
        public TuyaLatLonPoint createFromParcel(Parcel in) {
            return new TuyaLatLonPoint(in);
        }

        @Override
        public TuyaLatLonPoint[] newArray(int size) {
            return new TuyaLatLonPoint[size];
        }
    };

}
