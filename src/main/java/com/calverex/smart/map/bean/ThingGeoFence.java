/*
 * Holds a geofence's extra info, id and expression as three strings and carries them across
 * process or Intent boundaries through Parcelable. writeToParcel and the Parcel constructor use
 * the same order, extraInfo, fenceId, expr, and CREATOR relies on that to rebuild an instance.
 */
package com.calverex.smart.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThingGeoFence implements Parcelable {
    private String extraInfo;
    private String fenceId;
    private String expr;

    /**
     * Leaves all three fields null until the setters run; null strings are written and read back
     * as null.
     */
    public ThingGeoFence() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExpr() {
        return expr;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFenceId() {
        return fenceId;
    }

    public void setExpr(String expr) {
        this.expr = expr;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    /**
     * The write order must match the Parcel constructor; since all three fields are strings,
     * swapping two writes would silently swap their values on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.extraInfo);
        dest.writeString(this.fenceId);
        dest.writeString(this.expr);
    }

    protected ThingGeoFence(Parcel in) {
        this.extraInfo = in.readString();
        this.fenceId = in.readString();
        this.expr = in.readString();
    }

    public static final Parcelable.Creator<ThingGeoFence> CREATOR = new Parcelable.Creator<ThingGeoFence>() {
        @Override
        public ThingGeoFence createFromParcel(Parcel source) {
            return new ThingGeoFence(source);
        }

        @Override
        public ThingGeoFence[] newArray(int size) {
            return new ThingGeoFence[size];
        }
    };
}
