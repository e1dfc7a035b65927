/*
 * Bean for one geofence, holding an id, an expression string and extra info, which can be sent
 * across process or component boundaries as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the three fields in the same order, and CREATOR is how the platform rebuilds
 * instances.
 */
package com.tuya.sdk.map.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;

@Keep
public class TuyaGeoFence implements Parcelable {
    /**
     * The three fields are nullable strings; writeString and readString carry null through the
     * parcel unchanged.
     */
    private String extraInfo;
    private String fenceId;
    private String expr;

    public String getExpr() {
        return expr;
    }

    public void setExpr(String expr) {
        this.expr = expr;
    }

    public String getFenceId() {
        return fenceId;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(35674);
        // The order here, extraInfo then fenceId then expr, is the order the Parcel constructor
        // reads back; swapping either side would silently put values into the wrong fields.
        dest.writeString(this.extraInfo);
        dest.writeString(this.fenceId);
        dest.writeString(this.expr);
        AppMethodBeat.o(35674);
    }

    /**
     * The public no-argument constructor leaves every field null, to be filled through the
     * setters.
     */
    public TuyaGeoFence() {
    }

    protected TuyaGeoFence(Parcel in) {
        AppMethodBeat.i(35675);
        this.extraInfo = in.readString();
        this.fenceId = in.readString();
        this.expr = in.readString();
        AppMethodBeat.o(35675);
    }

    public static final Parcelable.Creator<TuyaGeoFence> CREATOR = new Parcelable.Creator<TuyaGeoFence>() {
        @Override
        public TuyaGeoFence createFromParcel(Parcel source) {
            AppMethodBeat.i(35671);
            TuyaGeoFence tuyaGeoFence = new TuyaGeoFence(source);
            AppMethodBeat.o(35671);
            return tuyaGeoFence;
        }

        @Override
        public TuyaGeoFence[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Creator contract expects.
            return new TuyaGeoFence[size];
        }
    };
}
