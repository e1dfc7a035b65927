/*
 * Value object for one geofence result holding an extra-info string, a fence id and an expression
 * string, each read and set through plain accessors. Implementing Parcelable lets it be carried in
 * Intents and Bundles, which requires writeToParcel and the Parcel constructor to agree on field
 * order.
 */
package com.tuya.smart.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 封装地理围栏结果对象
 */
public class TuyaGeoFence implements Parcelable {


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor's reads (extraInfo, fenceId, expr), or
        // values land in the wrong fields.
        dest.writeString(extraInfo);
        dest.writeString(fenceId);
        dest.writeString(expr);
    }

    /**
     * Android rebuilds instances through CREATOR, which delegates to the Parcel constructor.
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

    @Override
    public int describeContents() {
        return 0;
    }

    private String extraInfo;
    private String fenceId;
    private String expr;

    public TuyaGeoFence() {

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
     * Reads in the order writeToParcel wrote, and null strings survive because Parcel's string
     * methods accept null.
     */
    public TuyaGeoFence(Parcel in) {
        extraInfo = in.readString();
        fenceId = in.readString();
        expr = in.readString();
    }
}
