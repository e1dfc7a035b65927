/*
 * Carries a latitude/longitude pair and a flag for whether it is a WGS84 coordinate, parcelled as
 * two doubles followed by one byte.
 */
package com.calverex.smart.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThingLatLonPoint implements Parcelable {
    public double latitude;
    public double longitude;
    public boolean isWgs84;

    /**
     * This constructor marks the point as WGS84, while the no-arg constructor leaves isWgs84 false
     * and both coordinates at 0.0.
     */
    public ThingLatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        isWgs84 = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // The flag travels as a byte, 1 for true and 0 for false; the reader treats only 1 as
        // true.
        dest.writeByte(this.isWgs84 ? (byte) 1 : (byte) 0);
    }

    public ThingLatLonPoint() {
    }

    protected ThingLatLonPoint(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.isWgs84 = in.readByte() == 1;
    }

    public static final Parcelable.Creator<ThingLatLonPoint> CREATOR = new Parcelable.Creator<ThingLatLonPoint>() {
        @Override
        public ThingLatLonPoint createFromParcel(Parcel source) {
            return new ThingLatLonPoint(source);
        }

        @Override
        public ThingLatLonPoint[] newArray(int size) {
            return new ThingLatLonPoint[size];
        }
    };
}
