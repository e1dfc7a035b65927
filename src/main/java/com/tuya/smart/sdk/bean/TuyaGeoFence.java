/*
 * Holds a geofence's id, its action expression and a free-form extra string, and implements
 * Parcelable so it can travel in an Android Parcel. writeToParcel and the Parcel constructor must
 * handle the three strings in the same order. CREATOR rebuilds instances through that constructor.
 */
package com.tuya.smart.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TuyaGeoFence implements Parcelable {

    public TuyaGeoFence() {
    }

    /**
     * 动作表达式
     */
    private String expr;

    /**
     * 围栏自定义扩展信息
     */
    private String extraInfo;

    /**
     * 围栏ID
     */
    private String fenceId;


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

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is extraInfo, fenceId, expr; the Parcel constructor reads in exactly
        // this order, and reordering either side would put values into the wrong fields.
        dest.writeString(this.extraInfo);
        dest.writeString(this.fenceId);
        dest.writeString(this.expr);
    }

    public TuyaGeoFence(Parcel in) {
        this.extraInfo = in.readString();
        this.fenceId = in.readString();
        this.expr = in.readString();
    }

    /**
     * Android finds this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<TuyaGeoFence> CREATOR = new Creator<TuyaGeoFence>() {

        @Override
        public TuyaGeoFence createFromParcel(Parcel in) {
            return new TuyaGeoFence(in);
        }

        @Override
        public TuyaGeoFence[] newArray(int size) {
            return new TuyaGeoFence[size];
        }
    };
}
